/*
 * Shows a small popup with two icon buttons, friends and party, for the contact menu. InitCommand
 * places both icons, and paint draws them over a two-slot background in screen coordinates.
 * updateKey fires a command on key 5 or on a pointer release over it, and perform carries out the
 * choice. Each choice first closes the currently open menu icon panel through its close command.
 * It then records the tab in lastTab, opens the friend or party panel, and asks Service for the
 * data. A pointer press outside the popup sets MenuIcon.isCloseSub.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;
import Minovex.Friend;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Cout;
import lib.Image;

import model.Paint;
import model.Screen;
import model.Type_Party;

import real.Service;

import screen.GameScr;

public class SubMenuContact extends MenuIcon {

    /**
     * Half the popup width; updatePointer uses width2*2 as the full width.
     */
    public static int width2 = 72;
    Command iconSubFriend, iconSubParty;
    int height = 50;

    public SubMenuContact(int x, int y) {
        super(x, y);
        this.x = x;
        this.y = y;
        InitCommand();
    }

    @Override
    public void SetPosClose(Command cmd) {
        Cout.println(getClass(), "submenu setposclose");
        // Puts the close button at the right edge of seven imgSubMenu tiles, on the popup's top
        // line.
        cmd.setPos(x + Image.getWidth(loadImageInterface.imgSubMenu[0]) * 7 - Image.getWidth(loadImageInterface.closeTab), y, loadImageInterface.closeTab, loadImageInterface.closeTab);
    }

    @Override
    public void InitCommand() {
        // The friend icon sits at x+35 and the party icon at x+75, 40 px apart.
        int xx = width2 + x - 37;

        iconSubFriend = new Command("", this, Contans.ICON_SUB_FRIEND, null, 0, 0);
        iconSubFriend.setPos(xx, y, loadImageInterface.imgFriendIcon, loadImageInterface.imgFriendIcon);
        xx = width2 + x + 3;
        iconSubParty = new Command("", this, Contans.ICON_SUB_TEAM, null, 0, 0);
        iconSubParty.setPos(xx, y, loadImageInterface.imgTeamIcon, loadImageInterface.imgTeamIcon);
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void updateKey() {

        // Key 5 is cleared once the friend command fires, so a single key press reaches only that
        // command and the checks below stay false.
        if (GameCanvas.keyPressed[5] || Screen.getCmdPointerLast(iconSubFriend)) {
            if (iconSubFriend != null) {
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.keyPressed[5] = false;
                Screen.keyTouch = -1;
                if (iconSubFriend != null) {
                    iconSubFriend.performAction();
                }
            }
        }

        if (GameCanvas.keyPressed[5] || Screen.getCmdPointerLast(iconSubParty)) {
            if (iconSubParty != null) {
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.keyPressed[5] = false;
                Screen.keyTouch = -1;
                if (iconSubParty != null) {
                    iconSubParty.performAction();
                }
            }
        }
        if (GameCanvas.keyPressed[5] || Screen.getCmdPointerLast(this.cmdClose)) {
            if (this.cmdClose != null) {
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.keyPressed[5] = false;
                Screen.keyTouch = -1;
                if (this.cmdClose != null) {
                    this.cmdClose.performAction();
                }
            }
        }
        // Drops any remaining key state so it does not carry over to the next frame.
        GameCanvas.clearKeyPressed();
    }

    @Override
    public void updatePointer() {
        super.updatePointer();
        // A press outside the popup box, 144 px wide and 50 px tall, asks the menu to close the
        // submenu.
        if (GameCanvas.isPointerDown && !GameCanvas.isPointSelect(x, y, width2 * 2, this.height)) {
            MenuIcon.isCloseSub = true;
        }
    }

    @Override
    public void perform(int idAction, Object p) {
        Cout.println(getClass(), "SubMenuContact" + lastTab.size() + " idAction " + idAction);
        switch (idAction) {
            case Contans.CMD_TAB_CLOSE:
                // Resets the open icon index and hides both the party and friend panels.
                GameScr.gI().guiMain.menuIcon.indexpICon = 0;
                GameScr.isPaintTeam = false;
                GameScr.isPaintFriend = false;
                break;
            case Contans.ICON_SUB_FRIEND:
                // Closes the current panel before opening the friend panel; a new GuiFriend is
                // created on every choice.
                GameCanvas.gameScr.guiMain.menuIcon.cmdClose.performAction();
                lastTab.add("" + Contans.ICON_SUB_FRIEND);
                Service.gI().requestFriendList(Friend.REQUEST_FRIEND_LIST, (short) Char.myChar().charID);
                GameCanvas.gameScr.guiMain.menuIcon.friend = new GuiFriend();
                GameCanvas.gameScr.guiMain.menuIcon.indexpICon = Contans.ICON_SUB_FRIEND;
                GameCanvas.gameScr.guiMain.menuIcon.friend.SetPosClose(GameCanvas.gameScr.guiMain.menuIcon.cmdClose);
                GameCanvas.gameScr.guiMain.menuIcon.paintButtonClose = true;
                isShowTab = true;

                break;
            case Contans.ICON_SUB_TEAM:
                GameCanvas.gameScr.guiMain.menuIcon.cmdClose.performAction();
                // The open icon index becomes ICON_TEAM, not ICON_SUB_TEAM, and an existing
                // TabParty is kept.
                GameCanvas.gameScr.guiMain.menuIcon.indexpICon = Contans.ICON_TEAM;
                if (GameCanvas.gameScr.guiMain.menuIcon.party == null) {
                    GameCanvas.gameScr.guiMain.menuIcon.party = new TabParty(GameCanvas.hw, 20);
                }
                lastTab.add("" + Contans.ICON_TEAM);
                isShowTab = true;
                GameCanvas.gameScr.guiMain.menuIcon.paintButtonClose = true;
                GameCanvas.gameScr.guiMain.menuIcon.party.SetPosClose(GameCanvas.gameScr.guiMain.menuIcon.cmdClose);
                // Without a party, the parties nearby are offered to join.
                if (GameScr.hParty.size() == 0) {
                    Service.gI().requestinfoPartynearME(Type_Party.GET_INFOR_NEARCHAR, (short) Char.myChar().charID);
                }

                break;
        }

    }

    public void paint(mGraphics g) {
        // Resets translation so the popup is drawn in screen coordinates.
        GameScr.resetTranslate(g);
        Paint.PaintBGSubIcon(x, y, 2, g);
        iconSubFriend.paint(g);
        iconSubParty.paint(g);
    }
}
