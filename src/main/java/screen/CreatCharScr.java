/*
 * Holds the new character's choices as three byte indexes into T.nameClass, T.typeCountry and
 * GENDER, plus a name field, and setCaptions keeps the three choice buttons' captions in step with
 * those indexes. Taps on a choice button reach perform with ids 10 to 12, and keys call change
 * straight from updateKey; both paths end in change, which wraps the index and refreshes the
 * captions. The create command checks the name's length before the three indexes and the name go
 * to the server, and back returns to SelectCharScr.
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
 * Creating a character: class (T.nameClass), country (T.typeCountry), gender and name. Tapping the
 * "<" or ">" half of a choice, or keys 4 and 6 on the focused row (keys 2 and 8 move the focus),
 * steps back or forward through its values. The new character list comes back from the server.
 */
public class CreatCharScr extends Screen implements IActionListener {

	public static CreatCharScr instance;
	public static final String[] GENDER = { "\u2642", "\u2640" };
	public byte typeChar, country, gender;
	public int focus;
	public TField tfName;
	/**
	 * Rows 0, 1 and 2 (class, country, gender); each row's action id is 10 + row, so perform can
	 * recover the row from the id.
	 */
	public Command[] cmdChoice = new Command[3];
	public Command cmdCreate, cmdBack;
	/**
	 * The frame is wkhung by hKhung px, centred on the canvas and raised 10 px, and every control
	 * is placed relative to xpaint and ypaint.
	 */
	public int xpaint, ypaint, wkhung = 300, hKhung = 250;

	public static CreatCharScr gI() {
		if (instance == null)
			instance = new CreatCharScr();
		return instance;
	}

	public CreatCharScr() {
		xpaint = GameCanvas.hw - wkhung / 2;
		ypaint = GameCanvas.hh - hKhung / 2 - 10;
		for (int i = 0; i < cmdChoice.length; i++) {
			// Rows sit 30 px apart from ypaint + 35, so the third row at ypaint + 95 ends above
			// the name field at ypaint + 125.
			cmdChoice[i] = new Command(" ", this, 10 + i, null);
			cmdChoice[i].x = xpaint + 120;
			cmdChoice[i].y = ypaint + 35 + i * 30;
			cmdChoice[i].w = 160;
			cmdChoice[i].h = 22;
		}
		tfName = new TField();
		tfName.x = xpaint + 120;
		tfName.y = ypaint + 125;
		tfName.width = 160;
		tfName.setMaxTextLenght(15);
		cmdCreate = new Command(T.create, this, 1, null);
		cmdCreate.setPos(xpaint + wkhung / 2 - loadImageInterface.img_use.getWidth() - 10, ypaint + 210,
				loadImageInterface.img_use, loadImageInterface.img_use_focus);
		cmdBack = new Command(T.back, this, 2, null);
		cmdBack.setPos(xpaint + wkhung / 2 + 10, ypaint + 210, loadImageInterface.img_use,
				loadImageInterface.img_use_focus);
		setCaptions();
	}

	void setCaptions() {
		cmdChoice[0].caption = T.nameClass[typeChar];
		cmdChoice[1].caption = T.typeCountry[country];
		cmdChoice[2].caption = GENDER[gender];
	}

	/**
	 * A name of 5 characters or fewer is refused here and nothing is sent.
	 */
	public void doCreate() {
		String name = tfName.getText().trim();
		// The length is measured after trim, so leading and trailing spaces do not count toward
		// the minimum.
		if (name.length() < 6) {
			GameCanvas.startOKDlg(T.nameMin6char);
			return;
		}
		GameCanvas.startWaitDlg(T.pleaseWait);
		Service.gI().createChar(typeChar, country, gender, name);
	}

	/**
	 * Adding the array length before the modulo keeps the result non-negative when d is -1, since
	 * Java's % keeps the dividend's sign; with 3 classes and typeChar 0, (0 - 1 + 3) % 3 = 2, so
	 * stepping back from the first value wraps to the last.
	 */
	void change(int row, int d) {
		if (row == 0)
			typeChar = (byte) ((typeChar + d + T.nameClass.length) % T.nameClass.length);
		else if (row == 1)
			country = (byte) ((country + d + T.typeCountry.length) % T.typeCountry.length);
		else
			gender = (byte) ((gender + d + GENDER.length) % GENDER.length);
		// Without this call the buttons would keep showing the old values.
		setCaptions();
	}

	@Override
	public void updateKey() {
		for (int i = 0; i < cmdChoice.length; i++)
			if (getCmdPointerLast(cmdChoice[i]))
				cmdChoice[i].performAction();
		if (getCmdPointerLast(cmdCreate) || GameCanvas.keyPressed[5]) {
			// Clearing the key consumes the press here, so create fires only once for it.
			GameCanvas.keyPressed[5] = false;
			cmdCreate.performAction();
		}
		if (getCmdPointerLast(cmdBack))
			cmdBack.performAction();
		if (GameCanvas.keyPressed[2])
			focus = (focus + 2) % 3;
		if (GameCanvas.keyPressed[8])
			focus = (focus + 1) % 3;
		if (GameCanvas.keyPressed[4])
			change(focus, -1);
		if (GameCanvas.keyPressed[6])
			change(focus, 1);
		super.updateKey();
	}

	@Override
	public void update() {
		tfName.update();
	}

	@Override
	public void switchToMe() {
		GameCanvas.loadBG(1);
		super.switchToMe();
	}

	@Override
	public void paint(mGraphics g) {
		GameCanvas.paintBGGameScr(g);
		Paint.paintFrameNaruto(xpaint, ypaint, wkhung, hKhung, g);
		Paint.PaintBoxName(T.createChar, xpaint + wkhung / 2 - 50, ypaint, 100, g);
		// Only the first row has a label; the other two draw an empty string.
		String[] label = { T.textCreateChar[0], "", "" };
		for (int i = 0; i < cmdChoice.length; i++) {
			Command c = cmdChoice[i];
			mFont.tahoma_7b_white.drawString(g, label[i], xpaint + 20, c.y + 6, 0);
			// The focused row's bar gets its own colour, so a key user can see which row keys 4
			// and 6 change.
			g.setColor(i == focus ? 0xFF6A4A20 : 0xFF3C3A39);
			g.fillRect(c.x, c.y, c.w, c.h);
			mFont.tahoma_7b_white.drawString(g, "<", c.x + 8, c.y + 6, 2);
			mFont.tahoma_7b_white.drawString(g, ">", c.x + c.w - 8, c.y + 6, 2);
			c.paint(g);
		}
		mFont.tahoma_7b_white.drawString(g, T.namePlayer, xpaint + 20, tfName.y + 5, 0);
		tfName.paint(g);
		GameCanvas.resetTrans(g);
		cmdCreate.paint(g);
		cmdBack.paint(g);
		super.paint(g);
	}

	public void perform(int idAction, Object p) {
		switch (idAction) {
			case 1:
				doCreate();
				break;
			case 2:
				// Going back leaves the choices as they are, and the singleton keeps them for the
				// next visit.
				SelectCharScr.gI().switchToMe();
				break;
			case 10:
			case 11:
			case 12:
				focus = idAction - 10;
				// A tap left of the button's midpoint steps back and any other tap steps forward;
				// with the button at x = xpaint + 120 and w = 160, a tap at px < xpaint + 200
				// gives -1.
				change(focus, GameCanvas.px < cmdChoice[focus].x + cmdChoice[focus].w / 2 ? -1 : 1);
				break;
		}
	}
}
