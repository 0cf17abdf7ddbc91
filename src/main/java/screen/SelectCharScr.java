/*
 * Runs the character selection screen with three slots whose data lives in parallel static arrays
 * indexed 0 to 2. initSelectChar allocates those arrays and must run before paint or doSelect
 * reads them; a slot counts as filled when its name entry is not null. Keys 4 and 6 move the
 * selection with wraparound, a pointer held over the slot strip picks a slot, and a release inside
 * the strip arms a five-tick countdown in update that ends in doSelect. doSelect either asks the
 * server to enter the chosen character or opens character creation for an empty slot.
 */
package screen;

import EvvaNix.loadImageInterface;

import Minovex.Char;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Cout;
import lib.Image;
import lib.Session_ME;
import lib.mBitmap;
import lib.mFont;

import model.IActionListener;
import model.Part;
import model.Screen;
import model.SmallImage;
import model.mResources;

import real.Service;

public class SelectCharScr extends Screen implements IActionListener {

    /**
     * Parallel per-slot arrays; the part ids index GameScr.parts when a slot is painted.
     */
    public static int[] charIDDB;
    public static String[] name;
    public static int[] parthead;
    public static int[] partleg;
    public static int[] partbody;
    public static int[] partWp;
    public static int[] level;
    public static byte[] gender;
    public static int[] lv;
    public static String[] phai;

    public static SelectCharScr instance;
    /**
     * Selected slot 0 to 2, or -1 for none; touch devices start with nothing selected.
     */
    public static int indexSelect;
    public static GameScr gameScr;
    public static boolean isShutdown = false;
    public int[] part;
    public Command cmdShutdownServer;
    int gsgreenField1Y;
    boolean isstarOpen;
    int moveUp, moveDown;
    /**
     * Ticks left before a pointer release triggers doSelect; 0 means idle.
     */
    private int waitToPerform;
    public static byte[] type;
    /**
     * Slot width, height, gap and strip origin, shared by the hit test and painting.
     */
    public static int w1char, h1char, padchar, x, y;
    public boolean isLoadImg = false;
    /**
     * Frame counter wrapping at 1000 that picks the idle animation frame in paint.
     */
    public int dem = 0;

    public static SelectCharScr gI() {
        if (instance == null) {
            instance = new SelectCharScr();
        }
        return instance;
    }

    public void initSelectChar() {
        charIDDB = new int[3];
        name = new String[3];
        parthead = new int[3];
        partleg = new int[3];
        partbody = new int[3];
        partWp = new int[3];
        lv = new int[3];
        phai = new String[3];
        gender = new byte[3];
        type = new byte[3];

        if (GameCanvas.isTouch) {
            indexSelect = -1;
        } else {
            indexSelect = 0;
        }
        // Part and image tables are loaded here because paint looks up GameScr.parts and small
        // images for every filled slot.
        GameScr.readPart();
        SmallImage.init();
    }

    public SelectCharScr() {
        moveUp = GameCanvas.h / 2 - 2;
        moveDown = GameCanvas.h / 2 + 2;
        w1char = 48;
        h1char = 85;
        if (GameCanvas.w < 160) {
            w1char = 32;
        }
        padchar = 7;
        // The strip start centers three slots; on a touch screen 320 px wide this ends as w1char
        // 74, padchar 25 and x = ((320 - 222) >> 1) - 20 = 29.
        x = ((GameCanvas.w - w1char * 3) >> 1) - 5;
        y = GameCanvas.hh - (h1char >> 1) + 10;
        if (GameCanvas.isTouch && GameCanvas.w > 200) {
            w1char = 74;
            padchar = 25;
            h1char = 110;
            x = ((GameCanvas.w - w1char * 3) >> 1) - 20;
            y = GameCanvas.hh - (h1char >> 1);
            if (GameCanvas.w < 320) {
                padchar = 6;
                x = ((GameCanvas.w - w1char * 3) >> 1) - 6;
            }

        }

        // The final y depends only on screen height and the status image, and is clamped so it
        // never lies above the top edge.
        y = GameCanvas.h - mGraphics.getImageHeight(loadImageInterface.imgTatus) - 20;
        y = y >= 0 ? y : 0;
        left = null;
        // center runs doSelect (1000) and right exits to login (1001); both are dispatched through
        // perform.
        center = new Command("", this, 1000, null);
        right = new Command(mResources.EXIT, this, 1001, null);
        right.setPos(GameCanvas.w - loadImageInterface.img_use.getWidth() - 2, GameCanvas.h - loadImageInterface.img_use.getHeight() - 2, loadImageInterface.img_use, loadImageInterface.img_use_focus);
        cmdShutdownServer = new Command("shutdown", this, 1500, null);
        cmdShutdownServer.setPos(GameCanvas.w - loadImageInterface.img_use.getWidth() - 2, 40, loadImageInterface.img_use, loadImageInterface.img_use_focus);
    }

    public void perform() {
    }

    protected void doSelect() {
        // With indexSelect -1 there is no slot to act on, so the call does nothing.
        if (indexSelect < 0) {
            return;
        }
        if (name[indexSelect] != null) {
            Cout.println("doSelecttttttttttt  " + indexSelect);
            Service.gI().selectChar(charIDDB[indexSelect]);
            GameCanvas.startWaitDlg(mResources.PLEASEWAIT);
        } else {
            CreatCharScr.gI().switchToMe();
        }
        // Cleared after either path so a second trigger does not repeat the request.
        indexSelect = -1;
    }

    @Override
    public void updateKey() {
        super.updateKey();
        // The shutdown button is only checked here, and only painted, while isShutdown is set.
        if (isShutdown && Screen.getCmdPointerLast(cmdShutdownServer)) {
            cmdShutdownServer.performAction();
            GameCanvas.isPointerJustRelease = false;
        }
        // Key 6 moves right and wraps 2 to 0; key 4 moves left and wraps 0 to 2.
        if (GameCanvas.keyPressed[6]) {
            indexSelect++;
            if (indexSelect >= 3) {
                indexSelect = 0;
            }
        }
        if (GameCanvas.keyPressed[4]) {
            indexSelect--;
            if (indexSelect < 0) {
                indexSelect = 2;
            }
        }
        // The hit strip starts 140 px below y and spans three slot pitches.
        if (GameCanvas.isPointerDown && GameCanvas.isPointerHoldIn(x, y + 140, (w1char + padchar) * 3, h1char)) {
            // Slot index is the pointer offset divided by the slot pitch, clamped to 0..2; with x
            // 29, pitch 99 and px 150 this gives 121 / 99 = 1.
            int index = (GameCanvas.px - x) / (w1char + padchar);
            if (index > 2) {
                index = 2;
            }
            if (index < 0) {
                index = 0;
            }
            indexSelect = index;
        }
        if (GameCanvas.isPointerJustRelease) {
            // A release inside the strip does not select at once; update performs the selection
            // five ticks later. A release elsewhere drops the selection.
            if (GameCanvas.isPointer(x, y + 140, (w1char + padchar) * 3, h1char)) {
                waitToPerform = 5;
            } else {
                indexSelect = -1;
            }
            GameCanvas.isPointerJustRelease = false;
        }
        // Held and pressed keys are cleared every frame, so nothing carries into the next update.
        GameCanvas.clearKeyHold();
        GameCanvas.clearKeyPressed();
    }

    @Override
    public void update() {
        // Background loading is retried every frame until loadBG reports success.
        if (GameCanvas.imgCloud == null || !isLoadImg) {
            isLoadImg = GameCanvas.loadBG(1);
        }
        GameScr.cmx++;
        dem++;
        if (dem >= 1000) {
            dem = 0;
        }
        // cmx drives the scrolling decoration and wraps back to 100 once it passes three screen
        // widths plus 100.
        if (GameScr.cmx > GameCanvas.w * 3 + 100) {
            GameScr.cmx = 100;
        }
        updateOpen();
        if (waitToPerform > 0) {
            waitToPerform--;
            // doSelect runs only if a slot is still selected when the countdown reaches zero.
            if (waitToPerform == 0 && indexSelect >= 0) {
                doSelect();
            }
        }
    }

    @Override
    public void switchToMe() {
        isLoadImg = GameCanvas.loadBG(1);
        // Vertical base for the tiled decoration row drawn in paint.
        gsgreenField1Y = GameScr.gH - Image.getHeight(loadImageInterface.imgTrangtri) + 170;
        System.gc();
        super.switchToMe();
    }

    @Override
    public void paint(mGraphics g) {
        // paint background
        GameCanvas.paintBGGameScr(g);
        if (isShutdown) {
            cmdShutdownServer.paint(g);
        }
        g.drawImage(loadImageInterface.imgTatus, GameCanvas.w / 2, y + 200, mGraphics.HCENTER | mGraphics.BOTTOM);
        // Tiles scroll at half the cmx speed. The start offset is negative modulo the tile width
        // so the row covers the left edge: cmx 300 with a 64 px tile starts at -(150 % 64) = -22.
        int i = -((GameScr.cmx >> 1) % Image.getWidth(loadImageInterface.imgTrangtri));
        while (i < GameScr.gW) {
            g.drawImage(loadImageInterface.imgTrangtri, i, gsgreenField1Y - 150, 0);
            i += Image.getWidth(loadImageInterface.imgTrangtri);
        }
        i = 0;
        while (i < 3) {
            g.drawImage(loadImageInterface.imgRock, x + (w1char + padchar) * i, y + 175, 0);
            i++;
        }
        for (i = 0; i < 3; i++) {
            if (name[i] != null) {
                Part ph = GameScr.parts[parthead[i]];
                Part pl = GameScr.parts[partleg[i]];
                Part pb = GameScr.parts[partbody[i]];
                Part pw = GameScr.parts[partWp[i]];
                int cx = x + (w1char + padchar + 2) * i + w1char / 2;
                // Without touch, only the selected slot's name and level are drawn, centered above
                // the strip.
                if (!GameCanvas.isTouch) {
                    if (indexSelect == i) {
                        mFont.tahoma_8b.drawStringShadow(g, mResources.CHARINGFO[0] + ": " + name[i], GameCanvas.hw, y - 45, 2);
                        mFont.tahoma_7b_white.drawStringBorder(g, mResources.CHARINGFO[1] + ": " + lv[i], GameCanvas.hw, y - 28, 2);
                    }
                } else {
                    if (GameCanvas.isTouchControlLargeScreen) {
                    }
                    int cy = y + h1char / 2 - 15;
                    // dem % 15 < 5 picks animation frame 0 for five of every fifteen ticks and
                    // frame 1 otherwise. For each part, CharInfo entry [0] chooses the image
                    // within that part, [1] is added to x and [2] is subtracted from y. The shadow
                    // is drawn first, then leg, body and head, so the head ends on top.
                    g.drawImage(loadImageInterface.bongChar, cx + Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][1] + pl.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][0]].dx - 5, cy - Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][2] + pl.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][0]].dy + 150, 0);
                    SmallImage.drawSmallImage(g, pl.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][0]].id, cx + Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][1] + pl.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][0]].dx, cy - Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][2] + pl.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][1][0]].dy + 140, 0, 0);
                    SmallImage.drawSmallImage(g, pb.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][2][0]].id, cx + Char.CharInfo[dem % 15 < 5 ? 0 : 1][2][1] + pb.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][2][0]].dx, cy - Char.CharInfo[dem % 15 < 5 ? 0 : 1][2][2] + pb.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][2][0]].dy + 140, 0, 0);
                    SmallImage.drawSmallImage(g, ph.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][0][0]].id, cx + Char.CharInfo[dem % 15 < 5 ? 0 : 1][0][1] + ph.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][0][0]].dx, cy - Char.CharInfo[dem % 15 < 5 ? 0 : 1][0][2] + ph.pi[Char.CharInfo[dem % 15 < 5 ? 0 : 1][0][0]].dy + 140, 0, 0);
                    mFont.tahoma_8b.drawString(g, name[i], cx, y + h1char / 2 + 55, 2);
                    mFont.tahoma_7b_white.drawString(g, mResources.CHARINGFO[1] + ": " + lv[i], cx, y + h1char / 2 + 72, 2);
                }
            }
        }

        // super.paint comes last so the commands draw over the characters.
        super.paint(g);
    }

    /**
     * Only while isstarOpen, moveUp and moveDown move 4 px per tick toward the top and bottom
     * edges.
     */
    public void updateOpen() {
        if (isstarOpen) {
            if (moveUp > -1) {
                moveUp -= 4;
            }
            if (moveDown < GameCanvas.h) {
                moveDown += 4;
            }
        }
    }

    @Override
    public void perform(int idAction, Object p) {
        switch (idAction) {
            case 1000:
                doSelect();
                break;
            case 1001:
                Cout.println(" 10000000000000000 1");
                // The network session is closed before the canvas returns to the login screen.
                Session_ME.gI().close();
                GameCanvas.instance.resetToLoginScr();
                break;
            case 1500:
                Service.gI().Shutdown_server();
                break;
        }
    }

}
