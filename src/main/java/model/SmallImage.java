package model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telriro.thelastlegend.mGraphics;

import java.util.Hashtable;

import lib.Rms;
import lib.mBitmap;
import lib.mSystem;

import real.Service;

/**
 * The small images (character parts, icons), one image of the image pack per id. The pack is kept
 * in Rms under getPathImage(id) + id, as DownloadImageScreen fetches it; an id that is not there is
 * asked of the server once and drawn from the first frame after it has come.
 */
public class SmallImage {
	/**
	 * Offsets of the mob and map object images in the shared id space.
	 */
	public static int ID_ADD_MOB = 0;
	public static int ID_ADD_MAPOJECT = 0;
	/**
	 * Number of images in the pack (ids 0 to nBigImage - 1), told by the server at log in.
	 */
	public static int nBigImage;
	/**
	 * Rms record that says the whole pack has been fetched.
	 */
	public static String keyOKDownloaded = "okDownloaded";

	static Hashtable imgs = new Hashtable();
	static Hashtable requested = new Hashtable();

	public static void init() {
		imgs.clear();
	}

	/**
	 * Frees the decoded images; they are decoded again from Rms when next drawn.
	 */
	public static void CleanImg() {
		java.util.Enumeration e = imgs.elements();
		while (e.hasMoreElements()) {
			mBitmap b = (mBitmap) e.nextElement();
			if (b.image != null)
				b.image.recycle();
		}
		imgs.clear();
	}

	public static String getPathImage(int id) {
		return "/img/";
	}

	/**
	 * null until the image is in Rms.
	 */
	static mBitmap getImage(int id) {
		mBitmap img = (mBitmap) imgs.get(id);
		if (img != null)
			return img;
		byte[] data = Rms.loadRMS(mSystem.getPathRMS(getPathImage(id)) + id);
		Bitmap b = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (b == null) {
			if (requested.get(id) == null) {
				requested.put(id, id);
				Service.gI().requestImage(id, (byte) 0);
			}
			return null;
		}
		if (mGraphics.zoomLevel > 1)
			b = Bitmap.createScaledBitmap(b, b.getWidth() * mGraphics.zoomLevel, b.getHeight() * mGraphics.zoomLevel, false);
		img = new mBitmap();
		img.image = b;
		img.width = b.getWidth();
		img.height = b.getHeight();
		imgs.put(id, img);
		return img;
	}

	public static void drawSmallImage(mGraphics g, int id, int x, int y, int transform, int anchor) {
		mBitmap img = getImage(id);
		if (img != null)
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}

	public static void drawSmallImage(mGraphics g, int id, int x, int y, int transform, int anchor, Boolean useClip) {
		mBitmap img = getImage(id);
		if (img != null)
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor, useClip.booleanValue());
	}

	/**
	 * scale is in percent of the image's size.
	 */
	public static void drawSmallImageScale(mGraphics g, int id, int x, int y, int transform, int anchor, boolean useClip, int scale) {
		mBitmap img = getImage(id);
		if (img != null)
			g.drawRegionScale(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor, useClip, scale);
	}
}
