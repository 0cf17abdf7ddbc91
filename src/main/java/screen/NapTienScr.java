/*
 * A card top-up form drawn over the running game, reached through the singleton gI(). Opening it
 * with switchToMe asks the server for card types and a note, and setInfo stores the answer. Until
 * that answer arrives, types stays null: paint shows the loading text in place of a type and doNap
 * refuses to send. Every tap or key comes in through updateKey. It reaches perform through the
 * command ids 1 to 3, which cycle the type, send the card or go back to GameScr.
 */
package screen;

import EvvaNix.loadImageInterface;

import Gui.T;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.TField;
import lib.mFont;

import model.IActionListener;
import model.Paint;
import model.Screen;

import real.Service;

/**
 * "Nạp tiền", the card top-up form over the game: the card type (tap to change), the card's code
 * and serial, and "Nạp" to send them (Service.Payment_Sendcode). The card types and the note come
 * from the server's answer to Payment_GetInfo, asked for on opening.
 */
public class NapTienScr extends Screen implements IActionListener {

	/**
	 * Built on first use and kept, so typed text and the chosen type are still there the next time
	 * the form opens.
	 */
	static NapTienScr instance;
	public TField tfCode, tfSeri;
	public Command cmdType, cmdNap, cmdClose;
	public String[] types;
	public String info = "";
	public int indexType;
	int wkhung = 300, hKhung = 200;
	/**
	 * Worked out once, when the singleton is built. With hw 400 and hh 240, xpaint is 400 - 150 =
	 * 250 and ypaint is 240 - 100 - 20 = 120.
	 */
	int xpaint = GameCanvas.hw - wkhung / 2, ypaint = GameCanvas.hh - hKhung / 2 - 20;

	public static NapTienScr gI() {
		if (instance == null)
			instance = new NapTienScr();
		return instance;
	}

	NapTienScr() {
		// The ids 1, 2 and 3 given here are the cases perform switches on. The three rows (type,
		// code, serial) sit 30 px apart, all 100 px in from the frame's left edge.
		cmdType = new Command("", this, 1, null);
		cmdType.x = xpaint + 100;
		cmdType.y = ypaint + 35;
		cmdType.w = 180;
		cmdType.h = 20;
		tfCode = new TField();
		tfCode.x = xpaint + 100;
		tfCode.y = ypaint + 65;
		tfCode.width = 180;
		tfCode.setMaxTextLenght(20);
		tfSeri = new TField();
		tfSeri.x = tfCode.x;
		tfSeri.y = ypaint + 95;
		tfSeri.width = 180;
		tfSeri.setMaxTextLenght(20);
		cmdNap = new Command(T.naptien, this, 2, null);
		// Centred on the screen by half the button image's width, and placed 40 px above the
		// frame's bottom edge.
		cmdNap.setPos(GameCanvas.hw - loadImageInterface.img_use.getWidth() / 2, ypaint + hKhung - 40, loadImageInterface.img_use,
				loadImageInterface.img_use_focus);
		cmdClose = new Command("", this, 3, null);
		// Centred on the frame's top-right corner.
		cmdClose.setPos(xpaint + wkhung - loadImageInterface.closeTab.getWidth() / 2, ypaint, loadImageInterface.closeTab,
				loadImageInterface.closeTab);
	}

	@Override
	public void switchToMe() {
		super.switchToMe();
		// Asked on every opening, so the types and the note are fetched again each time the form
		// is shown.
		Service.gI().Payment_GetInfo();
	}

	/**
	 * The server's answer to Payment_GetInfo.
	 */
	public void setInfo(String[] types, String info) {
		this.types = types;
		this.info = info;
		// Keeps the chosen type inside a list that may be shorter than before. For example,
		// indexType 3 with two types now becomes 0.
		if (indexType >= types.length)
			indexType = 0;
	}

	/**
	 * Sends the card when the types are known and neither the code nor the serial is empty.
	 */
	public void doNap() {
		// Both fields are trimmed, so a field holding only spaces counts as empty.
		String code = tfCode.getText().trim(), seri = tfSeri.getText().trim();
		if (types == null || types.length == 0) {
			GameCanvas.startOKDlg(T.danglaydulieu);
			return;
		}
		if (code.length() == 0 || seri.length() == 0) {
			GameCanvas.startOKDlg("Vui lòng nhập mã thẻ và số seri.");
			return;
		}
		GameCanvas.startWaitDlg(T.pleaseWait);
		// indexType is cast to a byte, so it reaches the server as a position in the types list.
		Service.gI().Payment_Sendcode(code, seri, (byte) indexType);
	}

	@Override
	public void updateKey() {
		if (getCmdPointerLast(cmdNap) || GameCanvas.keyPressed[5]) {
			// The flag is cleared once it is handled, so one press sends once and not again on the
			// next frame.
			GameCanvas.keyPressed[5] = false;
			cmdNap.performAction();
		}
		// The type row answers to the pointer only; no key is checked for it.
		if (getCmdPointerLast(cmdType))
			cmdType.performAction();
		if (getCmdPointerLast(cmdClose) || GameCanvas.keyPressed[13]) {
			GameCanvas.keyPressed[13] = false;
			cmdClose.performAction();
		}
	}

	@Override
	public void update() {
		tfCode.update();
		tfSeri.update();
		// Updating GameScr too keeps the game running behind the form.
		GameScr.gI().update();
	}

	@Override
	public void paint(mGraphics g) {
		GameScr.gI().paint(g);
		// The game is painted first and then dimmed by a full-screen fill at opacityTab, so the
		// form reads on top of it.
		g.setColor(0xff000000, GameCanvas.opacityTab);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
		g.disableBlending();
		Paint.paintFrameNaruto(xpaint, ypaint, wkhung, hKhung, g);
		Paint.PaintBoxName(T.namenaptien, xpaint + wkhung / 2 - 50, ypaint, 100, g);
		mFont.tahoma_7b_white.drawString(g, "Loại thẻ", xpaint + 20, cmdType.y + 4, 0);
		mFont.tahoma_7b_yellow.drawString(g, types == null ? T.danglaydulieu : "< " + types[indexType] + " >", cmdType.x + cmdType.w / 2, cmdType.y + 4, 2);
		mFont.tahoma_7b_white.drawString(g, "Mã thẻ", xpaint + 20, tfCode.y + 5, 0);
		mFont.tahoma_7b_white.drawString(g, "Số seri", xpaint + 20, tfSeri.y + 5, 0);
		tfCode.paint(g);
		tfSeri.paint(g);
		GameCanvas.resetTrans(g);
		// The note is wrapped to the frame's width less 40 (260 px). Only the first two lines are
		// drawn, one text height apart, below the serial field.
		String[] lines = mFont.tahoma_7_white.splitFontArray(info, wkhung - 40);
		for (int i = 0; i < lines.length && i < 2; i++)
			mFont.tahoma_7_white.drawString(g, lines[i], xpaint + 20, tfSeri.y + 28 + i * GameCanvas.hText, 0);
		cmdNap.paint(g);
		cmdClose.paint(g);
	}

	public void perform(int idAction, Object p) {
		switch (idAction) {
		case 1:
			if (types != null && types.length > 0)
				indexType = (indexType + 1) % types.length;
			break;
		case 2:
			doNap();
			break;
		case 3:
			// Returns to the game screen and leaves the typed fields and chosen type as they are.
			GameScr.gI().switchToMe();
			break;
		}
	}
}
