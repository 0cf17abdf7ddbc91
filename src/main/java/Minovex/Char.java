package Minovex;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;

import model.ChatPopup;
import model.Part;
import model.SmallImage;

import screen.GameScr;

/**
 * A character on the map: the own one (myChar) walks, jumps and falls on the tiles' T_TOP flag as
 * the keys say; another one walks to the positions the server sends. cx, cy is the foot point.
 */
public class Char {
	public static final int A_STAND = 1;
	public static final int A_RUN = 2;
	public static final int A_JUMP = 3;
	public static final int A_FALL = 4;
	public static final int A_INJURE = 5;
	public static final int A_DEAD = 14;
	public static final int A_HIDE = 15;

	/**
	 * [frame][0 head, 1 leg, 2 body, 3 weapon][index into Part.pi, dx, dy above the foot point].
	 * Frames 0-1 stand, 2-3 run, 4 jump, 5 fall.
	 */
	public static int[][][] CharInfo = {
			{ { 0, -6, 40 }, { 0, -6, 10 }, { 0, -8, 26 }, { 0, 6, 22 } },
			{ { 0, -6, 39 }, { 0, -6, 10 }, { 0, -8, 25 }, { 0, 6, 21 } },
			{ { 0, -4, 40 }, { 1, -8, 10 }, { 1, -7, 26 }, { 0, 7, 22 } },
			{ { 0, -4, 41 }, { 2, -5, 10 }, { 1, -7, 27 }, { 0, 7, 23 } },
			{ { 0, -5, 42 }, { 3, -7, 12 }, { 0, -8, 28 }, { 0, 6, 24 } },
			{ { 0, -6, 40 }, { 3, -7, 10 }, { 0, -8, 26 }, { 0, 6, 22 } } };

	/**
	 * True from the change-map request until the new map has come: no move is sent meanwhile.
	 */
	public static boolean ischangingMap;

	public int cx;
	public int cy;
	public int ch = 40;
	public int cf;
	public int cdir = 1;
	public int cTypePk;
	public int statusMe = A_STAND;
	public String cName = "";
	public ChatPopup chatPopup;
	public int charID;
	public int clevel;
	public int head;
	public int body;
	public int leg;
	public int wp = -1;
	public int idParty = -1;
	public boolean isLeader;
	public boolean isOnline;
	public Object effTask;
	public int indexEffTask = -1;
	public Item[] arrItemBody;
	public long cEXP;
	public long cMaxEXP;
	public int cactFirst;
	public int cdirSend;
	public int cxSend;
	public int cySend;
	public int[] diemTN = new int[4];
	public ItemMap itemFocus;
	public Npc npcFocus;
	/**
	 * What the own character aims its skills at, and the character it duels.
	 */
	public Mob mobFocus;
	public Char charFocus, cDuel;
	public Char partnerTrade;
	public int xu;
	public int luong;
	public long timeLastchangeMap;
	public long timedelay;
	public int typePk = -1;
	public int cHP, cMaxHP, cMP, cMaxMP;
	/** The damage of the last hit, rising over the character for 20 frames. */
	public String flyString;
	public int flyIndex;

	/**
	 * Key state of the own character, set by GameScr each frame.
	 */
	public boolean isLeft, isRight, isJump;
	public int cspeed = 6;
	public int cvy;
	/**
	 * Where another character walks to.
	 */
	public int cxTo, cyTo;
	boolean isMoveTo;

	public Char() {
	}

	public static Char myChar() {
		if (GameMidlet.mychar == null)
			GameMidlet.mychar = new Char();
		return GameMidlet.mychar;
	}

	/**
	 * Another character is told to walk to (x, y); far away, it is put there at once.
	 */
	public void moveTo(int x, int y) {
		cxTo = x;
		cyTo = y;
		isMoveTo = true;
		if (Math.abs(x - cx) > GameScr.gW || Math.abs(y - cy) > GameScr.gH) {
			cx = x;
			cy = y;
		}
	}

	public void update() {
		if (flyString != null && ++flyIndex > 20)
			flyString = null;
		if (statusMe == A_HIDE || statusMe == A_DEAD)
			return;
		if (this == myChar())
			updateMe();
		else
			updateOther();
		if (statusMe == A_RUN)
			cf = 2 + GameCanvas.gameTick / 2 % 2;
		else if (statusMe == A_JUMP)
			cf = 4;
		else if (statusMe == A_FALL)
			cf = 5;
		else
			cf = GameCanvas.gameTick % 15 < 5 ? 0 : 1;
	}

	/**
	 * Walks on the flags of the tile under the feet: T_TOP is ground, from above only. A jump
	 * rises 78 px (three tiles); the map's edges hold.
	 */
	void updateMe() {
		int vx = 0;
		if (isLeft) {
			cdir = -1;
			vx = -cspeed;
		} else if (isRight) {
			cdir = 1;
			vx = cspeed;
		}
		cx += vx;
		if (cx < TileMap.size / 2)
			cx = TileMap.size / 2;
		if (cx > TileMap.pxw - TileMap.size / 2)
			cx = TileMap.pxw - TileMap.size / 2;
		if (statusMe == A_JUMP || statusMe == A_FALL) {
			int y0 = cy;
			cy += cvy;
			if (cvy < 12)
				cvy++;
			if (cvy > 0) {
				statusMe = A_FALL;
				// the first row top at or below the old foot point that is ground stops the fall
				for (int t = (y0 + TileMap.size - 1) / TileMap.size * TileMap.size; t <= cy; t += TileMap.size) {
					if (TileMap.tileTypeAt(cx, t, TileMap.T_TOP)) {
						cy = t;
						statusMe = A_STAND;
						cvy = 0;
						break;
					}
				}
				if (cy > TileMap.pxh) {
					cy = TileMap.pxh;
					statusMe = A_STAND;
					cvy = 0;
				}
			}
		} else if (!TileMap.tileTypeAt(cx, cy, TileMap.T_TOP) && cy < TileMap.pxh) {
			statusMe = A_FALL;
			cvy = 1;
		} else if (isJump) {
			statusMe = A_JUMP;
			cvy = -12;
		} else
			statusMe = vx != 0 ? A_RUN : A_STAND;
		isJump = false;
	}

	void updateOther() {
		if (!isMoveTo)
			return;
		int dx = cxTo - cx, dy = cyTo - cy;
		int sx = Math.abs(dx) > 60 ? cspeed * 2 : cspeed;
		if (dx != 0)
			cdir = dx > 0 ? 1 : -1;
		cx += Math.abs(dx) < sx ? dx : sx * cdir;
		cy += Math.abs(dy) < 8 ? dy : (dy > 0 ? 8 : -8);
		if (dy < 0)
			statusMe = A_JUMP;
		else if (dy > 0)
			statusMe = A_FALL;
		else if (dx != 0)
			statusMe = A_RUN;
		else {
			statusMe = A_STAND;
			isMoveTo = false;
		}
	}

	/**
	 * A hit lands locally: hp and mp go down, never below 0.
	 */
	public void doInjure(int dame, int dameMp, boolean isBoss, int mobTemplateId) {
		cHP = Math.max(0, cHP - dame);
		cMP = Math.max(0, cMP - dameMp);
	}

	/**
	 * Hidden characters and those outside the camera are not painted.
	 */
	public boolean isPaint() {
		return statusMe != A_HIDE && cx > GameScr.cmx - 40 && cx < GameScr.cmx + GameScr.gW + 40
				&& cy > GameScr.cmy - 20 && cy < GameScr.cmy + GameScr.gH + ch + 20;
	}

	public void paint(mGraphics g) {
		if (!isPaint())
			return;
		g.drawImage(loadImageInterface.bongChar, cx, cy, mGraphics.VCENTER | mGraphics.HCENTER);
		paintBody(g, cx, cy, cf, cdir);
		(this == myChar() ? mFont.tahoma_7_yellow : mFont.tahoma_7_white).drawStringShadow(g, cName, cx,
				cy - ch - mFont.tahoma_7.getHeight() - 2, 2);
		// the PK flag worn, from the strip of 3 frames of 12 px per flag that FlagScreen shows
		if (typePk > -1)
			g.drawRegion(loadImageInterface.iconpk, 0, (typePk * 3 + GameCanvas.gameTick / 3 % 3) * 12, 12, 12, 0, cx,
					cy - ch - mFont.tahoma_7.getHeight() - 10, mGraphics.HCENTER | mGraphics.BOTTOM);
		if (chatPopup != null)
			chatPopup.paint(g);
		if (flyString != null)
			mFont.tahoma_7b_yellow.drawStringShadow(g, flyString, cx,
					cy - ch - 2 * mFont.tahoma_7.getHeight() - 4 - flyIndex * 2, 2);
	}

	/**
	 * The character standing at (x, y), facing right: a portrait.
	 */
	public void paintChar(mGraphics g, int x, int y) {
		paintBody(g, x, y, 0, 1);
	}

	/**
	 * Leg, body, head, then weapon, each part's image of frame f from CharInfo and
	 * GameScr.parts; facing left mirrors them around x.
	 */
	void paintBody(mGraphics g, int x, int y, int f, int dir) {
		int[] ids = { leg, body, head, wp };
		int[] slot = { 1, 2, 0, 3 };
		for (int i = 0; i < 4; i++) {
			if (ids[i] < 0 || GameScr.parts == null || ids[i] >= GameScr.parts.length || GameScr.parts[ids[i]] == null)
				continue;
			Part p = GameScr.parts[ids[i]];
			int[] ci = CharInfo[f][slot[i]];
			if (ci[0] >= p.pi.length)
				continue;
			if (dir == 1)
				SmallImage.drawSmallImage(g, p.pi[ci[0]].id, x + ci[1] + p.pi[ci[0]].dx, y - ci[2] + p.pi[ci[0]].dy, 0, 0);
			else
				SmallImage.drawSmallImage(g, p.pi[ci[0]].id, x - ci[1] - p.pi[ci[0]].dx, y - ci[2] + p.pi[ci[0]].dy, 2,
						mGraphics.RIGHT | mGraphics.TOP);
		}
	}
}
