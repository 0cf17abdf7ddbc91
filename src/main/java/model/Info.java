package model;

import Minovex.EmoLineText;
import Minovex.NodeChat;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mVector;

/**
 * The short info line under the top bar: messages wait in turn and each stays for its own number
 * of frames; emoticons show as in chat. GameScr runs update() and paint() every frame.
 */
public class Info {
    public static final int Y = 100;
    public static mVector vInfo = new mVector();
    public EmoLineText line;
    public int w;
    public int time;
    public mFont f;

    public static void addInfo(String s, int time, mFont f) {
        Info i = new Info();
        i.line = NodeChat.toLine(s);
        i.w = f.getWidth(s);
        i.time = time;
        i.f = f;
        vInfo.addElement(i);
        // Only the newest few wait, so a burst of chat does not hold the line for long.
        if (vInfo.size() > 5) {
            vInfo.removeElementAt(1);
        }
    }

    public static void update() {
        if (vInfo.size() > 0) {
            Info i = (Info) vInfo.elementAt(0);
            if (--i.time <= 0) {
                vInfo.removeElementAt(0);
            }
        }
    }

    public static void paint(mGraphics g) {
        if (vInfo.size() > 0) {
            Info i = (Info) vInfo.elementAt(0);
            g.setColor(0, 60);
            g.fillRect(GameCanvas.hw - i.w / 2 - 5, Y, i.w + 10, 16, true);
            g.disableBlending();
            NodeChat.paintLine(g, i.line, GameCanvas.hw - i.w / 2, Y + 2, i.f);
        }
    }
}
