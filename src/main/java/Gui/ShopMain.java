/*
 * Runs a shop screen that shows the selected menu's items in a grid of four per row, with a side
 * panel for item details and a buy button. Item rows sit in the static itemshop array, indexed by
 * menu id and filled by getItemList. Menu buttons carry action ids from 2 upward. perform turns
 * such an id into a menu id through idMenu: it asks Service for the shop if that row is still
 * null, and otherwise switches indexidmenu to it. Buying is two steps: action 1 opens a yes/no
 * dialog, and its "Có" command returns action 100, which sends the purchase.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;
import Minovex.Item;
import Minovex.ItemTemplates;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Cout;
import lib.Image;
import lib.TField;
import lib.mBitmap;
import lib.mFont;
import lib.mVector;

import model.IActionListener;
import model.Paint;
import model.Screen;
import model.Scroll;

import real.Service;

public class ShopMain extends Screen implements IActionListener {

    /**
     * Row per menu id, column per grid cell; a null row means that menu has not been filled yet.
     */
    public static Item[][] itemshop;
    public static short[] idItemtemplate;
    /**
     * Maps a button position (action id minus 2) to a menu id; indexidmenu holds the menu id whose
     * row is shown.
     */
    public static int[] idMenu;
    public static int indexidmenu;
    public static String[] nameMenu;
    public static String[] dis;
    /**
     * selectedItem is the grid cell index, with -1 meaning no selection.
     */
    public static Scroll scrMain = new Scroll();
    public static Command cmdMua;
    public static Command[] cmdShop;
    /**
     * Animation frame for the focus frame, cycling 0, 1, 2.
     */
    int coutFc;
    public mBitmap imgCoins1;
    public mBitmap imgCoins2;
    int indexRowUnRecive;
    public mVector VecTabScreen = new mVector();
    int width = 180, height = 232; // kick thuoc frame shop
    int widthSub = 170, heightSub = 230;
    int wKhoangCach = 4, wScollReceived = 100, hScollReceived = 60;
    int indexRow = -1;
    int witem = 34; // be ngang item
    private mBitmap[] arrayBGShop = new mBitmap[25];
    public int selectTab = 0;
    int xBegin;
    int yBegin;
    int y;
    int xsub;
    int yMenu;
    int x;
    int xMenu;
    int wMenu;
    int hMenu;
    int indexSize;
    public TField tfsl;

    public ShopMain(int x, int y) {
        int wAll = width + widthSub + wKhoangCach + Image.getWidth(loadImageInterface.btnTab);
        // The side frame must fit vertically; with GameCanvas.h 240 and y 50, 240-50-230 is below
        // zero, so y becomes 240-230 = 10.
        this.y = GameCanvas.h - y - heightSub < 0 ? GameCanvas.h - heightSub : y;
        int y1 = this.y;
        // Centres both frames plus the tab column, but never closer than 2 px to the left edge;
        // with a 30 px tab image wAll is 180+170+4+30 = 384.
        xsub = GameCanvas.w / 2 - wAll / 2 >= 2 ? GameCanvas.w / 2 - wAll / 2 : 2;
        yMenu = y1 + 40;
        this.x = xsub + widthSub + wKhoangCach + 5;
        xMenu = this.x + width - 5;
        wMenu = Image.getWidth(loadImageInterface.btnTab);
        hMenu = Image.getHeight(loadImageInterface.btnTab);
        indexSize = mFont.tahoma_7_yellow.getHeight() + 2;
        this.VecTabScreen.addElement(new ShopWeapon());
        this.VecTabScreen.addElement(new ShopWeapon());
        this.VecTabScreen.addElement(new ShopWeapon());
        LoadImage();
        // Needs xMenu and yMenu from above, and writes into the static cmdShop, which must already
        // hold at least nameMenu.length slots.
        creatMenuShop(nameMenu, cmdShop);
        cmdMua = new Command("Mua ngay", this, 1, null, 0, 0);
        // Centres the buy button under the side frame, two button heights above its bottom edge.
        cmdMua.setPos(xsub + widthSub /2- loadImageInterface.img_use.getWidth() / 2 + 7, heightSub + y1 - loadImageInterface.img_use.getHeight() * 2 - 2, loadImageInterface.img_use, loadImageInterface.img_use_focus);
        xBegin = xsub - wKhoangCach / 2 + 4;
        yBegin = heightSub + y1 - 5;
        tfsl = new TField();
        tfsl.width = loadImageInterface.img_use.getWidth();
        tfsl.x = cmdMua.x;
        // The quantity field shares the buy button's left edge and width and sits 25 px above it.
        tfsl.y = cmdMua.y - 25;
    }

    /**
     * Loads shell_1 to shell_25 into slots 0 to 24, and the coins.
     */
    public void LoadImage() {
        for (int i = 0; i < 25; i++) {
            arrayBGShop[i] = GameCanvas.loadImage("/GuiNaruto/shop/shell_" + (i + 1) + ".png");
        }
        // paint can come before the first update, which also loads them
        imgCoins1 = GameCanvas.loadImage("/GuiNaruto/myseft/coins1.png");
        imgCoins2 = GameCanvas.loadImage("/GuiNaruto/myseft/coins2.png");
    }

    public void update() {
        // Advances the frame every 4 ticks, so one full 0-1-2 cycle takes 12 ticks.
        if (GameCanvas.gameTick % 4 == 0) {
            coutFc++;
            if (coutFc > 2) {
                coutFc = 0;
            }
        }
        // Reloads the coin images if they are still missing.
        if (imgCoins1 == null) {
            imgCoins1 = GameCanvas.loadImage("/GuiNaruto/myseft/coins1.png");
            imgCoins2 = GameCanvas.loadImage("/GuiNaruto/myseft/coins2.png");
        }
    }

    public void updateKey() {
        scrMain.updatecm();
        scrMain.updateKey();
        // The grid is rounded up to full rows, so empty cells can be selected; with 6 items, cells
        // 6 and 7 exist but reset the selection to -1.
        if (scrMain.selectedItem >= itemshop[indexidmenu].length) {
            scrMain.selectedItem = -1;
        }
        if (Screen.getCmdPointerLast(cmdMua)) {
            cmdMua.performAction();
        }
        if (cmdShop != null) {
            for (int i = 0; i < cmdShop.length; i++) {
                if (Screen.getCmdPointerLast(cmdShop[i])) {
                    cmdShop[i].performAction();
                    // Clears the pointer after each tab press so the same release is not handled
                    // again.
                    GameCanvas.clearPointerEvent();
                }
            }
        }
    }

    public void updatePointer() {
        int ySelect = yMenu;
        // Three tab hit boxes stacked from yMenu, each one button height plus 5 px below the last;
        // clearing isPointerClick stops the click from reaching other handlers.
        if (GameCanvas.isPointer(xMenu, ySelect, wMenu, hMenu)) {
            Cout.println(getClass(), "   updatePointer    1  ");
            selectTab = 0;
            GameCanvas.isPointerClick = false;
        }
        ySelect += hMenu + 5;

        if (GameCanvas.isPointer(xMenu, ySelect, wMenu, hMenu)) {
            selectTab = 1;
            GameCanvas.isPointerClick = false;
        }
        ySelect += hMenu + 5;

        if (GameCanvas.isPointer(xMenu, ySelect, wMenu, hMenu)) {
            selectTab = 2;
            GameCanvas.isPointerClick = false;
        }
    }

    /**
     * Draws four tiles side by side, starting one tile width right of x, from slots 0, 1, 2 and 4.
     */
    private void PaintBGShell(int x, int y, mGraphics g) {
        int wImage = Image.getWidth(arrayBGShop[0]);
        int index = 0;
        for (int j = 1; j < 5; j++) {
            g.drawImage(arrayBGShop[index == 3 ? 4 : index], x + j * (wImage), y, 0, true);
            index++;
        }
    }

    public void SetPosClose(Command cmd) {
        cmd.setPos(x + width - Image.getWidth(loadImageInterface.closeTab), y, loadImageInterface.closeTab, loadImageInterface.closeTab);
    }

    public void paint(mGraphics g) {
        // Dims the whole screen behind the shop before the frames are drawn.
        g.setColor(0xFF000000, GameCanvas.opacityTab);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
        g.disableBlending();
        if (cmdShop != null) {
            for (int i = 0; i < cmdShop.length; i++) {
                if (cmdShop[i] != null && i != indexidmenu) {
                    cmdShop[idMenu[i]].paint(g);
                }
            }
        }
        Shop shop = (Shop) this.VecTabScreen.elementAt(selectTab);
        GameCanvas.paint.paintFrameNaruto(x, y, width, height, g);
        Paint.PaintBoxName(nameMenu[idMenu[indexidmenu]], x + 55, 20, width - 110, g);
        Paint.SubFrame(xsub, y, widthSub, heightSub, g);

        if (itemshop != null) {
            if (scrMain.selectedItem >= 0 && scrMain.selectedItem < itemshop[indexidmenu].length) {
                if (cmdMua != null) {
                    cmdMua.paint(g);
                }
                g.drawImage(imgCoins1, xsub, yBegin - Image.getHeight(imgCoins1) - 1, mGraphics.TOP | mGraphics.LEFT);
                if (itemshop != null && itemshop[indexidmenu] != null && ShopMain.scrMain.selectedItem != -1) {
                    if (itemshop[indexidmenu][ShopMain.scrMain.selectedItem] != null) {
                        mFont.tahoma_7b_white.drawString(g, String.valueOf(Char.myChar().xu), xsub + 25, yBegin - Image.getHeight(imgCoins1) / 2 - 2, 0);
                    }
                }
                g.drawImage(imgCoins2, xsub + Image.getWidth(imgCoins2) + 6, yBegin - Image.getHeight(imgCoins2) - 1, mGraphics.TOP | mGraphics.LEFT);
                mFont.tahoma_7b_white.drawString(g, String.valueOf(Char.myChar().luong), xsub + Image.getWidth(imgCoins2) + 6 + 27, yBegin - Image.getHeight(imgCoins1) / 2 - 2, 0);
            }
            // Row count is the item count divided by 4, rounded up: 9 items give 2 + 1 = 3 rows of
            // 50 px.
            scrMain.setStyleWH(itemshop[indexidmenu].length / 4 + ((itemshop[indexidmenu].length % 4 != 0) ? 1 : 0), witem, 50, x + 25, y + 50, width - 55, height - 70, true, 4);
            // Clips item drawing to the area below the 50 px header of the main frame.
            scrMain.setClip(g, x, y + 50, width, height - 70);
            for (int i = 0; i < itemshop[indexidmenu].length / 4 + ((itemshop[indexidmenu].length % 4 != 0) ? 1 : 0); i++) {
                PaintBGShell(x - 30, y + (i + 1) * 50 + 20, g);
            }
            for (int i = 0; i < itemshop[indexidmenu].length; i++) {
                // Cell centre is x + 37 + column*34 and y + (row+1)*50 + 14; item 5 is column 1,
                // row 1, so it lands at x+71, y+114.
                g.drawImage(loadImageInterface.ImgItem, x + 20 + i % 4 * witem + 17,
                        y + (i / 4 + 1) * 50 + 14, mGraphics.VCENTER | mGraphics.HCENTER);
                if (itemshop[indexidmenu][i] != null) {
                    if (itemshop[indexidmenu][i] != null) {
                        itemshop[indexidmenu][i].paintItem(g, x + 20 + i % 4 * witem + 17,
                                y + (i / 4 + 1) * 50 + 14);
                    }
                }
            }
            if (scrMain.selectedItem >= 0) {
                Paint.paintFocus(g, x + 20 + scrMain.selectedItem % 4 * witem + 14 - loadImageInterface.ImgItem.getWidth() / 4, y + (scrMain.selectedItem / 4 + 1) * 50 + 11 - loadImageInterface.ImgItem.getWidth() / 4,
                        loadImageInterface.ImgItem.getWidth() - 9, loadImageInterface.ImgItem.getWidth() - 9, coutFc);
            }
            // Resets the transform so the focused tab is drawn in screen coordinates, outside the
            // scroll clip.
            GameCanvas.resetTrans(g);
            for (int i = 0; i < cmdShop.length; i++) {
                if (cmdShop[i] != null && i == indexidmenu) {
                    cmdShop[idMenu[i]].paintFocus(g, true);
                }
            }
            // Detail text goes in the side frame for the selected item only.
            if (scrMain.selectedItem >= 0 && scrMain.selectedItem < itemshop[indexidmenu].length) {
                Paint.paintItemInfo(g, itemshop[indexidmenu][scrMain.selectedItem], xsub + 10, y + 10, true);
            }

        }
    }

    /**
     * Button i gets action id i+2, which keeps ids 0 and 1 clear of the buy action; buttons are
     * stacked by button height plus 5 px.
     */
    public void creatMenuShop(String[] name, Command[] menubtn) {
        if (name != null) {
            for (int i = 0; i < name.length; i++) {
                menubtn[i] = new Command(name[i], this, i + 2, null, 0, 0);
                menubtn[i].setPos(xMenu - 8, yMenu + (Image.getHeight(loadImageInterface.btnTab) + 5) * i, loadImageInterface.btnTab, loadImageInterface.btnTabFocus);
            }
        }
    }

    public void perform(int idAction, Object p) {
        Cout.println("idAction  " + idAction);
        // Ids 1 and 100 are buy actions; any other id is treated as a menu button.
        if (idAction != 1 && idAction != 100) {
            if (idAction - 2 <= nameMenu.length && itemshop[idMenu[idAction - 2]] == null) {
                Service.gI().requestShop(idMenu[idAction - 2]);
            } else if (itemshop[idMenu[idAction - 2]] != null) {
                indexidmenu = idMenu[idAction - 2];
            }
        }
        switch (idAction) {
            case 1:
                // The price suffix is "xu" when typeSell is 0 and "gold" otherwise.
                if (scrMain.selectedItem != -1 && scrMain.selectedItem < itemshop[indexidmenu].length) {
                    tfsl.getText();
                    GameCanvas.startYesNoDlg("Bạn có muốn mua " + itemshop[indexidmenu][scrMain.selectedItem].template.name + " với giá " + itemshop[indexidmenu][scrMain.selectedItem].template.gia + (itemshop[indexidmenu][scrMain.selectedItem].template.typeSell == 0 ? "xu" : "gold") + " ?",
                            new Command("Có", this, 100, null), new Command("Không", GameCanvas.instance, 8882, null));
                }
                break;
            case 100:
                // The menu id is narrowed to a byte and the cell index to a short for the request.
                Service.gI().BuyItemShop((byte) indexidmenu, (short) scrMain.selectedItem);
                GameCanvas.endDlg();
                break;
        }
    }

    /**
     * Ignores a null list; otherwise it allocates the outer array once, sized by nameMenu, and
     * replaces the whole row for idmenu with new Items built from the template ids.
     */
    public static void getItemList(int idmenu, short[] itemtemplate) {
        if (itemtemplate != null) {
            if (itemshop == null) {
                itemshop = new Item[nameMenu.length][];
            }
            itemshop[idmenu] = new Item[itemtemplate.length];
            for (int i = 0; i < itemtemplate.length; i++) {
                itemshop[idmenu][i] = new Item();
                itemshop[idmenu][i].itemId = itemtemplate[i];
                itemshop[idmenu][i].template = ItemTemplates.get(itemtemplate[i]);
            }
        }
    }

    /**
     * Paints each non-null item at four spots 44 px apart (24 + 20), at x+44 to x+176 and y+65.
     */
    public void paintItem(mGraphics g) {
        int wImage = 24;
        for (int i = 0; i < itemshop[indexidmenu].length; i++) {
            if (itemshop[indexidmenu][i] != null) {
                for (int j = 1; j < 5; j++) {
                    itemshop[indexidmenu][i].paintItem(g, x + j * (wImage) + j * 20, y + 65);
                }
            }
        }
    }
}
