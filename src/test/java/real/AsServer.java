package real;

import com.telriro.thelastlegend.GameCanvas;

import device.Phone;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import lib.Session_ME;

import org.junit.After;
import org.junit.Before;

import screen.GameScr;

/**
 * What the tests share in which the test is the server: the game on the phone connects to the
 * test's socket, which sends it replies and reads what it sends, with the game screen shown.
 */
public abstract class AsServer {
	protected Phone phone;
	protected ServerSocket ss;
	protected DataInputStream in;
	protected DataOutputStream out;

	@Before
	public void start() throws Exception {
		ss = new ServerSocket(0);
		phone = new Phone("127.0.0.1:" + ss.getLocalPort());
		Session_ME.gI().connect("127.0.0.1:" + ss.getLocalPort());
		Socket link = ss.accept();
		link.setSoTimeout(300);
		in = new DataInputStream(link.getInputStream());
		out = new DataOutputStream(link.getOutputStream());
		GameScr.gI().switchToMe();
		phone.pass(100);
	}

	@After
	public void stop() throws Exception {
		Session_ME.gI().close();
		ss.close();
		phone.controller.pause().stop().destroy();
	}

	/** Sends a reply: cmd, then what body writes. */
	protected void reply(int cmd, Bot.Body body) throws Exception {
		Bot.write(out, cmd, body);
		phone.pass(150);
	}

	/** The payload of the next request of this command the game sent, or null when none came. */
	protected DataInputStream request(int cmd) throws Exception {
		phone.pass(100);
		try {
			while (true) {
				int c = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (c == cmd) {
					return new DataInputStream(new ByteArrayInputStream(data));
				}
			}
		} catch (SocketTimeoutException e) {
			return null;
		}
	}
}
