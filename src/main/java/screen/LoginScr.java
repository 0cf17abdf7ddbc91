/*
 * Fills the fields from a saved account record when the screen is built. Log in and register both
 * copy the fields into user and pass through readFields, which connects the session first if
 * needed, before asking the server. saveAccount writes the user and pass from the last readFields
 * back to Rms, so it only has data after a log in attempt has passed through readFields. The
 * remember toggle only flips isRemember, and the change is stored at the next saveAccount.
 */
package screen;

import EvvaNix.loadImageInterface;

import Gui.T;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;
import com.telriro.thelastlegend.mGraphics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import lib.Command;
import lib.Rms;
import lib.Session_ME;
import lib.TField;
import lib.mFont;

import model.IActionListener;
import model.Paint;
import model.Screen;

import real.Service;

/**
 * The login screen: account and password, log in, register, and remember the password. The
 * account name is kept in Rms after a successful log in, the password too while remember is on.
 */
public class LoginScr extends Screen implements IActionListener {

	public static LoginScr instance;
	public static String rms_Account = "account";
	public TField tfUser, tfPass;
	/**
	 * Action ids are 1 for log in, 2 for register and 3 for toggling remember, dispatched in
	 * perform.
	 */
	public Command cmdLogin, cmdRegister, cmdRemember;
	public boolean isRemember;
	public int xpaint, ypaint, wkhung = 300, hKhung = 190;
	/**
	 * Set by readFields and read later by saveAccount, once the server answers.
	 */
	private String user, pass;

	public static LoginScr gI() {
		if (instance == null)
			instance = new LoginScr();
		return instance;
	}

	public LoginScr() {
		xpaint = GameCanvas.hw - wkhung / 2;
		ypaint = GameCanvas.hh - hKhung / 2 - 20;
		tfUser = new TField();
		tfUser.x = xpaint + 100;
		tfUser.y = ypaint + 40;
		tfUser.width = 180;
		tfUser.setMaxTextLenght(30);
		tfPass = new TField();
		tfPass.x = tfUser.x;
		tfPass.y = ypaint + 75;
		tfPass.width = 180;
		tfPass.setMaxTextLenght(30);
		tfPass.setInputType(TField.INPUT_TYPE_PASSWORD);
		cmdRemember = new Command(T.remember, this, 3, null);
		cmdRemember.x = xpaint + 20;
		cmdRemember.y = ypaint + 105;
		cmdRemember.w = wkhung - 40;
		cmdRemember.h = 20;
		cmdLogin = new Command(T.login, this, 1, null);
		cmdLogin.setPos(xpaint + wkhung / 2 - loadImageInterface.img_use.getWidth() - 10, ypaint + 140,
				loadImageInterface.img_use, loadImageInterface.img_use_focus);
		cmdRegister = new Command(T.register, this, 2, null);
		cmdRegister.setPos(xpaint + wkhung / 2 + 10, ypaint + 140, loadImageInterface.img_use,
				loadImageInterface.img_use_focus);
		// Runs last so that the fields it fills already exist.
		loadAccount();
	}

	/**
	 * Record: B remember, U account, U password ("" when not remembered).
	 */
	void loadAccount() {
		byte[] data = Rms.loadRMS(rms_Account);
		if (data == null)
			return;
		try {
			DataInputStream r = new DataInputStream(new ByteArrayInputStream(data));
			// Any read failure is swallowed, so a short record keeps whatever was read before the
			// failure, for example remember set but both fields empty.
			isRemember = r.readByte() == 1;
			tfUser.setText(r.readUTF());
			tfPass.setText(r.readUTF());
		} catch (Exception e) {
		}
	}

	/**
	 * Called when the server accepts the log in.
	 */
	public void saveAccount() {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream w = new DataOutputStream(bo);
			// Uses the same layout that loadAccount reads: a byte flag, then two UTF strings.
			w.writeByte(isRemember ? 1 : 0);
			// If readFields has not run, user is null, writeUTF throws and the catch drops the
			// whole save.
			w.writeUTF(user);
			// An empty password is stored when remember is off, so the next start shows the
			// account but not the password.
			w.writeUTF(isRemember ? pass : "");
			Rms.saveRMS(rms_Account, bo.toByteArray());
		} catch (Exception e) {
		}
	}

	/**
	 * False, with the reason shown, when a field is empty.
	 */
	boolean readFields() {
		// The account is trimmed, but the password is taken as typed, so any spaces in it are
		// kept.
		user = tfUser.getText().trim();
		pass = tfPass.getText();
		if (user.length() == 0 || pass.length() == 0) {
			GameCanvas.startOKDlg(T.nulluserpass);
			return false;
		}
		// The connection is made here, before the wait dialog and the request, so both log in and
		// register have a session.
		if (!Session_ME.gI().isConnected())
			Session_ME.gI().connect(GameMidlet.IP + ":" + GameMidlet.PORT);
		return true;
	}

	public void doLogin() {
		if (readFields()) {
			GameCanvas.startWaitDlg(T.waitLogin);
			// The zoom level goes with the request as a byte.
			Service.gI().doLogin(user, pass, (byte) GameCanvas.zoomLevel);
		}
	}

	public void doRegister() {
		if (readFields()) {
			GameCanvas.startWaitDlg(T.pleaseWait);
			// GameMidlet.VERSION is sent along with the registration.
			Service.gI().requestRegister(user, pass, GameMidlet.VERSION);
		}
	}

	@Override
	public void switchToMe() {
		GameCanvas.loadBG(1);
		super.switchToMe();
	}

	@Override
	public void updateKey() {
		if (getCmdPointerLast(cmdLogin) || GameCanvas.keyPressed[5]) {
			// Clearing the key consumes the press here, so log in fires only once for it.
			GameCanvas.keyPressed[5] = false;
			cmdLogin.performAction();
		}
		if (getCmdPointerLast(cmdRegister))
			cmdRegister.performAction();
		if (getCmdPointerLast(cmdRemember))
			cmdRemember.performAction();
		super.updateKey();
	}

	@Override
	public void update() {
		tfUser.update();
		tfPass.update();
	}

	@Override
	public void paint(mGraphics g) {
		GameCanvas.paintBGGameScr(g);
		Paint.paintFrameNaruto(xpaint, ypaint, wkhung, hKhung, g);
		Paint.PaintBoxName(T.login, xpaint + wkhung / 2 - 50, ypaint, 100, g);
		mFont.tahoma_7b_white.drawString(g, T.username, xpaint + 20, tfUser.y + 5, 0);
		mFont.tahoma_7b_white.drawString(g, T.password, xpaint + 20, tfPass.y + 5, 0);
		tfUser.paint(g);
		tfPass.paint(g);
		GameCanvas.resetTrans(g);
		// The check image holds two states stacked vertically; when isRemember is true the source
		// row starts half its height down, so the box shows the current state.
		g.drawRegion(loadImageInterface.imgCheckSetting, 0, (isRemember ? 1 : 0) * loadImageInterface.imgCheckSetting.getHeight() / 2,
				loadImageInterface.imgCheckSetting.getWidth(), loadImageInterface.imgCheckSetting.getHeight() / 2, 0,
				cmdRemember.x + 8, cmdRemember.y + 10, mGraphics.VCENTER | mGraphics.HCENTER);
		mFont.tahoma_7b_white.drawString(g, T.remember, cmdRemember.x + 24, cmdRemember.y + 4, 0);
		cmdLogin.paint(g);
		cmdRegister.paint(g);
		mFont.tahoma_7_white.drawString(g, T.texthelpRegister, GameCanvas.hw, ypaint + hKhung + 8, 2);
		super.paint(g);
	}

	public void perform(int idAction, Object p) {
		switch (idAction) {
			case 1:
				doLogin();
				break;
			case 2:
				doRegister();
				break;
			case 3:
				// This only flips the flag; nothing is stored until saveAccount runs.
				isRemember = !isRemember;
				break;
		}
	}
}
