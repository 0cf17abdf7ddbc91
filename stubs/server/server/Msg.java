/*
 * Part of the stand-in for the game's server: one message, a command and its payload.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Msg {

    public final byte command;
    private ByteArrayOutputStream bo;
    private DataOutputStream w;
    private DataInputStream r;

    public Msg(int command) {
        this.command = (byte) command;
    }

    Msg(int command, byte[] data) {
        this.command = (byte) command;
        r = new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataOutputStream writer() {
        if (w == null) {
            bo = new ByteArrayOutputStream();
            w = new DataOutputStream(bo);
        }
        return w;
    }

    public DataInputStream reader() {
        return r;
    }

    byte[] data() {
        return bo == null ? new byte[0] : bo.toByteArray();
    }
}
