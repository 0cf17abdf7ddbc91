/*
 * Checks Session_ME's framing against a plain ServerSocket peer. The handler puts each callback
 * into the got queue, either a Message or the markers "fail" and "lost", and the test polls that
 * queue with timeouts. A single test follows one session through a send before connecting, joined
 * and split incoming bytes, a framed send, a lost peer, a close of its own and a failed connect.
 * The order matters, because each step relies on the connection state the step before it left.
 */
package lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import network.IMessageHandler;
import network.Message;

import org.junit.Test;

/**
 * The framing both sides use (byte command, int length, payload): messages that arrive joined in
 * one packet or split over several come out whole, one by one; what is sent goes out framed; a
 * send without a connection is dropped quietly; a lost connection is reported, a close is not.
 */
public class Session_METest {

	/**
	 * Filled from the session's threads and read by the test, so a blocking queue lets the test
	 * wait for each callback.
	 */
	final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();

	final IMessageHandler handler = new IMessageHandler() {
		public void onMessage(Message m) {
			got.add(m);
		}

		// Records nothing, so the queue only ever holds messages and the two failure markers.
		public void onConnectOK() {
		}

		public void onConnectionFail() {
			got.add("fail");
		}

		public void onDisconnected() {
			got.add("lost");
		}
	};

	Message next() throws Exception {
		// Fails after 5 seconds, and also fails when a marker arrives where a message was
		// expected.
		Object o = got.poll(5, TimeUnit.SECONDS);
		assertTrue("a message: " + o, o instanceof Message);
		return (Message) o;
	}

	@Test
	public void framesJoinedAndSplitMessages() throws Exception {
		Session_ME s = new Session_ME();
		s.setHandler(handler);
		Message none = new Message(1);
		none.writer().writeUTF("x");
		// Sent before any connection. The peer's first frame turns out to be command 11, which
		// proves this one was dropped.
		s.sendMessage(none);

		ServerSocket ss = new ServerSocket(0);
		s.connect("socket://127.0.0.1:" + ss.getLocalPort());
		Socket peer = ss.accept();
		OutputStream out = peer.getOutputStream();
		// Holds message 3 with the 2-byte payload 7 8, then -56 with length 0, then 27 with only
		// two of its four length bytes. The rest of that length and its payload come in later
		// writes.
		out.write(new byte[] { 3, 0, 0, 0, 2, 7, 8, -56, 0, 0, 0, 0, 27, 0, 0 });
		out.flush();
		// The pauses make it likely that each write arrives as a separate read.
		Thread.sleep(100);
		out.write(new byte[] { 0, 1 });
		out.flush();
		Thread.sleep(100);
		out.write(9);
		out.flush();

		Message a = next();
		assertEquals(3, a.command);
		assertArrayEquals(new byte[] { 7, 8 }, readAll(a));
		Message b = next();
		assertEquals(-56, b.command);
		// A zero-length payload gives a message with nothing left to read.
		assertEquals(0, b.reader().available());
		Message c = next();
		assertEquals(27, c.command);
		assertEquals(9, c.reader().readByte());
		assertEquals(0, c.reader().available());

		assertTrue(s.isConnected());
		Message m = new Message(11);
		m.writer().writeInt(258);
		s.sendMessage(m);
		m.cleanup();
		DataInputStream in = new DataInputStream(peer.getInputStream());
		assertEquals(11, in.readByte());
		// An int is 4 bytes, so 258 goes out framed as command 11, length 4, then the int.
		assertEquals(4, in.readInt());
		assertEquals(258, in.readInt());

		peer.close();
		// The peer closing is reported as "lost", and the session counts as disconnected.
		assertEquals("lost", got.poll(5, TimeUnit.SECONDS));
		assertFalse(s.isConnected());

		s.connect("127.0.0.1:" + ss.getLocalPort());
		peer = ss.accept();
		Thread.sleep(100);
		s.close();
		assertEquals(-1, peer.getInputStream().read());
		// Closing from this side ends the peer's stream but reports nothing within 300 ms.
		assertNull(got.poll(300, TimeUnit.MILLISECONDS));
		ss.close();
		s.connect("127.0.0.1:" + ss.getLocalPort());
		// With the server socket closed, connecting reports "fail".
		assertEquals("fail", got.poll(5, TimeUnit.SECONDS));
	}

	static byte[] readAll(Message m) throws Exception {
		// Reads whatever the reader has left, which is the whole payload when nothing was read
		// before.
		byte[] b = new byte[m.reader().available()];
		m.reader().readFully(b);
		return b;
	}
}
