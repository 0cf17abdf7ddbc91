package model;

import com.telriro.thelastlegend.mGraphics;

import lib.mBitmap;

/**
 * A sprite sheet: img holds the frames one under another, each width by height (a frame as wide
 * as the image and square when they are 0).
 */
public class EffectData {
	public mBitmap img;
	public int width;
	public int height;

	/**
	 * Draws frame (wrapped to the frames the sheet holds) with its foot at x, y; trans 1 mirrors.
	 */
	public void paintFrame(mGraphics g, int frame, int x, int y, int trans, int layer) {
		if (img == null)
			return;
		int w = width > 0 ? width : mGraphics.getImageWidth(img);
		int h = height > 0 ? height : w;
		int n = Math.max(1, mGraphics.getImageHeight(img) / h);
		g.drawRegion(img, 0, (frame % n) * h, w, h, trans == 1 ? 2 : 0, x, y, mGraphics.BOTTOM | mGraphics.HCENTER);
	}
}
