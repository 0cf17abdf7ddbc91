/*
 * Models an item lying on the map: it can fall until it lands on ground (status 1), then fly to a
 * pickup point set by setPoint (status 2). The game loop calls update each tick and paint each
 * frame, and both read the shared x, y and status. On arriving it removes itself from
 * GameScr.vItemMap and clears the player's focus if that pointed at it. Only the four-argument int
 * constructor sets status 1; the other two leave status at 0, so those items neither fall nor fly.
 */
package Minovex;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mSystem;

import model.ServerEffect;
import model.SmallImage;

import screen.GameScr;

public class ItemMap {

    public int itemMapID;
    public ItemTemplate template;
    public int x;
    public int y;
    public int xEnd;
    public int yEnd;
    public int vx;
    public int vy;
    public long timeStartAdd;
    public long timeTonTai;
    /**
     * Counts update calls; every 25th call spawns a server effect at the item.
     */
    int dem = 0;
    public byte status;//status=1:dang roi, status=2: dang bay toi diem nhat
    public boolean isMe;//check xem co phai minh nhat do ko
    public int IdCharMove;
    public int f;
    public boolean isSendNhat;
    public byte type;

    public ItemMap(short itemMapID, short itemTemplateID, int x0, int y0, int xMove, int yMove) {
        this.itemMapID = itemMapID;
        this.template = ItemTemplates.get(itemTemplateID);
        this.x = xMove;
        this.y = y0;
        this.xEnd = xMove;
        this.yEnd = yMove;
        this.timeStartAdd = mSystem.currentTimeMillis();
        // Arithmetic shift by 2 is division by 4 rounded down, e.g. xMove 100 and x0 60 give vx
        // 10.
        vx = (xMove - x0) >> 2;
        vy = 5;
    }

    public ItemMap(short ID, byte type,String name , short iconID) {
        this.itemMapID = ID;
    }

    public ItemMap(int itemMapID, short itemTemplateID, int x, int y) {
        this.itemMapID = itemMapID;
        this.template = ItemTemplates.get(itemTemplateID);
        this.xEnd = x;
        this.x = x;
        this.yEnd = y;
        this.y = y;
        this.timeStartAdd = mSystem.currentTimeMillis();
        status = 1;
        dem = 0;
    }

    /**
     * Velocity is a quarter of the remaining distance, so most moves finish in about four updates,
     * e.g. from x 10 to 50 gives vx 10; a distance under 4, such as 3, gives vx 0, and update then
     * jumps straight to the target.
     */
    public void setPoint(int x, int y) {
        this.xEnd = x;
        this.yEnd = y;
        vx = (xEnd - this.x) >> 2;
        vy = (yEnd - this.y) >> 2;
        this.status = 2;
    }

    public void update() {
        dem++;
        if (dem % 25 == 0) {
            ServerEffect.addServerEffect(36, x, y - 20, 1);
        }

        // Arrival is checked before moving, so the item is removed on the update after it reaches
        // its target.
        if (status == 2 && x == xEnd && y == yEnd) {
            GameScr.vItemMap.removeElement(this);
            if (Char.myChar().itemFocus != null && Char.myChar().itemFocus.equals(this)) {
                Char.myChar().itemFocus = null;
            }
            if (isMe) {
                GameCanvas.StartDlgThongBao("Đã nhặt được " + template.name.toLowerCase());
            }
        } else {
            if (status == 1) {
                updateItem();
            }

            if (status == 2) {
                // A zero speed would never close the gap, so that axis jumps to the target.
                if (vx == 0) {
                    x = xEnd;
                }
                if (vy == 0) {
                    y = yEnd;
                }
                if (x != xEnd) {
                    x += vx;
                    // Clamps an overshoot, e.g. x 48 with vx 10 and xEnd 50 gives 58, which is set
                    // back to 50.
                    if ((vx > 0 && x > xEnd) || (vx < 0 && x < xEnd)) {
                        x = xEnd;

                    }
                }
                if (y != yEnd) {
                    y += vy;
                    if ((vy > 0 && y > yEnd) || (vy < 0 && y < yEnd)) {
                        y = yEnd;
                    }

                }
            }
            // Whole seconds since creation; it stops updating once the item has been removed.
            timeTonTai = (mSystem.currentTimeMillis() - timeStartAdd) / 1000;
        }
    }

    public void paint(mGraphics g) {
        try {
            // The shadow is drawn only while the item is not flying.
            if (status != 2) {
                g.drawImage(loadImageInterface.bongChar, x, y - 10, mGraphics.VCENTER | mGraphics.HCENTER);
            }
            if (template != null) {
                SmallImage.drawSmallImage(g, template.iconID, x, y - 7, 0, mGraphics.BOTTOM | mGraphics.HCENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the item down 24 at a time until the tile under it is T_TOP, at most 30 steps (720);
     * it does nothing once that tile is ground, so calling it every tick is harmless.
     */
    public void updateItem() {
        int wCount = 0;
        if (!TileMap.tileTypeAt(x, y - 7, TileMap.T_TOP)) {
            // roi xuong tung o cho den khi cham dat, toi da 30 o
            while ((wCount < 30) && !TileMap.tileTypeAt(x, y - 7, TileMap.T_TOP)) {
                wCount++;
                y += 24;
            }
            int count = y % 24;
        }
    }
}
