/*
 * Part of the stand-in for the game's server: the way in. Register, log in, the character list,
 * create and select a character, the images the client fetches, and shutdown by an admin.
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class WayIn {

    /** The client version this server speaks with. */
    public static final String VERSION = "0.1.2";
    /** Where a new character starts: map, tile set, x, y. */
    public static int[] START = {0, 1, 480, World.GROUND};

    /** 23: U name, U password. Answer: B 1 made, 0 refused (empty, or the name is taken). */
    static void register(Client c, Msg m) throws IOException {
        String name = m.reader().readUTF().trim();
        String pass = m.reader().readUTF();
        boolean ok = !name.isEmpty() && !pass.isEmpty()
                && c.server.accounts.putIfAbsent(name.toLowerCase(), new Account(name, pass)) == null;
        Msg a = new Msg(23);
        a.writer().writeByte(ok ? 1 : 0);
        c.send(a);
    }

    /**
     * 1: U name, U password, B zoom, U version. Answer: B 0, U reason; or B 1, B admin, S number
     * of images in the pack, then the character list.
     */
    static void login(Client c, Msg m) throws IOException {
        DataInputStream r = m.reader();
        String name = r.readUTF().trim();
        String pass = r.readUTF();
        r.readByte();
        String version = r.readUTF();
        if (!VERSION.equals(version)) {
            Msg a = new Msg(65);
            a.writer().writeUTF("Phiên bản " + version + " không còn được hỗ trợ. Vui lòng cập nhật " + VERSION + ".");
            c.send(a);
            return;
        }
        Account acc = c.server.accounts.get(name.toLowerCase());
        Msg a = new Msg(1);
        if (acc == null || !acc.password.equals(pass)) {
            a.writer().writeByte(0);
            a.writer().writeUTF(acc == null ? "Tài khoản không tồn tại." : "Sai mật khẩu.");
            c.send(a);
            return;
        }
        c.account = acc;
        c.player = null;
        a.writer().writeByte(1);
        a.writer().writeByte(acc.admin ? 1 : 0);
        a.writer().writeShort(imageCount());
        c.send(a);
        charList(c);
    }

    /**
     * 27: B n; n times I id, U name, B gender, B class, B country, S level, S head, S body, S leg,
     * S weapon.
     */
    static void charList(Client c) throws IOException {
        Msg a = new Msg(27);
        DataOutputStream w = a.writer();
        w.writeByte(c.account.chars.size());
        for (Player p : c.account.chars) {
            look(w, p);
        }
        c.send(a);
    }

    /** I id, U name, B gender, B class, B country, S level, S head, S body, S leg, S weapon. */
    static void look(DataOutputStream w, Player p) throws IOException {
        w.writeInt(p.id);
        w.writeUTF(p.name);
        w.writeByte(p.gender);
        w.writeByte(p.typeChar);
        w.writeByte(p.country);
        w.writeShort(p.level);
        w.writeShort(p.head);
        w.writeShort(p.body);
        w.writeShort(p.leg);
        w.writeShort(p.weapon);
    }

    /**
     * 12: B country, B class, B gender, U name. Answer: the new character list, or 12 with U the
     * reason (a name taken or too short, all three slots used).
     */
    static void createChar(Client c, Msg m) throws IOException {
        if (c.account == null) {
            return;
        }
        DataInputStream r = m.reader();
        Player p = new Player();
        p.country = r.readByte();
        p.typeChar = r.readByte();
        p.gender = r.readByte();
        p.name = r.readUTF().trim();
        String refused = null;
        if (c.account.chars.size() >= 3) {
            refused = "Bạn đã có đủ 3 nhân vật.";
        } else if (p.name.length() < 6) {
            refused = "Tên nhân vật phải dài hơn 5 ký tự.";
        } else if (c.server.players.putIfAbsent(p.name.toLowerCase(), p) != null) {
            refused = "Tên nhân vật đã có người dùng.";
        }
        if (refused != null) {
            Msg a = new Msg(12);
            a.writer().writeUTF(refused);
            c.send(a);
            return;
        }
        p.id = c.server.nextCharId.getAndIncrement();
        p.head = p.gender;
        p.body = 2 + p.typeChar;
        p.leg = 5;
        p.weapon = 6 + p.typeChar;
        p.mapId = START[0];
        p.tileId = START[1];
        p.x = START[2];
        p.y = START[3];
        c.account.chars.add(p);
        charList(c);
    }

    /** 11: I id. Answer: the character info (3) and the map to enter (10); or 11 with U the reason. */
    static void selectChar(Client c, Msg m) throws IOException {
        int id = m.reader().readInt();
        Player p = null;
        if (c.account != null) {
            for (Player q : c.account.chars) {
                if (q.id == id) {
                    p = q;
                }
            }
        }
        if (p == null) {
            Msg a = new Msg(11);
            a.writer().writeUTF("Không tìm thấy nhân vật.");
            c.send(a);
            return;
        }
        c.player = p;
        Msg a = new Msg(3);
        DataOutputStream w = a.writer();
        look(w, p);
        w.writeLong(p.exp);
        w.writeLong(p.maxExp);
        w.writeInt(p.xu);
        w.writeInt(p.luong);
        w.writeByte(p.typePk);
        w.writeInt(p.hp);
        w.writeInt(p.maxHp);
        w.writeInt(p.mp);
        w.writeInt(p.maxMp);
        c.send(a);
        mapInfo(c);
    }

    /**
     * 10: S map, B tile set, U map name, B zone, S x, S y of the own character, then what is on the
     * map (World.writeMap) and its mobs (Combat.writeMobs). The NPC kinds come first; the others in
     * the map and zone, what lies on the ground and the skills after.
     */
    public static void mapInfo(Client c) throws IOException {
        mapInfo(c, 10);
    }

    /** The map info under command cmd: 10 for a map, 45 for a zone of the same map. */
    public static void mapInfo(Client c, int cmd) throws IOException {
        Player p = c.player;
        World.npcTemplates(c);
        Msg a = new Msg(cmd);
        DataOutputStream w = a.writer();
        w.writeShort(p.mapId);
        w.writeByte(p.tileId);
        w.writeUTF(World.map(p).name);
        w.writeByte(p.zone);
        w.writeShort(p.x);
        w.writeShort(p.y);
        World.writeMap(p, w);
        Combat.writeMobs(c, w);
        c.send(a);
        World.arrive(c);
        Combat.arrive(c);
        Bag.arrive(c);
        NpcShopQuest.arrive(c);
    }

    /** The pack is images/0.png, 1.png, ... up to the first missing number. */
    static int imageCount() {
        int n = 0;
        while (new File(Server.images, n + ".png").exists()) {
            n++;
        }
        return n;
    }

    /**
     * -56: B sub, I id. Answer: B sub, I id, then for the pack (sub 0) the bytes of images/id.png
     * as S length + bytes; for a mob (sub 1) B n and the n frames images/mob/id/_1.png... each as
     * S length + bytes. A missing file gives no bytes.
     */
    static void image(Client c, Msg m) throws IOException {
        byte sub = m.reader().readByte();
        int id = m.reader().readInt();
        Msg a = new Msg(-56);
        DataOutputStream w = a.writer();
        w.writeByte(sub);
        w.writeInt(id);
        if (sub == 0) {
            writeFile(w, new File(Server.images, id + ".png"));
        } else {
            File dir = new File(Server.images, "mob/" + id);
            int n = 0;
            while (new File(dir, "_" + (n + 1) + ".png").exists()) {
                n++;
            }
            w.writeByte(n);
            for (int i = 1; i <= n; i++) {
                writeFile(w, new File(dir, "_" + i + ".png"));
            }
        }
        c.send(a);
    }

    static void writeFile(DataOutputStream w, File f) throws IOException {
        byte[] b = f.exists() ? Files.readAllBytes(f.toPath()) : new byte[0];
        w.writeShort(b.length);
        w.write(b);
    }

    /** 47: U password, U "shutdown". Only an admin's stops the server. */
    static void shutdown(Client c, Msg m) throws IOException {
        m.reader().readUTF();
        if (c.account != null && c.account.admin && "shutdown".equals(m.reader().readUTF())) {
            System.out.println("server: shutdown by " + c.account.name);
            c.server.stop();
        }
    }
}
