/*
 * Builds a panel of seven buttons for the tapped player c, two to a row, each with action id equal
 * to its index plus one. show() attaches it to the bar's MenuIcon, opens its tab and lets
 * SetPosClose place the bar's close command at the panel's top right. A tap reaches perform, which
 * sends the matching Service request with c's id cut to a short. It then closes the panel through
 * that same close command.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;
import Minovex.Friend;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;

import model.IActionListener;
import model.Paint;
import model.Screen;
import model.Type_Party;

import real.Service;

import screen.GameScr;

/**
 * "Giao tiếp" (tab 43 of the bar): what can be done with another player who was tapped on the
 * map. Each choice sends its request and closes the panel; the other player is asked by the
 * server.
 */
public class GuiContact implements IActionListener {
    public Char c;
    public int popupX, popupY, popupW = 220, popupH;
    Command[] cmds;

    public GuiContact(Char c) {
        this.c = c;
        String[] names = { T.moiParty, T.gianhap, T.addFriend, T.buySell, T.thachdau, T.addmemclan, T.trochuyen };
        cmds = new Command[names.length];
        // The height is 44 px of header plus 34 px for each row, with rows rounded up. Seven
        // buttons need four rows, giving 44 + 136 = 180.
        popupH = 44 + (names.length + 1) / 2 * 34;
        popupX = GameCanvas.hw - popupW / 2;
        popupY = GameCanvas.h / 2 - popupH / 2;
        for (int i = 0; i < names.length; i++) {
            // Column is i % 2 at half the panel width, row is i / 2 at 34 px. For i = 5 that is
            // column 1, row 2, at popupX + 120, popupY + 108.
            cmds[i] = button(names[i], this, i + 1, popupX + 10 + i % 2 * (popupW / 2), popupY + 40 + i / 2 * 34);
        }
    }

    /**
     * A panel button: the caption on the tab button image, at x, y.
     */
    static Command button(String caption, IActionListener l, int action, int x, int y) {
        Command c = new Command(caption, l, action, null, 0, 0);
        c.setPos(x, y, loadImageInterface.btnTab, loadImageInterface.btnTabFocus);
        return c;
    }

    /**
     * Opens the panel on the bar for c.
     */
    public static void show(Char c) {
        MenuIcon m = GameScr.gI().guiMain.menuIcon;
        // Only one panel at a time: while one is open, a tap on another player leaves the first
        // panel and its player in place.
        if (m.contact != null) {
            return;
        }
        m.contact = new GuiContact(c);
        m.indexpICon = Contans.ICON_GIAOTIEP;
        MenuIcon.lastTab.add("" + Contans.ICON_GIAOTIEP);
        MenuIcon.isShowTab = true;
        m.paintButtonClose = true;
        m.contact.SetPosClose(m.cmdClose);
    }

    public void Update() {
    }

    public void UpdateKey() {
        // Only the first button under the released pointer acts, and the return stops the loop
        // after it.
        for (int i = 0; i < cmds.length; i++) {
            if (Screen.getCmdPointerLast(cmds[i])) {
                cmds[i].performAction();
                return;
            }
        }
    }

    public void SetPosClose(Command cmd) {
        // The close image is aligned to the panel's right edge on its top line.
        cmd.setPos(popupX + popupW - Image.getWidth(loadImageInterface.closeTab), popupY, loadImageInterface.closeTab, loadImageInterface.closeTab);
    }

    public void Paint(mGraphics g) {
        Screen.resetTranslate(g);
        Paint.paintFrameNaruto(popupX, popupY, popupW, popupH, g, true);
        Paint.PaintBoxName(c.cName, popupX + popupW / 2 - 60, popupY + 10, 120, g);
        for (int i = 0; i < cmds.length; i++) {
            cmds[i].paint(g);
        }
    }

    public void perform(int idAction, Object p) {
        // charID is cut to a short for every request, so an id outside the short range wraps.
        short id = (short) c.charID;
        switch (idAction) {
            case 1:
                Service.gI().inviteParty(id, Type_Party.INVITE_PARTY);
                break;
            case 2:
                Service.gI().requestjoinParty(Type_Party.REQUEST_JOIN_PARTY, id);
                break;
            case 3:
                Service.gI().requestAddfriend(Friend.INVITE_ADD_FRIEND, id);
                break;
            case 4:
                Service.gI().inviteTrade(Contans.INVITE_TRADE, id);
                break;
            case 5:
                Service.gI().ThachDau((byte) 0, id);
                break;
            case 6:
                Service.gI().Clan_MoiBang(id);
                break;
            case 7:
                // Opens the chat line for c, creating the conversation in GuiFriend.hChat if there
                // was none.
                GuiFriend.startChat(GuiFriend.getChat(id, c.cName));
                break;
        }
        // Runs after every choice, an unknown id included, so the panel always closes.
        GameScr.gI().guiMain.menuIcon.cmdClose.performAction();
    }
}
