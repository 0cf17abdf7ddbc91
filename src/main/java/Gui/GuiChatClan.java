/*
 * Shows the clan page inside the sliding chat panel, with the clan's state kept in static fields
 * shared by every instance. Update sends the one-time server request and lays the widgets out
 * again each frame, because the panel moves. UpdateKey and paintContentChatWorld both take their
 * buttons from commands(), so the buttons drawn are exactly the ones that take taps. Taps end in
 * perform: ids 1, 2, 3 and 5 come from the constructor's buttons, 102 from the leave dialog and
 * BUTTON_SEND from the chat button.
 */
package Gui;

import Minovex.Char;
import Minovex.NodeChat;
import Minovex.OtherChar;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.TField;
import lib.mFont;
import lib.mVector;

import model.ChatManager;
import model.Screen;
import model.Type_Chat;

import real.Service;

/**
 * Clan tab of the chat panel, the clan's page. Without a clan: a name and the button that
 * creates one. In a clan: its name, leader and members, the clan chat and what a member may do
 * (leave) or the leader (kick the chosen member, delete the clan); invitations go from the
 * contact panel.
 */
public class GuiChatClan extends FatherChat {
    /** The clan as the server last said; clanName is null when in none. */
    public static String clanName;
    public static short leaderId;
    /**
     * Holds OtherChar entries; only the first five are drawn and can be picked.
     */
    public static mVector vMember = new mVector();
    /**
     * Static, so once the request has gone out, no later instance sends it again.
     */
    static boolean isRequested;
    /**
     * Each member row is HROW (14) pixels high, so the five-row list spans 70 pixels from popy +
     * 36.
     */
    public static final int W_CONTENT = GuiChatWorld.W_CONTENT, HROW = 14;
    TField tfName;
    /**
     * Action ids: create 1, leave 2, delete 3, kick 5.
     */
    Command cmdCreate, cmdLeave, cmdKick, cmdDelete;

    public GuiChatClan(int x, int y) {
        popx = x;
        popy = y;
        tfName = new TField();
        tfName.setMaxTextLenght(20);
        tfName.width = W_CONTENT - 8;
        tfChar = new TField();
        tfChar.setMaxTextLenght(80);
        btnChat = GuiContact.button(T.chat, this, Contans.BUTTON_SEND, 0, 0);
        // Leaves room for the send button plus the 4-pixel gap that Update puts between them.
        tfChar.width = W_CONTENT - btnChat.w - 4;
        cmdCreate = GuiContact.button("Tạo Bang", this, 1, 0, 0);
        cmdLeave = GuiContact.button(T.roiclan, this, 2, 0, 0);
        cmdKick = GuiContact.button("Kích", this, 5, 0, 0);
        cmdDelete = GuiContact.button("Giải tán", this, 3, 0, 0);
    }

    public static boolean isLeader() {
        // Checking clanName first keeps a leftover leaderId from making the player a leader while
        // out of a clan.
        return clanName != null && leaderId == Char.myChar().charID;
    }

    /**
     * Clan info from the server: null name for none.
     */
    public static void setInfo(String name, short leader) {
        clanName = name;
        leaderId = leader;
        if (name == null) {
            vMember.removeAllElements();
        }
    }

    public void ActionPerformSend() {
        String text = tfChar.getText().trim();
        // Trimmed first, so a blank or spaces-only line sends nothing and stays in the field.
        if (text.length() > 0) {
            Service.gI().chat(text, Type_Chat.CHAT_CLAN);
            tfChar.setText("");
        }
    }

    public void ActionPerformIconChat() {
    }

    /**
     * Asks for the clan once the tab is first shown, and lays the page out where the panel is.
     */
    public void Update() {
        // Waits until the own character has a positive id; the flag is set before both requests so
        // they go out only once.
        if (!isRequested && Char.myChar().charID > 0) {
            isRequested = true;
            Service.gI().Clan_getInfo();
            Service.gI().Clan_GetlistUser_local();
        }
        // Recomputed every frame because xContent follows the sliding panel; rows sit at 40
        // (name), 66 (create), 112 (actions) and 182 (chat) below popy.
        int x0 = xContent();
        tfName.x = x0;
        tfName.y = popy + 40;
        cmdCreate.x = x0;
        cmdCreate.y = popy + 66;
        cmdLeave.x = cmdKick.x = x0;
        // Leave and kick share one spot because commands() never returns both; delete sits 90
        // pixels to the right.
        cmdDelete.x = x0 + 90;
        cmdLeave.y = cmdKick.y = cmdDelete.y = popy + 112;
        tfChar.x = x0;
        btnChat.x = x0 + tfChar.width + 4;
        tfChar.y = btnChat.y = popy + 182;
    }

    Command[] commands() {
        // No clan: create only. Leader: kick, delete and chat. Member: leave and chat.
        if (clanName == null) {
            return new Command[] { cmdCreate };
        }
        return isLeader() ? new Command[] { cmdKick, cmdDelete, btnChat } : new Command[] { cmdLeave, btnChat };
    }

    public void UpdateKey() {
        (clanName == null ? tfName : tfChar).update();
        Command[] cmds = commands();
        for (int i = 0; i < cmds.length; i++) {
            if (Screen.getCmdPointerLast(cmds[i])) {
                cmds[i].performAction();
                // Returns after the first hit, so one tap fires one command and does not also
                // change the row choice.
                return;
            }
        }
        int x0 = xContent();
        if (clanName != null && GameCanvas.isPointSelect(x0, popy + 36, W_CONTENT, 5 * HROW)) {
            // A tap 30 pixels below popy + 36 gives 30 / 14 = 2, the third row. The area is 70
            // pixels high, so the result is 0 to 4 and may pass the end of the list, which perform
            // checks.
            indexRow = (GameCanvas.py - popy - 36) / HROW;
        }
    }

    public void KeyPress(int keyCode) {
        (clanName == null ? tfName : tfChar).keyPressed(keyCode);
    }

    public void Close() {
    }

    public void paintContentChatWorld(mGraphics g) {
        int x0 = xContent(), y0 = popy + 6;
        Screen.resetTranslate(g);
        mFont.tahoma_7b_yellow.drawString(g, clanName == null ? T.clan : clanName, x0, y0, 0);
        if (clanName == null) {
            mFont.tahoma_7_white.drawString(g, T.nhapnoidung, x0, y0 + 18, 0);
            tfName.paint(g);
            Screen.resetTranslate(g);
            cmdCreate.paint(g);
            return;
        }
        mFont.tahoma_7_white.drawString(g, T.thanhvien + ": " + vMember.size(), x0, y0 + 14, 0);
        g.setClip(x0, popy + 36, W_CONTENT, 5 * HROW);
        for (int i = 0; i < vMember.size() && i < 5; i++) {
            OtherChar o = (OtherChar) vMember.elementAt(i);
            int y = popy + 36 + i * HROW;
            if (i == indexRow) {
                g.setColor(0x34495e);
                g.fillRect(x0, y, W_CONTENT, HROW);
            }
            (o.isHostClan ? mFont.tahoma_7_yellow : mFont.tahoma_7_white).drawString(g, o.name, x0 + 2, y + 1, 0);
            mFont.tahoma_7_white.drawString(g, "Lv " + o.lvUser, x0 + W_CONTENT - 4, y + 1, 1);
        }
        Screen.resetTranslate(g);
        Command[] cmds = commands();
        for (int i = 0; i < cmds.length; i++) {
            cmds[i].paint(g);
        }
        // the newest clan chat lines, from the bottom up
        mVector lines = ChatManager.gI().getTab(T.tabBangHoi);
        // A 42-pixel band. y starts at its bottom, and each node moves up by its height before it
        // is painted, so 14-pixel nodes land at popy + 166, 152 and 138, and the loop stops there.
        g.setClip(x0, popy + 138, W_CONTENT, 42);
        int y = popy + 180;
        for (int i = 0; i < lines.size() && y > popy + 138; i++) {
            NodeChat node = (NodeChat) lines.elementAt(i);
            y -= node.hnode;
            node.paint(g, x0, y, true, true);
        }
        Screen.resetTranslate(g);
        tfChar.paint(g);
        Screen.resetTranslate(g);
    }

    @Override
    public void perform(int idAction, Object p) {
        // Resolved before the switch; it is null when no row is picked or the row is past the end
        // of the list.
        OtherChar o = indexRow >= 0 && indexRow < vMember.size() ? (OtherChar) vMember.elementAt(indexRow) : null;
        switch (idAction) {
            case Contans.BUTTON_SEND:
                ActionPerformSend();
                break;
            case 1:
                if (tfName.getText().trim().length() > 0) {
                    Service.gI().Clan_createClanName(tfName.getText().trim());
                }
                break;
            case 2:
                // Leaving asks first; the yes button sends 102 back to this listener.
                GameCanvas.startYesNoDlg(T.hoiroiClan, new Command(T.roiclan, this, 102, null), new Command(T.cancel, GameCanvas.instance, 8882, null));
                break;
            case 102:
                GameCanvas.endDlg();
                Service.gI().Clan_RoiBang();
                break;
            case 3:
                // Deletion is sent at once, with no dialog.
                Service.gI().Clan_XoaBang();
                break;
            case 5:
                // Kicking needs a picked member other than the player.
                if (o != null && o.id != Char.myChar().charID) {
                    Service.gI().Clan_KichKhoiBang(o.id);
                }
                break;
        }
    }
}
