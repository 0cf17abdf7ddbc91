/*
 * Part of the stand-in for the game's server: talking to NPCs (17, 24), the questions it asks
 * (37), the shop (55, 54, 18), quests (43) and the notices that run across the screen (52).
 * Requests are as the client's real/Service.java writes them; the answers are read by the
 * client's real/Controller.java.
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

public class NpcShopQuest {

    static final int BUY = 18, MENU_NPC = 24, DIALOG = 37, QUEST = 43, SERVER_CHAT = 52, SHOP_LIST = 54, SHOP_MENUS = 55;
    /** The NPCs that talk: the village head gives the main quest, the merchant sells. */
    static final int NPC_HEAD = 2, NPC_MERCHANT = 4;
    /** Type of the NPCs' yes/no questions (37); the gift question is dialog 1. */
    static final int DIALOG_NPC = MENU_NPC, DIALOG_GIFT = 1, GIFT = 100;

    static final String[] SHOP_NAMES = {"Thuốc", "Vũ khí", "Trang phục"};
    /** The item templates each shop menu sells (Bag.TEMPLATES). */
    static final int[][] SHOP = {{0, 1, 8}, {2, 7}, {3, 4, 5, 6}};

    /**
     * Quests: main (0) or side (1), the NPC that gives it and takes it back, the mob kind to kill
     * (Combat.KINDS), how many, and the reward: exp, xu, an item template.
     */
    static final int[][] QUESTS = {
        {0, NPC_HEAD, NPC_HEAD, 0, 3, 60, 50, 1},
        {1, NPC_MERCHANT, NPC_MERCHANT, 1, 2, 80, 80, 0}
    };
    static final String[] QUEST_NAMES = {"Diệt Nấm Độc", "Săn Sói Xám"};
    static final String[] QUEST_HELP = {"Diệt 3 Nấm Độc quanh làng rồi về gặp Trưởng làng.",
        "Săn 2 Sói Xám ở Rừng Trúc rồi về gặp Thương nhân."};
    static final String[] QUEST_TALK = {"Nấm Độc mọc khắp làng.#Hãy diệt giúp ta 3 con!",
        "Ta cần da Sói Xám.#Săn giúp ta 2 con nhé."};
    /** Quest states. */
    static final int OFFERED = 0, DOING = 1, DONE = 2, RETURNED = 3;

    /** A player's quest states and kill counts, and whether the gift was taken. */
    static class Quests {
        int[] state = new int[QUESTS.length];
        int[] killed = new int[QUESTS.length];
        boolean gift;
    }

    static final Map<Player, Quests> QUEST_STATES = new WeakHashMap<>();

    static synchronized Quests quests(Player p) {
        return QUEST_STATES.computeIfAbsent(p, k -> new Quests());
    }

    /** Entering the world: a welcome notice, and the quests. */
    public static void arrive(Client c) throws IOException {
        c.send(notice("Chào mừng " + c.player.name + " đến " + World.map(c.player).name + "!"));
        sendQuests(c);
    }

    /** 52: U a notice. */
    static Msg notice(String text) throws IOException {
        Msg a = new Msg(SERVER_CHAT);
        a.writer().writeUTF(text);
        return a;
    }

    /** 37: B type, S id, B sub, S user, U text; type 0 is only told. */
    static Msg dialog(int type, int id, int sub, int user, String text) throws IOException {
        Msg a = new Msg(DIALOG);
        DataOutputStream w = a.writer();
        w.writeByte(type);
        w.writeShort(id);
        w.writeByte(sub);
        w.writeShort(user);
        w.writeUTF(text);
        return a;
    }

    /** A dialog to c about its own character. */
    static void dialog(Client c, int type, int id, String text) throws IOException {
        c.send(dialog(type, id, 0, c.player.id, text));
    }

    /** 17: S NPC id. Answer 24: S id, U its words, B n, n times U an entry. */
    static void requestNpc(Client c, Msg m) throws IOException {
        int id = m.reader().readShort();
        if (c.player == null) {
            return;
        }
        String talk;
        String[] menu;
        if (id == NPC_HEAD) {
            talk = "Chào " + c.player.name + "! Làng ta đang cần người giúp đỡ.";
            menu = new String[] {"Nói chuyện", "Nhận quà"};
        } else if (id == NPC_MERCHANT) {
            talk = "Hàng tốt giá rẻ đây! Mời khách xem hàng.";
            menu = new String[] {"Cửa hàng", "Nói chuyện"};
        } else {
            talk = "...";
            menu = new String[0];
        }
        Msg a = new Msg(MENU_NPC);
        DataOutputStream w = a.writer();
        w.writeShort(id);
        w.writeUTF(talk);
        w.writeByte(menu.length);
        for (String s : menu) {
            w.writeUTF(s);
        }
        c.send(a);
    }

    /**
     * 24: I NPC id, B entry. The head talks, or asks if the gift is wanted; the merchant opens the
     * shop, or talks.
     */
    static void menuNpc(Client c, Msg m) throws IOException {
        int id = m.reader().readInt();
        int entry = m.reader().readByte();
        if (c.player == null) {
            return;
        }
        if (id == NPC_HEAD && entry == 0) {
            dialog(c, 0, 0, "Quái vật ngày càng nhiều, hãy cẩn thận khi ra khỏi làng.");
        } else if (id == NPC_HEAD && entry == 1) {
            dialog(c, DIALOG_NPC, DIALOG_GIFT, "Ngươi có muốn nhận " + GIFT + " xu không?");
        } else if (id == NPC_MERCHANT && entry == 0) {
            shopMenus(c, true);
        } else if (id == NPC_MERCHANT && entry == 1) {
            dialog(c, 0, 0, "Ta bán thuốc, vũ khí và trang phục.");
        }
    }

    /** The answer to an NPC's question (37, type DIALOG_NPC): action 1 yes, 0 no. */
    static void dialogAnswer(Client c, int id, int action) throws IOException {
        if (c.player == null || id != DIALOG_GIFT) {
            return;
        }
        Quests q = quests(c.player);
        if (action != 1) {
            dialog(c, 0, 0, "Hẹn gặp lại!");
        } else if (q.gift) {
            dialog(c, 0, 0, "Ngươi đã nhận quà rồi.");
        } else {
            q.gift = true;
            c.player.xu += GIFT;
            dialog(c, 0, 0, "Ngươi nhận được " + GIFT + " xu.");
            Bag.sendBag(c);
        }
    }

    /** 55 (no payload): the shop's menus. */
    static void requestShopMenus(Client c, Msg m) throws IOException {
        if (c.player != null) {
            shopMenus(c, false);
        }
    }

    /** 55: B n, n times (U name, B id), B 1 to open the shop now; then menu 0's list (54). */
    static void shopMenus(Client c, boolean open) throws IOException {
        Msg a = new Msg(SHOP_MENUS);
        DataOutputStream w = a.writer();
        w.writeByte(SHOP_NAMES.length);
        for (int i = 0; i < SHOP_NAMES.length; i++) {
            w.writeUTF(SHOP_NAMES[i]);
            w.writeByte(i);
        }
        w.writeByte(open ? 1 : 0);
        c.send(a);
        shopList(c, 0);
    }

    /** 54: B menu. Answer 54: B menu, B n, n times S item template. */
    static void requestShop(Client c, Msg m) throws IOException {
        int menu = m.reader().readByte();
        if (menu >= 0 && menu < SHOP.length) {
            shopList(c, menu);
        }
    }

    static void shopList(Client c, int menu) throws IOException {
        Msg a = new Msg(SHOP_LIST);
        DataOutputStream w = a.writer();
        w.writeByte(menu);
        w.writeByte(SHOP[menu].length);
        for (int t : SHOP[menu]) {
            w.writeShort(t);
        }
        c.send(a);
    }

    /**
     * 18: B menu, S place in its list. Paid in xu or luong as the item is sold: 18: B 1, U the
     * notice, and the bag; or B 0, U why not (too little money, the bag full).
     */
    static void buy(Client c, Msg m) throws IOException {
        int menu = m.reader().readByte();
        int index = m.reader().readShort();
        Player p = c.player;
        if (p == null || menu < 0 || menu >= SHOP.length || index < 0 || index >= SHOP[menu].length) {
            return;
        }
        int t = SHOP[menu][index];
        int price = Bag.TEMPLATES[t][3];
        boolean luong = Bag.TEMPLATES[t][4] == 1;
        String refused = null;
        synchronized (Bag.class) {
            if ((luong ? p.luong : p.xu) < price) {
                refused = "Bạn không đủ " + (luong ? "lượng" : "xu") + " để mua " + Bag.NAMES[t] + ".";
            } else if (!Bag.add(p, t, 1)) {
                refused = "Hành trang đầy";
            } else if (luong) {
                p.luong -= price;
            } else {
                p.xu -= price;
            }
        }
        Msg a = new Msg(BUY);
        a.writer().writeByte(refused == null ? 1 : 0);
        a.writer().writeUTF(refused == null ? "Đã mua " + Bag.NAMES[t] + "." : refused);
        c.send(a);
        if (refused == null) {
            Bag.sendBag(c);
        }
    }

    /**
     * 43: B n, n times (B state 0 offered, 1 being done, 2 done; S id, B main 0 or side 1, U name,
     * S NPC that gives it, S NPC it goes back to, U help, U talk with '#' between lines, S killed,
     * S to kill). A quest handed in is not listed.
     */
    static void sendQuests(Client c) throws IOException {
        Quests q = quests(c.player);
        Msg a = new Msg(QUEST);
        DataOutputStream w = a.writer();
        synchronized (q) {
            int n = 0;
            for (int s : q.state) {
                n += s == RETURNED ? 0 : 1;
            }
            w.writeByte(n);
            for (int i = 0; i < QUESTS.length; i++) {
                if (q.state[i] == RETURNED) {
                    continue;
                }
                w.writeByte(q.state[i]);
                w.writeShort(i);
                w.writeByte(QUESTS[i][0]);
                w.writeUTF(QUEST_NAMES[i]);
                w.writeShort(QUESTS[i][1]);
                w.writeShort(QUESTS[i][2]);
                w.writeUTF(QUEST_HELP[i]);
                w.writeUTF(QUEST_TALK[i]);
                w.writeShort(q.killed[i]);
                w.writeShort(QUESTS[i][4]);
            }
        }
        c.send(a);
    }

    /**
     * 43: B type (0 take, 1 hand in), B quest, B main or side. Taking an offered quest starts it;
     * handing in a done one gives its reward, and everyone is told. The quests follow.
     */
    static void quest(Client c, Msg m) throws IOException {
        DataInputStream r = m.reader();
        int type = r.readByte();
        int k = r.readByte();
        r.readByte();
        Player p = c.player;
        if (p == null || k < 0 || k >= QUESTS.length) {
            return;
        }
        Quests q = quests(p);
        boolean reward = false;
        synchronized (q) {
            if (type == 0 && q.state[k] == OFFERED) {
                q.state[k] = DOING;
                q.killed[k] = 0;
            } else if (type == 1 && q.state[k] == DONE) {
                q.state[k] = RETURNED;
                reward = true;
            } else {
                return;
            }
        }
        if (reward) {
            int[] d = QUESTS[k];
            p.xu += d[6];
            Bag.add(p, d[7], 1);
            dialog(c, 0, 0, "Hoàn thành " + QUEST_NAMES[k] + ". Bạn nhận được " + d[5] + " kinh nghiệm, " + d[6] + " xu và "
                    + Bag.NAMES[d[7]] + ".");
            Combat.of(c).gainExp(c, d[5]);
            Bag.sendBag(c);
            Msg all = notice(p.name + " đã hoàn thành nhiệm vụ " + QUEST_NAMES[k] + "!");
            for (Client o : c.server.clients) {
                if (o.player != null) {
                    o.send(all);
                }
            }
        }
        sendQuests(c);
    }

    /** c has killed a mob of this kind: quests that ask for it count it. */
    public static void killed(Client c, int kind) throws IOException {
        Quests q = quests(c.player);
        boolean changed = false;
        synchronized (q) {
            for (int i = 0; i < QUESTS.length; i++) {
                if (q.state[i] == DOING && QUESTS[i][3] == kind) {
                    q.killed[i]++;
                    if (q.killed[i] >= QUESTS[i][4]) {
                        q.state[i] = DONE;
                    }
                    changed = true;
                }
            }
        }
        if (changed) {
            sendQuests(c);
        }
    }
}
