package real;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A second player for the tests: speaks the client's protocol on a plain socket, the requests
 * laid out as Service writes them, and keeps what the server sends it.
 */
public class Bot {
    /** One message from the server: its command and a reader over its payload. */
    public static class In {
        public final int cmd;
        public final DataInputStream r;

        In(int cmd, byte[] data) {
            this.cmd = cmd;
            this.r = new DataInputStream(new ByteArrayInputStream(data));
        }
    }

    public interface Body {
        void write(DataOutputStream w) throws IOException;
    }

    final Socket s;
    final DataOutputStream out;
    final LinkedBlockingQueue<In> inbox = new LinkedBlockingQueue<>();
    public int id;

    public Bot(int port) throws IOException {
        s = new Socket("127.0.0.1", port);
        out = new DataOutputStream(s.getOutputStream());
        Thread t = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int cmd = in.readByte();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    inbox.add(new In(cmd, data));
                }
            } catch (IOException e) {
                // closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public synchronized void send(int cmd, Body body) throws IOException {
        write(out, cmd, body);
    }

    /** Writes one message as the protocol frames it: B command, I length, the payload body writes. */
    static void write(DataOutputStream out, int cmd, Body body) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        body.write(new DataOutputStream(b));
        out.writeByte(cmd);
        out.writeInt(b.size());
        out.write(b.toByteArray());
        out.flush();
    }

    /** The next message with this command whose first byte is code (any first byte for -1). */
    public In expect(int cmd, int code) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            In m = inbox.poll(100, TimeUnit.MILLISECONDS);
            if (m != null && m.cmd == cmd) {
                if (code == -1 || m.r.readByte() == code) {
                    return m;
                }
            }
        }
        throw new AssertionError("no message " + cmd + "/" + code);
    }

    /** Registers name, logs in, makes a character of that name and enters the world with it. */
    public Bot enter(String name) throws Exception {
        send(23, w -> {
            w.writeUTF(name);
            w.writeUTF("abc123");
        });
        expect(23, 1);
        send(1, w -> {
            w.writeUTF(name);
            w.writeUTF("abc123");
            w.writeByte(1);
            w.writeUTF(com.telriro.thelastlegend.GameMidlet.VERSION);
        });
        expect(27, -1);
        send(12, w -> {
            w.writeByte(0);
            w.writeByte(0);
            w.writeByte(0);
            w.writeUTF(name);
        });
        In list = expect(27, -1);
        list.r.readByte();
        id = list.r.readInt();
        send(11, w -> w.writeInt(id));
        expect(10, -1);
        return this;
    }

    public void close() throws IOException {
        s.close();
    }
}
