/*
 * Part of the stand-in for the game's server: one connected client, read on its own thread.
 */
package server;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Client implements Runnable {

    public final Server server;
    private final Socket sc;
    private DataOutputStream out;
    /** The logged-in account, and the character it plays once one is selected. */
    public Account account;
    public Player player;

    Client(Server server, Socket sc) {
        this.server = server;
        this.sc = sc;
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(sc.getInputStream());
            out = new DataOutputStream(new BufferedOutputStream(sc.getOutputStream()));
            while (true) {
                byte cmd = in.readByte();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                try {
                    Dispatcher.dispatch(this, new Msg(cmd, data));
                } catch (IOException e) {
                    System.out.println("server: bad request " + cmd + ": " + e);
                }
            }
        } catch (IOException e) {
            // the client left
        } finally {
            close();
        }
    }

    /** Sends one message; a client that has gone is dropped. */
    public synchronized void send(Msg m) {
        try {
            byte[] data = m.data();
            out.writeByte(m.command);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public void close() {
        if (server.clients.remove(this)) {
            Dispatcher.left(this);
        }
        try {
            sc.close();
        } catch (IOException e) {
        }
    }
}
