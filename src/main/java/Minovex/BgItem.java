/*
 * Draws background map objects from a shared, lazily filled bitmap cache and loads the map's tile
 * tables. imgobj is indexed by idImage and must be allocated before paint is called. On a cache
 * miss, paint calls createBgItem, which records the file path in imgPathLoad, so each path is
 * tried once until cleanImg clears that table. loadMaptable fills TileMap's static tileType and
 * tileIndex arrays from a bundled binary file.
 */
package Minovex;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import lib.MyStream;
import lib.mBitmap;

import model.CRes;
import model.SmallImage;

import screen.GameScr;

public class BgItem {
	public int id;
	public int x;
	public int y;
	public byte layer;
	public int dx;
	public int dy;
	public int[] tileX;
	public int[] tileY;
	public int nTilenotMove;
	public int trans;
	public short idImage;
	boolean isBlur = false;

	/**
	 * Shared bitmap cache indexed by image id; paint and createBgItem assume it is allocated and
	 * longer than any idImage used.
	 */
	public static mBitmap[] imgobj;
	public static byte[] newSmallVersion;
	public static Hashtable imgNew = new Hashtable();
	/**
	 * Paths whose load has already been attempted, each mapped to 0; paint checks this so a
	 * missing file is not retried every frame.
	 */
	public static Hashtable imgPathLoad = new Hashtable();
	public static Vector vKeysNew = new Vector();
	public static Vector vKeysLast = new Vector();
	public int transX,transY;
	public mBitmap[] Imgmap = new mBitmap[230];

	/**
	 * Clears imgNew and both key vectors; imgPathLoad and imgobj are left as they are.
	 */
	public static void clearHashTable() {
		imgNew.clear();
		vKeysNew.removeAllElements();
		vKeysLast.removeAllElements();
	}

	public static boolean isExistKeyNews(String keyNew) {
		for (int i = 0; i < vKeysNew.size(); i++) {
			String strkeyNew = (String) vKeysNew.elementAt(i);
			if (strkeyNew.equals(keyNew))
				return true;
		}
		return false;
	}

	public static boolean isExistKeyLast(String keyLast) {
		for (int i = 0; i < vKeysLast.size(); i++) {
			String strkeyLast = (String) vKeysLast.elementAt(i);
			if (strkeyLast.equals(keyLast))
				return true;
		}
		return false;
	}

	public static int[] idMiniBg = { 79, 80, 81, 85, 86, 90, 91, 92, 99, 100,
			101, 102, 103, 104, 105, 106, 107, 108 };

	public boolean isMiniBg() {
		for (int i = 0; i < idMiniBg.length; i++) {
			if (this.idImage == idMiniBg[i])
				return true;
		}
		return false;
	}

	/**
	 * True for any id from 78 to 118 inclusive, for example 80 or 118, and false for 77 or 119, as
	 * long as idMiniBg is not empty.
	 */
	public static boolean isCorlorNotChange(int id) {
		for (int i = 0; i < idMiniBg.length; i++) {
			if (id >= 78 && id <= 118)
				return true;
		}
		return false;
	}

	public void paint(mGraphics g) {
		if (imgobj[idImage] == null) {
			if (imgPathLoad
					.get("/mapobject/" + (idImage + SmallImage.ID_ADD_MAPOJECT)
							+ ".png") == null) {
				createBgItem(idImage);
			}
		}
		// Passes the image box at (x, y) and the camera rectangle starting at (cmx, cmy),
		// GameCanvas.w by h in size, to CRes.checkCollider; the draw position also adds dx/dy and
		// transX/transY.
		if (imgobj[idImage] != null
				&& CRes.checkCollider(x, x + imgobj[idImage].getWidth(),
						GameScr.cmx, GameScr.cmx + GameCanvas.w, y, y
								+ imgobj[idImage].getHeight(), GameScr.cmy,
						GameScr.cmy + GameCanvas.h)) {
			g.drawRegion(imgobj[idImage], 0, 0, imgobj[idImage].getWidth(),
					imgobj[idImage].getHeight(), trans, x + dx + this.transX, y + dy + this.transY, 0);
		}

	}

	/**
	 * Marks the file as tried first, then prefers an image from imgNew keyed by the decimal id
	 * string. Otherwise it loads the file through GameCanvas.loadImage and stores it in imgobj
	 * only on success. May return null.
	 */
	public static mBitmap createBgItem(int id) {
		imgPathLoad.put(
				"/mapobject/" + (SmallImage.ID_ADD_MAPOJECT + id) + ".png", 0);
		mBitmap img = (mBitmap) imgNew.get((new StringBuilder()).append(id)
				.toString());
		if (img == null) {
			img = GameCanvas.loadImage("/mapobject/"
					+ (SmallImage.ID_ADD_MAPOJECT + id) + ".png");
			if (img != null) {
				imgobj[id] = img;
			}
		}
		return img;
	}

	/**
	 * Frees each loaded bitmap and clears its slot, and forgets the paths tried so that paint loads
	 * them again; if imgobj was never allocated, the exception is swallowed.
	 */
	public static void cleanImg() {
		imgPathLoad.clear();
		try {
			for (int i = 0; i < imgobj.length; i++) {
				if (imgobj[i] != null && imgobj[i].image != null) {
					imgobj[i].cleanImg();
				}
				if (imgobj[i] != null)
					imgobj[i] = null;
			}
		} catch (Exception e) {
		}

	}

	public void loadMapItem() {
	}

	public void loadMaptable() {
		DataInputStream dis;
		try { 
			dis = new DataInputStream(MyStream
					.readFile("/mapitem/mapTable0"));
		} catch (Exception e) {  
			// If the file cannot be opened, the existing TileMap tables are kept.
			return;
		}
		try {
			// Layout: a short tile count; for each tile, a short type count; for each type, an int
			// type, a short length and that many signed bytes. The sequence 1, 1, 5, 2, 3, 4 gives
			// tileType[0][0] = 5 and tileIndex[0][0] = {3, 4}.
			int nTile = dis.readShort();
			TileMap.tileIndex = new int[nTile][][];
			TileMap.tileType = new int[nTile][];

			// A failed read ends parsing silently and leaves the rows after the failure null.
			for (int i = 0; i < nTile; i++) {
				short nTypeSize = dis.readShort();
				TileMap.tileType[i] = new int[nTypeSize];
				TileMap.tileIndex[i] = new int[nTypeSize][];
				for (int typeIdx = 0; typeIdx < nTypeSize; typeIdx++) {
					TileMap.tileType[i][typeIdx] = dis.readInt();
					short sizeIndex = dis.readShort();
					TileMap.tileIndex[i][typeIdx] = new int[sizeIndex];
					for (int idx = 0; idx < sizeIndex; idx++) {
						TileMap.tileIndex[i][typeIdx][idx] = dis.readByte();
					}
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				dis.close();
			} catch (Exception e) {
			}
		}
	}

	public void loadImgmap() {
		try {
			// Loads /mapobject/0.png through /mapobject/229.png without the ID_ADD_MAPOJECT
			// offset; an exception ends the loop and leaves the later slots unfilled.
			for (int i = 0; i < this.Imgmap.length; i++) {
				this.Imgmap[i] = GameCanvas.loadImage("/mapobject/" + i
						+ ".png");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void changeColor() {

	}

}
