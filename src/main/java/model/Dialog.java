/*
 * Abstract dialog base that paints a bar with up to three commands and turns key presses or
 * pointer taps into command actions. keyPress folds device key codes into GameCanvas key slots;
 * update then checks those slots, runs each button's action once and clears all input.
 */
package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;

public abstract class Dialog {

	Command left, center, right;
	int lenCaption = 0;

	public void paint(mGraphics g) {
		// Undo any accumulated translation and clip to the full canvas so the bar draws in screen
		// coordinates whatever state the caller left.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.w, GameCanvas.h);
		GameCanvas.paint.paintTabSoft(g);
		GameCanvas.paint.paintCmdBar(g, left, center, right);

	}

	public abstract void show();

	// maps device key codes to GameCanvas key slots
	public void keyPress(int keyCode) {
		// Two codes map to each slot, e.g. -6 or -21 set slot 12 and -7 or -22 set slot 13, which
		// update reads as the left and right commands.
		switch (keyCode) {
		case -21:
		case -6:
			GameCanvas.keyHold[12] = true;
			GameCanvas.keyPressed[12] = true;
			break;

		case -22:
		case -7:
			GameCanvas.keyHold[13] = true;
			GameCanvas.keyPressed[13] = true;
			break;

		case -5:
		case 10:
			GameCanvas.keyHold[5] = true;
			GameCanvas.keyPressed[5] = true;
			break;

		case -38:
		case -1:
			GameCanvas.keyHold[2] = true;
			GameCanvas.keyPressed[2] = true;
			break;

		case -39:
		case -2:
			GameCanvas.keyHold[8] = true;
			GameCanvas.keyPressed[8] = true;
			break;

		}

	}

	public void update() {

		if (center != null
				&& (GameCanvas.keyPressed[5] || Screen
						.getCmdPointerLast(center))) {
			GameCanvas.keyPressed[5] = false;
			GameCanvas.isPointerClick = false;
			Screen.keyTouch = -1;
			GameCanvas.isPointerJustRelease = false;
			if (center != null)
				center.performAction();
			Screen.keyTouch = -1;

		}
		if (left != null
				&& (GameCanvas.keyPressed[12] || Screen
						.getCmdPointerLast(left))) {
			GameCanvas.keyPressed[12] = false;
			GameCanvas.isPointerClick = false;
			Screen.keyTouch = -1;
			GameCanvas.isPointerJustRelease = false;
			if (left != null)
				left.performAction();
			Screen.keyTouch = -1;

		}
		if (right != null
				&& (GameCanvas.keyPressed[13] || Screen
						.getCmdPointerLast(right))) {
			GameCanvas.keyPressed[13] = false;
			GameCanvas.isPointerClick = false;
			GameCanvas.isPointerJustRelease = false;
			Screen.keyTouch = -1;
			if (right != null)
				right.performAction();
			Screen.keyTouch = -1;

		}
		// Clears every key slot, including ones no command used, so a press is consumed once.
		GameCanvas.clearKeyPressed();
		GameCanvas.clearKeyHold();
	}

}
