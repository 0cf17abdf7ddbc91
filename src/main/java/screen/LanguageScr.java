/*
 * Places two language commands side by side around the canvas centre and keeps center pointing at
 * the one focused by keys. Either command's action lands in perform, which picks the language from
 * the action id and opens LoginScr.
 */
package screen;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.mBitmap;
import lib.mFont;

import model.IActionListener;
import model.Paint;
import model.Res;
import model.Screen;
import model.mResources;

/**
 * The first screen: Vietnamese or English. Tap a choice, or move with left/right and fire. The
 * choice sets the texts' language and goes on to the login screen.
 */
public class LanguageScr extends Screen implements IActionListener {

    public static Command cmdEng, cmdVn;
    static final int W_FRAME = 400, H_FRAME = 180;
    /**
     * 0 means Vietnamese and 1 means English, and the value always matches center.
     */
    int focus;

    public LanguageScr() {
        mBitmap img = GameCanvas.loadImage("/GuiNaruto/language/button.png");
        mBitmap imgFocus = GameCanvas.loadImage("/GuiNaruto/language/buttonFocus.png");
        cmdVn = new Command("Tiếng Việt", this, 1, null);
        cmdEng = new Command("English", this, 2, null);
        cmdVn.setPos(GameCanvas.hw - 10 - img.getWidth(), GameCanvas.hh - img.getHeight() / 2 + 10, img, imgFocus);
        cmdEng.setPos(GameCanvas.hw + 10, GameCanvas.hh - img.getHeight() / 2 + 10, img, imgFocus);
        // Vietnamese starts focused, which matches focus = 0.
        center = cmdVn;
    }

    @Override
    public void updateKey() {
        if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6]) {
            // With only two choices, either key toggles focus between 0 and 1.
            focus = 1 - focus;
            center = focus == 0 ? cmdVn : cmdEng;
        }
        if (getCmdPointerLast(cmdVn)) {
            cmdVn.performAction();
        } else if (getCmdPointerLast(cmdEng)) {
            cmdEng.performAction();
        } else {
            // This branch runs only when neither button was tapped this frame.
            super.updateKey();
        }
    }

    @Override
    public void paint(mGraphics g) {
        Res.resetTrans(g);
        g.setColor(0x10243A);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
        int x = GameCanvas.hw - W_FRAME / 2, y = GameCanvas.hh - H_FRAME / 2;
        Paint.paintFrameNaruto(x, y, W_FRAME, H_FRAME, g);
        Paint.PaintBoxName("Ngôn ngữ / Language", GameCanvas.hw - 80, y, 160, g);
        mFont.tahoma_8b.drawString(g, "Chọn ngôn ngữ - Choose a language", GameCanvas.hw, y + 35, 2);
        cmdVn.paint(g);
        cmdEng.paint(g);
        // The focus frame is drawn only when the device is not touch.
        if (!GameCanvas.isTouch) {
            Paint.paintFocus(g, center.x, center.y, center.w, center.h, GameCanvas.gameTick / 4 % 3);
        }
    }

    @Override
    public void perform(int idAction, Object p) {
        // Any id other than 2 selects Vietnamese.
        GameMidlet.isEngVersion = idAction == 2;
        mResources.setLanguage(GameMidlet.isEngVersion ? mResources.ENGLISH : mResources.VIETNAMESE);
        LoginScr.gI().switchToMe();
    }
}
