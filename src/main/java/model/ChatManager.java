package model;

import Gui.GuiFriend;
import Gui.T;

import Minovex.Char;
import Minovex.NodeChat;

import java.util.Hashtable;

import lib.mVector;

import real.Service;

/**
 * The chat tabs: each tab name keeps its last lines, newest first, as NodeChat. It is also what
 * the chat line sends through: map chat (CHAT_MAP, seen over the speaker by those nearby) and
 * private chat (CHAT_FRIEND).
 */
public class ChatManager implements IChatable {
    public static final int MAX_LINE = 50;
    /** While set, world chat is kept in its tab but not shown on the info line. */
    public static boolean blockGlobalChat;
    static ChatManager instance;
    public Hashtable tabs = new Hashtable();

    public static ChatManager gI() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public mVector getTab(String tab) {
        mVector v = (mVector) tabs.get(tab);
        if (v == null) {
            v = new mVector();
            tabs.put(tab, v);
        }
        return v;
    }

    public void addChat(String tab, String from, String text) {
        mVector v = getTab(tab);
        v.insertElementAt(new NodeChat(text, from.equals(Char.myChar().cName), from, 150), 0);
        if (v.size() > MAX_LINE) {
            v.removeElementAt(v.size() - 1);
        }
    }

    /**
     * Opens the chat line for map chat.
     */
    public void startMapChat() {
        ChatTextField.gI().startChat(this, "", T.chat);
    }

    /**
     * to is empty for map chat, else the id of the player written to privately.
     */
    public void onChatFromMe(String text, String to) {
        if (to.length() == 0) {
            Service.gI().chat(text, Type_Chat.CHAT_MAP);
            return;
        }
        short id = Short.parseShort(to);
        Service.gI().chatPrivate(Type_Chat.CHAT_FRIEND, id, text);
        GuiFriend.addChat(id, GuiFriend.getChat(id, "").name, text, true);
    }

    public void onCancelChat() {
    }
}
