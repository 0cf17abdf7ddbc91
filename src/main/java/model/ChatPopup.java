package model;

import Minovex.Char;
import Minovex.NodeChat;

import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.mFont;

/**
 * Speech bubble over a character (Char.chatPopup), painted with the character in map
 * coordinates; it removes itself once its time is up.
 */
public class ChatPopup {
    /** A popup whose lines are paged with cmdNextLine; none is open while this is null. */
    public static ChatPopup currentMultilineChatPopup;
    public Command cmdNextLine;
    public NodeChat node;
    public Char c;
    public long timeEnd;

    /**
     * Shows chat over c for timeMs milliseconds, replacing what it said before.
     */
    public static ChatPopup addChatPopup(String chat, int timeMs, Char c) {
        ChatPopup p = new ChatPopup();
        p.node = new NodeChat(chat, false, null, 120);
        p.c = c;
        p.timeEnd = System.currentTimeMillis() + timeMs;
        c.chatPopup = p;
        return p;
    }

    public void paint(mGraphics g) {
        if (System.currentTimeMillis() > timeEnd) {
            if (c.chatPopup == this) {
                c.chatPopup = null;
            }
            return;
        }
        int w = node.lines.length > 1 ? node.width : mFont.tahoma_7_white.getWidth(node.textdai) + 12;
        int x = c.cx - w / 2;
        int y = c.cy - c.ch - 20 - node.hnode;
        g.setColor(0xffffff);
        g.fillRoundRect(x - 1, y - 1, w + 2, node.hnode + 2, 8, 8);
        g.setColor(0x2b2b2b);
        g.fillRoundRect(x, y, w, node.hnode, 8, 8);
        g.fillRect(c.cx - 2, y + node.hnode, 5, 4);
        node.paint(g, x + 5, y + 2, false, true);
    }
}
