/*
 * Holds one small notice box at the top centre of the screen as static state. show or showWait
 * fill in the title, the subtitle and a tick countdown, update lowers the countdown once per call
 * and calls hide at zero, and paint draws the box while it is shown.
 */
package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;

import screen.GameScr;

/**
 *
 * @Description<br>
 * Hộp thông báo nhỏ hiển thị ở đầu màn hình khi gọi lên.
 */
public class InfoDlg {

    static boolean isShow;
    public static int delay;
    /**
     * Set by showWait; a locked box draws only its title and is not drawn for its first ten
     * updates.
     */
    public static boolean isLock;
    private static String title, subtitke;

    /**
     * A null title leaves the current box unchanged; a delay of zero or less never runs out on its
     * own, so the box stays until hide is called.
     */
    public static void show(String title, String subtitle, int delay) {
        if (title != null) {
            InfoDlg.isShow = true;
            InfoDlg.title = title;
            InfoDlg.subtitke = subtitle;
            InfoDlg.delay = delay;
        }
    }

    public static void showWait() {
        show(mResources.PLEASEWAIT, null, 5000);
        isLock = true;
    }

    public static void showWait(String str) {
        show(str, null, 5000);
        isLock = true;
    }

    public static void paint(mGraphics g) {
        String tt = title;
        // A locked box starts at 5000 and stays hidden until ten updates bring delay down to 4990;
        // nothing is drawn while GameScr.isPaintAlert is set.
        if (isShow && !(isLock && delay > 4990) && !GameScr.isPaintAlert) {
            int yDlg = 10;
            Paint.paintFrame(GameCanvas.hw - 64, yDlg, 128, 40, g);
            if (isLock) {
                mFont.tahoma_8b.drawString(g, tt, GameCanvas.hw + 5, 23, 2);
            } else {
                if (subtitke != null) {
                    mFont.tahoma_8b.drawString(g, tt, GameCanvas.hw, 18, 2);
                    mFont.tahoma_7_white.drawString(g, subtitke, GameCanvas.hw, 32, 2);
                } else {
                    mFont.tahoma_8b.drawString(g, tt, GameCanvas.hw, 23, 2);
                }
            }
        }
    }

    public static void update() {
        if (delay > 0) {
            delay--;
            if (delay == 0) {
                hide();
            }
        }
    }

    public static void hide() {
        title = "";
        subtitke = null;
        isLock = false;
        delay = 0;
        isShow = false;
    }
}
