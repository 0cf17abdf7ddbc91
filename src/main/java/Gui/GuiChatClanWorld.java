/*
 * Holds the chat panel's tabs and slides the whole panel in and out from the left edge. The static
 * xMove is the slide offset: Update moves it along with the open button, and every tab, frame tile
 * and tab content adds it to its x. The frame hooks and perform are forwarded to the tab at
 * selectTab, which updatePointer changes on a tap, only ever to a non-null slot. The open button's
 * action flips moveClose, which is true while the panel is open and lets UpdateKey reach the tab's
 * own input.
 */
package Gui;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Cout;
import lib.Image;
import lib.mFont;

import model.IActionListener;
import model.Screen;

import screen.GameScr;

public class GuiChatClanWorld implements IActionListener {
    Command btnOpen;
    int selectTab;
    int distanceTab = 5;//khoang cach cua tab
    int widthTab = 30;//size cua tab
    int heightTab = 25;//size cua tab
    /**
     * Taken from the screen height once, when the object is built.
     */
    int yButtonTab =  GameCanvas.h - 50;//toa do y cua tab
    String[] listNameTab;
    /**
     * Slide speed in pixels per frame, added to xMove.
     */
    int v;
    int x;
    int y;
    int nTab;
    FatherChat[] fatherChat;
    /**
     * Static, so GuiChatClan and the other tabs read the same offset through xContent.
     */
    public static int xMove;
    public static final byte CHAT_WORLD = 0;
    public static final byte CHAT_CLAN = 1;
    public boolean moveClose;
    public boolean moveOpen;
    /**
     * With popw 158, the slide stops once past 148, and the button sits 168 pixels from x.
     */
    int limMove = FatherChat.popw - 10;
    int xBtnMove = FatherChat.popw + 10;

    /**
     * arrayName needs at least two entries. Slot 0 becomes world chat and slot 1 clan chat,
     * matching CHAT_WORLD and CHAT_CLAN. Any further slots stay null, and their tabs take no tap.
     */
    public GuiChatClanWorld(int x, int y, String[] arrayName) {
        this.x = x;
        this.y = y;
        nTab = arrayName.length;
        // init tab
        listNameTab = arrayName;
        fatherChat = new FatherChat[listNameTab.length];
        fatherChat[CHAT_WORLD] = new GuiChatWorld(x, y);
        fatherChat[CHAT_CLAN] = new GuiChatClan(x,y);

        // init btnOpen
        btnOpen = new Command("", this, Contans.BUTTON_OPEN, null, 0, 0);
        // Starts at x 0, with its vertical centre at y + 90.
        btnOpen.setPos(0, y + 65 - Image.getHeight(loadImageInterface.imgShortQuest)/2 + 25, loadImageInterface.imgShortQuest, loadImageInterface.imgShortQuest);
    }

    public void ActionPerformSend(){
        // selectTab only ever names a built tab, so these forwards never reach a null slot.
        fatherChat[selectTab].ActionPerformSend();
    }

    public void ActionPerformIconChat(){
        fatherChat[selectTab].ActionPerformIconChat();
    }

    /**
     * While open, v grows by one each frame. Starting from xMove 0, the offset runs 0, 1, 3, 6 and
     * passes limMove (148) after 18 frames, then stops. While closed, v shrinks and the panel
     * slides left until xMove reaches -30 or less, where it is reset and the button goes back to
     * its rest place.
     */
    public void Update(){
        fatherChat[selectTab].Update();
        if (moveClose) {
            if (xMove > limMove) {
                v = 0;
            } else {
                xMove = xMove + v;
                v++;
            }
        } else {
            if (xMove <= -30) {
                v = 0;
                // With w the button image width, this gives w - x - 203. Move then puts the button
                // at x + 168 - w + xMove + 35 = 0, its place from the constructor.
                xMove = Image.getWidth(loadImageInterface.imgShortQuest) - x- xBtnMove-35;
                Move();
            } else {
                xMove = xMove + v;
                v--;
            }
        }
        // Keeps the button moving with the panel while it slides.
        if (v != 0) {
            Move();
        }
    }

    public void UpdateKey(){
        if (moveClose) {
            // Tab input is read only while the panel is open.
            fatherChat[selectTab].UpdateKey();
        }
        if (Screen.getCmdPointerLast(btnOpen)) {
            if (btnOpen != null) {
                // Clears the release flag, key 5 and keyTouch, so handlers later in this frame do
                // not see the same tap again.
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.keyPressed[5] = false;
                Screen.keyTouch = -1;
                if (btnOpen != null) {
                    btnOpen.performAction();
                }
            }
        }
    }

    public void KeyPress(int keyCode){
        fatherChat[selectTab].KeyPress(keyCode);
    }

    public void Close(){
    }

    @Override
    public void perform(int idAction, Object p) {
        // Every id reaches the selected tab first, BUTTON_OPEN included.
        fatherChat[selectTab].perform(idAction, p);
        switch (idAction) {
            case Contans.BUTTON_OPEN:
                if (!moveClose) {
                    Cout.println(" -----> mo chat");
                    // Opening marks the menu icon, sets moveClose and swaps in the close image at
                    // the open position, x + 168 - w + 35; the slide itself runs in Update.
                    GameScr.gI().guiMain.menuIcon.indexpICon = Contans.BUTTON_OPEN;
                    moveClose = true;
                    btnOpen.setPos(x + xBtnMove - Image.getWidth(loadImageInterface.imgShortQuest)+35, y + 65 - Image.getHeight(loadImageInterface.imgShortQuest)/2 + 25, loadImageInterface.imgShortQuest_Close, loadImageInterface.imgShortQuest_Close);
                } else {
                    // Closing is refused while the selected tab's iconChat is set.
                    if (fatherChat[selectTab].iconChat == null) {
                        GameScr.gI().guiMain.menuIcon.indexpICon = 0;
                        moveClose = false;
                        btnOpen.setPos(x + xBtnMove - Image.getWidth(loadImageInterface.imgShortQuest)+35, y + 65 - Image.getHeight(loadImageInterface.imgShortQuest)/2 + 25, loadImageInterface.imgShortQuest, loadImageInterface.imgShortQuest);
                    }
                }
                break;
        }
    }

    public void paintTabBig(mGraphics g, int x, int y, int w, int h) {
        g.drawImage(loadImageInterface.imgChatButton, x, y, 0);
    }

    public void paintTabFocus(mGraphics g, int x, int y, int w, int h) {
        g.drawImage(loadImageInterface.imgChatButtonFocus, x, y, 0);
    }

    public void updatePointer() {
        if (GameCanvas.isPointerClick) {
            for (int i = 0; i < nTab; i++) {
                // Tab i spans 30 pixels from x + 35·i + xMove; with x 0 and xMove 148, tab 1
                // covers 183 to 213. Null slots take no tap, and a hit consumes the click.
                if (fatherChat[i] != null && GameCanvas.isPointer(x + (widthTab + distanceTab) * i+xMove, yButtonTab, widthTab, heightTab)) {
                    selectTab = i;
                    GameCanvas.isPointerClick = false;
                    return;
                }
            }
        } else {
            return;
        }
    }

    public void resetTab(boolean isResetCmy) {
        TabScreenNew.timeRepaint = 10;
    }
    private void Move() {
        btnOpen.x = x + xBtnMove - Image.getWidth(loadImageInterface.imgShortQuest)+xMove + 35;
    }

    public void Paint(mGraphics g) {
        // Order matters: the frame first, then every tab, then the focused tab over the selected
        // one, then the button and the tab's content on top.
        PaintFrameChat(g);
        for (int i = 0; i < nTab; i++) {//paint tab
            paintTabBig(g, x + (widthTab + distanceTab) * i + xMove, yButtonTab, widthTab + distanceTab, heightTab);
            mFont.tahoma_7_white.drawString(g, listNameTab[i], x + (widthTab + distanceTab) * i + widthTab / 2 + xMove-7, heightTab / 4 + yButtonTab - 4, 2);
        }
        paintTabFocus(g, x + (widthTab + distanceTab) * selectTab + xMove, yButtonTab, widthTab + distanceTab, heightTab);
        mFont.tahoma_7_white.drawString(g, listNameTab[selectTab], x + (widthTab + distanceTab) * selectTab + widthTab / 2 + xMove-7, heightTab / 4 + yButtonTab - 4, 2);
        btnOpen.paint(g);
        fatherChat[selectTab].paintContentChatWorld(g);
        GameScr.resetTranslate(g);
    }
    private void PaintFrameChat(mGraphics g){
        // A 19-by-21 tile grid. The top row has a corner, 17 middle tiles and a corner drawn with
        // transform 2 at column 18. Rows 1 to 19 are plain tiles, and row 20 is built from the _1
        // images.
        g.drawImage(loadImageInterface.imgChatConner, x + xMove, y, mGraphics.TOP | mGraphics.LEFT);
        for (int i = 1; i < 18; i++) {
            g.drawImage(loadImageInterface.imgChatRec, x + Image.getWidth(loadImageInterface.imgChatRec) * i + xMove, y, 0);
        }
        g.drawRegion(loadImageInterface.imgChatConner, 0, 0, Image.getWidth(loadImageInterface.imgChatConner), Image.getHeight(loadImageInterface.imgChatConner), 2, x + Image.getWidth(loadImageInterface.imgChatConner) * 18 + xMove, y, mGraphics.TOP | mGraphics.LEFT);
        for (int i = 1; i < 20; i++) {
            for (int j = 0; j < 19; j++) {
                g.drawImage(loadImageInterface.imgChatRec, x + Image.getWidth(loadImageInterface.imgChatRec) * j + xMove, y + Image.getHeight(loadImageInterface.imgChatRec) * i, 0);
            }
        }
        g.drawImage(loadImageInterface.imgChatConner_1, x + xMove, y + Image.getHeight(loadImageInterface.imgChatRec) * 20, mGraphics.TOP | mGraphics.LEFT);
        for (int i = 1; i < 18; i++) {
            g.drawImage(loadImageInterface.imgChatRec_1, x + Image.getWidth(loadImageInterface.imgChatRec_1) * i + xMove, y + Image.getHeight(loadImageInterface.imgChatRec) * 20, 0);
        }
        g.drawRegion(loadImageInterface.imgChatConner_1, 0, 0, Image.getWidth(loadImageInterface.imgChatConner_1), Image.getHeight(loadImageInterface.imgChatConner_1), 2, x + Image.getWidth(loadImageInterface.imgChatConner_1) * 18 + xMove, y + Image.getHeight(loadImageInterface.imgChatRec) * 20, mGraphics.TOP | mGraphics.LEFT);
    }

}
