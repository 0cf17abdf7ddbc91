/*
 * Short-lived visual effect driven by a frame counter f: update advances f each tick and paint
 * picks an image frame from it. The type passed to a constructor selects setup; in the shown
 * switches only END_NORMAL is drawn and removes itself, after fRemove ticks, by dropping out of
 * GameScr.veffClient. END_REBUILD and END_REPLACE_PLUS only prepare frame images and arc values
 * here.
 */
package model;

import com.telriro.thelastlegend.mGraphics;

import lib.mVector;

import screen.GameScr;

public class EffectEnd extends MainEffect {
	public static final byte END_NUC_DAT = 0;
	public static final byte END_EFF_WATER_BIG = 1;

	public static final byte END_FAR_NEAR = 2;

	public static final byte END_THIEN_THACH = 3;

	public static final byte END_KILL_PS_LV2 = 4;
	public static final byte END_KILL_2KIEM_LV2 = 5;
	public static final byte END_KILL_2KIEM_LV2_BEGIN = 6;
	public static final byte END_KILL_SUNG_LV1 = 7;
	public static final byte END_ROCK = 9;

	public static final byte END_KILL_PS_LV1 = 10;

	public static final byte END_DIE_MONSTER = 11;
	public static final byte END_KILL_SUNG_LV2_BEGIN = 13;
	public static final byte END_KILL_SUNG_LV2 = 12;

	public static final byte END_PHAO_HOA = 14;

	public static final byte END_PHAO_BANG = 15;

	public static final byte END_WATER_ROCK = 19;
	public static final byte END_EFF_LV_UP = 21;

	public static final byte END_LEVEL_UP_REBUILD = 32;
	public static final byte END_EFF_LV_UP_REBUILD = 33;
	public static final byte END_EFF_FINISH_REBUILD = 34;
	public static final byte END_EFF_REMOVE_OBJ = 35;
	public static final byte END_EFF_REMOVE_MON_PHO_BANG = 36;
	public static final byte END_REPLACE_PLUS = 37;

	public static final byte END_EFF_2KIEM_DOC = 24;
	public static final byte END_EFF_KIEM_LV6 = 25;

	public static final byte END_KIEM_NUC_DAT_2 = 26;

	public static final byte END_ICE_BIG = 27;
	public static final byte END_ICE_UP = 28;
	public static final byte END_XUYEN_GIAP = 29;
	public static final byte END_ROCK_FIRE_BIG = 30;
	public static final byte END_REBUILD = 31;

	public static final byte END_NORMAL = 50;

	mVector VecEffEnd = new mVector();
	mVector VecSubEffEnd = new mVector();
	Point pRebuild;

	int x1000, y1000;
	int numEffReplace = 0, typeSub;

	/**
	 * Only END_NORMAL gets an image and lifetime here; other types keep defaults.
	 */
	public EffectEnd(int type, int x, int y) {
		// Starting at -1 makes the first update yield frame count 0.
		f = -1;
		this.typeEffect = type;
		this.x = x;
		this.y = y;

		switch (type) {

		case END_NORMAL:
			this.fraImgEff = new FrameImage(21, 48, 48);
			this.fRemove = 6;
			break;

		}
	}

	public EffectEnd(int type, int x, int y, int typeSub) {
		f = -1;
		this.typeEffect = type;
		this.typeSub = typeSub;
		this.x = x;
		this.y = y;
	}

	public EffectEnd(int type, int x, int y, int toX, int toY, int num) {
		this.typeEffect = type;
		this.x = x;
		this.y = y;
		this.toX = toX;
		this.toY = toY;
		switch (type) {
		case END_REBUILD:
			create_Arc_Big_Small();
			break;
		case END_REPLACE_PLUS:
			this.fraImgEff = new FrameImage(7, 25, 25);
			this.fraImgSubEff = new FrameImage(2, 9, 9);
			this.fRemove = 100;
			lT_Arc = 40;
			gocT_Arc = 0;
			numEffReplace = num;
			// Even split of a full turn, e.g. num 4 gives 90 and num 7 gives 51; num 0 throws
			// ArithmeticException.
			plusGoc = 360 / num;
			break;
		}
	}

	@Override
	public void paint(mGraphics g) {

		int frame;
		switch (typeEffect) {
		case END_NORMAL:
			// Each frame lasts nFrame ticks and the sequence wraps after nFrame squared ticks;
			// with nFrame 3, f from 0 to 8 gives 0,0,0,1,1,1,2,2,2.
			frame = f / fraImgEff.nFrame % fraImgEff.nFrame;
			fraImgEff.drawFrame(frame, x, y, 0, 3, g);
			break;
		}

	}

	@Override
	public void update() {
		f++;
		switch (typeEffect) {

		case END_NORMAL:
			// With fRemove 6 and f starting at -1, removal happens on the seventh update.
			if (f >= fRemove)
				removeEff();
			break;

		}

	}

	public void removeEff() {
		this.isStop = true;
		GameScr.veffClient.remove(this);
	}

	private void create_Arc_Big_Small() {
		this.fraImgEff = new FrameImage(7, 25, 25);
		this.fraImgSubEff = new FrameImage(2, 9, 9);
		// Positions are kept scaled by 1000 as fixed-point integers.
		x1000 = x * 1000;
		y1000 = y * 1000;
		fRemove = 15;

		lT_Arc = getDistance(toX, toY, x, y);
		gocT_Arc = CRes.angle(x - toX, y - toY);
		pRebuild = new Point(toX * 1000, toY * 1000);
		pRebuild.x2 = toX * 1000;
		pRebuild.y2 = toY * 1000;
		pRebuild.f = gocT_Arc;
		// Velocity components are the distance times sin and cos of the angle from target to
		// start, reduced modulo 360 first.
		pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
		pRebuild.vx = CRes.cos(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
		pRebuild.v = 0;

	}

	int lT_Arc, gocT_Arc;
	int plusGoc;

	private void create_Level_up() {
		this.fraImgSubEff = new FrameImage(67, 59, 17);
		fRemove = 23;
	}

}
