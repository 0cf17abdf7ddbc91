/*
 * Draws the in-game HUD and handles taps on it. It shows round skill buttons around the kill
 * pointer, the own character's name and bars, a panel for the focused mob or character, and a
 * timed map-name banner. Layout lives in static fields that loadPaintInfo fills from the canvas
 * size; on touch devices it also calls loadImagePointer. paintKillPlayer and updatePointerAll both
 * place buttons through xSkill and ySkill, so the drawn circles and the tap areas stay in line.
 * Cooldowns are worked out from the last-use times in GameScr.timeSkill.
 */
package Gui;

import EvvaNix.GuiCommunication;

import Minovex.Char;
import Minovex.Mob;
import Minovex.ModelDSkill;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Image;
import lib.mFont;
import lib.mImage;
import lib.mSystem;
import lib.mVector;

import model.FrameImage;
import model.Res;

import screen.GameScr;

public class PaintInfoGameScreen {
	/**
	 * Static layout and timer state, shared by every instance; loadPaintInfo overwrites most of
	 * these positions.
	 */
	public static int numMess, timeChange, xMess, yMess, keyPoint, wInfoServer, yBeginInfo;
	public static int timeNameMap, yNameMap, vyNameMap, wNameMap, xFocus;
	static int yFocus;
	public static int wShowEvent;
	public static mImage imgauto, imgmove, imgxp, imgInfoFocus;
	public static mImage[] imgMove, imgFire, imgOther;
	static int xParty, yParty;
	/**
	 * These defaults are computed once from GameCanvas.h when the class is initialised.
	 */
	public static int xPointMove = 55, yPointMove = GameCanvas.h - 55,
			wArrowMove = 30, wPointArrow = 38, wSkill = 24, wMainSkill = 50;
	/**
	 * Labels for skill buttons 1 to 4, read as mKeySkill[i - 1]; with four entries,
	 * GameScr.timeSkill can have at most five slots.
	 */
	public static int[] mKeySkill = new int[] { 1, 3, 7, 9 };
	public static int[] mValueHotKey = new int[] { 1, 3, 5, 7, 9 };
	public static String[] mValueChar = new String[] { "R", "T", "Y", "U", "I" };
	/**
	 * mPosOther has five rows; setPosTouch rewrites row 2's y and row 4's x.
	 */
	public static int[][] mPosKill = mSystem.new_M_Int(4, 2), mPosMove = mSystem
			.new_M_Int(4, 2), mPosOther = mSystem.new_M_Int(5, 2),
			mSizeImgOther = mSystem.new_M_Int(5, 2);

	int[] mRotateMove = { 2, 0, 3, 1 }, mKeyMove = { 4, 6, 2, 8 },
			mKeyOther = { 100, 101, 102, 103 };

	public String strInfoServer = null;
	int indexTab = 0;
	int timeEvent = 0;

	public PaintInfoGameScreen() {

	}

	/**
	 * The skill buttons (Contans.SKILL0 + i, keys 5 and mKeySkill): red when ready, grey with the
	 * seconds left while cooling down or short of mana, dark when the skill is not learnt.
	 */
	public void paintKillPlayer(mGraphics g) {
		// The time is read once, so every button is measured against the same instant.
		long now = mSystem.currentTimeMillis();
		for (int i = 0; i < GameScr.timeSkill.length; i++) {
			int r = (i == 0 ? wMainSkill : wSkill) / 2, x = xSkill(i), y = ySkill(i);
			// Slots past the end of mySkill get no model; they count as not learnt, with a wait of
			// 0.
			ModelDSkill d = i < TabSkill.mySkill.length ? TabSkill.mySkill[i] : null;
			// Remaining cooldown in ms: timeReplay 3000 with the skill last used 1200 ms ago
			// leaves 1800.
			long wait = d == null ? 0 : d.timeReplay - (now - GameScr.timeSkill[i]);
			// A button is ready only when the skill is learnt, its cooldown is over and current
			// mana covers manaUse.
			boolean learnt = d != null && d.point > 0, ready = learnt && wait <= 0 && Char.myChar().cMP >= d.manaUse;
			g.setColor(ready ? 0xC0392B : (learnt ? 0x707070 : 0x000000), ready ? 210 : 140);
			// An arc size equal to the diameter makes the rounded rectangle a full circle of
			// radius r.
			g.fillRoundRect(x - r, y - r, 2 * r, 2 * r, 2 * r, 2 * r);
			// Turns off the alpha set above before the label is drawn.
			g.disableBlending();
			// Rounds the seconds up: 1800 ms gives "2s" and 1 ms gives "1s", so a button never
			// shows 0s while it is still waiting.
			String s = learnt && wait > 0 ? (wait + 999) / 1000 + "s" : (i == 0 ? T.active : "" + mKeySkill[i - 1]);
			mFont.tahoma_7b_white.drawString(g, s, x, y - 6, 2);
		}
	}

	/**
	 * Centre of skill button i: 0, the big one, at the kill pointer; 1 to 4 on an arc to its upper
	 * left.
	 */
	public static int xSkill(int i) {
		// Buttons 1 to 4 sit at 180, 210, 240 and 270 degrees; dividing by 1024 takes Res.cos as
		// scaled by 1024, which gives a radius of 72 px.
		return i == 0 ? xPointKill : xPointKill + Res.cos(180 + (i - 1) * 30) * 72 / 1024;
	}

	/**
	 * Uses the same angles as xSkill, so every (xSkill, ySkill) pair lies on one circle.
	 */
	public static int ySkill(int i) {
		return i == 0 ? yPointKill : yPointKill + Res.sin(180 + (i - 1) * 30) * 72 / 1024;
	}

	public void paintBuffPlayer(mGraphics g) {
	}

	public static int timePointer = 0;
	public static String namemap = "";

	/**
	 * Needs GameCanvas.w and h to be set already, since every position here comes from them.
	 */
	public static void loadPaintInfo() {
		wInfoServer = GameCanvas.w * 2 / 3;
		yBeginInfo = GameCanvas.h / 4 - 30;
		xFocus = GameCanvas.w - 52;
		yFocus = 0;
		xParty = 2;
		yParty = 60;
		xMess = 70;
		yMess = 45;
		if (GameCanvas.isTouch) {
			loadImagePointer();
			xFocus = GameCanvas.hw;
		}
		wShowEvent = 130;
	}

	public static void loadImagePointer() {
		// Touch screens get larger small-skill buttons than the default 24.
		wSkill = 32;
		fraClose = new FrameImage(Image.createImage("/point/close.png"), 14, 14);
		fraCloseMenu = new FrameImage(Image.createImage("/point/closemenu.png"),
				21, 21);
		fraBack = new FrameImage(Image.createImage("/point/buttonback.png"),
				53, 22);
		fraMenu = new FrameImage(Image.createImage("/point/buttonmenu.png"),
				32, 32);
		fraButton = new FrameImage(Image.createImage("/point/button.png"), 80,
				30);
		fraButton2 = new FrameImage(Image.createImage("/point/button2.png"), 60,
				19);
		fraContact = new FrameImage(Image.createImage("/point/contact.png"),
				26, 26);
		// Eight slots are created but left empty here.
		mfraIconQuick = new FrameImage[8];

		imgBackQuick = mImage.createImage("/point/backquick.png");

		imgmove = mImage.createImage("/interface/move.png");
	}

	/**
	 * Moves two touch controls depending on isLevelPoint.
	 */
	public static void setPosTouch() {
		if (isLevelPoint) {
			mPosOther[2][1] = GameCanvas.h - 31;
			mPosOther[4][0] = 0;
		} else {
			mPosOther[2][1] = GameCanvas.h - 145;
			mPosOther[4][0] = GameCanvas.hw - 20;
		}
	}

	public String getTimex2() {
		return null;
	}

	public static FrameImage[] mfraIconQuick;
	public static FrameImage fraContact, fraFocusIngame, fraBack, fraMenu,
			fraClose, fraCloseMenu, fraButton, fraButton2, fraEvent;
	public static FrameImage fralevelup, fraStatusArea;
	public static mImage imgBackQuick;

	public void updateInfoServer() {

	}

	public void updateInfoCharServer() {

	}

	public int ydInfoChar;
	public String strInfoCharServer, strInfoCharCline;
	public int timeInfoCharCline;
	public int maxtimeChar;
	public short[] posTam;
	int timeMove, xlast, ylast;
	int timepaintServer, timePaintInfoChar, xPaintInfo = 0,
			xPaintInfoChar = 0, xmaxInfo = 0, xmaxInfoChar = 0, speedInfo = 2;
	int speedInfoChar = 2;
	boolean vipInfoChar;
	public int hImgInfo = 22;

	public void updateInfoChar() {

	}

	int indexEvent, hShowEvent;

	public void updateEvent() {

	}

	public void paintShowEvent(mGraphics g) {

	}

	public void PaintIconPlayer(mGraphics g) {

	}

	public void paintPointerAll(mGraphics g) {

	}

	/**
	 * A tap on a skill button uses that skill; the map does not take it.
	 */
	public void updatePointerAll() {
		for (int i = 0; i < GameScr.timeSkill.length; i++) {
			// The hit radius is 2 px wider than the drawn circle, which makes small buttons easier
			// to tap.
			int r = (i == 0 ? wMainSkill : wSkill) / 2 + 2;
			if (GameCanvas.isPointerHoldIn(xSkill(i) - r, ySkill(i) - r, 2 * r, 2 * r)) {
				// Holding over a button is not enough; the skill fires only on a select inside the
				// same square.
				if (GameCanvas.isPointSelect(xSkill(i) - r, ySkill(i) - r, 2 * r, 2 * r))
					GameScr.gI().actionPerform(Contans.SKILL0 + i, null);
				// Clearing these flags whenever the pointer is over a button keeps the tap from
				// also reaching handlers that run later.
				GameCanvas.isPointerJustRelease = false;
				GameCanvas.isPointerClick = false;
			}
		}
	}

	public void updatePointMoveIngame() {

	}

	public void paintChangeTab(mGraphics g) {
		int goc = gocBegin;
		if (timeChange > 0)
			goc -= timeChange * 30;
		for (int i = 0; i < 8; i++) {
			int xCircle = xPointKill
					+ Res.cos(Res.fixangle(goc)) * lSkill / 1000 + hShowInGame;
			int yCircle = yPointKill
					+ Res.sin(Res.fixangle(goc)) * lSkill / 1000;
		}
	}

	public void selectPointer(int select) {
		switch (select) {
		case 0:
			break;

		case 1:

			break;
		case 2:

			break;
		case 3:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:

			break;
		case 8:

			break;
		case 11:
			break;
		}
	}

	/**
	 * The own character at the top left: name and level, hp, mana and exp bars.
	 */
	public void paintInfoChar(mGraphics g) {
		// Dark panel 132 by 46 px, with hp, mana and a thinner exp bar stacked below the name.
		Char c = Char.myChar();
		g.setColor(0x000000, 120);
		g.fillRect(2, 2, 132, 46);
		g.disableBlending();
		mFont.tahoma_7b_white.drawString(g, c.cName + "  " + T.level + c.clevel, 6, 4, 0);
		paintBar(g, 6, 18, 124, 8, c.cHP, c.cMaxHP, 0xE03030);
		paintBar(g, 6, 29, 124, 8, c.cMP, c.cMaxMP, 0x3070E0);
		paintBar(g, 6, 40, 124, 4, c.cEXP, c.cMaxEXP, 0xFFE14D);
	}

	/**
	 * Fill width is w * clamp(v, 0, max) / max, done in long before the cast; w 124, v 50, max 200
	 * gives 31 px. A max of zero or less draws only the grey track.
	 */
	static void paintBar(mGraphics g, int x, int y, int w, int h, long v, long max, int color) {
		g.setColor(0x303030);
		g.fillRect(x, y, w, h);
		g.setColor(color);
		g.fillRect(x, y, max <= 0 ? 0 : (int) (w * Math.max(0, Math.min(v, max)) / max), h);
	}

	/**
	 * The focused mob or character under the bar at the top: name and level once known, and its
	 * hp.
	 */
	public void paintInfoFocus(mGraphics g) {
		Char me = Char.myChar();
		String name;
		long hp, max;
		// A focused mob takes precedence over a focused character; until the mob's info has
		// arrived, its name shows as "..." but its hp bar is still drawn.
		if (me.mobFocus != null) {
			Mob mob = me.mobFocus;
			name = mob.isGetInfo ? mob.mobName + "  " + T.level + mob.level : "...";
			hp = mob.hp;
			max = mob.maxHp;
		} else if (me.charFocus != null) {
			Char c = me.charFocus;
			name = c.cName + "  " + T.level + c.clevel;
			hp = c.cHP;
			max = c.cMaxHP;
		} else
			return;
		// A 140 px panel centred on xFocus, 44 px below yFocus.
		int w = 140, x = xFocus - w / 2, y = yFocus + 44;
		g.setColor(0x000000, 120);
		g.fillRect(x, y, w, 28);
		g.disableBlending();
		mFont.tahoma_7b_yellow.drawString(g, name, xFocus, y + 2, 2);
		paintBar(g, x + 6, y + 17, w - 12, 6, hp, max, 0xE03030);
	}
	
	public void paintParty(mGraphics g) {}

	private void paintChangeSkill(mGraphics g) {}
	
	/**
	 * The centre of the main skill button, taken from the canvas size at class initialisation.
	 */
	public static int xPointKill = GameCanvas.w - 35,
			yPointKill = GameCanvas.h - 50;
	/**
	 * Start angle and radius used by paintChangeTab.
	 */
	static int gocBegin = 285, lSkill = 50;

	public void paintNameMap(mGraphics g) {
		if (timeNameMap > 0) {
			// Counting down once per call keeps the banner up for as many paints as setNameMap
			// allowed (80).
			timeNameMap--;
			GuiCommunication.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10,
					yNameMap, wNameMap + 20, 35, 12);
			mFont.tahoma_7b_white.drawString(g, namemap, GameCanvas.hw, yNameMap
					+ 7, 2);
		}
	}

	public static void setNameMap() {
		timeNameMap = 80;
		namemap = "map";
		// The box is sized to the text, never narrower than 80 px; paintNameMap adds 20 px of
		// padding.
		wNameMap = mFont.tahoma_7b_white.getWidth(namemap);
		yNameMap = GameCanvas.h / 8;
		vyNameMap = 0;
		if (wNameMap < 80)
			wNameMap = 80;
	}

	static int xPaintSkill = GameCanvas.hw - 60,
			yPaintSkill = GameCanvas.h - GameCanvas.hCommand - 14;
	public static boolean isLevelPoint = false, isShowInfoAuto = true;
	public static boolean isPaintInfoFocus = false;

	public static int hShowInGame = 0;
	public static boolean isShowInGame = true;
	public static long timeDoNotClick = 0;
	public static mVector vecfocus = new mVector();

	/**
	 * When shown, hShowInGame drops 20 per call to 0; when hidden, it climbs 10 per call and stops
	 * at 100. paintChangeTab adds it to x, which pushes the circle right.
	 */
	public void updateShowIngame() {
		if (isShowInGame) {
			if (hShowInGame > 0) {
				hShowInGame -= 20;
				if (hShowInGame < 0)
					hShowInGame = 0;
			}
		} else {
			if (hShowInGame < 100)
				hShowInGame += 10;
		}
	}
}
