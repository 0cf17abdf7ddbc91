/*
 * Part of the stand-in for the game's server: what a character carries. The item kinds, the bag
 * and the worn items, using (potions, wearing), dropping, selling and taking off; the character's
 * points; upgrading; learning skills (the skill levels are Combat's). Requests are as the client's
 * real/Service.java writes them; the answers are read by the client's real/Controller.java.
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

public class Bag {

    static final int ITEM = 9, GIVEUP = 13, ADD_POINT = 16, INVENTORY = 30, TAKE_OFF = 36, SELL = 51, SKILL = 60,
            DAPDO = 66;
    static final int BAG_SIZE = 30, BODY_SIZE = 10, WEAPON_SLOT = 5;
    /** Item kinds as the client's Item.java numbers them. */
    static final int TYPE_KIEM = 4, TYPE_AO = 12, TYPE_GIAY = 14, TYPE_NHAN = 16, TYPE_NON = 19, TYPE_BLOOD = 22,
            TYPE_MP = 25, TYPE_DA = 29;

    /** Item templates: type, icon, level, price, sold for (0 xu, 1 luong); the names beside. */
    static final int[][] TEMPLATES = {
        {TYPE_BLOOD, 15, 1, 20, 0},
        {TYPE_MP, 16, 1, 20, 0},
        {TYPE_KIEM, 17, 1, 100, 0},
        {TYPE_AO, 18, 1, 80, 0},
        {TYPE_NON, 19, 1, 60, 0},
        {TYPE_GIAY, 20, 1, 50, 0},
        {TYPE_NHAN, 21, 5, 30, 1},
        {TYPE_KIEM, 22, 1, 500, 0},
        {TYPE_DA, 23, 1, 30, 0}
    };
    static final String[] NAMES = {"Bình máu", "Bình năng lượng", "Kiếm gỗ", "Áo vải", "Nón lá", "Giày cỏ",
        "Nhẫn đồng", "Kiếm sắt", "Đá cường hóa"};
    /** What a potion gives back, and how long its effect icon lasts (s). */
    static final int POTION = 50, POTION_TIME = 30;

    /** One item: its template, how many, its upgrade level. */
    static class It {
        int template, quantity = 1, upgrade;

        It(int template, int quantity) {
            this.template = template;
            this.quantity = quantity;
        }
    }

    /** A character's bag, worn items, points and the item put in to upgrade. */
    static class Inv {
        It[] bag = new It[BAG_SIZE];
        It[] body = new It[BODY_SIZE];
        int pointFree = 3;
        int[] points = {5, 5, 5, 5};
        int upgradeSlot = -1;
        int nextEffect = 1;
    }

    static final Map<Player, Inv> INVS = new WeakHashMap<>();

    /**
     * A new character's things: some potions and clothes, an iron sword, a ring of a higher level,
     * the wooden sword it holds, and 200 xu.
     */
    static synchronized Inv inv(Player p) {
        Inv v = INVS.get(p);
        if (v == null) {
            v = new Inv();
            int[][] start = {{0, 3}, {1, 2}, {3, 1}, {5, 1}, {7, 1}, {6, 1}, {8, 2}};
            for (int i = 0; i < start.length; i++) {
                v.bag[i] = new It(start[i][0], start[i][1]);
            }
            v.body[WEAPON_SLOT] = new It(2, 1);
            p.weapon = weaponPart(p, 2);
            p.xu += 200;
            INVS.put(p, v);
        }
        return v;
    }

    /**
     * The body slot an item of this type is worn in, as the client's Item.getPosWearingItem
     * numbers them; -1 for what is not worn.
     */
    static int slotOf(int type) {
        switch (type) {
            case TYPE_NON: return 0;
            case 18: return 1;
            case 15: return 2;
            case 13: return 3;
            case TYPE_AO: return 4;
            case TYPE_NHAN: return 6;
            case 17: return 7;
            case TYPE_GIAY: return 9;
        }
        return type >= 0 && type <= 11 ? WEAPON_SLOT : -1;
    }

    /** The weapon part the character shows: the wooden sword its class's own, the iron one the next. */
    static int weaponPart(Player p, int template) {
        return 6 + (p.typeChar + (template == 7 ? 1 : 0)) % 3;
    }

    static boolean isPotion(int template) {
        return TEMPLATES[template][0] == TYPE_BLOOD || TEMPLATES[template][0] == TYPE_MP;
    }

    /** Puts an item into the first free slot (onto a stack of the same potion); false when full. */
    public static synchronized boolean add(Player p, int template, int quantity) {
        return put(inv(p), template, quantity) >= 0;
    }

    static synchronized int put(Inv v, int template, int quantity) {
        for (int i = 0; i < BAG_SIZE && isPotion(template); i++) {
            if (v.bag[i] != null && v.bag[i].template == template) {
                v.bag[i].quantity += quantity;
                return i;
            }
        }
        for (int i = 0; i < BAG_SIZE; i++) {
            if (v.bag[i] == null) {
                v.bag[i] = new It(template, quantity);
                return i;
            }
        }
        return -1;
    }

    /** Entering the world: the bag, the points and what is put in to upgrade. */
    public static void arrive(Client c) throws IOException {
        sendBag(c);
        sendPoints(c);
        sendUpgrade(c);
    }

    /**
     * 30: B n, n templates (S id, B type, U name, S icon, S level, I price, B sold for); I xu, I
     * luong, B bag size, B n, n times (B slot, item); B body size, each B 1 and an item or B 0.
     */
    public static void sendBag(Client c) throws IOException {
        Player p = c.player;
        Inv v = inv(p);
        Msg a = new Msg(INVENTORY);
        DataOutputStream w = a.writer();
        w.writeByte(TEMPLATES.length);
        for (int i = 0; i < TEMPLATES.length; i++) {
            w.writeShort(i);
            w.writeByte(TEMPLATES[i][0]);
            w.writeUTF(NAMES[i]);
            w.writeShort(TEMPLATES[i][1]);
            w.writeShort(TEMPLATES[i][2]);
            w.writeInt(TEMPLATES[i][3]);
            w.writeByte(TEMPLATES[i][4]);
        }
        synchronized (Bag.class) {
            w.writeInt(p.xu);
            w.writeInt(p.luong);
            w.writeByte(BAG_SIZE);
            int n = 0;
            for (It it : v.bag) {
                n += it == null ? 0 : 1;
            }
            w.writeByte(n);
            for (int i = 0; i < BAG_SIZE; i++) {
                if (v.bag[i] != null) {
                    w.writeByte(i);
                    writeItem(w, v.bag[i]);
                }
            }
            w.writeByte(BODY_SIZE);
            for (It it : v.body) {
                w.writeByte(it == null ? 0 : 1);
                if (it != null) {
                    writeItem(w, it);
                }
            }
        }
        c.send(a);
    }

    /** S template, I quantity, B upgrade, B n options (U text with #, I value). */
    static void writeItem(DataOutputStream w, It it) throws IOException {
        int type = TEMPLATES[it.template][0];
        w.writeShort(it.template);
        w.writeInt(it.quantity);
        w.writeByte(it.upgrade);
        if (isPotion(it.template)) {
            w.writeByte(1);
            w.writeUTF(type == TYPE_BLOOD ? "Hồi # HP" : "Hồi # MP");
            w.writeInt(POTION);
        } else if (slotOf(type) == WEAPON_SLOT) {
            w.writeByte(1);
            w.writeUTF("Tấn công +#");
            w.writeInt(TEMPLATES[it.template][3] / 10 + 5 * it.upgrade);
        } else if (slotOf(type) >= 0) {
            w.writeByte(1);
            w.writeUTF("Phòng thủ +#");
            w.writeInt(TEMPLATES[it.template][3] / 20 + 3 * it.upgrade);
        } else {
            w.writeByte(0);
        }
    }

    /** 30: the bag, sent again. */
    static void inventory(Client c, Msg m) throws IOException {
        if (c.player != null) {
            sendBag(c);
            sendPoints(c);
            sendUpgrade(c);
        }
    }

    /** 16: B 1, S free points, 4 times S the points. */
    static void sendPoints(Client c) throws IOException {
        Inv v = inv(c.player);
        Msg a = new Msg(ADD_POINT);
        DataOutputStream w = a.writer();
        w.writeByte(1);
        w.writeShort(v.pointFree);
        for (int pt : v.points) {
            w.writeShort(pt);
        }
        c.send(a);
    }

    /** 66: B 1, B bag slot put in (-1 none), B chance in percent. */
    static void sendUpgrade(Client c) throws IOException {
        Inv v = inv(c.player);
        It it = v.upgradeSlot < 0 ? null : v.bag[v.upgradeSlot];
        Msg a = new Msg(DAPDO);
        a.writer().writeByte(1);
        a.writer().writeByte(it == null ? -1 : v.upgradeSlot);
        a.writer().writeByte(it == null ? 0 : rate(it));
        c.send(a);
    }

    /** The chance of an upgrade: 100% from +0, 40 points less for each level it has. */
    static int rate(It it) {
        return Math.max(0, 100 - 40 * it.upgrade);
    }

    static void refuse(Client c, int cmd, int lead, String text) throws IOException {
        Msg a = new Msg(cmd);
        if (lead >= 0) {
            a.writer().writeByte(lead);
        }
        a.writer().writeUTF(text);
        c.send(a);
    }

    /** Where the slot leaves the bag, what was put in to upgrade from it goes out too. */
    static void removed(Inv v, int index) {
        if (v.upgradeSlot == index) {
            v.upgradeSlot = -1;
        }
    }

    /**
     * 9: B where (3 the bag), B slot. A potion gives back hp or mana and shows its effect: 9: B 0, I
     * hp, I mp, S effect id, B type (0 hp, 1 mp), S template, S seconds, I value. Equipment of the
     * character's level is worn, what was there going back into the bag: 9: B 1, S head, S body,
     * S leg, S weapon. Else 9: B 2, U the reason. The bag follows.
     */
    static void use(Client c, Msg m) throws IOException {
        Player p = c.player;
        if (p == null) {
            return;
        }
        DataInputStream r = m.reader();
        int where = r.readByte();
        int index = r.readByte();
        Inv v = inv(p);
        Msg a = new Msg(ITEM);
        DataOutputStream w = a.writer();
        synchronized (Bag.class) {
            It it = where == 3 && index >= 0 && index < BAG_SIZE ? v.bag[index] : null;
            if (it == null) {
                return;
            }
            int type = TEMPLATES[it.template][0];
            if (isPotion(it.template)) {
                if (type == TYPE_BLOOD) {
                    p.hp = Math.min(p.maxHp, p.hp + POTION);
                } else {
                    p.mp = Math.min(p.maxMp, p.mp + POTION);
                }
                if (--it.quantity == 0) {
                    v.bag[index] = null;
                    removed(v, index);
                }
                w.writeByte(0);
                w.writeInt(p.hp);
                w.writeInt(p.mp);
                w.writeShort(v.nextEffect++);
                w.writeByte(type == TYPE_BLOOD ? 0 : 1);
                w.writeShort(it.template);
                w.writeShort(POTION_TIME);
                w.writeInt(POTION);
            } else if (slotOf(type) >= 0 && slotOf(type) < BODY_SIZE) {
                if (TEMPLATES[it.template][2] > p.level) {
                    w.writeByte(2);
                    w.writeUTF("Cấp độ chưa đủ.");
                } else {
                    int slot = slotOf(type);
                    v.bag[index] = v.body[slot];
                    v.body[slot] = it;
                    removed(v, index);
                    if (slot == WEAPON_SLOT) {
                        p.weapon = weaponPart(p, it.template);
                    }
                    w.writeByte(1);
                    writeParts(w, p);
                }
            } else {
                w.writeByte(2);
                w.writeUTF("Không thể sử dụng vật phẩm này.");
            }
        }
        c.send(a);
        sendBag(c);
    }

    static void writeParts(DataOutputStream w, Player p) throws IOException {
        w.writeShort(p.head);
        w.writeShort(p.body);
        w.writeShort(p.leg);
        w.writeShort(p.weapon);
    }

    /** 13: B slot. Answer: 13: U the notice; the bag follows. */
    static void giveUp(Client c, Msg m) throws IOException {
        int index = m.reader().readByte();
        It it = take(c, index);
        if (it != null) {
            refuse(c, GIVEUP, -1, "Đã vứt bỏ " + NAMES[it.template] + ".");
            sendBag(c);
            sendUpgrade(c);
        }
    }

    /** 51: B slot. Sold for half its price, xu for each one. Answer: 51: U the notice; the bag follows. */
    static void sell(Client c, Msg m) throws IOException {
        int index = m.reader().readByte();
        It it = take(c, index);
        if (it != null) {
            int price = TEMPLATES[it.template][3] / 2 * it.quantity;
            c.player.xu += price;
            refuse(c, SELL, -1, "Đã bán " + NAMES[it.template] + " được " + price + " xu.");
            sendBag(c);
            sendUpgrade(c);
        }
    }

    static synchronized It take(Client c, int index) {
        if (c.player == null || index < 0 || index >= BAG_SIZE) {
            return null;
        }
        Inv v = inv(c.player);
        It it = v.bag[index];
        v.bag[index] = null;
        removed(v, index);
        return it;
    }

    /**
     * 36: B body slot. It goes into the bag: 36: B 1, S head, S body, S leg, S weapon; or B 0, U
     * the reason. The bag follows.
     */
    static void takeOff(Client c, Msg m) throws IOException {
        Player p = c.player;
        int slot = m.reader().readByte();
        if (p == null || slot < 0 || slot >= BODY_SIZE) {
            return;
        }
        Inv v = inv(p);
        Msg a = new Msg(TAKE_OFF);
        synchronized (Bag.class) {
            It it = v.body[slot];
            if (it == null) {
                return;
            }
            int index = put(v, it.template, it.quantity);
            if (index < 0) {
                a.writer().writeByte(0);
                a.writer().writeUTF("Hành trang đầy");
            } else {
                v.bag[index].upgrade = it.upgrade;
                v.body[slot] = null;
                if (slot == WEAPON_SLOT) {
                    p.weapon = -1;
                }
                a.writer().writeByte(1);
                writeParts(a.writer(), p);
            }
        }
        c.send(a);
        sendBag(c);
    }

    /** 16: B 1, B which point, S how many. Answer: the points (16), or 16: B 0, U the reason. */
    static void addPoint(Client c, Msg m) throws IOException {
        DataInputStream r = m.reader();
        r.readByte();
        int index = r.readByte();
        int value = r.readShort();
        if (c.player == null) {
            return;
        }
        Inv v = inv(c.player);
        synchronized (Bag.class) {
            if (index < 0 || index >= v.points.length || value <= 0 || value > v.pointFree) {
                refuse(c, ADD_POINT, 0, "Số điểm cộng tối đa của bạn là " + v.pointFree);
                return;
            }
            v.points[index] += value;
            v.pointFree -= value;
        }
        sendPoints(c);
    }

    /**
     * 60: B type, I skill. One more level of the skill when the character's level is enough and a
     * skill point is left: the new skills (Combat.skills, 60 B 1 ...); else 60: B 0, U the reason.
     */
    static void learnSkill(Client c, Msg m) throws IOException {
        DataInputStream r = m.reader();
        r.readByte();
        int k = r.readInt();
        Player p = c.player;
        if (p == null || k < 0 || k >= Combat.SKILL.length) {
            return;
        }
        Combat.State s = Combat.of(c).state(p);
        String refused = null;
        synchronized (Combat.of(c)) {
            if (p.level < Combat.SKILL[k][1]) {
                refused = "Cấp độ bạn chưa đủ";
            } else if (s.point[k] >= Combat.SKILL_MAX) {
                refused = "Kỹ năng đã đạt cấp cao nhất.";
            } else if (s.pointSkill <= 0) {
                refused = "Số điểm cộng tối đa của bạn là 0";
            } else {
                s.point[k]++;
                s.pointSkill--;
            }
        }
        if (refused != null) {
            refuse(c, SKILL, 0, refused);
        } else {
            Combat.skills(c);
        }
    }

    /**
     * 66: B 2, B slot puts a piece of equipment in; B 1, B slot takes it out; B 0 upgrades it:
     * done when the chance is at least half, else failed (66: B 0, B done, U the text); then what
     * is put in (66 B 1) and the bag.
     */
    static void upgrade(Client c, Msg m) throws IOException {
        DataInputStream r = m.reader();
        int sub = r.readByte();
        Player p = c.player;
        if (p == null) {
            return;
        }
        Inv v = inv(p);
        Msg a = null;
        synchronized (Bag.class) {
            if (sub == 2) {
                int index = r.readByte();
                It it = index >= 0 && index < BAG_SIZE ? v.bag[index] : null;
                if (it != null && TEMPLATES[it.template][0] <= 15) {
                    v.upgradeSlot = index;
                }
            } else if (sub == 1) {
                r.readByte();
                v.upgradeSlot = -1;
            } else {
                It it = v.upgradeSlot < 0 ? null : v.bag[v.upgradeSlot];
                a = new Msg(DAPDO);
                a.writer().writeByte(0);
                if (it == null) {
                    a.writer().writeByte(0);
                    a.writer().writeUTF("Hãy bỏ trang bị muốn cường hóa vào, ta sẽ giúp mi.");
                } else if (rate(it) >= 50) {
                    it.upgrade++;
                    a.writer().writeByte(1);
                    a.writer().writeUTF("Cường hóa thành công: " + NAMES[it.template] + " +" + it.upgrade + ".");
                } else {
                    a.writer().writeByte(0);
                    a.writer().writeUTF("Cường hóa thất bại.");
                }
            }
        }
        if (a != null) {
            c.send(a);
            sendBag(c);
        }
        sendUpgrade(c);
    }
}
