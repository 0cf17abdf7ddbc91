/*
 * Part of the stand-in for the game's server: a character kept in memory.
 */
package server;

public class Player {

    public int id;
    public String name;
    public byte typeChar, country, gender, typePk = -1;
    public int level = 1;
    public int head, body, leg, weapon;
    public long exp, maxExp = 100;
    public int xu, luong;
    public int hp = 100, maxHp = 100, mp = 50, maxMp = 50;
    /** Where it is: map, tile set of the map, zone and position in pixels. */
    public int mapId, tileId = 1, zone, x, y;
}
