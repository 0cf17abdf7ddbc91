/*
 * Part of the stand-in for the game's server: fighting. The mobs of each map and zone (they walk
 * on the client; here they have hp, hit the players next to them and come back after dying), the
 * skills, attacks (8) with the damage worked out here, experience and level (33), death (39) and
 * revival (20), items dropped on the ground and picked up (31, 14), mob info (6), duels (62) and
 * the boss (68). Requests are as the client's real/Service.java writes them; the answers are read
 * by the client's real/Controller.java.
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Combat {

    static final int MOB_INFO = 6, ATTACK = 8, PICK = 14, REVIVE = 20, DROP = 31, XP = 33, SKILLS = 60, DIE = 39,
            DUEL = 62, BOSS = 68;
    /** How often the mobs act, and how long a dead mob, an item on the ground and a boss stay. */
    static final int TICK = 250, RESPAWN = 8000, ITEM_LIFE = 60000, BOSS_WAIT = 30000, BOSS_LIFE = 120000;
    /** A mob hits a player this close to its home (it steps up to 20 px out, its blow reaches 24). */
    static final int MOB_REACH = 40, MOB_DELAY = 1500;
    /** The boss's id, apart from the map's mobs, and the map it comes to. */
    static final int BOSS_ID = 100, BOSS_MAP = 1;

    /**
     * Mob kinds: movement type, image id, hp, level, damage, exp, rangeMove, speed, the item it
     * drops; the last one is the boss (one sprite sheet of 40 x 40 frames).
     */
    static final int[][] KINDS = {
        {1, 1, 30, 1, 10, 50, 20, 1, 0},
        {1, 2, 80, 3, 15, 70, 20, 1, 1},
        {1, 3, 400, 8, 15, 300, 40, 1, 7}
    };
    static final String[] KIND_NAMES = {"Nấm Độc", "Sói Xám", "Chúa Rừng"};
    static final int BOSS_KIND = 2, BOSS_FRAME = 40;
    /** The mobs of each map: kind, x, y (the ground). */
    static final int[][][] MAP_MOBS = {
        {{0, 380, World.GROUND}, {0, 600, World.GROUND}, {1, 140, World.GROUND}},
        {{1, 300, World.GROUND}, {0, 520, World.GROUND}, {1, 760, World.GROUND}}
    };

    /**
     * The skills every class has: icon, level needed, mana, cooldown ms, range px, targets, damage
     * in percent; the names beside. Skills 0 and 1 are known from the start.
     */
    static final String[] SKILL_NAMES = {"Đánh thường", "Chém Mạnh", "Lốc Xoáy", "Phá Giáp", "Cuồng Nộ"};
    static final int[][] SKILL = {
        {0, 1, 0, 600, 48, 1, 100},
        {0, 1, 20, 3000, 64, 1, 200},
        {0, 3, 30, 8000, 100, 3, 150},
        {0, 5, 40, 10000, 80, 1, 300},
        {0, 8, 60, 15000, 120, 5, 200}
    };
    static final int SKILL_MAX = 5;

    /** One mob on the map. */
    static class Mob {
        int id, kind, x, y, hp, maxHp;
        boolean alive = true;
        long respawnAt, nextHit, goneAt;

        Mob(int id, int kind, int x, int y) {
            this.id = id;
            this.kind = kind;
            this.x = x;
            this.y = y;
            hp = maxHp = KINDS[kind][2];
        }
    }

    /** An item lying on the ground. */
    static class Ground {
        int id, template, x, y;
        long goneAt;
    }

    /** What one map and zone hold. */
    static class Zone {
        final int map, zone;
        final List<Mob> mobs = new ArrayList<>();
        final List<Ground> items = new ArrayList<>();
        Mob boss;
        long bossAt;

        Zone(int map, int zone) {
            this.map = map;
            this.zone = zone;
            int[][] m = MAP_MOBS[map];
            for (int i = 0; i < m.length; i++) {
                mobs.add(new Mob(i, m[i][0], m[i][1], m[i][2]));
            }
        }
    }

    /** What a player has of fighting: skill levels, when each was last used, death, duel. */
    static class State {
        int[] point = {1, 1, 0, 0, 0};
        int pointSkill = 1;
        long[] used = new long[SKILL.length];
        boolean dead;
        Player duel;
    }

    final Server server;
    final Map<Integer, Zone> zones = new HashMap<>();
    final Map<Player, State> states = new HashMap<>();
    int nextItemId = 1;

    Combat(Server server) {
        this.server = server;
        Thread t = new Thread(() -> {
            while (server.isRunning()) {
                try {
                    Thread.sleep(TICK);
                    tick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "server mobs");
        t.setDaemon(true);
        t.start();
    }

    static Combat of(Client c) {
        return c.server.combat;
    }

    synchronized Zone zone(Player p) {
        return zones.computeIfAbsent(p.mapId * 1000 + p.zone, k -> new Zone(p.mapId, p.zone));
    }

    synchronized State state(Player p) {
        return states.computeIfAbsent(p, k -> new State());
    }

    /** Sends m to every client in p's map and zone, p's own included. */
    void toZone(Player p, Msg m) {
        for (Client o : server.clients) {
            if (o.player != null && o.player.mapId == p.mapId && o.player.zone == p.zone) {
                o.send(m);
            }
        }
    }

    /**
     * The mobs of the map, after the NPCs of the map info (10): B n kinds (S id, B type, S image,
     * I hp, B rangeMove, B speed), B n mobs (S id, S kind, I hp, I max hp, B level, S x, S y, I
     * damage). A dead mob is sent with hp 0.
     */
    public static void writeMobs(Client c, DataOutputStream w) throws IOException {
        Zone z = of(c).zone(c.player);
        synchronized (of(c)) {
            w.writeByte(KINDS.length);
            for (int k = 0; k < KINDS.length; k++) {
                w.writeShort(k);
                w.writeByte(KINDS[k][0]);
                w.writeShort(KINDS[k][1]);
                w.writeInt(KINDS[k][2]);
                w.writeByte(KINDS[k][6]);
                w.writeByte(KINDS[k][7]);
            }
            w.writeByte(z.mobs.size());
            for (Mob m : z.mobs) {
                w.writeShort(m.id);
                w.writeShort(m.kind);
                w.writeInt(m.alive ? m.hp : 0);
                w.writeInt(m.maxHp);
                w.writeByte(KINDS[m.kind][3]);
                w.writeShort(m.x);
                w.writeShort(m.y);
                w.writeInt(KINDS[m.kind][4]);
            }
        }
    }

    /**
     * What else comes with entering a map: the items on its ground, the boss when it is there,
     * and the own character's skills.
     */
    public static void arrive(Client c) throws IOException {
        Combat cb = of(c);
        Zone z = cb.zone(c.player);
        List<Msg> out = new ArrayList<>();
        synchronized (cb) {
            for (Ground g : z.items) {
                out.add(drop(g));
            }
            if (z.boss != null) {
                out.add(boss(z.boss));
            }
        }
        for (Msg m : out) {
            c.send(m);
        }
        skills(c);
    }

    /**
     * 60: B 1, S skill points left, B n; n times S id, U name, S icon, B level learnt, B highest
     * level, S level needed, I mana, I cooldown ms, S range, B 1 option (U text, I damage %).
     */
    static void skills(Client c) throws IOException {
        State s = of(c).state(c.player);
        Msg a = new Msg(SKILLS);
        DataOutputStream w = a.writer();
        w.writeByte(1);
        w.writeShort(s.pointSkill);
        w.writeByte(SKILL.length);
        for (int i = 0; i < SKILL.length; i++) {
            w.writeShort(i);
            w.writeUTF(SKILL_NAMES[i]);
            w.writeShort(SKILL[i][0]);
            w.writeByte(s.point[i]);
            w.writeByte(SKILL_MAX);
            w.writeShort(SKILL[i][1]);
            w.writeInt(SKILL[i][2]);
            w.writeInt(SKILL[i][3]);
            w.writeShort(SKILL[i][4]);
            w.writeByte(1);
            w.writeUTF("Sát thương #%");
            w.writeInt(SKILL[i][6] + 20 * Math.max(0, s.point[i] - 1));
        }
        c.send(a);
    }

    /** The damage skill k at its level does: it grows with the character's level. */
    static int damage(Player p, int k, int point) {
        return (8 + 4 * p.level) * (SKILL[k][6] + 20 * (point - 1)) / 100;
    }

    /**
     * 8: B type (0 mobs, 1 characters), B skill, B n, n times S id. Refused without a word when the
     * attacker is dead, the skill is not learnt, in its cooldown or short of mana. Answer to the
     * zone: B type, I attacker, B skill, I its mana left, B n, n times (S mob / I character, I
     * damage, I hp left). A mob killed gives exp to the attacker and drops an item; a duel ends
     * when one side would fall to 0.
     */
    static void attack(Client c, Msg m) throws IOException {
        Player p = c.player;
        if (p == null) {
            return;
        }
        DataInputStream r = m.reader();
        int type = r.readByte(), k = r.readByte(), n = r.readByte();
        int[] ids = new int[Math.max(0, n)];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = r.readShort();
        }
        Combat cb = of(c);
        State s = cb.state(p);
        long now = System.currentTimeMillis();
        if (s.dead || k < 0 || k >= SKILL.length || s.point[k] == 0 || p.level < SKILL[k][1] || p.mp < SKILL[k][2]
                || now - s.used[k] < SKILL[k][3] - 200) {
            return;
        }
        s.used[k] = now;
        p.mp -= SKILL[k][2];
        int dame = damage(p, k, s.point[k]);
        Msg a = new Msg(ATTACK);
        DataOutputStream w = a.writer();
        w.writeByte(type);
        w.writeInt(p.id);
        w.writeByte(k);
        w.writeInt(p.mp);
        List<Mob> killed = new ArrayList<>();
        Player loser = null;
        synchronized (cb) {
            Zone z = cb.zone(p);
            List<int[]> hits = new ArrayList<>();
            for (int i = 0; i < ids.length && hits.size() < SKILL[k][5]; i++) {
                if (type == 0) {
                    Mob mob = ids[i] == BOSS_ID ? z.boss : find(z.mobs, ids[i]);
                    if (mob != null && mob.alive && inReach(p, mob.x, mob.y, SKILL[k][4])) {
                        mob.hp = Math.max(0, mob.hp - dame);
                        hits.add(new int[] {mob.id, dame, mob.hp});
                        if (mob.hp == 0) {
                            mob.alive = false;
                            mob.respawnAt = now + RESPAWN;
                            killed.add(mob);
                        }
                    }
                } else if (s.duel != null && s.duel.id == ids[i] && inReach(p, s.duel.x, s.duel.y, SKILL[k][4])) {
                    Player q = s.duel;
                    q.hp = Math.max(1, q.hp - dame);
                    hits.add(new int[] {q.id, dame, q.hp});
                    if (q.hp == 1) {
                        loser = q;
                    }
                }
            }
            w.writeByte(hits.size());
            for (int[] h : hits) {
                if (type == 0) {
                    w.writeShort(h[0]);
                } else {
                    w.writeInt(h[0]);
                }
                w.writeInt(h[1]);
                w.writeInt(h[2]);
            }
        }
        cb.toZone(p, a);
        for (Mob mob : killed) {
            cb.killed(c, mob);
        }
        if (loser != null) {
            cb.endDuel(p, loser);
        }
    }

    static Mob find(List<Mob> mobs, int id) {
        for (Mob m : mobs) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** Within the skill's range of the attacker (a little more, for the moves not yet sent). */
    static boolean inReach(Player p, int x, int y, int range) {
        return Math.abs(p.x - x) <= range + 24 && Math.abs(p.y - y) <= range + 24;
    }

    /**
     * p killed mob: the exp (33), and an item on the ground where it fell (31); the boss goes
     * (68) instead of coming back.
     */
    void killed(Client c, Mob mob) throws IOException {
        Player p = c.player;
        int[] kind = KINDS[mob.kind];
        Ground g = new Ground();
        synchronized (this) {
            g.id = nextItemId++;
            g.template = kind[8];
            g.x = mob.x + (mob.id % 2 == 0 ? 16 : -16);
            // an item's y is 7 px below the ground it lies on, where ItemMap draws it
            g.y = mob.y + 7;
            g.goneAt = System.currentTimeMillis() + ITEM_LIFE;
            zone(p).items.add(g);
        }
        toZone(p, drop(g));
        if (mob.id == BOSS_ID) {
            synchronized (this) {
                zone(p).boss = null;
                zone(p).bossAt = System.currentTimeMillis() + BOSS_WAIT;
            }
            toZone(p, bossGone());
        }
        gainExp(c, kind[5]);
        NpcShopQuest.killed(c, mob.kind);
    }

    /**
     * Exp; enough of it makes a level: hp and mana full, one skill point more. 33: L exp, L exp of
     * the next level, S level, I hp, I max hp, I mp, I max mp.
     */
    void gainExp(Client c, int exp) throws IOException {
        Player p = c.player;
        p.exp += exp;
        while (p.exp >= p.maxExp) {
            p.exp -= p.maxExp;
            p.level++;
            p.maxExp = 100L * p.level;
            p.maxHp += 20;
            p.maxMp += 10;
            p.hp = p.maxHp;
            p.mp = p.maxMp;
            state(p).pointSkill++;
        }
        Msg a = new Msg(XP);
        DataOutputStream w = a.writer();
        w.writeLong(p.exp);
        w.writeLong(p.maxExp);
        w.writeShort(p.level);
        w.writeInt(p.hp);
        w.writeInt(p.maxHp);
        w.writeInt(p.mp);
        w.writeInt(p.maxMp);
        c.send(a);
    }

    /** 31: S item id, its template (S id, B type, U name, S icon, S level, I price, B sold for), S x, S y. */
    static Msg drop(Ground g) throws IOException {
        Msg a = new Msg(DROP);
        DataOutputStream w = a.writer();
        int[] t = Bag.TEMPLATES[g.template];
        w.writeShort(g.id);
        w.writeShort(g.template);
        w.writeByte(t[0]);
        w.writeUTF(Bag.NAMES[g.template]);
        w.writeShort(t[1]);
        w.writeShort(t[2]);
        w.writeInt(t[3]);
        w.writeByte(t[4]);
        w.writeShort(g.x);
        w.writeShort(g.y);
        return a;
    }

    /**
     * 14: B type, S item id. Taken when it is still there and the picker stands by it: answer to
     * the zone S item id, I picker (-1 when it is just gone); the item goes into the picker's bag.
     */
    static void pick(Client c, Msg m) throws IOException {
        Player p = c.player;
        if (p == null) {
            return;
        }
        m.reader().readByte();
        int id = m.reader().readShort();
        Combat cb = of(c);
        Ground got = null;
        synchronized (cb) {
            for (Ground g : cb.zone(p).items) {
                if (g.id == id && Math.abs(g.x - p.x) <= 48 && Math.abs(g.y - p.y) <= 48 && !cb.state(p).dead) {
                    got = g;
                }
            }
            if (got == null || !Bag.add(p, got.template, 1)) {
                return;
            }
            cb.zone(p).items.remove(got);
        }
        cb.toZone(p, picked(got.id, p.id));
        Bag.sendBag(c);
    }

    static Msg picked(int itemId, int charId) throws IOException {
        Msg a = new Msg(PICK);
        a.writer().writeShort(itemId);
        a.writer().writeInt(charId);
        return a;
    }

    /** 6: S mob id. Answer: S id, U name, B level, I hp, I max hp, I exp. */
    static void mobInfo(Client c, Msg m) throws IOException {
        if (c.player == null) {
            return;
        }
        int id = m.reader().readShort();
        Combat cb = of(c);
        synchronized (cb) {
            Zone z = cb.zone(c.player);
            Mob mob = id == BOSS_ID ? z.boss : find(z.mobs, id);
            if (mob != null) {
                c.send(info(mob));
            }
        }
    }

    static Msg info(Mob mob) throws IOException {
        Msg a = new Msg(MOB_INFO);
        DataOutputStream w = a.writer();
        w.writeShort(mob.id);
        w.writeUTF(KIND_NAMES[mob.kind]);
        w.writeByte(KINDS[mob.kind][3]);
        w.writeInt(mob.alive ? mob.hp : 0);
        w.writeInt(mob.maxHp);
        w.writeInt(KINDS[mob.kind][5]);
        return a;
    }

    /**
     * 20: B type (0 here, 1 back in the village). The dead character lives again with full hp and
     * mana. Answer to the zone: I id, I hp, I max hp, I mp, I max mp, S x, S y.
     */
    static void revive(Client c, Msg m) throws IOException {
        Player p = c.player;
        int type = m.reader().readByte();
        Combat cb = of(c);
        if (p == null || !cb.state(p).dead) {
            return;
        }
        cb.state(p).dead = false;
        p.hp = p.maxHp;
        p.mp = p.maxMp;
        if (type == 1 && (p.mapId != WayIn.START[0] || p.x != WayIn.START[2])) {
            World.leave(c);
            p.mapId = WayIn.START[0];
            p.tileId = World.MAPS[p.mapId].tileId;
            p.x = WayIn.START[2];
            p.y = WayIn.START[3];
            WayIn.mapInfo(c);
        }
        Msg a = new Msg(REVIVE);
        DataOutputStream w = a.writer();
        w.writeInt(p.id);
        w.writeInt(p.hp);
        w.writeInt(p.maxHp);
        w.writeInt(p.mp);
        w.writeInt(p.maxMp);
        w.writeShort(p.x);
        w.writeShort(p.y);
        cb.toZone(p, a);
    }

    /**
     * 62: B stake (0), S the one challenged. It is asked through a yes/no dialog (37, type 62,
     * dialog id and user the challenger); Social hands the answer to duelAnswer.
     */
    static void duel(Client c, Msg m) throws IOException {
        Player p = c.player;
        m.reader().readByte();
        int id = m.reader().readShort();
        Client o = Social.online(c, id);
        Combat cb = of(c);
        if (p == null || o == null || o.player.mapId != p.mapId || o.player.zone != p.zone || cb.state(p).duel != null
                || cb.state(o.player).duel != null) {
            return;
        }
        o.send(NpcShopQuest.dialog(DUEL, p.id, 0, p.id, p.name + " gởi cho bạn một lời mời thách đấu. Mức cược là 0 xu."));
    }

    /**
     * The answer to a challenge: yes starts the duel, 62: B 1, I the other, to both; no tells the
     * challenger, 62: B 0, I who, U name.
     */
    static void duelAnswer(Client c, int challenger, int action) throws IOException {
        Player p = c.player;
        Client o = Social.online(c, challenger);
        Combat cb = of(c);
        if (p == null || o == null || cb.state(p).duel != null || cb.state(o.player).duel != null) {
            return;
        }
        if (action != 1) {
            Msg a = new Msg(DUEL);
            a.writer().writeByte(0);
            a.writer().writeInt(p.id);
            a.writer().writeUTF(p.name);
            o.send(a);
            return;
        }
        cb.state(p).duel = o.player;
        cb.state(o.player).duel = p;
        c.send(duelMsg(1, o.player));
        o.send(duelMsg(1, p));
    }

    static Msg duelMsg(int code, Player p) throws IOException {
        Msg a = new Msg(DUEL);
        a.writer().writeByte(code);
        a.writer().writeInt(p.id);
        a.writer().writeUTF(p.name);
        return a;
    }

    /** The duel is over, won by winner: 62: B 2, I winner, U who won, to both. */
    void endDuel(Player winner, Player loser) throws IOException {
        state(winner).duel = null;
        state(loser).duel = null;
        Msg a = new Msg(DUEL);
        a.writer().writeByte(2);
        a.writer().writeInt(winner.id);
        a.writer().writeUTF(winner.name + " đã thắng.");
        for (Client o : server.clients) {
            if (o.player == winner || o.player == loser) {
                o.send(a);
            }
        }
    }

    /**
     * c has gone: a duel of its character is lost, and a dead one comes back alive at its next
     * log in.
     */
    static void left(Client c) throws IOException {
        Player p = c.player;
        Combat cb = of(c);
        if (p == null) {
            return;
        }
        State s = cb.state(p);
        if (s.dead) {
            s.dead = false;
            p.hp = p.maxHp;
        }
        if (s.duel != null) {
            cb.endDuel(s.duel, p);
        }
    }

    /** 68 appear: B 1, S id, S kind, S image, S frame w, S frame h, I hp, I max hp, B level, S x, S y. */
    static Msg boss(Mob b) throws IOException {
        Msg a = new Msg(BOSS);
        DataOutputStream w = a.writer();
        w.writeByte(1);
        w.writeShort(b.id);
        w.writeShort(b.kind);
        w.writeShort(KINDS[b.kind][1]);
        w.writeShort(BOSS_FRAME);
        w.writeShort(BOSS_FRAME);
        w.writeInt(b.hp);
        w.writeInt(b.maxHp);
        w.writeByte(KINDS[b.kind][3]);
        w.writeShort(b.x);
        w.writeShort(b.y);
        return a;
    }

    /** 68 gone: B 0. */
    static Msg bossGone() throws IOException {
        Msg a = new Msg(BOSS);
        a.writer().writeByte(0);
        return a;
    }

    /**
     * Each tick, in every zone with players: dead mobs come back (6 to the zone), items left too
     * long go (14 with picker -1), the boss comes and goes, and a mob hits the nearest living
     * player at its reach (8: B 2, S mob, I player, I damage, I hp left), who dies at 0 (39: I id).
     */
    void tick() throws IOException {
        long now = System.currentTimeMillis();
        List<Object[]> out = new ArrayList<>();
        synchronized (this) {
            for (Zone z : zones.values()) {
                List<Client> here = new ArrayList<>();
                for (Client o : server.clients) {
                    if (o.player != null && o.player.mapId == z.map && o.player.zone == z.zone) {
                        here.add(o);
                    }
                }
                if (here.isEmpty()) {
                    continue;
                }
                Player any = here.get(0).player;
                for (Mob m : z.mobs) {
                    if (!m.alive && now >= m.respawnAt) {
                        m.alive = true;
                        m.hp = m.maxHp;
                        out.add(new Object[] {any, info(m)});
                    }
                }
                for (int i = z.items.size() - 1; i >= 0; i--) {
                    if (now >= z.items.get(i).goneAt) {
                        out.add(new Object[] {any, picked(z.items.remove(i).id, -1)});
                    }
                }
                if (z.map == BOSS_MAP) {
                    if (z.bossAt == 0) {
                        z.bossAt = now + BOSS_WAIT;
                    } else if (z.boss == null && now >= z.bossAt) {
                        z.boss = new Mob(BOSS_ID, BOSS_KIND, 900, World.GROUND);
                        z.boss.goneAt = now + BOSS_LIFE;
                        out.add(new Object[] {any, boss(z.boss)});
                    } else if (z.boss != null && z.boss.alive && now >= z.boss.goneAt) {
                        z.boss = null;
                        z.bossAt = now + BOSS_WAIT;
                        out.add(new Object[] {any, bossGone()});
                    }
                }
                List<Mob> all = new ArrayList<>(z.mobs);
                if (z.boss != null) {
                    all.add(z.boss);
                }
                for (Mob m : all) {
                    if (!m.alive || now < m.nextHit) {
                        continue;
                    }
                    Client target = null;
                    for (Client o : here) {
                        Player q = o.player;
                        if (!state(q).dead && Math.abs(q.x - m.x) <= MOB_REACH + (m.id == BOSS_ID ? 24 : 0)
                                && Math.abs(q.y - m.y) <= 12
                                && (target == null || Math.abs(q.x - m.x) < Math.abs(target.player.x - m.x))) {
                            target = o;
                        }
                    }
                    if (target == null) {
                        continue;
                    }
                    Player q = target.player;
                    int dame = KINDS[m.kind][4];
                    q.hp = Math.max(0, q.hp - dame);
                    m.nextHit = now + MOB_DELAY;
                    Msg a = new Msg(ATTACK);
                    DataOutputStream w = a.writer();
                    w.writeByte(2);
                    w.writeShort(m.id);
                    w.writeInt(q.id);
                    w.writeInt(dame);
                    w.writeInt(q.hp);
                    out.add(new Object[] {q, a});
                    if (q.hp == 0) {
                        state(q).dead = true;
                        Msg d = new Msg(DIE);
                        d.writer().writeInt(q.id);
                        out.add(new Object[] {q, d});
                    }
                }
            }
        }
        for (Object[] o : out) {
            toZone((Player) o[0], (Msg) o[1]);
        }
    }
}
