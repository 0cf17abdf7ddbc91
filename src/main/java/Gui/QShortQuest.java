/*
 * Slide-out panel on the right edge that lists quest reminders from GuiQuest.listNhacNv, with a
 * button that toggles it. A tap reaches the button through UpdateKey, and perform(22) flips
 * moveClose and swaps the button image. Update then steps xMove with a velocity v that builds up
 * over frames. Paint draws the frame and texts shifted by xMove and stores the button's new x,
 * which the next Update reads, so Update and Paint are meant to run alternately each frame.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.InfoItem;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mBitmap;
import lib.mFont;

import model.IActionListener;
import model.Screen;

import screen.GameScr;

public class QShortQuest implements IActionListener {
	/**
	 * btnOpen is already built here, because all field initializers run before the constructor
	 * body, whatever their position.
	 */
	public QShortQuest() {
		// The button is centred on the panel's height at its left edge, showing the close image in
		// both states.
		this.btnOpen.setPos(
				x,
				y + height / 2
						- Image.getHeight(loadImageInterface.imgShortQuest) / 2,
				loadImageInterface.imgShortQuest_Close,
				loadImageInterface.imgShortQuest_Close);
	}

	/**
	 * Initialisers run left to right, so x and y already see width and height.
	 */
	int width = 100, height = 100, x = GameCanvas.w - width,
			y = GameCanvas.h / 2 - height / 2 - 35;

	public void Update() {
		if (moveClose) {
			// Once past limMove, xMove grows by the gap between the button's right edge and the
			// screen edge. After the next Paint, btnOpen.x equals GameCanvas.w minus the image
			// width, and later gaps are 0, so the button rests against the edge.
			if (xMove > limMove) {
				v = 0;
				xMove += GameCanvas.w
						- (btnOpen.x + Image
								.getWidth(loadImageInterface.imgShortQuest));
			} else {
				// xMove += v and then v++ gives offsets 0, 0, 1, 3, 6, 10…, so the panel speeds up
				// as it leaves.
				xMove += v;
				v++;
			}
		} else {
			if (xMove <= 0) {
				v = 0;
			} else {
				xMove += v;
				// v goes negative, so the panel speeds up leftward until xMove reaches or passes
				// 0.
				v--;
			}
		}
	}

	int xMove, v;
	boolean moveClose, moveOpen;
	int limMove = 70;

	public void UpdateKey() {
		// The pointer release, key 5 and keyTouch are consumed before the action runs, so the same
		// tap is not handled again elsewhere.
		if (Screen.getCmdPointerLast(btnOpen))
			if (btnOpen != null) {
				GameCanvas.isPointerJustRelease = false;
				GameCanvas.keyPressed[5] = false;
				Screen.keyTouch = -1;
				if (btnOpen != null)
					btnOpen.performAction();
			}
	}

	/**
	 * Action id 22 is the case handled in perform.
	 */
	Command btnOpen = new Command("", this, 22, null, 0, 0);

	@Override
	public void perform(int idAction, Object p) {
		switch (idAction) {
		case 22:
			if (!moveClose) {
				// While closed, the button shows imgShortQuest and keeps the close image as its
				// second image.
				moveClose = true;

				btnOpen.setPos(
						x,
						y
								+ height
								/ 2
								- Image.getHeight(loadImageInterface.imgShortQuest)
								/ 2, loadImageInterface.imgShortQuest,
						loadImageInterface.imgShortQuest_Close);
			} else {
				moveClose = false;
				btnOpen.setPos(
						x,
						y
								+ height
								/ 2
								- Image.getHeight(loadImageInterface.imgShortQuest)
								/ 2, loadImageInterface.imgShortQuest_Close,
						loadImageInterface.imgShortQuest_Close);
			}
			break;
		default:
			break;
		}
	}

	public void Paint(mGraphics g) {
		GameScr.resetTranslate(g);
		// The frame is 2n - 1 rows high for n reminders; PaintFrameChat raises this to at least 8.
		PaintFrameChat(g, GuiQuest.listNhacNv.size() * 2 - 1);
		InfoItem infonv;
		for (int i = 0; i < GuiQuest.listNhacNv.size(); i++) {
			infonv = (InfoItem) GuiQuest.listNhacNv.elementAt(i);
			if (infonv != null) {
				mFont.tahoma_7_white
						.drawString(
								g,
								infonv.s,
								x
										+ 4
										+ xMove
										+ Image.getWidth(loadImageInterface.imgShortQuest),
								y + 4 + (Screen.ITEM_HEIGHT + 2) * i, 0);
			}
		}
		// This stored x is what Update reads on the next frame.
		btnOpen.x = x + xMove;
		btnOpen.paint(g, 2);
	}

	/**
	 * Tiles a 10-column, h-row frame from imgChatRec, with corner pieces at the ends of the top
	 * and bottom rows; every piece is shifted by xMove.
	 */
	private void PaintFrameChat(mGraphics g, int h) {
		int x = this.x
				+ Image.getWidth(loadImageInterface.imgShortQuest)
				- 1;
		int w = 10;
		if (h < 8) {
			h = 8;
		}
		g.drawImage(loadImageInterface.imgChatConner, x + xMove, y,
				mGraphics.TOP | mGraphics.LEFT);
		for (int i = 1; i < w; i++) {
			g.drawImage(loadImageInterface.imgChatRec, x
					+ Image.getWidth(loadImageInterface.imgChatRec) * i
					+ xMove, y, 0, true);
		}
		g.drawRegion(loadImageInterface.imgChatConner, 0, 0, Image
				.getWidth(loadImageInterface.imgChatConner), Image
				.getHeight(loadImageInterface.imgChatConner), 2,
				x + Image.getWidth(loadImageInterface.imgChatConner) * w
						+ xMove, y, mGraphics.LEFT | mGraphics.TOP);
		for (int i = 1; i < h; i++) {
			for (int j = 0; j < w; j++) {
				g.drawImage(loadImageInterface.imgChatRec, x
						+ Image.getWidth(loadImageInterface.imgChatRec) * j
						+ xMove, y
						+ Image.getHeight(loadImageInterface.imgChatRec) * i, 0,
						true);
			}
		}
		g.drawRegion(loadImageInterface.imgChatConner, 0, 0, Image
				.getHeight(loadImageInterface.imgChatRec), Image
				.getHeight(loadImageInterface.imgChatRec), 1, x + xMove, y
				+ Image.getHeight(loadImageInterface.imgChatRec) * h,
				mGraphics.LEFT | mGraphics.TOP);
		for (int i = 1; i < w; i++) {
			g.drawImage(loadImageInterface.imgChatRec, x
					+ Image.getWidth(loadImageInterface.imgChatRec) * i
					+ xMove, y
					+ Image.getHeight(loadImageInterface.imgChatRec) * h, 0,
					true);
		}
		g.drawRegion(loadImageInterface.imgChatRec, 0, 0, Image
				.getWidth(loadImageInterface.imgChatRec), Image
				.getHeight(loadImageInterface.imgChatRec), 2,
				x + Image.getWidth(loadImageInterface.imgChatRec) * w + xMove, y
						+ Image.getHeight(loadImageInterface.imgChatRec) * h,
				mGraphics.LEFT | mGraphics.TOP);
	}
}
