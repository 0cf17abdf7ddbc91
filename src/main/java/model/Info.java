package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mVector;

/**
 * The short info line under the top bar: messages wait in turn and each stays for its own number
 * of frames. GameScr runs update() and paint() every frame.
 */
public class Info {
    public static mVector vInfo = new mVector();
    public String s;
    public int time;
    public mFont f;

    public static void addInfo(String s, int time, mFont f) {
        Info i = new Info();
        i.s = s;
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
            int w = i.f.getWidth(i.s) + 10;
            g.setColor(0, 60);
            g.fillRect(GameCanvas.hw - w / 2, 42, w, 16, true);
            g.disableBlending();
            i.f.drawString(g, i.s, GameCanvas.hw, 44, 2);
        }
    }
}
