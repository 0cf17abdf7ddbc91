package real;

import static org.junit.Assert.assertTrue;

import Gui.MenuIcon;

import Minovex.Char;

import com.telriro.thelastlegend.GameCanvas;

import device.Phone;

import java.lang.reflect.Field;

import lib.Command;
import lib.Session_ME;

import model.MsgDlg;

import org.junit.After;

import screen.CreatCharScr;
import screen.GameScr;
import screen.SelectCharScr;

import server.Server;

/**
 * What the end-to-end tests share: the stand-in server on a free port, the game on the phone
 * pointed at it, and the way into the world as the login screens send it.
 */
public abstract class InWorld {
	protected Server server;
	protected Phone phone;
	protected Char me;

	public interface Cond {
		boolean holds() throws Exception;
	}

	/** Registers name, logs in, makes a character of that name and enters the world with it. */
	protected void enter(String name) throws Exception {
		// a new start: no tab is left open from the test before
		MenuIcon.lastTab.removeAllElements();
		MenuIcon.isShowTab = false;
		server = Server.start(0);
		phone = new Phone("127.0.0.1:" + server.port());
		Session_ME.gI().connect("127.0.0.1:" + server.port());
		phone.pass(200);
		Service.gI().requestRegister(name, "abc123", "");
		phone.pass(200);
		Service.gI().doLogin(name, "abc123", (byte) 1);
		until(() -> GameCanvas.currentScreen == CreatCharScr.gI());
		Service.gI().createChar((byte) 0, (byte) 0, (byte) 0, name);
		until(() -> SelectCharScr.name[0] != null);
		Service.gI().selectChar(SelectCharScr.charIDDB[0]);
		until(() -> GameCanvas.currentScreen == GameScr.gI());
		me = Char.myChar();
	}

	@After
	public void stop() {
		Session_ME.gI().close();
		server.stop();
		phone.controller.pause().stop().destroy();
	}

	/** Lets the game run until c holds, 30 seconds of it at most. */
	protected void until(Cond c) {
		try {
			for (int t = 0; t < 600 && !c.holds(); t++)
				phone.pass(50);
			assertTrue(c.holds());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected void tap(Command c) {
		phone.tap(c.x + c.w / 2, c.y + c.h / 2);
	}

	/** The words of the message dialog on the screen, or null when none is. */
	public static String dialog() {
		try {
			Field f = MsgDlg.class.getDeclaredField("info");
			f.setAccessible(true);
			return GameCanvas.currentDialog == null ? null : String.join(" ", (String[]) f.get(GameCanvas.currentDialog));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
