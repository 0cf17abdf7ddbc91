/*
 * Flag picker drawn as a dialog over a dimmed GameScr, which keeps updating and painting beneath
 * it. listFlag fills a five-column grid. Tapping a cell other than the current flag selects it,
 * and tapping the same cell again sends Service.ChangeFlag and returns to GameScr. While the
 * player has a flag (typePk above -1), update turns the time left of timeRemove, counted from the
 * static time, into sday, which is drawn under the current flag's cell. The close button (action
 * 2) or key 5 also returns to GameScr.
 */
package screen;

import EvvaNix.loadImageInterface;

import Minovex.Char;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mFont;
import lib.mSystem;

import model.IActionListener;
import model.Paint;
import model.Screen;
import model.Scroll;

import real.Service;

public class FlagScreen extends Screen implements IActionListener {

	public static final byte HIGH_PLAYER_REGION = 2;
	public static final byte LOW_PLAYER_REGION = 0;
	public static final byte MED_PLAYER_REGION = 1;
	public static FlagScreen instance;
	/**
	 * Start of the flag countdown in milliseconds; the time left is timeRemove - (now - time).
	 */
	public static long time;
	/**
	 * Flag ids 0 to 9 have icons in iconpk; -1 is the remove entry, which is drawn as text.
	 */
	public byte[] listFlag = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, -1 };
	public int wKhung = 170, hKhung = 150;
	public Scroll srclist = new Scroll();
	public int xpaint, ypaint;
	/**
	 * The grid always shows at least this many cells; rows = max(listFlag.length, minKhu) / 5, so
	 * 11 entries give 15 / 5 = 3 rows.
	 */
	public int minKhu = 15;
	/**
	 * 180000 ms, a three-minute countdown.
	 */
	public long timeRemove = 180000L;
	Command cmdClose;
	public static FlagScreen gI() {
		if (instance == null)
			instance = new FlagScreen();
		return instance;
	}

	public FlagScreen() {
		// The dialog is centred using the screen size at construction time, and the singleton
		// keeps that position.
		xpaint = GameCanvas.w / 2 - wKhung / 2;
		ypaint = GameCanvas.h / 2 - hKhung / 2;
		// Action id 2 is handled in perform, which goes back to GameScr.
		cmdClose = new Command("", this, 2, null);
		cmdClose.setPos(xpaint + wKhung - loadImageInterface.closeTab.width / 2, ypaint,
				loadImageInterface.closeTab, loadImageInterface.closeTab);
	}

	@Override
	public void updateKey() {
		// The key and pointer flags are cleared so that the same press is not acted on again later
		// in the frame.
		if ((GameCanvas.keyPressed[5] || Screen.getCmdPointerLast(cmdClose)) && cmdClose != null) {
			GameCanvas.isPointerJustRelease = false;
			GameCanvas.keyPressed[5] = false;
			Screen.keyTouch = -1;
			if (cmdClose != null)
				cmdClose.performAction();
		}
		// isFinish marks a completed tap rather than a drag on the scroll list.
		boolean isTap = srclist.updateKey().isFinish;
		srclist.updatecm();
		// Bound check needed because the grid shows 15 cells but listFlag holds only 11 entries. A
		// tap outside the grid selects nothing.
		if (GameCanvas.isPointerJustRelease && isTap && srclist.selectedItem != -1 && srclist.selectedItem < this.listFlag.length) {
			// nhan vao v_item
			if (listFlag[srclist.selectedItem] != Char.myChar().typePk) {
				// Confirmation needs two taps on the same cell: the first only records lastSelect.
				// Tapping the flag already worn does nothing.
				if (lastSelect == srclist.selectedItem) {
					Service.gI().ChangeFlag(listFlag[srclist.selectedItem]);

					GameScr.gI().switchToMe();
				}
				lastSelect = srclist.selectedItem;
				GameCanvas.isPointerJustRelease = false;
			}
		}

		super.updateKey();
	}

	/**
	 * Index of the cell tapped last; -1 means none.
	 */
	public int lastSelect;

	/** Opens with no cell selected, so that the first tap only selects. */
	@Override
	public void switchToMe() {
		lastSelect = -1;
		super.switchToMe();
	}

	@Override
	public void updatePointer() {
		super.updatePointer();
	}

	/**
	 * Cycles 0, 1, 2, advancing every fourth tick, and drives the focus frame animation.
	 */
	public int coutFc;

	@Override
	public void update() {
		super.update();
		GameScr.gI().update();
		if (GameCanvas.gameTick % 4 == 0) {
			coutFc++;
			if (coutFc > 2) {
				coutFc = 0;
			}
		}

		if (Char.myChar().typePk > -1) {
			long currtime = mSystem.currentTimeMillis();
			if (currtime - time < timeRemove) {
				// At 60 seconds or less, only seconds are kept.
				if ((timeRemove - (currtime - time)) / 1000 <= 60) {
					second = (int) (timeRemove - (currtime - time)) / 1000;
					minute = hour = day = 0;
				} else if ((timeRemove - (currtime - time)) / 1000 <= 3600) {
					second = (int) (timeRemove - (currtime - time)) / 1000;
					minute = second / 60;
					second = second % 60;
					hour = day = second = 0;
				} else if ((timeRemove - (currtime - time)) / 1000 <= 24 * 3600) {
					second = (int) (timeRemove - (currtime - time)) / 1000;
					minute = 0;
					hour = second / 3600;
					day = 0;
					second = 0;
				} else {

					// Beyond a day, only whole days are kept.
					second = (int) (timeRemove - (currtime - time)) / 1000;
					minute = 0;
					hour = 0;
					day = second / 86400;
					second = 0;
				}
			} else {
				// The countdown is over, so every unit is zero and the label is empty.
				sday = "";
				day = hour = minute = second = 0;
			}
			// Each non-zero unit is padded to two digits and given its suffix d, h, ' or s; zero
			// units are dropped.
			sday = (day <= 0 ? "" : day < 10 ? "0" + day + "d" : day + "d")
					+ (hour <= 0 ? "" : hour < 10 ? "0" + hour + "h" : hour + "h")
					+ (minute <= 0 ? "" : minute < 10 ? "0" + minute + "'" : minute + "'")
					+ (second <= 0 ? "" : second < 10 ? "0" + second + "s" : second + "s");
		} else {
			sday = "";
		}
	}

	public long timeOld;
	public int value, hour, day, minute, second;
	public String sday = "";

	public void perform(int idAction, Object p) {
		switch (idAction) {
		case 2:
			GameScr.gI().switchToMe();
			break;
		default:
			break;
		}
	}

	public void paint(mGraphics g) {
		super.paint(g);
		GameScr.gI().paint(g);
		// Dims the game behind the dialog using GameCanvas.opacityTab.
		g.setColor(0xFF000000, GameCanvas.opacityTab);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
		g.disableBlending();
		// tinh vi tri;

		Paint.paintFrameNaruto(xpaint, ypaint, wKhung, hKhung + 2, g);
		Paint.PaintBoxName("C\u1edd", xpaint + wKhung / 2 - 40, ypaint, 80, g);
		cmdClose.paint(g);

		if (listFlag != null) {
			// Five columns, with cell size taken from ImgItem and scrolling confined to the inner
			// frame.
			srclist.setStyle((listFlag.length > minKhu ? listFlag.length : minKhu) / 5,
					Image.getWidth(loadImageInterface.ImgItem), xpaint + 15,
					ypaint + 22 + Image.getHeight(loadImageInterface.ImgItem) / 4, wKhung - 30, hKhung - 32, true, 5);
			srclist.setClip(g, xpaint + 15, ypaint + 22 + Image.getHeight(loadImageInterface.ImgItem) / 4, wKhung - 30,
					hKhung - 32);
			// @paint item voi khung
			for (int i = 0; i < (listFlag.length > minKhu ? listFlag.length : minKhu) / 5; i++) {
				for (int j = 0; j < 5; j++) {
					g.drawImage(loadImageInterface.ImgItem, xpaint + 15 + j * Image.getWidth(loadImageInterface.ImgItem),
							ypaint + 30 + i * Image.getHeight(loadImageInterface.ImgItem) + 2, 0, true);
					// Cells past the end of listFlag stay as empty slots.
					if (i * 5 + j >= listFlag.length)
						continue;
					if (listFlag[i * 5 + j] > -1) {
						// Each flag has three 12 px frames stacked in iconpk; the source y is
						// (flag * 3 + (tick / 3) % 3) * 12, so flag 2 at tick 7 reads y = 96.
						g.drawRegion(loadImageInterface.iconpk, 0, ((listFlag[i * 5 + j] * 3)
								+ ((GameCanvas.gameTick / 3) % 3)) * 12, 12, 12, 0,
								xpaint + 15 + (j) * Image.getWidth(loadImageInterface.ImgItem)
										+ Image.getWidth(loadImageInterface.ImgItem) / 2,
								ypaint + 30 + i * Image.getHeight(loadImageInterface.ImgItem) + 2
										+ Image.getWidth(loadImageInterface.ImgItem) / 2,
								mGraphics.VCENTER | mGraphics.HCENTER);
						// Only the cell of the worn flag shows the countdown text.
						if (listFlag[i * 5 + j] == Char.myChar().typePk) {
							mFont.tahoma_7_white.drawString(g, sday,
									xpaint + 15 + (j) * Image.getWidth(loadImageInterface.ImgItem)
											+ Image.getWidth(loadImageInterface.ImgItem) / 2,
									ypaint + 32 + i * Image.getHeight(loadImageInterface.ImgItem) + 2
											+ Image.getWidth(loadImageInterface.ImgItem) / 2,
									2);
						}
					} else {
						mFont.tahoma_7_white.drawString(g, "Tháo",
								xpaint + 15 + (j) * Image.getWidth(loadImageInterface.ImgItem)
										+ Image.getWidth(loadImageInterface.ImgItem) / 2,
								ypaint + 22 + i * Image.getHeight(loadImageInterface.ImgItem) + 2
										+ Image.getWidth(loadImageInterface.ImgItem) / 2,
								2);
					}
				}
			}
			// The focus frame is drawn only over cells that map to a listFlag entry.
			if (srclist.selectedItem >= 0 && srclist.selectedItem < listFlag.length) {
				Paint.paintFocus(g,
						xpaint + 15 + (srclist.selectedItem % 5) * Image.getWidth(loadImageInterface.ImgItem) + 11
								- loadImageInterface.ImgItem.getWidth() / 4,
						ypaint + 30 + (srclist.selectedItem / 5) * Image.getHeight(loadImageInterface.ImgItem) + 13
								- loadImageInterface.ImgItem.getWidth() / 4,
						loadImageInterface.ImgItem.getWidth() - 9, loadImageInterface.ImgItem.getWidth() - 9, coutFc);
			}

			// Undoes the clip and translation set by srclist.setClip.
			GameCanvas.resetTrans(g);
		}

	}
}
