/*
 * Keeps static friend and conversation state that outlives any one panel. hChat maps each char id
 * to one OtherChar. setList rebuilds vFriend from those same objects, online friends first.
 * addChat files each message into them, so a list row and its conversation are always one object.
 * The instance is the panel. In list mode it scrolls vFriend, and once a valid row is picked it
 * shows Chat and Delete. In conversation mode (chatWith set) it shows the messages with Write and
 * Back in the same two spots. perform handles every button, and removal goes through a yes/no
 * dialog first.
 */
package Gui;

import Minovex.Char;
import Minovex.Friend;
import Minovex.NodeChat;
import Minovex.OtherChar;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.util.Hashtable;

import lib.Command;
import lib.Image;
import lib.mFont;
import lib.mVector;

import EvvaNix.loadImageInterface;

import model.ChatManager;
import model.ChatTextField;
import model.IActionListener;
import model.Info;
import model.Paint;
import model.Screen;
import model.Scroll;
import model.mResources;

import real.Service;

/**
 * Friend list (tab 40 of the bar): the friends from the server's list, online ones first, with
 * their unread count; a friend's private conversation (OtherChar.listChat) with the line to
 * write to them; removing a friend after asking.
 */
public class GuiFriend implements IActionListener {
    /**
     * Wrap width passed to each NodeChat that addChat builds.
     */
    public static final int W_NODE = 190;
    /** The friends as OtherChar, the first nOnline of them online. */
    public static mVector vFriend = new mVector();
    public static int nOnline;
    /** Every private conversation, friend or not, by char id. */
    public static Hashtable hChat = new Hashtable();
    /** The conversation shown, or null for the list. */
    public static OtherChar chatWith;
    /**
     * The 235 x 240 frame is centred: hw - 117 and h / 2 - 120 are half its size back from the
     * centre.
     */
    public int popupX = GameCanvas.hw - 117, popupY = GameCanvas.h / 2 - 120, popupW = 235, popupH = 240;
    public int indexRow = -1;
    public Scroll scrMain = new Scroll();
    Command cmdChat, cmdDelete, cmdWrite, cmdBack;

    public GuiFriend() {
        // chatWith is static, so clearing it here makes each new panel open on the list.
        chatWith = null;
        // The buttons stand in a column 4 px right of the frame. Write and Back reuse Chat's and
        // Delete's spots, which works because the two modes never show together.
        int xb = popupX + popupW + 4;
        cmdChat = GuiContact.button(T.trochuyen, this, Contans.CHAT_PRIVATE, xb, popupY + 40);
        cmdDelete = GuiContact.button(mResources.DELETE, this, Contans.UN_FRIEND, xb, popupY + 70);
        cmdWrite = GuiContact.button(T.chat, this, Contans.MENU_CHAT_PRIVATE, xb, popupY + 40);
        cmdBack = GuiContact.button(T.trora, this, Contans.MENU_LIST_FRIEND, xb, popupY + 70);
    }

    /**
     * The conversation with id, made when it is the first message.
     */
    public static OtherChar getChat(short id, String name) {
        // Keys are Short objects, so every lookup has to box a short in the same way to find the
        // entry.
        OtherChar o = (OtherChar) hChat.get(Short.valueOf(id));
        if (o == null) {
            // The name is stored only when the conversation is first made; a later name for the
            // same id is ignored.
            o = new OtherChar(id, name);
            hChat.put(Short.valueOf(id), o);
        }
        return o;
    }

    /**
     * The server's list: ids, names and whether each is online.
     */
    public static void setList(short[] ids, String[] names, boolean[] online) {
        vFriend.removeAllElements();
        nOnline = 0;
        // Two passes over the same arrays: k = 0 takes the online entries, k = 1 the offline ones.
        // For A offline, B online and C online the list becomes B, C, A with nOnline 2. online
        // must be at least as long as ids.
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < ids.length; i++) {
                if (online[i] == (k == 0)) {
                    vFriend.addElement(getChat(ids[i], names[i]));
                    if (k == 0) {
                        nOnline++;
                    }
                }
            }
        }
    }

    /**
     * A private message from or to id; counted unread unless that conversation is on screen.
     */
    public static void addChat(short id, String name, String text, boolean isMe) {
        OtherChar o = getChat(id, name);
        // New messages go in at index 0, so listChat holds the newest first.
        o.listChat.insertElementAt(new NodeChat(text, isMe, isMe ? Char.myChar().cName : name, W_NODE), 0);
        // Own messages and messages for the conversation on screen add no unread count and raise
        // no notice.
        if (!isMe && o != chatWith) {
            o.nTinChuaDoc++;
            Info.addInfo(T.tinden + ": " + name, 60, mFont.tahoma_7b_yellow);
        }
    }

    /**
     * Opens the chat line to write to o.
     */
    public static void startChat(OtherChar o) {
        ChatTextField.gI().startChat(ChatManager.gI(), String.valueOf(o.id), T.trochuyenvoi + o.name);
    }

    public void update() {
        if (chatWith != null) {
            // Zeroed every frame while open, so messages that arrive meanwhile never show as
            // unread.
            chatWith.nTinChuaDoc = 0;
            chatWith.update();
        } else {
            scrMain.updatecm();
        }
    }

    public void updateKey() {
        if (chatWith != null) {
            if (Screen.getCmdPointerLast(cmdWrite)) {
                cmdWrite.performAction();
            } else if (Screen.getCmdPointerLast(cmdBack)) {
                cmdBack.performAction();
            }
            return;
        }
        // Chat and Delete respond only while indexRow names an existing row, the same test paint
        // uses to show them.
        if (indexRow >= 0 && indexRow < vFriend.size()) {
            if (Screen.getCmdPointerLast(cmdChat)) {
                cmdChat.performAction();
                return;
            }
            if (Screen.getCmdPointerLast(cmdDelete)) {
                cmdDelete.performAction();
                return;
            }
        }
        scrMain.updateKey();
        if (scrMain.selectedItem >= 0) {
            // A pick past the end clears the selection. selectedItem is reset, so each pick is
            // taken once.
            indexRow = scrMain.selectedItem < vFriend.size() ? scrMain.selectedItem : -1;
            scrMain.selectedItem = -1;
        }
    }

    public void SetPosClose(Command cmd) {
        cmd.setPos(popupX + popupW - Image.getWidth(loadImageInterface.closeTab), popupY, loadImageInterface.closeTab, loadImageInterface.closeTab);
    }

    public void paint(mGraphics g) {
        Screen.resetTranslate(g);
        Paint.paintFrameNaruto(popupX, popupY, popupW, popupH, g, true);
        int xs = popupX + 8, ys = popupY + 40, hs = popupH - 50;
        if (chatWith != null) {
            Paint.PaintBoxName(T.trochuyenvoi + chatWith.name, popupX + popupW / 2 - 70, popupY + 10, 140, g);
            chatWith.Paint(g, xs, ys, popupW - 16, hs);
            Screen.resetTranslate(g);
            cmdWrite.paint(g);
            cmdBack.paint(g);
            return;
        }
        Paint.PaintBoxName(T.listFriend, popupX + popupW / 2 - 60, popupY + 10, 120, g);
        if (vFriend.size() == 0) {
            mFont.tahoma_7_white.drawString(g, T.nullFriend, popupX + popupW / 2, ys, 2);
            return;
        }
        // Rows are 30 px high; the scroll is re-sized from the list each paint, so a new server
        // list shows at once.
        scrMain.setStyle(vFriend.size(), 30, xs, ys, popupW - 16, hs, true, 1);
        scrMain.setClip(g, xs, ys, popupW - 16, hs);
        for (int i = 0; i < vFriend.size(); i++) {
            OtherChar o = (OtherChar) vFriend.elementAt(i);
            int y = ys + i * 30;
            Paint.PaintBGListQuest(xs + 10, y, popupW - 36, g);
            if (i == indexRow) {
                Paint.PaintBGListQuestFocus(xs + 10, y, popupW - 36, g);
            }
            // The first nOnline rows are the online ones, because setList puts them first.
            g.setColor(i < nOnline ? 0x2ecc71 : 0x7f8c8d);
            g.fillRect(xs + 16, y + 10, 8, 8);
            (i < nOnline ? mFont.tahoma_7b_white : mFont.tahoma_7_white).drawString(g, o.name, xs + 30, y + 8, 0);
            if (o.nTinChuaDoc > 0) {
                mFont.tahoma_7b_yellow.drawString(g, "(" + o.nTinChuaDoc + ")", xs + popupW - 40, y + 8, 1);
            }
        }
        Screen.resetTranslate(g);
        if (indexRow >= 0 && indexRow < vFriend.size()) {
            cmdChat.paint(g);
            cmdDelete.paint(g);
        }
    }

    public void perform(int idAction, Object p) {
        // o is null when no valid row is picked; CHAT_PRIVATE then just stays on the list.
        OtherChar o = indexRow >= 0 && indexRow < vFriend.size() ? (OtherChar) vFriend.elementAt(indexRow) : null;
        switch (idAction) {
            case Contans.CHAT_PRIVATE:
                chatWith = o;
                break;
            case Contans.UN_FRIEND:
                if (o != null) {
                    // The friend rides on the Yes command as p, so the confirmation removes the
                    // friend chosen when asked, even if indexRow changes before the answer.
                    GameCanvas.startYesNoDlg(T.deleteFriend, new Command(mResources.YES, this, Contans.UN_FRIEND + 100, o),
                            new Command(mResources.CANCEL, GameCanvas.instance, 8882, null));
                }
                break;
            case Contans.UN_FRIEND + 100:
                GameCanvas.endDlg();
                // Sends the player's own id and the friend's. vFriend is left as it is, and
                // clearing indexRow hides the row buttons.
                Service.gI().deleteFriend(Friend.UNFRIEND, (short) Char.myChar().charID, ((OtherChar) p).id);
                indexRow = -1;
                break;
            case Contans.MENU_CHAT_PRIVATE:
                // Only reachable in conversation mode, where chatWith is set.
                startChat(chatWith);
                break;
            case Contans.MENU_LIST_FRIEND:
                chatWith = null;
                break;
        }
    }
}
