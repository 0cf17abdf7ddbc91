/*
 * Holds the interface bitmaps as static fields that the panels read directly, and fills them in
 * one pass of loadImage(). Each single image comes through load(), which builds its path under
 * /GuiNaruto/interface/ from the given name. The numbered sets (stone move, sub menu, emoticons)
 * are filled by loops over their arrays. Every field holds null until loadImage() has run, so it
 * has to run before any panel paints with these images or builds a button from them, as
 * GuiContact.button and GuiChatWorld's emoticon button do.
 */
package EvvaNix;

import com.telriro.thelastlegend.GameCanvas;

import lib.mBitmap;

/**
 * The interface images, loaded once at start by loadImage() from /GuiNaruto/interface/<name>.png
 * (emotions from /GuiNaruto/emo/<i>.png).
 */
public class loadImageInterface {
    /**
     * Each image in loadImage is loaded under a name spelled exactly like its field, letter case
     * included, so ImgItem comes from ImgItem.png.
     */
    public static mBitmap ImgItem, bongChar, btnTab, btnTabFocus, charPic, closeTab, iconpk, imgCharIcon, imgCharPoint,
        imgChatButton, imgChatButtonFocus, imgChatConner, imgChatConner_1, imgChatRec;
    public static mBitmap imgChatRec_1;
    /**
     * Two states one under the other: off on top, on below.
     */
    public static mBitmap imgCheckSetting;
    public static mBitmap imgContactIcon;
    public static mBitmap imgFriendIcon;
    public static mBitmap imgIconDeoCo;
    public static mBitmap imgLogout;
    public static mBitmap imgMap;
    public static mBitmap imgMissionIcon;
    public static mBitmap imgName;
    public static mBitmap imgRock;
    public static mBitmap imgSettingIcon;
    public static mBitmap imgShopIcon;
    public static mBitmap imgShortQuest;
    public static mBitmap imgShortQuest_Close;
    public static mBitmap imgTatus;
    public static mBitmap imgTeamIcon;
    public static mBitmap imgTf;
    public static mBitmap imgTf0;
    public static mBitmap imgTf1;
    public static mBitmap imgTf2;
    public static mBitmap imgTf3;
    public static mBitmap imgTrangtri;
    /**
     * Three 16x16 frames one under another.
     */
    public static mBitmap imgXinCho;
    public static mBitmap img_use;
    public static mBitmap img_use_focus;
    public static mBitmap khu;
    /**
     * The loop in loadImage takes its count from this array's length, so the twelve slots load
     * 0.png to 11.png from the emo folder. Resizing the array changes how many files are read.
     */
    public static mBitmap[] imgEmo = new mBitmap[12];
    /**
     * Filled from stoneMove0 and stoneMove1; imgSubMenu below gets only subMenu0, again by array
     * length.
     */
    public static mBitmap[] imgStoneMove = new mBitmap[2];
    public static mBitmap[] imgSubMenu = new mBitmap[1];

    /**
     * Package-private, so only code in EvvaNix builds paths through it.
     */
    static mBitmap load(String name) {
        return GameCanvas.loadImage("/GuiNaruto/interface/" + name + ".png");
    }

    /**
     * The arrays are sized when the class initialises, so every slot gets an image here. A second
     * call loads everything again and replaces each reference.
     */
    public static void loadImage() {
        ImgItem = load("ImgItem");
        bongChar = load("bongChar");
        btnTab = load("btnTab");
        btnTabFocus = load("btnTabFocus");
        charPic = load("charPic");
        closeTab = load("closeTab");
        iconpk = load("iconpk");
        imgCharIcon = load("imgCharIcon");
        imgCharPoint = load("imgCharPoint");
        imgChatButton = load("imgChatButton");
        imgChatButtonFocus = load("imgChatButtonFocus");
        imgChatConner = load("imgChatConner");
        imgChatConner_1 = load("imgChatConner_1");
        imgChatRec = load("imgChatRec");
        imgChatRec_1 = load("imgChatRec_1");
        imgCheckSetting = load("imgCheckSetting");
        imgContactIcon = load("imgContactIcon");
        imgFriendIcon = load("imgFriendIcon");
        imgIconDeoCo = load("imgIconDeoCo");
        imgLogout = load("imgLogout");
        imgMap = load("imgMap");
        imgMissionIcon = load("imgMissionIcon");
        imgName = load("imgName");
        imgRock = load("imgRock");
        imgSettingIcon = load("imgSettingIcon");
        imgShopIcon = load("imgShopIcon");
        imgShortQuest = load("imgShortQuest");
        imgShortQuest_Close = load("imgShortQuest_Close");
        imgTatus = load("imgTatus");
        imgTeamIcon = load("imgTeamIcon");
        imgTf = load("imgTf");
        imgTf0 = load("imgTf0");
        imgTf1 = load("imgTf1");
        imgTf2 = load("imgTf2");
        imgTf3 = load("imgTf3");
        imgTrangtri = load("imgTrangtri");
        imgXinCho = load("imgXinCho");
        img_use = load("img_use");
        img_use_focus = load("img_use_focus");
        khu = load("khu");
        for (int i = 0; i < imgStoneMove.length; i++) {
            imgStoneMove[i] = load("stoneMove" + i);
        }
        for (int i = 0; i < imgSubMenu.length; i++) {
            imgSubMenu[i] = load("subMenu" + i);
        }
        for (int i = 0; i < imgEmo.length; i++) {
            // Emoticons bypass load(), since their folder differs, and are named by index alone.
            imgEmo[i] = GameCanvas.loadImage("/GuiNaruto/emo/" + i + ".png");
        }
    }
}
