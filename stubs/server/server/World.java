/*
 * Part of the stand-in for the game's server: the world. The maps' content (decorations, exits,
 * NPCs), the NPC kinds, and what players in one map and zone see of each other: arrivals
 * (PLAYER_INFO 5), moves (PLAYER_MOVE 4) and leaves (PLAYER_REMOVE 7); change of map (10) through
 * an exit; the zones (46, 45) and the PK flag (63).
 */
package server;

import java.io.DataOutputStream;
import java.io.IOException;

public class World {

    /** Ground level of the maps (the top of tile row 20), where characters stand. */
    public static final int GROUND = 480;

    /** A map: name, tile set, decorations {image, x, y, layer}, exits, NPCs {kind, id, x, y}. */
    static class MapData {
        String name;
        int tileId;
        int[][] items;
        Exit[] exits;
        int[][] npcs;

        MapData(String name, int tileId, int[][] items, Exit[] exits, int[][] npcs) {
            this.name = name;
            this.tileId = tileId;
            this.items = items;
            this.exits = exits;
            this.npcs = npcs;
        }
    }

    /** An exit: the box the foot point walks into, and where it leads. */
    static class Exit {
        int x, y, w, h, toMap, toX, toY;

        Exit(int x, int y, int w, int h, int toMap, int toX, int toY) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.toMap = toMap;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** The map files are the client's assets map/0 (40 x 24 tiles) and map/1 (50 x 24). */
    static final MapData[] MAPS = {
        new MapData("Làng Khởi Đầu", 1,
                new int[][] {{0, 300, 340, 1}, {1, 120, 408, 2}, {3, 560, 408, 2}, {1, 760, 408, 2},
                        {2, 916, 408, 2}, {4, 400, 462, 3}},
                new Exit[] {new Exit(912, 400, 48, 80, 1, 96, GROUND)},
                new int[][] {{0, 1, 260, GROUND + 20}, {1, 2, 700, GROUND + 20}, {2, 4, 820, GROUND + 20}}),
        new MapData("Rừng Trúc", 1,
                new int[][] {{0, 600, 340, 1}, {2, 4, 408, 2}, {1, 400, 408, 2}, {1, 800, 408, 2},
                        {1, 1000, 408, 2}},
                new Exit[] {new Exit(0, 400, 48, 80, 0, 860, GROUND)},
                new int[][] {{0, 3, 200, GROUND + 20}})
    };

    /** NPC kinds: id, name, head, body, leg (parts), typeKhu (-1 the zone signpost). */
    static final Object[][] NPC_KINDS = {
        {0, "Khu vực", 9, 10, 11, -1},
        {1, "Trưởng làng", 9, 10, 11, 0},
        {2, "Thương nhân", 9, 10, 11, 0}
    };

    static MapData map(Player p) {
        return MAPS[p.mapId];
    }

    /** 57: B n; n times S id, U name, S head, S body, S leg, B typeKhu. */
    static void npcTemplates(Client c) throws IOException {
        Msg a = new Msg(57);
        DataOutputStream w = a.writer();
        w.writeByte(NPC_KINDS.length);
        for (Object[] k : NPC_KINDS) {
            w.writeShort((Integer) k[0]);
            w.writeUTF((String) k[1]);
            w.writeShort((Integer) k[2]);
            w.writeShort((Integer) k[3]);
            w.writeShort((Integer) k[4]);
            w.writeByte((Integer) k[5]);
        }
        c.send(a);
    }

    /**
     * The rest of the map info (10): B n decorations (S image, S x, S y, B layer), B n exits (S x,
     * S y, S w, S h), B n NPCs (S kind, S id, S x, S y).
     */
    static void writeMap(Player p, DataOutputStream w) throws IOException {
        MapData m = map(p);
        w.writeByte(m.items.length);
        for (int[] it : m.items) {
            w.writeShort(it[0]);
            w.writeShort(it[1]);
            w.writeShort(it[2]);
            w.writeByte(it[3]);
        }
        w.writeByte(m.exits.length);
        for (Exit e : m.exits) {
            w.writeShort(e.x);
            w.writeShort(e.y);
            w.writeShort(e.w);
            w.writeShort(e.h);
        }
        w.writeByte(m.npcs.length);
        for (int[] n : m.npcs) {
            for (int v : n) {
                w.writeShort(v);
            }
        }
    }

    /** Whether q is in the world where p is: same map and zone, another character. */
    static boolean near(Player p, Player q) {
        return q != null && q != p && q.mapId == p.mapId && q.zone == p.zone;
    }

    /** 5: I id, U name, S level, S head, S body, S leg, S weapon, S x, S y, B pk flag, I hp, I max hp. */
    static Msg info(Player p) throws IOException {
        Msg a = new Msg(5);
        DataOutputStream w = a.writer();
        w.writeInt(p.id);
        w.writeUTF(p.name);
        w.writeShort(p.level);
        w.writeShort(p.head);
        w.writeShort(p.body);
        w.writeShort(p.leg);
        w.writeShort(p.weapon);
        w.writeShort(p.x);
        w.writeShort(p.y);
        w.writeByte(p.typePk);
        w.writeInt(p.hp);
        w.writeInt(p.maxHp);
        return a;
    }

    /** c has come into its map and zone: it sees who is there, and they see it. */
    public static void arrive(Client c) throws IOException {
        Msg me = info(c.player);
        for (Client o : c.server.clients) {
            if (near(c.player, o.player)) {
                c.send(info(o.player));
                o.send(me);
            }
        }
    }

    /** c leaves its map and zone (or the game): the others there stop seeing it. */
    public static void leave(Client c) throws IOException {
        if (c.player == null) {
            return;
        }
        for (Client o : c.server.clients) {
            if (near(c.player, o.player)) {
                Msg a = new Msg(7);
                a.writer().writeInt(c.player.id);
                o.send(a);
            }
        }
    }

    /** 4: S x, S y of the own character; passed on as I id, S x, S y. */
    static void move(Client c, Msg m) throws IOException {
        Player p = c.player;
        if (p == null) {
            return;
        }
        p.x = m.reader().readShort();
        p.y = m.reader().readShort();
        for (Client o : c.server.clients) {
            if (near(p, o.player)) {
                Msg a = new Msg(4);
                a.writer().writeInt(p.id);
                a.writer().writeShort(p.x);
                a.writer().writeShort(p.y);
                o.send(a);
            }
        }
    }

    /**
     * 10 (no payload): through the exit the character stands at (within a tile of its box, since
     * small steps are not all sent), into the map behind it. Away from every exit nothing happens.
     */
    static void changeMap(Client c, Msg m) throws IOException {
        Player p = c.player;
        if (p == null) {
            return;
        }
        for (Exit e : map(p).exits) {
            if (p.x >= e.x - 24 && p.x <= e.x + e.w + 24 && p.y >= e.y - 24 && p.y <= e.y + e.h + 24) {
                leave(c);
                p.mapId = e.toMap;
                p.tileId = MAPS[e.toMap].tileId;
                p.x = e.toX;
                p.y = e.toY;
                WayIn.mapInfo(c);
                return;
            }
        }
    }

    /** 5: S id. Answer: that character's info, when it is in the same map and zone. */
    static void playerInfo(Client c, Msg m) throws IOException {
        int id = m.reader().readShort();
        for (Client o : c.server.clients) {
            if (c.player != null && near(c.player, o.player) && o.player.id == id) {
                c.send(info(o.player));
            }
        }
    }

    /** 7: the player leaves the game. */
    static void playerOut(Client c, Msg m) throws IOException {
        leave(c);
        c.player = null;
    }

    /** Zones of every map. */
    public static final int ZONES = 5;

    /**
     * 46 (no payload). Answer: B n zones, each B crowd (0 nobody else, 1 one other, 2 more) and B
     * the number of characters there.
     */
    static void zones(Client c, Msg m) throws IOException {
        Player p = c.player;
        if (p == null) {
            return;
        }
        Msg a = new Msg(46);
        DataOutputStream w = a.writer();
        w.writeByte(ZONES);
        for (int z = 0; z < ZONES; z++) {
            int n = 0;
            for (Client o : c.server.clients) {
                if (o.player != null && o.player != p && o.player.mapId == p.mapId && o.player.zone == z) {
                    n++;
                }
            }
            w.writeByte(Math.min(n, 2));
            w.writeByte(n);
        }
        c.send(a);
    }

    /** 45: B zone. Answer: the map info again under 45, in that zone; a zone that is not, nothing. */
    static void changeZone(Client c, Msg m) throws IOException {
        Player p = c.player;
        int z = m.reader().readByte();
        if (p == null || z < 0 || z >= ZONES) {
            return;
        }
        leave(c);
        p.zone = z;
        WayIn.mapInfo(c, 45);
    }

    /**
     * 63: B flag (0-9, -1 none). Answer, to the player and all who see it: 63 with I id, B flag.
     */
    static void flag(Client c, Msg m) throws IOException {
        Player p = c.player;
        int f = m.reader().readByte();
        if (p == null || f < -1 || f > 9) {
            return;
        }
        p.typePk = (byte) f;
        for (Client o : c.server.clients) {
            if (o == c || near(p, o.player)) {
                Msg a = new Msg(63);
                a.writer().writeInt(p.id);
                a.writer().writeByte(f);
                o.send(a);
            }
        }
    }
}
