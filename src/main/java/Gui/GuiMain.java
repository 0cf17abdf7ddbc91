package Gui;

import Minovex.ItemThucAn;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.mFont;
import lib.mVector;

import model.Screen;

/**
 * The game screen's HUD: the icon bar (menuIcon), the buffs in use (vecItemOther) and, on a touch
 * screen, the moving control at the bottom left: an analog stick when isAnalog, else arrow
 * buttons (left, right, up to jump) as PaintInfoGameScreen places them.
 */
public class GuiMain {
	public static boolean isAnalog;
	public static mVector vecItemOther = new mVector();
	public MenuIcon menuIcon;
	public boolean moveClose;
	/**
	 * The quest reminders at the right edge, and the button that opens the quick menu.
	 */
	public QShortQuest shortQuest = new QShortQuest();
	public Command cmdQuick = new Command(T.menuChinh, null, 0, null, GameCanvas.w - 60, 4);

	/**
	 * What the moving control asks this frame: -1 left, 1 right, 0 none; and a jump.
	 */
	public int moveX;
	public boolean moveUp;
	int xStick, yStick;
	/**
	 * Radius of the stick's base; the arrow buttons are wArrowMove wide.
	 */
	static final int R_STICK = 40;

	public GuiMain() {
		menuIcon = new MenuIcon(GameCanvas.hw - 215, 0);
		cmdQuick.w = 52;
		cmdQuick.h = 24;
	}

	public void update() {
		shortQuest.Update();
		menuIcon.update();
		for (int i = vecItemOther.size() - 1; i >= 0; i--) {
			((ItemThucAn) vecItemOther.elementAt(i)).update();
		}
	}

	public void updateKey() {
		shortQuest.UpdateKey();
		if (Screen.getCmdPointerLast(cmdQuick) || GameCanvas.keyPressed[11]) {
			GameCanvas.keyPressed[11] = false;
			GameCanvas.menu.setAt_Quick();
		}
		menuIcon.updateKey();
		menuIcon.updatePointer();
		updateMove();
	}

	/**
	 * A release on the control is consumed, so the map does not take it as a tap.
	 */
	void updateMove() {
		moveX = 0;
		moveUp = false;
		int x0 = PaintInfoGameScreen.xPointMove, y0 = PaintInfoGameScreen.yPointMove;
		if (!GameCanvas.isTouch)
			return;
		int w = PaintInfoGameScreen.wArrowMove;
		if (isAnalog) {
			xStick = yStick = 0;
			if (GameCanvas.isPointerHoldIn(x0 - R_STICK - 20, y0 - R_STICK - 20, 2 * R_STICK + 40, 2 * R_STICK + 40)) {
				xStick = Math.max(-R_STICK, Math.min(R_STICK, GameCanvas.px - x0));
				yStick = Math.max(-R_STICK, Math.min(R_STICK, GameCanvas.py - y0));
				if (GameCanvas.isPointerDown) {
					moveX = xStick > 10 ? 1 : (xStick < -10 ? -1 : 0);
					moveUp = yStick < -R_STICK / 2;
				} else {
					xStick = yStick = 0;
				}
				GameCanvas.isPointerJustRelease = false;
			}
			return;
		}
		for (int i = 0; i < 3; i++) {
			if (GameCanvas.isPointerHoldIn(x0 + ARROW[i][0] * w - w / 2, y0 + ARROW[i][1] * w - w / 2, w, w)) {
				if (GameCanvas.isPointerDown) {
					if (i < 2)
						moveX = ARROW[i][0];
					else
						moveUp = true;
				}
				GameCanvas.isPointerJustRelease = false;
			}
		}
	}

	/**
	 * Left, right and up arrows, in button widths from the control's centre.
	 */
	static final int[][] ARROW = { { -1, 0 }, { 1, 0 }, { 0, -1 } };
	static final String[] ARROW_TEXT = { "<", ">", "^" };

	public void paint(mGraphics g) {
		int x0 = PaintInfoGameScreen.xPointMove, y0 = PaintInfoGameScreen.yPointMove;
		if (GameCanvas.isTouch) {
			if (isAnalog) {
				g.setColor(0x000000, 90);
				g.fillRoundRect(x0 - R_STICK, y0 - R_STICK, 2 * R_STICK, 2 * R_STICK, 2 * R_STICK, 2 * R_STICK);
				g.setColor(moveX != 0 || moveUp ? 0xFFE14D : 0xFFFFFF, 160);
				g.fillRoundRect(x0 + xStick - 16, y0 + yStick - 16, 32, 32, 32, 32);
			} else {
				int w = PaintInfoGameScreen.wArrowMove;
				for (int i = 0; i < 3; i++) {
					boolean on = i < 2 ? moveX == ARROW[i][0] : moveUp;
					g.setColor(on ? 0xFFE14D : 0x000000, on ? 160 : 90);
					g.fillRoundRect(x0 + ARROW[i][0] * w - w / 2 + 1, y0 + ARROW[i][1] * w - w / 2 + 1, w - 2, w - 2, 8, 8);
					g.disableBlending();
					mFont.tahoma_7b_white.drawString(g, ARROW_TEXT[i], x0 + ARROW[i][0] * w, y0 + ARROW[i][1] * w - 6, 2);
				}
			}
			g.disableBlending();
		}
		for (int i = 0; i < vecItemOther.size(); i++) {
			((ItemThucAn) vecItemOther.elementAt(i)).paint(g, 8 + i * 30, 48);
		}
		shortQuest.Paint(g);
		g.setColor(0x6B3A1E);
		g.fillRoundRect(cmdQuick.x, cmdQuick.y, cmdQuick.w, cmdQuick.h, 8, 8);
		cmdQuick.paint(g);
		menuIcon.paint(g);
	}
}
