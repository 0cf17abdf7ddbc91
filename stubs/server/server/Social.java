/*
 * Part of the stand-in for the game's server: playing together. Chat (map, world, private,
 * clan), party, friends, trade and clan, kept in memory and passed between the clients it
 * concerns. Requests are as the client's real/Service.java writes them; the answers are read by
 * the client's real/Controller.java (chat, party, friend, trade, clan, dialog).
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Social {

    static final int CHAT = 19, PARTY = 32, TRADE = 34, FRIEND = 40, CLAN = 67;

    /** A party: its members, the leader first. */
    static class Party {
        final int id;
        final List<Player> members = new ArrayList<>();

        Party(int id) {
            this.id = id;
        }
    }

    static class Clan {
        final int id;
        final String name;
        final List<Player> members = new ArrayList<>();

        Clan(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One side of a trade: the bag slots it puts in, its money, its lock and its "trade". */
    static class Side {
        final Player p;
        final List<Integer> slots = new ArrayList<>();
        int money;
        boolean lock, done;
        Side other;

        Side(Player p) {
            this.p = p;
        }
    }

    static final Map<Player, Party> parties = new HashMap<>();
    static final Map<Player, Clan> clans = new HashMap<>();
    static final Map<Player, Set<Player>> friends = new HashMap<>();
    static final Map<Player, Side> trades = new HashMap<>();
    /** Questions waiting for an answer, by the one asked: who asked. */
    static final Map<Player, Set<Player>> partyInvites = new HashMap<>(), joinRequests = new HashMap<>(),
            friendInvites = new HashMap<>(), tradeInvites = new HashMap<>();
    static final Map<Player, Clan> clanInvites = new HashMap<>();
    static int nextId = 1;

    static Set<Player> set(Map<Player, Set<Player>> m, Player p) {
        return m.computeIfAbsent(p, k -> new HashSet<>());
    }

    /** The client playing the character with this id, or null when it is not online. */
    static Client online(Client c, int id) {
        for (Client o : c.server.clients) {
            if (o.player != null && o.player.id == id) {
                return o;
            }
        }
        return null;
    }

    static Client online(Client c, Player p) {
        return online(c, p.id);
    }

    static void send(Client c, Player p, Msg m) {
        Client o = online(c, p);
        if (o != null) {
            o.send(m);
        }
    }

    /** A command with a byte code and a short id. */
    static Msg msg(int cmd, int code, int id) throws IOException {
        Msg m = new Msg(cmd);
        m.writer().writeByte(code);
        m.writer().writeShort(id);
        return m;
    }

    static Msg ask(int cmd, int code, Player from) throws IOException {
        Msg m = msg(cmd, code, from.id);
        m.writer().writeUTF(from.name);
        return m;
    }

    /**
     * 19: B type, U text; private: B 2, S to, U text. Map chat goes to the map's zone, world chat
     * to everyone, private chat to its one reader, clan chat to the clan. Empty text is dropped.
     */
    static synchronized void chat(Client c, Msg m) throws IOException {
        Player me = c.player;
        DataInputStream r = m.reader();
        int type = r.readByte();
        int to = type == 2 ? r.readShort() : 0;
        String text = r.readUTF().trim();
        if (me == null || text.isEmpty()) {
            return;
        }
        Msg a = msg(CHAT, type, me.id);
        if (type != 0) {
            a.writer().writeUTF(me.name);
        }
        a.writer().writeUTF(text);
        for (Client o : c.server.clients) {
            Player p = o.player;
            if (p != null && (type == 0 ? p.mapId == me.mapId && p.zone == me.zone
                    : type == 1 || (type == 2 ? p.id == to : clans.get(p) != null && clans.get(p) == clans.get(me)))) {
                o.send(a);
            }
        }
    }

    /** 32: B code, S id (see the client's model/Type_Party). */
    static synchronized void party(Client c, Msg m) throws IOException {
        Player me = c.player;
        int type = m.reader().readByte();
        int id = m.reader().readShort();
        if (me == null) {
            return;
        }
        Party mine = parties.get(me);
        Client oc = online(c, id);
        Player other = oc == null ? null : oc.player;
        switch (type) {
            case 0: // invite: only the leader of a party, to someone in none
                if (other != null && other != me && parties.get(other) == null && (mine == null || mine.members.get(0) == me)) {
                    set(partyInvites, other).add(me);
                    oc.send(ask(PARTY, 0, me));
                }
                break;
            case 3: { // ask to join the party of other, to its leader
                Party p = other == null ? null : parties.get(other);
                if (p != null && mine == null) {
                    Player leader = p.members.get(0);
                    set(joinRequests, leader).add(me);
                    send(c, leader, ask(PARTY, 3, me));
                }
                break;
            }
            case 1: // accept an invite from other, or let other join
                if (other == null) {
                    break;
                }
                if (set(partyInvites, me).remove(other) && mine == null) {
                    join(c, other, me);
                } else if (set(joinRequests, me).remove(other) && parties.get(other) == null && mine != null && mine.members.get(0) == me) {
                    join(c, me, other);
                }
                break;
            case 2: // leave
                if (mine != null) {
                    leave(c, mine, me, 2);
                }
                break;
            case 4: // kick, by the leader
                Player target = find(mine, id);
                if (mine != null && mine.members.get(0) == me && target != null && target != me) {
                    leave(c, mine, target, 4);
                }
                break;
            case 8: // disband, by the leader
                if (mine != null && mine.members.get(0) == me) {
                    for (Player p : mine.members) {
                        parties.remove(p);
                        send(c, p, msg(PARTY, 8, p.id));
                    }
                }
                break;
            case 7: { // the parties whose leader is on this map
                Msg a = new Msg(PARTY);
                DataOutputStream w = a.writer();
                List<Party> near = new ArrayList<>();
                for (Party p : new HashSet<>(parties.values())) {
                    Player l = p.members.get(0);
                    if (l.mapId == me.mapId && l.zone == me.zone && p != mine) {
                        near.add(p);
                    }
                }
                w.writeByte(7);
                w.writeByte(near.size());
                for (Party p : near) {
                    Player l = p.members.get(0);
                    w.writeShort(l.id);
                    w.writeByte(l.typeChar);
                    w.writeUTF(l.name);
                    w.writeByte(p.members.size());
                }
                c.send(a);
                break;
            }
        }
    }

    static Player find(Party p, int id) {
        if (p != null) {
            for (Player q : p.members) {
                if (q.id == id) {
                    return q;
                }
            }
        }
        return null;
    }

    /** q joins the party of leader (made now when leader has none). */
    static void join(Client c, Player leader, Player q) throws IOException {
        Party p = parties.get(leader);
        if (p == null) {
            p = new Party(nextId++);
            p.members.add(leader);
            parties.put(leader, p);
        }
        p.members.add(q);
        parties.put(q, p);
        partyInfo(c, p);
    }

    /** q leaves p (code 2 left, 4 kicked); a party of one is no more. */
    static void leave(Client c, Party p, Player q, int code) throws IOException {
        p.members.remove(q);
        parties.remove(q);
        send(c, q, msg(PARTY, code, q.id));
        if (p.members.size() < 2) {
            for (Player o : p.members) {
                parties.remove(o);
                send(c, o, msg(PARTY, 8, o.id));
            }
        } else {
            partyInfo(c, p);
        }
    }

    /** 32 info to every member: S party, S leader, B n, n times S id, U name, S level, S head, B online. */
    static void partyInfo(Client c, Party p) throws IOException {
        Msg a = new Msg(PARTY);
        DataOutputStream w = a.writer();
        w.writeByte(6);
        w.writeShort(p.id);
        w.writeShort(p.members.get(0).id);
        w.writeByte(p.members.size());
        for (Player q : p.members) {
            w.writeShort(q.id);
            w.writeUTF(q.name);
            w.writeShort(q.level);
            w.writeShort(q.head);
            w.writeByte(online(c, q) != null ? 1 : 0);
        }
        for (Player q : p.members) {
            send(c, q, a);
        }
    }

    /** 40: B code, S id; unfriend: B 2, S own id, S id. */
    static synchronized void friend(Client c, Msg m) throws IOException {
        Player me = c.player;
        int type = m.reader().readByte();
        int id = m.reader().readShort();
        if (type == 2) {
            id = m.reader().readShort();
        }
        if (me == null) {
            return;
        }
        Client oc = online(c, id);
        Player other = oc == null ? null : oc.player;
        switch (type) {
            case 0:
                if (other != null && other != me && !set(friends, me).contains(other)) {
                    set(friendInvites, other).add(me);
                    oc.send(ask(FRIEND, 0, me));
                }
                break;
            case 1:
                if (other != null && set(friendInvites, me).remove(other)) {
                    set(friends, me).add(other);
                    set(friends, other).add(me);
                    oc.send(ask(FRIEND, 1, me));
                    friendList(c, me);
                    friendList(oc, other);
                }
                break;
            case 2:
                for (Player p : new ArrayList<>(set(friends, me))) {
                    if (p.id == id) {
                        set(friends, me).remove(p);
                        set(friends, p).remove(me);
                        friendList(c, me);
                        Client po = online(c, p);
                        if (po != null) {
                            friendList(po, p);
                        }
                    }
                }
                break;
            case 3:
                friendList(c, me);
                break;
        }
    }

    /** 40 list: B 3, B n, n times S id, U name, B online. */
    static void friendList(Client c, Player me) throws IOException {
        Msg a = new Msg(FRIEND);
        DataOutputStream w = a.writer();
        Set<Player> fs = set(friends, me);
        w.writeByte(3);
        w.writeByte(fs.size());
        for (Player p : fs) {
            w.writeShort(p.id);
            w.writeUTF(p.name);
            w.writeByte(online(c, p) != null ? 1 : 0);
        }
        c.send(a);
    }

    /**
     * 34: B code, S partner; move item: then B 0 in / 1 out, S bag slot; money (7): then B, S
     * amount.
     */
    static synchronized void trade(Client c, Msg m) throws IOException {
        Player me = c.player;
        DataInputStream r = m.reader();
        int type = r.readByte();
        int id = r.readShort();
        if (me == null) {
            return;
        }
        Side s = trades.get(me);
        Client oc = online(c, id);
        Player other = oc == null ? null : oc.player;
        switch (type) {
            case 0:
                if (other != null && other != me && s == null && trades.get(other) == null) {
                    set(tradeInvites, other).add(me);
                    oc.send(ask(TRADE, 0, me));
                }
                break;
            case 1:
                if (other != null && set(tradeInvites, me).remove(other) && s == null && trades.get(other) == null) {
                    Side a = new Side(other), b = new Side(me);
                    a.other = b;
                    b.other = a;
                    trades.put(other, a);
                    trades.put(me, b);
                    oc.send(ask(TRADE, 1, me));
                    c.send(ask(TRADE, 1, other));
                    tradeState(c, b);
                }
                break;
            case 2:
            case 7: {
                int kind = r.readByte();
                int v = r.readShort();
                if (s == null || s.lock) {
                    break;
                }
                if (type == 7) {
                    s.money = Math.max(0, Math.min(v, me.xu));
                } else if (kind == 1) {
                    s.slots.remove(Integer.valueOf(v));
                } else if (hasItem(me, v) && !s.slots.contains(v)) {
                    s.slots.add(v);
                }
                s.other.lock = s.other.done = false;
                tradeState(c, s);
                break;
            }
            case 6:
                if (s != null) {
                    s.lock = true;
                    tradeState(c, s);
                }
                break;
            case 3:
                if (s != null && s.lock && s.other.lock) {
                    s.done = true;
                    if (s.other.done) {
                        exchange(c, s);
                    }
                }
                break;
            case 4:
                if (s != null) {
                    endTrade(c, s, 4);
                }
                break;
        }
    }

    /** 34 state to both sides: each gets its own side first. */
    static void tradeState(Client c, Side s) throws IOException {
        for (Side x : new Side[] { s, s.other }) {
            Msg a = new Msg(TRADE);
            DataOutputStream w = a.writer();
            w.writeByte(2);
            writeSide(w, x);
            writeSide(w, x.other);
            send(c, x.p, a);
        }
    }

    static void writeSide(DataOutputStream w, Side s) throws IOException {
        w.writeInt(s.money);
        w.writeByte(s.lock ? 1 : 0);
        w.writeByte(s.slots.size());
        for (int slot : s.slots) {
            w.writeShort(slot);
            w.writeShort(template(s.p, slot));
            w.writeShort(quantity(s.p, slot));
        }
    }

    static void endTrade(Client c, Side s, int code) throws IOException {
        trades.remove(s.p);
        trades.remove(s.other.p);
        send(c, s.p, msg(TRADE, code, s.other.p.id));
        send(c, s.other.p, msg(TRADE, code, s.p.id));
    }

    /** Both have locked and pressed trade: the goods and money change hands. */
    static void exchange(Client c, Side s) throws IOException {
        Side o = s.other;
        if (s.money > s.p.xu || o.money > o.p.xu || !give(s.p, s.slots, o.p, o.slots)) {
            endTrade(c, s, 4);
            return;
        }
        s.p.xu += o.money - s.money;
        o.p.xu += s.money - o.money;
        endTrade(c, s, 3);
        for (Player p : new Player[] { s.p, o.p }) {
            Client pc = online(c, p);
            if (pc != null) {
                Bag.sendBag(pc);
            }
        }
    }

    static boolean hasItem(Player p, int slot) {
        return slot >= 0 && slot < Bag.BAG_SIZE && Bag.inv(p).bag[slot] != null;
    }

    static int template(Player p, int slot) {
        return hasItem(p, slot) ? Bag.inv(p).bag[slot].template : -1;
    }

    static int quantity(Player p, int slot) {
        return hasItem(p, slot) ? Bag.inv(p).bag[slot].quantity : 0;
    }

    /**
     * The items in slots a of pa go to pb and those in slots b of pb to pa, into free slots; false,
     * with nothing moved, when one is gone or a bag has no room.
     */
    static boolean give(Player pa, List<Integer> a, Player pb, List<Integer> b) {
        synchronized (Bag.class) {
            Bag.Inv va = Bag.inv(pa), vb = Bag.inv(pb);
            Bag.It[] ba = va.bag.clone(), bb = vb.bag.clone();
            List<Bag.It> toB = take(ba, a), toA = take(bb, b);
            if (toB == null || toA == null || !put(ba, toA) || !put(bb, toB)) {
                return false;
            }
            for (int i : a) {
                Bag.removed(va, i);
            }
            for (int i : b) {
                Bag.removed(vb, i);
            }
            va.bag = ba;
            vb.bag = bb;
            return true;
        }
    }

    static List<Bag.It> take(Bag.It[] bag, List<Integer> slots) {
        List<Bag.It> out = new ArrayList<>();
        for (int i : slots) {
            if (bag[i] == null) {
                return null;
            }
            out.add(bag[i]);
            bag[i] = null;
        }
        return out;
    }

    static boolean put(Bag.It[] bag, List<Bag.It> items) {
        int i = 0;
        for (Bag.It it : items) {
            while (i < bag.length && bag[i] != null) {
                i++;
            }
            if (i == bag.length) {
                return false;
            }
            bag[i] = it;
        }
        return true;
    }

    /** 67: B sub, then its fields (see the client's Service.Clan_*). */
    static synchronized void clan(Client c, Msg m) throws IOException {
        Player me = c.player;
        DataInputStream r = m.reader();
        int sub = r.readByte();
        if (me == null) {
            return;
        }
        Clan mine = clans.get(me);
        boolean leader = mine != null && mine.members.get(0) == me;
        switch (sub) {
            case 6:
                clanInfo(c, me);
                break;
            case 8:
                clanMembers(c, me);
                break;
            case 7: {
                String name = r.readUTF().trim();
                if (mine != null || name.isEmpty()) {
                    break;
                }
                for (Clan k : clans.values()) {
                    if (k.name.equalsIgnoreCase(name)) {
                        notice(c, "Tên Bang đã có người dùng.");
                        return;
                    }
                }
                Clan k = new Clan(nextId++, name);
                k.members.add(me);
                clans.put(me, k);
                clanInfo(c, me);
                clanMembers(c, me);
                break;
            }
            case 4: {
                Client oc = online(c, r.readShort());
                if (mine != null && oc != null && clans.get(oc.player) == null) {
                    clanInvites.put(oc.player, mine);
                    oc.send(NpcShopQuest.dialog(CLAN, mine.id, 4, me.id, me.name + " muốn mời bạn gia nhập Bang " + mine.name + "."));
                }
                break;
            }
            case 2:
                if (mine != null && !leader) {
                    leaveClan(c, mine, me);
                }
                break;
            case 5: {
                int id = r.readShort();
                for (Player p : mine == null || !leader ? new ArrayList<Player>() : new ArrayList<>(mine.members)) {
                    if (p.id == id && p != me) {
                        leaveClan(c, mine, p);
                        send(c, p, noticeMsg("Bạn đã bị mời khỏi Bang."));
                    }
                }
                break;
            }
            case 3:
                if (leader) {
                    for (Player p : mine.members) {
                        clans.remove(p);
                        Client pc = online(c, p);
                        if (pc != null) {
                            clanInfo(pc, p);
                        }
                    }
                }
                break;
        }
    }

    /** 37 answer: B type, S dialog, B sub, S user, B action: the clan invitation, or a duel (Combat). */
    static synchronized void dialog(Client c, Msg m) throws IOException {
        DataInputStream r = m.reader();
        int type = r.readByte();
        int idDialog = r.readShort();
        int sub = r.readByte();
        r.readShort();
        int action = r.readByte();
        if (type == Combat.DUEL) {
            Combat.duelAnswer(c, idDialog, action);
            return;
        }
        if (type == NpcShopQuest.DIALOG_NPC) {
            NpcShopQuest.dialogAnswer(c, idDialog, action);
            return;
        }
        Player me = c.player;
        Clan k = me == null ? null : clanInvites.remove(me);
        if (type == CLAN && sub == 4 && action == 1 && k != null && k.id == idDialog && clans.get(me) == null
                && clans.containsValue(k)) {
            k.members.add(me);
            clans.put(me, k);
            for (Player p : k.members) {
                Client pc = online(c, p);
                if (pc != null) {
                    clanInfo(pc, p);
                    clanMembers(pc, p);
                }
            }
        }
    }

    static void leaveClan(Client c, Clan k, Player p) throws IOException {
        k.members.remove(p);
        clans.remove(p);
        Client pc = online(c, p);
        if (pc != null) {
            clanInfo(pc, p);
        }
        for (Player q : k.members) {
            Client qc = online(c, q);
            if (qc != null) {
                clanMembers(qc, q);
            }
        }
    }

    /** 67 info: B 6, B in a clan, S id, U name, S leader. */
    static void clanInfo(Client c, Player me) throws IOException {
        Clan k = clans.get(me);
        Msg a = new Msg(CLAN);
        DataOutputStream w = a.writer();
        w.writeByte(6);
        w.writeByte(k == null ? 0 : 1);
        if (k != null) {
            w.writeShort(k.id);
            w.writeUTF(k.name);
            w.writeShort(k.members.get(0).id);
        }
        c.send(a);
    }

    /** 67 members: B 8, B n, n times S id, U name, S level, B leader. */
    static void clanMembers(Client c, Player me) throws IOException {
        Clan k = clans.get(me);
        Msg a = new Msg(CLAN);
        DataOutputStream w = a.writer();
        w.writeByte(8);
        w.writeByte(k == null ? 0 : k.members.size());
        for (int i = 0; k != null && i < k.members.size(); i++) {
            Player p = k.members.get(i);
            w.writeShort(p.id);
            w.writeUTF(p.name);
            w.writeShort(p.level);
            w.writeByte(i == 0 ? 1 : 0);
        }
        c.send(a);
    }

    static Msg noticeMsg(String text) throws IOException {
        Msg a = new Msg(CLAN);
        a.writer().writeByte(1);
        a.writer().writeUTF(text);
        return a;
    }

    static void notice(Client c, String text) throws IOException {
        c.send(noticeMsg(text));
    }

    /** A client has gone: its trade ends and it leaves its party. */
    static synchronized void left(Client c) {
        Player me = c.player;
        if (me == null) {
            return;
        }
        try {
            Side s = trades.get(me);
            if (s != null) {
                endTrade(c, s, 4);
            }
            Party p = parties.get(me);
            if (p != null) {
                leave(c, p, me, 2);
            }
        } catch (IOException e) {
        }
    }
}
