/*
 * Holds the current map as static state: maps gives each cell's tile number (0 for none), types
 * gives a matching word of T_ flag bits, and tmw by tmh is the grid size in cells of size pixels.
 * loadMapfile clears the item lists and reads the grid through loadMapFromResource; loadMap, which
 * needs that grid, then ORs flags from the tileType and tileIndex tables into types. paintMap
 * stores the visible cell range in GameScr's gss fields and draws from the imgMaptile strip, while
 * paintTilemap, paintTilemapLOW and paintOutTilemap read that range and the flags to draw tiles,
 * waterfalls and water. Lookup helpers answer for grid or pixel coordinates.
 */
package Minovex;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;
import com.telriro.thelastlegend.mGraphics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import lib.Cout;
import lib.MyStream;
import lib.mBitmap;
import lib.mHashtable;
import lib.mVector;

import screen.GameScr;

public class TileMap {
    public static final int DOCNHAN_1 = 15;
    public static final int DOCNHAN_2 = 17;
    public static final int DOCNHAN_3 = 16;
    /**
     * Map size in pixels, tmw * size and tmh * size; set by loadMap and by the no-argument
     * loadMapFromResource, not by the loader that takes an id.
     */
    public static int pxw;
    public static int pxh;
    public static String[] mapNames;
    /**
     * Tile set id last recorded by loadMainTile; -1 until the first call.
     */
    public static int lastTileID = -1;
    /**
     * Scratch values for the tree offset in paintTilemap, kept as static fields so they carry over
     * between cells and calls.
     */
    private static int fx;
    private static int bx;
    private static int dbx;
    private static int dfx;
    /**
     * Current tile set id; the paint methods compare it with fixed values to pick water images and
     * drawing branches.
     */
    public static int tileID;
    public static Vector vGo = new Vector<>();
    public static byte lastBgID = -1;
    public static byte lastType = -1;
    public static byte lastPlanetId = -1;
    public static int countx;
    public static int county;
    public static int gssx;
    public static int gssy;
    public static int gssxe;
    public static int gssye;
    public static final byte MAP_NORMAL = 0;
    public static final int TRAIDAT_DOINUI = 0;
    public static final int TRAIDAT_RUNG = 1;
    public static final int TRAIDAT_DAORUA = 2;
    public static final int TRAIDAT_DADO = 3;
    public static final int NAMEK_DOINUI = 4;
    public static final int NAMEK_THUNGLUNG = 5;
    public static final int NAMEK_RUNG = 6;
    public static final int NAMEK_DAO = 7;
    public static final int SAYAI_DOINUI = 8;
    public static final int SAYAI_RUNG = 9;
    public static final int SAYAI_CITY = 10;
    public static final int SAYAI_NIGHT = 11;
    public static final int KAMISAMA = 12;
    public static final int TIME_ROOM = 13;
    public static final int ARENA = 14;
    public static final int FIZE = 18;
    public static final int FIZE2 = 19;
    public static final int FIZE3 = 20;
    /**
     * Current map id: the map predicates test it, and loadMapFromResource(int) builds its asset
     * path from this field, so it must be set before loading.
     */
    public static short mapID;
    /**
     * Tile edge in pixels; grid and pixel coordinates convert through it, e.g. pixel x 50 lies in
     * column 50 / 24 = 2.
     */
    public static byte size = 24;
    /**
     * Background items searched by getBIById; loadMapfile empties it before each load.
     */
    public static Vector vItemBg = new Vector<>();
    /**
     * Items counted by isExistMoreOne; loadMapfile also empties it.
     */
    public static Vector vCurrItem = new Vector<>();
    static int defaultSolidTile;
    public static String mapName = "";
    public static byte versionMap = 1;
    /**
     * Id lists that isOfflineMap, isHighterMap and isToOfflineMap test mapID against.
     */
    public static int[] offlineId = new int[]{21, 22, 23, 39, 40, 41};
    public static int[] highterId = new int[]{21, 22, 23, 24, 25, 26};
    public static int[] toOfflineId = new int[]{0, 7, 14};
    public static mHashtable listNameAllMap = new mHashtable();
    /**
     * Flag bits for types.
     */
    public static final int T_EMPTY = 0;
    public static final int T_CENTER = 1;
    public static final int T_TOP = 2;
    public static final int T_LEFT = 4;
    public static final int T_RIGHT = 8;
    public static final int T_UNDERWATER = 2048;
    public static final int T_TOPFALL = 128;
    public static final int T_WATERFALL = 32;
    public static final int T_WATERFLOW = 64;
    public static final int T_TREE = 16;
    public static final int T_OUTSIDE = 256;
    public static final int T_DOWN1PIXEL = 512;
    public static final int T_SOLIDGROUND = 4096;
    public static final int T_BRIDGE = 1024;
    public static final int T_DIE = 16384;
    public static final int T_JUM8 = 131072;
    public static final int T_HEBI = 32768;
    public static final int T_NT0 = 262144;
    public static final int T_NT1 = 524288;
    public static final int T_BANG = 65536;
    /**
     * Flag table per tile set: loadMap ORs tileType[t][k] into every cell whose tile number equals
     * any entry of tileIndex[t][k], with t being the tile set id minus one.
     */
    public static int[][] tileType;
    public static int[][][] tileIndex;
    /**
     * Flag word per cell, with the same row-major layout as maps, indexed tmw * y + x; all zero
     * right after loading.
     */
    public static int[] types;
    /**
     * Tile number per cell; 0 means empty, since painting subtracts one and skips -1. Its length
     * is the byte count the stream reports after the two header bytes, which may exceed tmw * tmh.
     */
    public static int[] maps;
    /**
     * One image with tiles stacked vertically, tile n at y = n * size; paintMap crops from it.
     */
    public static mBitmap imgMaptile;
    /**
     * Either one stacked strip (length 1) or one image per tile; while null, paintTile draws
     * nothing.
     */
    public static mBitmap[] imgTile;
    public static int tmw;
    public static int tmh;
    public static byte typeMap;
    public static byte zoneID;
    public static byte planetID;
    public static byte bgType;
    public static byte bgID;
    public static long timeTranMini;
    public static String[] instruction;
    public static mBitmap[] bgItem = new mBitmap[8];
    public static mVector vObject = new mVector();
    public static mBitmap imgWaterfall;
    public static mBitmap imgTopWaterfall;
    public static mBitmap imgWaterflow;
    public static mBitmap imgWaterlowN;
    public static mBitmap imgWaterlowN2;
    public static mBitmap imgMiniMap;
    public static mBitmap imgTileSmall;
    public static mBitmap imgLeaf;
    public static mBitmap bong;
    public static mBitmap imgWaterF;
    public static int[] iX;
    public static int[] iY;
    public static int[] iW;
    public static int iCount;
    public static int sizeMiniMap = 2;
    private static int[] colorMini = new int[]{5257738, 8807192};
    /**
     * Y of the first water-flow surface found by paintOutTilemap while the water effect is on; 0
     * means not yet recorded, and it is only set while still 0.
     */
    public static int yWater = 0;

    public static boolean isTrainingMap() {
        return (mapID == 39) || (mapID == 40) || (mapID == 41);
    }

    /**
     * Linear search that returns the first item with this id, or null when none matches.
     */
    public static BgItem getBIById(int Id) {
        for (int i = 0; i < vItemBg.size(); i++) {
            BgItem bi = (BgItem) vItemBg.elementAt(i);
            if (bi.id == Id) {
                return bi;
            }
        }
        return null;
    }

    public static boolean isOfflineMap() {
        for (int i = 0; i < offlineId.length; i++) {
            if (mapID == offlineId[i]) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHighterMap() {
        for (int i = 0; i < offlineId.length; i++) {
            if (mapID == highterId[i]) {
                return true;
            }
        }
        return false;
    }

    public static boolean isToOfflineMap() {
        for (int i = 0; i < toOfflineId.length; i++) {
            if (mapID == toOfflineId[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * While imgTile is null, both paintTile overloads return without drawing; System.gc only
     * requests a collection.
     */
    public static void freeTilemap() {
        imgTile = null;

        System.gc();
    }

    public static boolean isExistMoreOne(int id) {
        // These cases return false outright; otherwise the result is true only when more than two
        // current items share the id, e.g. three matches give true and two give false.
        if ((id == 156) || (mapID == 54) || (mapID == 55) || (mapID == 56)
                || (mapID == 57) || (mapID == 58) || (mapID == 59)) {
            return false;
        }

        int count = 0;
        for (int i = 0; i < vCurrItem.size(); i++) {
            BgItem item = (BgItem) vCurrItem.elementAt(i);
            if (item.id == id) {
                count++;
            }
        }

        return count > 2;
    }

    /**
     * ORs action into the cell's flags when its tile number equals any listed index; one match is
     * enough, so it stops there, and existing bits are kept.
     */
    public static void setTile(int num, int[] index, int action) {
        Cout.println("setTileeeeee ----> " + index.length + " ---- "
                + action);
        for (int j = 0; j < index.length; j++) {
            if (maps[num] == index[j]) {
                types[num] |= action;
                return;
            }
        }
    }

    /**
     * i is a 1-based tile set id, so i - 1 picks the table row; maps, types, tmw and tmh must
     * already be loaded. Every cell is checked against every flag entry, e.g. a 20 by 10 map with
     * 5 entries makes 1000 setTile calls. Any exception, such as i being 0, ends the application.
     */
    public static void loadMap(int i) {
        pxh = (tmh * size);
        pxw = (tmw * size);
        int tileTam = i - 1;
        try {
            for (int j = 0; j < tmw * tmh; j++) {
                for (int k = 0; k < tileType[tileTam].length; k++) {
                    setTile(j, tileIndex[tileTam][k], tileType[tileTam][k]);
                }
            }
        } catch (Exception ex) {
            System.out.println("Error Load Map");
            ex.printStackTrace();
            GameMidlet.instance.exit();
        }
    }

    public static boolean isInAirMap() {
        return (mapID == 45) || (mapID == 46) || (mapID == 48);
    }

    public static boolean isDoubleMap() {
        return (mapID == 45) || (mapID == 46) || (mapID == 48)
                || (mapID == 51) || (mapID == 52);
    }

    /**
     * x and y are grid cells scaled by size; with a single strip the tile is cropped at y =
     * tileIndex * size, otherwise imgTile is indexed by tile.
     */
    public static final void paintTile(mGraphics g, int tileIndex, int x, int y) {
        if (imgTile == null) {
            return;
        }
        if (imgTile.length == 1) {
            g.drawRegion(imgTile[0], 0, tileIndex * size, size, size, 0, x
                    * size, y * size, 0);
        } else {
            g.drawImage(imgTile[tileIndex], x * size, y * size, 0);
        }
    }

    /**
     * Here x and y are pixels, and the size parameter shadows the static field, so it sets both
     * the strip offset and the square crop; e.g. size 24 and tileIndex 3 crop from y 72.
     */
    public static final void paintTile(mGraphics g, int tileIndex, int x, int y,
                                       int size, int size2) {
        if (imgTile == null) {
            return;
        }
        if (imgTile.length == 1) {
            g.drawRegion(imgTile[0], 0, tileIndex * size, size, size, 0, x, y,
                    0);
        } else {
            g.drawImage(imgTile[tileIndex], x, y, 0);
        }
    }

    /**
     * Draws the visible range held in GameScr's gss fields: each cell's tile first, then animated
     * water over flagged cells.
     */
    public static final void paintTilemapLOW(mGraphics g) {
        int tileIndex = 0;
        for (int i = GameScr.gssx; i < GameScr.gssxe; i++) {
            for (int j = GameScr.gssy; j < GameScr.gssye; j++) {
                tileIndex = maps[tmw * j + i] - 1;
                if (tileIndex != -1) {
                    paintTile(g, tileIndex, i, j);
                }
                if ((tileTypeAt(i, j) & T_WATERFALL) == T_WATERFALL) {
                    // gameTick % 4 * 24 steps through four 24-pixel frames, one per tick.
                    g.drawRegion(imgWaterfall, 0, GameCanvas.gameTick % 4 * 24,
                            24, 24, 0, i * size, j * size, 0);
                } else if ((tileTypeAt(i, j) & T_WATERFLOW) == T_WATERFLOW) {
                    // Under a waterfall, the fall continues into this cell; under solid ground,
                    // tile 21 is drawn first.
                    if ((tileTypeAt(i, j - 1) & T_WATERFALL) == T_WATERFALL) {
                        g.drawRegion(imgWaterfall, 0, GameCanvas.gameTick % 4
                                * 24, 24, 24, 0, i * size, j * size, 0);
                    } else if ((tileTypeAt(i, j - 1) & T_SOLIDGROUND) == T_SOLIDGROUND) {
                        paintTile(g, 21, i, j);
                    }
                    mBitmap imgWater = imgWaterlowN;
                    if (tileID == 5) {
                        imgWater = imgWaterlowN;
                    } else if (tileID == 8) {
                        imgWater = imgWaterlowN2;
                    } else {
                        imgWater = imgWaterflow;
                    }
                    // (gameTick % 8 >> 2) is 0 for ticks 0-3 and 1 for ticks 4-7, so two frames
                    // alternate every four ticks.
                    g.drawRegion(imgWater, 0,
                            (GameCanvas.gameTick % 8 >> 2) * 24, 24, 24, 0, i
                                    * size, j * size, 0);
                }
                if ((tileTypeAt(i, j) & T_UNDERWATER) == T_UNDERWATER) {
                    if ((tileTypeAt(i, j - 1) & T_WATERFALL) == T_WATERFALL) {
                        g.drawRegion(imgWaterfall, 0, GameCanvas.gameTick % 4
                                * 24, 24, 24, 0, i * size, j * size, 0);
                    } else if ((tileTypeAt(i, j - 1) & T_SOLIDGROUND) == T_SOLIDGROUND) {
                        paintTile(g, 21, i, j);
                    }
                    // The cell's own tile is painted again after the water so that it sits on top.
                    paintTile(g, maps[tmw * j + i] - 1, i, j);
                }
            }
        }
    }

    /**
     * Draws the visible range for normal graphics, skipping the first and last columns, which are
     * filled after the loop. Cells flagged outside are skipped, and waterfall and top-fall cells
     * show an animated frame instead of their tile.
     */
    public static final void paintTilemap(mGraphics g) {
        int x = 0;
        int numF = 0;
        GameScr.gI().paintBgItem(g, 1);
        for (int i = GameScr.gssx; i < GameScr.gssxe; i++) {
            for (int j = GameScr.gssy; j < GameScr.gssye; j++) {
                if ((i == 0) || (i == tmw - 1)) {
                    continue;
                }
                x = tmw * j + i;

                if ((tileTypeAt(i, j) & T_OUTSIDE) == T_OUTSIDE) {
                    continue;
                }
                numF = maps[x] - 1;
                if ((tileTypeAt(i, j) & T_WATERFALL) == T_WATERFALL) {
                    // (gameTick % 8 >> 1) gives four frames, each held for two ticks.
                    g
                            .drawRegion(imgWaterfall, 0,
                                    (GameCanvas.gameTick % 8 >> 1) * 24, 24,
                                    24, 0, i * size, j * size, 0);
                    continue;
                }
                if ((tileTypeAt(i, j) & T_TOPFALL) == T_TOPFALL) {
                    g.drawRegion(imgTopWaterfall, 0,
                            (GameCanvas.gameTick % 8 >> 1) * 24, 24, 24, 0, i
                                    * size, j * size, 0);
                    continue;
                }
                // For this tile set, normal graphics leave the whole method at the first drawable
                // cell, edge columns included; low graphics draw tile 0 in each such cell.
                if (tileID == 13) {
                    if (!GameCanvas.lowGraphic) {
                        return;
                    }
                    paintTile(g, 0, i, j);
                } else {
                    // The five-argument overload crops a full size-by-size tile from its fifth
                    // argument, so both calls draw whole tiles, the second one pixel lower; the
                    // cell then still goes through the branches below.
                    if ((tileID == 2) && ((tileTypeAt(i, j) & T_DOWN1PIXEL) == T_DOWN1PIXEL)
                            && (numF != -1)) {
                        paintTile(g, numF, i * size, j * size, 24, 1);
                        paintTile(g, numF, i * size, j * size + 1, 24, 24);
                    }
                    System.out.println(GameScr.cmx + "  paint tile map>>>>>>  "
                            + (GameScr.cmx + fx));
                    if ((tileTypeAt(i, j) & T_TREE) == T_TREE) {
                        // trees are drawn with a slight parallax around the screen centre
                        bx = size * i - GameScr.cmx;
                        dbx = bx - GameScr.gW2;
                        // Worked example with cmx 0, gW2 120 and column 20: bx is 480, dbx is 360
                        // and dfx is 360 * 22 / 24 = 330, so fx is 450 and the tree tile lands 30
                        // pixels nearer the centre.
                        dfx = dbx * (size - 2) / size;

                        fx = GameScr.gW2 + dfx;

                        // fx is relative to the camera, so cmx is added back to give a map pixel.
                        paintTile(g, numF, fx + GameScr.cmx, j * size, 24,
                                24);
                    } else {
                        if ((tileTypeAt(i, j) & T_DOWN1PIXEL) == T_DOWN1PIXEL) {
                            if (numF != -1) {
                                paintTile(g, numF, i * size, j * size, 24,
                                        1);
                                paintTile(g, numF, i * size, j * size + 1,
                                        24, 24);
                            }
                        } else {
                            if (numF == -1) {
                                continue;
                            }
                            paintTile(g, numF, i, j);
                        }
                    }
                }
            }
        }
        // When the camera is within the first tile, column 0 is drawn with column 1's tiles; past
        // cmxLim, the last column repeats column tmw - 2.
        if (GameScr.cmx < 24) {
            for (int j = GameScr.gssy; j < GameScr.gssye; j++) {
                numF = maps[tmw * j + 1] - 1;
                if (numF == -1) {
                    continue;
                }
                paintTile(g, numF, 0, j);
            }
        }
        if (GameScr.cmx > GameScr.cmxLim) {
            int i = tmw - 2;
            for (int j = GameScr.gssy; j < GameScr.gssye; j++) {
                numF = maps[tmw * j + i] - 1;
                if (numF == -1) {
                    continue;
                }
                paintTile(g, numF, i + 1, j);
            }
        }
    }

    /**
     * paintOutTilemap uses this to choose between the still double water layer and recording
     * yWater.
     */
    public static boolean isWaterEff() {
        return (mapID != 54) && (mapID != 55) && (mapID != 56)
                && (mapID != 57);
    }

    /**
     * Overlay pass, skipped in low graphics: each water-flow cell gets an animated water strip 12
     * pixels above its top, plus two still copies 1 and 3 pixels up when isWaterEff is false.
     */
    public static final void paintOutTilemap(mGraphics g) {
        if (GameCanvas.lowGraphic) {
            return;
        }

        for (int i = GameScr.gssx; i < GameScr.gssxe; i++) {
            for (int j = GameScr.gssy; j < GameScr.gssye; j++) {
                if ((tileTypeAt(i, j) & T_WATERFLOW) == T_WATERFLOW) {
                    mBitmap imgWater;
                    if (tileID == 5) {
                        imgWater = imgWaterlowN;
                    } else if (tileID == 8) {
                        imgWater = imgWaterlowN2;
                    } else {
                        imgWater = imgWaterflow;
                    }
                    if (!isWaterEff()) {
                        g.drawRegion(imgWater, 0, 0, 24, 24, 0, i * size, j
                                * size - 1, 0);
                        g.drawRegion(imgWater, 0, 0, 24, 24, 0, i * size, j
                                * size - 3, 0);
                    }
                    g.drawRegion(imgWater, 0,
                            (GameCanvas.gameTick % 8 >> 2) * 24, 24, 24, 0, i
                                    * size, j * size - 12, 0);
                    if ((yWater == 0) && isWaterEff()) {
                        yWater = j * size - 12;
                        if ((GameCanvas.typeBg == 2) || (GameCanvas.typeBg == 4)
                                || (GameCanvas.typeBg != 7)) {
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads two header bytes as tmw and tmh (0-255 each), then one byte per cell. If the stream
     * reports fewer bytes than tmw * tmh, the loop indexes past maps and throws, which loadMapfile
     * catches. pxw and pxh are left unchanged.
     */
    public static void loadMapFromResource(int mapID) throws Exception {
        Cout.println("TileMap loadma map/" + TileMap.mapID);
        InputStream iss = GameMidlet.asset.open("map/" + TileMap.mapID);
        DataInputStream is = new DataInputStream(iss);
        tmw = (char) is.read();
        tmh = (char) is.read();
        Cout.println(tmw + "  TileMap loadma " + tmh);

        maps = new int[is.available()];

        for (int i = 0; i < tmw * tmh; i++) {
            maps[i] = (char) is.read();
        }

        types = new int[maps.length];
        is.close();
    }

    /**
     * Returns 1000 for any index outside maps. The index is flat, so an x just past a row edge
     * reads the neighbouring row, e.g. x = -1, y = 2 reads the last cell of row 1.
     */
    public static final int tileAt(int x, int y) {
        int k = 1000;
        try {
            k = maps[tmw * y + x];
        } catch (Exception ex) {
        }
        return k;
    }

    /**
     * Same fallback: 1000 is 512 + 256 + 128 + 64 + 32 + 8, so an out-of-range cell tests as
     * T_DOWN1PIXEL, T_OUTSIDE, T_TOPFALL, T_WATERFLOW, T_WATERFALL and T_RIGHT and as none of the
     * other flags. On row 0, the paint methods' look at the row above lands here.
     */
    public static final int tileTypeAt(int x, int y) {
        int k = 1000;
        try {
            k = types[tmw * y + x];
        } catch (Exception ex) {
        }
        return k;
    }

    /**
     * Converts pixels to a cell by integer division, e.g. (50, 30) gives column 2, row 1. Division
     * truncates toward zero, so pixels -23 to -1 still map to index 0 rather than to the fallback.
     */
    public static final int tileTypeAtPixel(int px, int py) {
        int k = 1000;
        try {
            k = types[py / size * tmw + px / size];
        } catch (Exception ex) {
        }
        return k;
    }

    /**
     * True only when every bit of t is set, e.g. T_LEFT | T_RIGHT needs both; out-of-range pixels
     * give false instead of 1000.
     */
    public static final boolean tileTypeAt(int px, int py, int t) {
        try {
            return (types[py / size * tmw + px / size] & t) == t;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Adds bits without clearing others; unlike the readers it has no fallback, so an out-of-range
     * pixel throws.
     */
    public static final void setTileTypeAtPixel(int px, int py, int t) {
        types[py / size * tmw + px / size] |= t;
    }

    /**
     * Replaces the whole flag word of a grid cell, dropping bits set by loadMap.
     */
    public static final void setTileTypeAt(int x, int y, int t) {
        types[tmw * y + x] = t;
    }

    /**
     * Clears only the bits in t, addressed by pixel.
     */
    public static final void killTileTypeAt(int px, int py, int t) {
        types[py / size * tmw + px / size] &= ~t;
    }

    /**
     * Rounds down to the tile's top edge, e.g. 50 gives 48.
     */
    public static final int tileYofPixel(int py) {
        return py / size * size;
    }

    public static final int tileXofPixel(int px) {
        return px / size * size;
    }

    /**
     * Only records tileID in lastTileID; no image is loaded here.
     */
    public static void loadMainTile() {
        System.gc();

        if (lastTileID != tileID) {
            lastTileID = tileID;
        }
    }

    /**
     * Reads the fixed resource /map/0 through MyStream with the same layout as the id-based
     * loader; it also sets pxw and pxh and zeroes each types entry it fills.
     */
    public static void loadMapFromResource() throws Exception {
        InputStream iss = MyStream.readFile("/map/0");
        DataInputStream is = new DataInputStream(iss);
        Cout.println("TileMap loadma222 " + iss);
        tmw = (char) is.read();
        tmh = (char) is.read();
        pxh = tmh * size;
        pxw = tmw * size;
        maps = new int[is.available()];

        types = new int[maps.length];

        for (int i = 0; i < tmw * tmh; i++) {
            maps[i] = (char) is.read();
            types[i] = 0;
        }
        is.close();
    }

    /**
     * Item lists are emptied first, so a failed load leaves them empty, and the map with no tiles
     * rather than the last map's. The exception is only printed.
     */
    public static void loadMapfile(int MapID) {
        try {
            vCurrItem.removeAllElements();
            vItemBg.removeAllElements();
            loadMapFromResource(MapID);
        } catch (Exception ex) {
            // maps and types become one shared zero-length array, so every lookup returns its 1000
            // fallback and loadMap's cell loop runs zero times.
            tmw = tmh = 0;
            maps = types = new int[0];
            ex.printStackTrace();
        }
    }

    /**
     * The file name uses the id minus one, e.g. tile set 3 loads /tile2.png; the old image is
     * released first.
     */
    public static void loadimgTile(int TileID) {
        int TileTemp = TileID - 1;
        if ((imgMaptile != null) && (imgMaptile.image != null)) {
            imgMaptile.cleanImg();
        }
        imgMaptile = null;
        imgMaptile = GameCanvas.loadImage("/tile" + TileTemp + ".png");
    }

    /**
     * Recomputes the visible cell range on each call. The width count is w / size + 2, plus one
     * when w is not a multiple of 24, e.g. w 320 gives 13 + 2 + 1 = 16. The start is one column
     * left of the camera cell, clamped at 0, and the ends are clamped to tmw and tmh.
     */
    public static void paintMap(mGraphics g) {
        GameScr.gI().paintBgItem(g, 1);
        GameScr.gssw = (GameCanvas.w / size + 2);
        GameScr.gssh = (GameCanvas.h / size + 2);
        if (GameCanvas.w % 24 != 0) {
            GameScr.gssw += 1;
        }
        GameScr.gssx = (GameScr.cmx / size - 1);
        if (GameScr.gssx < 0) {
            GameScr.gssx = 0;
        }
        GameScr.gssy = (GameScr.cmy / size);
        GameScr.gssxe = (GameScr.gssx + GameScr.gssw);
        GameScr.gssye = (GameScr.gssy + GameScr.gssh);

        if (GameScr.gssy < 0) {
            GameScr.gssy = 0;
        }

        if (GameScr.gssxe > tmw) {
            GameScr.gssxe = tmw;
        }
        if (GameScr.gssye > tmh) {
            GameScr.gssye = tmh;
        }
        // Without a strip nothing is drawn, but the range above is already stored.
        if (imgMaptile == null) {
            return;
        }
        for (int i = GameScr.gssx; i < GameScr.gssxe; i++) {
            for (int j = GameScr.gssy; j < GameScr.gssye; j++) {
                try {
                    int numF = maps[tmw * j + i] - 1;
                    // A tile whose strip row reaches past the image ends the whole paint, not just
                    // the cell; e.g. a 240-pixel strip holds 10 tiles, so tile number 11 (264 >
                    // 240) stops drawing.
                    if ((numF + 1) * size > imgMaptile.getHeight()) {
                        return;
                    }
                    if (numF < 0) {
                        continue;
                    }
                    g.drawRegion(imgMaptile, 0, numF * size, size, size, 0, i
                            * size, j * size, 0);
                } catch (Exception e) {
                    // Other errors in a cell are printed, and the loop goes on.
                    e.printStackTrace();
                }
            }
        }
    }
}
