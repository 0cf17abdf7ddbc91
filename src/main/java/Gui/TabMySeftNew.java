/*
 * Draws and handles the equipment tab: a 5x5 tiled backdrop, an experience tube with the level
 * badge, a strength value, a 2x5 grid of worn items, the character figure and a column of three
 * buttons. paint reads the equipped items from Char.myChar().arrItemBody each frame, and
 * updatePointer turns pointer or key input into the selected slot index idSelect. The two methods
 * share idSelect, itemFocus and the coutFc animation counter. When a non-type-12 item is focused,
 * the cmdGo button raises action 10, and perform sends the slot index to the server through
 * Service.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;
import Minovex.Item;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Cout;
import lib.Image;
import lib.mBitmap;
import lib.mFont;
import lib.mVector;

import model.Paint;
import model.Screen;

import real.Service;

import screen.GameScr;

public class TabMySeftNew extends MainTabNew {
    public static int maxSize = 12;
    public static int delta = 0;
    public static String[] meffskill = new String[5];
    int coutFc;
    int h12;

    private mBitmap imgButton_dressed;// nut tron do;
    private mBitmap imgButton_dressed2;// nut tron
    private mBitmap imgChien_luc;// chien luc
    private mBitmap imgCoins1;// tien diu mon
    private mBitmap imgCoins2;// xu khoa
    private mBitmap imgExp_tube;// thanh xp
    private mBitmap imgExp;// mau hong trong exp
    private mBitmap imgLevel;// cap do trong tabmyseft
    int[] mColorInfo;
    int maxList;
    int numH;
    int numW;
    int selectList;
    int timeUpdateInfo;
    int w5;
    int xList;
    int yList;
    mVector vecItemMenu;
    boolean isList;
    boolean isShowInfo;
    private mBitmap[] arrayBGHuman;// hinh nen nhan vat
    int xBGHuman;
    int yBGHuman;
    int widthBGChar;// bề dài nhân vật
    int heightBGChar;// bề cao nhân vật
    Item itemFocus;
    byte idSelect;
    int xStart;
    int yStart;
    int wsize;
    Command dropAllItem;
    Command shop;
    Command improve;
    Command cmdGo;

    /**
     * Positions derive from the tab frame fields, so those must be set before construction. Touch
     * devices start with no slot selected (-1), while key devices start on slot 0 so the cursor is
     * visible at once.
     */
    public TabMySeftNew(String nametab) {
        vecItemMenu = new mVector();
        isList = false;
        isShowInfo = false;
        arrayBGHuman = new mBitmap[25];
        xBGHuman = xTab + widthFrame / 6 - 10;
        yBGHuman = yTab + GameCanvas.h / 6 - 10;
        widthBGChar = 130;
        heightBGChar = 100;
        itemFocus = null;
        xBGHuman = xTab + 16;
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        xStart = xBegin + wblack / 2 - numW * wOneItem / 2 + numW / 2;
        yStart = yBegin + 10;
        xBegin = xTab + wOneItem / 2 + 4;
        yBegin = yTab + 30 + wOneItem - 5;
        wsize = wOneItem;
        typeTab = EQUIP;
        yBGHuman = yTab + 15;
        nameTab = nametab;

        // The button images are loaded before the buttons take them.
        LoadImage();
        // The three buttons share one column at xBGHuman + 162 (the 130-wide character area plus
        // 32), stacked 30 pixels apart from yBGHuman + 27. All three raise action 33, which
        // perform passes straight to the superclass.
        int xCmd = xBGHuman + widthBGChar + 32;
        int yCmd = yBGHuman + 27;

        dropAllItem = new Command("", this, 33, null, 0, 0);
        dropAllItem.setPos(xCmd, yCmd,imgButton_dressed,imgButton_dressed2);
        yCmd += 30;
        shop = new Command("", this, 33, null, 0, 0);
        shop.setPos(xCmd, yCmd,imgButton_dressed,imgButton_dressed2);

        yCmd += 30;
        improve = new Command("", this, 33, null, 0, 0);
        improve.setPos(xCmd, yCmd,imgButton_dressed,imgButton_dressed2);
        // Action 10 is the only case perform handles itself.
        cmdGo = new Command("Tháo", this, 10, null, 0, 0);
        cmdGo.setPos(xBegin - widthSubFrame / 2 - 26 - Image.getWidth(loadImageInterface.img_use_focus) / 2, yBegin + heightSubFrame * 2 / 3 - 14, loadImageInterface.img_use, loadImageInterface.img_use_focus);
        Cout.println(cmdGo.x + " cmdGo  " + cmdGo.y);
    }

    @Override
    public void init() {
    }

    /**
     * The 25 backdrop tiles are numbered 1 to 25 in their file names, so arrayBGHuman[i] holds
     * tile i + 1.
     */
    public void LoadImage() {
        for (int i = 0; i < 25; i++) {
            arrayBGHuman[i] = GameCanvas.loadImage("/GuiNaruto/imageBGChar/bgCharacter_01_" + (i + 1) + ".png");
        }
        imgButton_dressed = GameCanvas.loadImage("/GuiNaruto/myseft/button_dressed.png");
        imgButton_dressed2 = GameCanvas.loadImage("/GuiNaruto/myseft/button_dressed2.png");
        imgChien_luc = GameCanvas.loadImage("/GuiNaruto/myseft/chien_luc.png");
        imgCoins1 = GameCanvas.loadImage("/GuiNaruto/myseft/coins1.png");
        imgCoins2 = GameCanvas.loadImage("/GuiNaruto/myseft/coins2.png");
        imgExp_tube = GameCanvas.loadImage("/GuiNaruto/myseft/exp_tube.png");
        imgExp = GameCanvas.loadImage("/GuiNaruto/myseft/exp.png");
        imgLevel = GameCanvas.loadImage("/GuiNaruto/myseft/level.png");
    }

    /**
     * All tiles are assumed to share the size of tile 0. Both loops start at 1, so the first tile
     * lands one tile width and height away from (x, y). index advances along each row before
     * moving down, filling the 5x5 grid row by row.
     */
    private void PaintBGHuman(int x, int y, mGraphics g) {
        int wImage = Image.getWidth(arrayBGHuman[0]);
        int hImage = Image.getHeight(arrayBGHuman[0]);
        int index = 0;
        for (int i = 1; i < 6; i++) {
            for (int j = 1; j < 6; j++) {
                g.drawImage(arrayBGHuman[index], (j * wImage) + x, (i * hImage) + y, 0);
                index++;
            }
        }
    }

    /**
     * The fill height scales the image height by cEXP / cMaxEXP. For example, a 60-pixel image
     * with 5 of 100 EXP gives 3, which is raised to 7 so any progress stays visible; only exactly
     * zero draws nothing. The region is cut from the bottom of the image and drawn bottom-aligned,
     * so the bar grows upward.
     */
    void PaintExp(int x, int y, mGraphics g) {
        int Exppaint = ((int) ((Char.myChar().cEXP * mGraphics.getImageHeight(imgExp)) / (Char.myChar())
                .cMaxEXP));
        if (Exppaint < 7 && Exppaint != 0) {
            Exppaint = 7;
        }
        g.drawRegion(imgExp, 0, (mGraphics.getImageHeight(imgExp) - Exppaint), Image.getWidth(imgExp), Exppaint, 0,
                x + 3, y + 2 + (mGraphics.getImageHeight(imgExp) - Exppaint),
                mGraphics.TOP | mGraphics.LEFT);
        // The tube is drawn after the fill so its frame overlays it.
        g.drawImage(imgExp_tube, x, y, 0);
        g.drawImage(imgLevel,
                Image.getWidth(imgExp) / 2 + x + 2,
                Image.getHeight(imgExp) + y + 10,
                mGraphics.VCENTER | mGraphics.HCENTER
        );
        mFont.tahoma_7b_white.drawString(g,
                Char.myChar().clevel + "",
                Image.getWidth(imgExp) / 2 + x - 1,
                Image.getHeight(imgExp) + y + 5,
                mGraphics.VCENTER | mGraphics.HCENTER
        );
    }

    /**
     * Draws only the empty slot frames, 2 rows by 5 columns, each one ImgItem in size. The items
     * themselves are painted over these in paint.
     */
    void PaintItem(int x, int y, mGraphics g) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 5; j++) {
                g.drawImage(loadImageInterface.ImgItem,
                        x + (j * Image.getWidth(loadImageInterface.ImgItem)),
                        y + (i * Image.getHeight(loadImageInterface.ImgItem)), 0);
            }
        }
    }

    /**
     * The value shown is the sum of diemTN[1] and diemTN[2] divided by 2, centred on the strength
     * image.
     */
    void PaintStrong(mGraphics g, int x, int y) {// chien luc
        g.drawImage(imgChien_luc, x, y, mGraphics.VCENTER | mGraphics.HCENTER);
        mFont.tahoma_7b_white.drawString(g, (Char.myChar().diemTN[1] + Char.myChar().diemTN[2]) / 2 + "", x, y - 2,
                2);
    }

    void PaintGoldMoney(int x, int y, mGraphics g) {
    }

    @Override
    public void paint(mGraphics g) {
        // Drawing order sets the layering: backdrop first, then the bar, strength, slots and
        // items, with the character and buttons last on top.
        PaintBGHuman(xBGHuman - 16, yBGHuman, g);
        PaintExp(xBGHuman - 6, yBGHuman + 22, g);
        PaintStrong(g, xBGHuman + 10 + widthBGChar / 2, yBGHuman + 20 + heightBGChar + 3);
        /** ve item trong tab **/
        PaintItem(xBGHuman, yBGHuman + heightBGChar + (Image.getHeight(imgChien_luc)) + 10, g);
        byte i = 0;
        while (i < 10) {
            try {
                // Each slot is 28 pixels apart in both directions, since 24 + 4 per column. For
                // example, i = 7 is column 2, row 1, giving xp = xBGHuman + 57 and yp one row of
                // 28 below the grid top, plus 1.
                int xp = xBGHuman + (i % 5) * 24 + ((i % 5) * 4 + 1);
                int yp = yBGHuman + heightBGChar + (Image.getHeight(imgChien_luc)) + 10 + (i / 5) * 28 + 1;
                if (Char.myChar().arrItemBody != null && i < Char.myChar().arrItemBody.length) {
                    Item item = Char.myChar().arrItemBody[i];
                    if (item != null) {
                        // Slots whose template id is negative are treated as empty and left blank.
                        if (item.template.id > -1) {
                            item.paintItem(g, wOneItem / 2 + xp + 1, wOneItem / 2 + yp + 1);
                        }
                    }
                }

                // itemFocus is refreshed from the body array every frame, so the info panel
                // follows equipment changes made elsewhere.
                if (idSelect > -1 && Focus == 1 && i == idSelect) {
                    setPaintInfo();
                    if (itemFocus != null) {
                        Paint.paintFocus(g, xBGHuman + (idSelect % 5) * Image.getWidth(loadImageInterface.ImgItem) + 4, yBGHuman + heightBGChar + (Image.getHeight(imgChien_luc)) + 12 + (idSelect / 5) * Image.getHeight(loadImageInterface.ImgItem) + 2, loadImageInterface.ImgItem.getWidth() - 9, loadImageInterface.ImgItem.getWidth() - 9, coutFc);
                    }
                    Paint.paintItemInfo(g, itemFocus, xTab - widthSubFrame - 5, yTab + 10);
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        if (itemFocus != null) {
            // Type 12 items get no remove button, and updatePointer applies the same test before
            // acting on cmdGo.
            if (itemFocus.template.type != 12) {
                cmdGo.paint(g);
            }
        }
        GameScr.currentCharViewInfo.paintChar(g, xBGHuman + 74, yBGHuman + 120);
        dropAllItem.paint(g);
        shop.paint(g);
        improve.paint(g);
    }

    @Override
    public void updatePointer() {
        boolean ismove = false;
        // coutFc cycles 0, 1, 2, stepping every fourth game tick, and paint passes it to
        // paintFocus as the focus animation frame.
        if (GameCanvas.gameTick % 4 == 0) {
            Cout.println("idSelect  " + idSelect);
            coutFc++;
            if (coutFc > 2)
                coutFc = 0;
        }
        // Images that failed to load in the constructor are tried again on a pointer update.
        if (imgButton_dressed == null) {
            LoadImage();
        }
        if (isList) {
            if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH))
                listContent.update_Pos_UP_DOWN();
            if (GameCanvas.isPointerClick) {
                if (GameCanvas.isPoint(xList, yList, wsize * maxList, wOneItem)) {
                    byte select = (byte) ((GameCanvas.px - xList) / wsize);
                    if (select >= 0 && select < vecItemMenu.size()) {

                    }
                    GameCanvas.isPointerClick = false;
                } else if (!GameCanvas.isPoint(0, GameCanvas.h - GameCanvas.hCommand, GameCanvas.w,
                        GameCanvas.hCommand)) {
                    GameCanvas.isPointerClick = false;
                }
            }
        } else {
            if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
                listContent.update_Pos_UP_DOWN();
                ismove = true;
            }
            // A tap is ignored here if it already scrolled listContent this update. Tapping the
            // slot that is already selected refreshes itemFocus, while a new slot resets
            // timePaintInfo.
            if (GameCanvas.isPointSelect(xStart, yStart, wsize * numW, wsize * numH) && !ismove) {
                GameCanvas.isPointerClick = false;
                byte select = (byte) (((GameCanvas.px - xStart) / wsize) + ((GameCanvas.py - yStart) / wsize) * numW);
                if (select >= 0 && select < maxSize) {
                    if (select == idSelect) {
                        setPaintInfo();
                    } else {
                        idSelect = select;
                        timePaintInfo = 0;
                    }
                    listContent = null;
                    if (Focus != 1) {
                        Focus = 1;
                    }
                }
            }
        }
        int x = xBGHuman;
        int y = yBGHuman + heightBGChar + (Image.getHeight(imgChien_luc)) + 10;
        // The hit area spans the 5 columns that are drawn. The clamps below keep idSelect at 9 or
        // less.
        int w = Image.getWidth(loadImageInterface.ImgItem) * 5;
        int h = Image.getHeight(loadImageInterface.ImgItem) * 2;
        if (GameCanvas.isPointSelect(x, y, w, h)) {
            // The first division gives a rough cell. The second removes (cell - 1) * 2 pixels of
            // gap before dividing again. For example, with a 28-pixel image and px - x = 60, the
            // rough cell is 2 and (60 - 2) / 28 also gives 2.
            int row = (GameCanvas.px - (x)) / Image.getWidth(loadImageInterface.ImgItem);
            int col = (GameCanvas.py - (y)) / Image.getHeight(loadImageInterface.ImgItem);
            // account for the 2px gaps between slots
            row = (GameCanvas.px - (x) - (row - 1) * 2) / Image.getWidth(loadImageInterface.ImgItem);
            col = (GameCanvas.py - (y) - (col - 1) * 2) / Image.getHeight(loadImageInterface.ImgItem);
            if (row > 4)
                row = 4;
            if (col > 1)
                col = 1;
            // With the clamps, row 2 and col 1 give slot 7, so the index always stays within 0..9.
            idSelect = (byte) (col * 5 + row);
            Cout.println("idSelect22  " + idSelect);
            // Clearing key state stops the same input from also acting as a key press this frame.
            GameCanvas.clearKeyPressed();
            GameCanvas.clearKeyHold();
        }
        if (itemFocus != null) {
            if (itemFocus.template.type != 12) {
                if ((GameCanvas.keyPressed[5] || Screen.getCmdPointerLast(cmdGo))
                        && cmdGo != null) {
                    // The press and release flags are consumed before the action runs, so one
                    // input removes the item only once.
                    GameCanvas.isPointerJustRelease = false;
                    GameCanvas.keyPressed[5] = false;
                    Screen.keyTouch = -1;
                    if (cmdGo != null) {
                        cmdGo.performAction();
                    }
                }
            }
        }
    }

    /**
     * idSelect must be a valid index into arrItemBody when this is called; paint and updatePointer
     * only call it with a selected slot.
     */
    public void setPaintInfo() {
        itemFocus = Char.myChar().arrItemBody[idSelect];
    }

    @Override
    public void perform(int idAction, Object p) {
        switch (idAction) {
            case 10:
                // The request is sent only when an item is focused and idSelect indexes
                // arrItemBody. Every action, including this one, still reaches super.perform.
                if (itemFocus != null && idSelect > -1 && idSelect < Char.myChar().arrItemBody.length) {
                    Service.gI().GoItemTrangBi(idSelect);
                }
                break;
            default:
                break;
        }
        super.perform(idAction, p);
    }
}
