package lib;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import network.IMessageHandler;
import network.ISesion;
import network.Message;

/**
 * The one connection to the game server. On the socket a message is a command byte, a big-endian
 * int length and that many bytes of payload. A sender thread opens the socket and writes what
 * sendMessage queued; a reader thread hands each whole message to the handler. The same object is
 * used again by the next connect after close.
 */
public class Session_ME implements ISesion {

	protected static Session_ME instance;
	private IMessageHandler messageHandler;
	private Link link;

	public static Session_ME gI() {
		if (instance == null)
			instance = new Session_ME();
		return instance;
	}

	public void setHandler(IMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	/**
	 * uri is "host:port", optionally with a "socket://" prefix. Returns at once; the handler hears
	 * onConnectOK or onConnectionFail. An open connection is closed first.
	 */
	public synchronized void connect(String uri) {
		close();
		if (uri.startsWith("socket://"))
			uri = uri.substring(9);
		int i = uri.lastIndexOf(':');
		link = new Link(uri.substring(0, i), Integer.parseInt(uri.substring(i + 1)));
		new Thread(link, "Session_ME sender").start();
	}

	public synchronized boolean isConnected() {
		return link != null && link.connected && !link.closed;
	}

	/**
	 * Takes a copy of the message, so the caller may clean it up at once. Without a connection the
	 * message is dropped; nothing is thrown.
	 */
	public synchronized void sendMessage(Message message) {
		if (link == null || link.closed)
			return;
		byte[] data = message.getData();
		byte[] frame = new byte[5 + data.length];
		frame[0] = message.command;
		frame[1] = (byte) (data.length >>> 24);
		frame[2] = (byte) (data.length >>> 16);
		frame[3] = (byte) (data.length >>> 8);
		frame[4] = (byte) data.length;
		System.arraycopy(data, 0, frame, 5, data.length);
		link.queue.offer(frame);
	}

	/**
	 * Closing is quiet: the handler hears no onDisconnected for it.
	 */
	public synchronized void close() {
		if (link != null) {
			link.close();
			link = null;
		}
	}

	private class Link implements Runnable {
		final String host;
		final int port;
		final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
		volatile boolean connected, closed;
		Socket sc;

		Link(String host, int port) {
			this.host = host;
			this.port = port;
		}

		public void run() {
			try {
				Socket s = new Socket();
				s.connect(new InetSocketAddress(host, port), 10000);
				s.setTcpNoDelay(true);
				synchronized (this) {
					sc = s;
					if (closed) {
						s.close();
						return;
					}
				}
				connected = true;
				final DataInputStream dis = new DataInputStream(s.getInputStream());
				new Thread(new Runnable() {
					public void run() {
						read(dis);
					}
				}, "Session_ME reader").start();
				messageHandler.onConnectOK();
				DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				while (!closed) {
					byte[] frame = queue.take();
					if (closed)
						break;
					dos.write(frame);
					if (queue.isEmpty())
						dos.flush();
				}
			} catch (InterruptedException e) {
			} catch (IOException e) {
				lost();
			}
		}

		void read(DataInputStream dis) {
			try {
				while (!closed) {
					byte cmd = dis.readByte();
					byte[] data = new byte[dis.readInt()];
					dis.readFully(data);
					if (!closed)
						messageHandler.onMessage(new Message(cmd, data));
				}
			} catch (IOException e) {
				lost();
			}
		}

		/**
		 * Reports the loss once, unless the client closed the link itself.
		 */
		void lost() {
			synchronized (this) {
				if (closed)
					return;
				closed = true;
			}
			close();
			if (connected)
				messageHandler.onDisconnected();
			else
				messageHandler.onConnectionFail();
		}

		void close() {
			synchronized (this) {
				closed = true;
				try {
					if (sc != null)
						sc.close();
				} catch (IOException e) {
				}
			}
			queue.offer(new byte[0]);
		}
	}
}
