/*
 * Part of the stand-in for the game's server: topping up with a card (70, 71). The stand-in can
 * check no card with a provider, so it grants nothing: every card (and every store purchase the
 * client hands in the same way) is answered as not valid.
 */
package server;

import java.io.DataOutputStream;
import java.io.IOException;

public class Payment {

    static final int SEND_CODE = 70, GET_INFO = 71;
    static final String[] CARD_TYPES = {"Viettel", "Mobifone", "Vinaphone"};

    /** 71 (no payload). Answer 71: B n, n times U a card type, U a note. */
    static void info(Client c, Msg m) throws IOException {
        Msg a = new Msg(GET_INFO);
        DataOutputStream w = a.writer();
        w.writeByte(CARD_TYPES.length);
        for (String s : CARD_TYPES) {
            w.writeUTF(s);
        }
        w.writeUTF("Nhập mã thẻ và số seri in trên thẻ cào.");
        c.send(a);
    }

    /** 70: U code, U serial, B card type. Answer 70: U the result. */
    static void sendCode(Client c, Msg m) throws IOException {
        String code = m.reader().readUTF().trim();
        String serial = m.reader().readUTF().trim();
        m.reader().readByte();
        Msg a = new Msg(SEND_CODE);
        a.writer().writeUTF(code.isEmpty() || serial.isEmpty() ? "Vui lòng nhập mã thẻ và số seri." : "Thẻ không hợp lệ.");
        c.send(a);
    }
}
