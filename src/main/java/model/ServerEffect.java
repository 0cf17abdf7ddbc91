package model;

import Minovex.Char;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mBitmap;

import screen.GameScr;

/**
 * Effect number id played loop times at a point or on a character. Its image is
 * "/servereffect/<id>.png", square frames one under another; it lives in GameScr.veffClient and
 * takes itself out when done.
 */
public class ServerEffect extends MainEffect {
	/** Ticks one play of the animation lasts. */
	public static final int TICK_LOOP = 8;
	public int id;
	public int loop;
	public Char c;
	mBitmap img;

	public static void addServerEffect(int id, int x, int y, int loop) {
		addServerEffect(id, x, y, loop, (byte) 1);
	}

	/**
	 * dir -1 mirrors the image.
	 */
	public static void addServerEffect(int id, int x, int y, int loop, byte dir) {
		ServerEffect e = new ServerEffect(id, loop);
		e.x = x;
		e.y = y;
		e.dir = dir;
		GameScr.veffClient.addElement(e);
	}

	/**
	 * Follows the character, centred on its body.
	 */
	public static void addServerEffect(int id, Char c, int loop) {
		if (c == null)
			return;
		ServerEffect e = new ServerEffect(id, loop);
		e.c = c;
		e.dir = c.cdir;
		e.x = c.cx;
		e.y = c.cy - c.ch / 2;
		GameScr.veffClient.addElement(e);
	}

	ServerEffect(int id, int loop) {
		this.id = id;
		this.loop = loop < 1 ? 1 : loop;
		img = GameCanvas.loadImage("/servereffect/" + id + ".png");
	}

	@Override
	public void update() {
		if (c != null) {
			x = c.cx;
			y = c.cy - c.ch / 2;
		}
		f++;
		if (f >= TICK_LOOP) {
			f = 0;
			loop--;
			if (loop <= 0) {
				isStop = true;
				GameScr.veffClient.removeElement(this);
			}
		}
	}

	@Override
	public void paint(mGraphics g) {
		if (img == null || !isInScreen(x, y, 50, 50))
			return;
		int w = mGraphics.getImageWidth(img);
		int n = Math.max(1, mGraphics.getImageHeight(img) / w);
		g.drawRegion(img, 0, (f * n / TICK_LOOP) * w, w, w, dir < 0 ? 2 : 0, x, y, mGraphics.VCENTER | mGraphics.HCENTER);
	}
}
