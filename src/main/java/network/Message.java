package network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message of the protocol: a command byte and a payload. A message to send is written through
 * writer(); a received message holds its whole payload in memory and is read through reader().
 */
public class Message {

	public byte command;
	private ByteArrayOutputStream os;
	private DataOutputStream dos;
	private ByteArrayInputStream is;
	private DataInputStream dis;

	public Message(int command) {
		this.command = (byte) command;
	}

	/**
	 * A received message: data is its whole payload.
	 */
	public Message(int command, byte[] data) {
		this.command = (byte) command;
		is = new ByteArrayInputStream(data);
		dis = new DataInputStream(is);
	}

	public DataOutputStream writer() {
		if (dos == null) {
			os = new ByteArrayOutputStream();
			dos = new DataOutputStream(os);
		}
		return dos;
	}

	public DataInputStream reader() {
		if (dis == null) {
			is = new ByteArrayInputStream(getData());
			dis = new DataInputStream(is);
		}
		return dis;
	}

	/**
	 * What has been written so far; empty for a message with no payload.
	 */
	public byte[] getData() {
		return os == null ? new byte[0] : os.toByteArray();
	}

	public void cleanup() {
		try {
			if (dos != null)
				dos.close();
			if (dis != null)
				dis.close();
		} catch (Exception e) {
		}
	}
}
