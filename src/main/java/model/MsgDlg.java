/*
 * Shows a centred message box whose height follows the wrapped text. setInfo must run before
 * paint, since paint reads the lines it stores, and show makes this box GameCanvas.currentDialog.
 */
package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.mFont;

/**
 * The message box of GameCanvas: text in a frame over the screen, with its commands in the bar.
 * Without any command it is a wait box, closed by GameCanvas.endDlg.
 */
public class MsgDlg extends Dialog {

    static final int W = 220;
    String[] info;
    boolean isWait;

    public void setInfo(String text, Command left, Command center, Command right) {
        // Wraps to 200 pixels, which leaves 10 on each side of the 220-wide box; null text is
        // wrapped as an empty string.
        this.info = mFont.tahoma_7b_white.splitFontArray(text == null ? "" : text, W - 20);
        this.left = left;
        this.center = center;
        this.right = right;
        // A box with no command at all becomes a wait box, which gets an extra line of animated
        // dots.
        this.isWait = left == null && center == null && right == null;
        Paint.layoutCmdBar(left, center, right);
    }

    @Override
    public void show() {
        GameCanvas.currentDialog = this;
    }

    @Override
    public void paint(mGraphics g) {
        Res.resetTrans(g);
        int lineH = mFont.tahoma_7b_white.getHeight() + 2;
        // Ten pixels of margin plus one more line for the dots when waiting; with a font 10 high,
        // lineH is 12 and three lines give 3*12+20 = 56.
        int hDlg = info.length * lineH + (isWait ? lineH : 0) + 20;
        int x = GameCanvas.hw - W / 2;
        // Raised by half the command bar's height, so the box is centred in the area above the
        // bar.
        int y = GameCanvas.hh - hDlg / 2 - GameCanvas.hCommand / 2;
        Paint.paintFrame(x, y, W, hDlg, g);
        for (int i = 0; i < info.length; i++) {
            mFont.tahoma_7b_white.drawString(g, info[i], GameCanvas.hw, y + 10 + i * lineH, 2);
        }
        if (isWait) {
            // Each step lasts 5 ticks and the count cycles through 0, 1, 2 and 3 dots; tick 12
            // gives 12/5 = 2, so two dots show.
            String dots = "...".substring(0, GameCanvas.gameTick / 5 % 4);
            mFont.tahoma_7b_yellow.drawString(g, dots, GameCanvas.hw, y + 10 + info.length * lineH, 2);
        }
        super.paint(g);
    }
}
