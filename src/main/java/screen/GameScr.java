package screen;

import EvvaNix.loadImageInterface;

import Gui.Contans;
import Gui.GuiChatClanWorld;
import Gui.GuiContact;
import Gui.GuiMain;
import Gui.PaintInfoGameScreen;
import Gui.T;
import Gui.TabSkill;

import Minovex.BgItem;
import Minovex.Char;
import Minovex.ItemMap;
import Minovex.Mob;
import Minovex.ModelDSkill;
import Minovex.Npc;
import Minovex.TileMap;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.io.DataInputStream;
import java.util.Hashtable;

import lib.Command;
import lib.Music;
import lib.MyStream;
import lib.Rms;
import lib.mBitmap;
import lib.mFont;
import lib.mSystem;
import lib.mVector;

import model.ChatManager;
import model.ChatTextField;
import model.EffectKill;
import model.Info;
import model.InfoServer;
import model.MainEffect;
import model.Part;
import model.PartImage;
import model.Point;
import model.Screen;

import real.Service;

/**
 * The world: the map, what is on it and the HUD, with the camera (cmx, cmy) following the own
 * character. The lists are updated from their last element back, since items, effects and notices
 * take themselves out while they update.
 */
public class GameScr extends Screen {
	static GameScr instance;

	public GuiMain guiMain;
	public GuiChatClanWorld guiChatClanWorld;
	public PaintInfoGameScreen paintInfo = new PaintInfoGameScreen();

	public static int cmx, cmy, cmtoX, cmtoY, cmxLim, cmyLim;
	public static int gW = GameCanvas.w, gH = GameCanvas.h, gW2 = gW / 2;
	public static int gssx, gssy, gssxe, gssye, gssw, gssh;
	public static boolean isAutoDanh, isAutoNhatItem, isBag, isPaintAlert, isPaintFriend, isPaintTeam, isPaintZone,
			isSendMove, ispaintChat;
	public static Command btnChat, chat, btnIconChat;
	public static Hashtable hParty = new Hashtable();
	public static mBitmap imgQuest;
	public static mVector listInfoServer = new mVector();
	public static mVector listWorld = new mVector();
	public static mVector vItemMap = new mVector();
	public static mVector vNpc = new mVector();
	public static mVector veffClient = new mVector();
	public static mVector vMob = new mVector();
	/**
	 * The other characters in the map and zone.
	 */
	public static mVector vCharInMap = new mVector();
	public static Part[] parts;
	public static Char currentCharViewInfo;

	public static GameScr gI() {
		if (instance == null) {
			new GameScr();
		}
		return instance;
	}

	/**
	 * One object for GameCanvas.gameScr, SelectCharScr.gameScr and gI(). The options saved by
	 * SettingScreen are applied here.
	 */
	GameScr() {
		instance = GameCanvas.gameScr = SelectCharScr.gameScr = this;
		gW = GameCanvas.w;
		gH = GameCanvas.h;
		gW2 = gW / 2;
		currentCharViewInfo = Char.myChar();
		imgQuest = GameCanvas.loadImage("/interface/imgQuest.png");
		byte[] auto = Rms.loadRMS(Rms.rms_Auto);
		if (auto != null && auto.length >= SettingScreen.defaultAuto.length) {
			Music.isplayMusic = auto[SettingScreen.MUSIC] == 1;
			Music.isplaySound = auto[SettingScreen.SOUND] == 1;
			GuiMain.isAnalog = auto[SettingScreen.TYPE_MOVE] == 1;
			isAutoDanh = auto[SettingScreen.AUTO_DANH] == 1;
			isAutoNhatItem = auto[SettingScreen.AUTO_NHAT] == 1;
		}
		guiMain = new GuiMain();
		// The shop's menus, so that the bar's shop icon can open it.
		Service.gI().requestMenuShop();
		guiChatClanWorld = new GuiChatClanWorld(0, 40, new String[] { "TG", "Bang" });
		chat = new Command(T.chat, 0);
		chat.setPos(4, GameCanvas.h - 140, loadImageInterface.btnTab, loadImageInterface.btnTabFocus);
	}

	/**
	 * /data/part: short n, then n parts, each byte count and count times (short id, byte dx, byte
	 * dy); a count of 0 leaves that part null.
	 */
	public static void readPart() {
		if (parts != null)
			return;
		try {
			DataInputStream dis = new DataInputStream(MyStream.readFile("/data/part"));
			parts = new Part[dis.readShort()];
			for (int i = 0; i < parts.length; i++) {
				int n = dis.readByte();
				if (n == 0)
					continue;
				parts[i] = new Part();
				parts[i].pi = new PartImage[n];
				for (int j = 0; j < n; j++) {
					PartImage pi = parts[i].pi[j] = new PartImage();
					pi.id = dis.readShort();
					pi.dx = dis.readByte();
					pi.dy = dis.readByte();
				}
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Char findCharInMap(short charId) {
		for (int i = 0; i < vCharInMap.size(); i++) {
			Char c = (Char) vCharInMap.elementAt(i);
			if (c.charID == charId)
				return c;
		}
		return null;
	}

	public static void addEffectKillMobAttack(Mob mob, Char c, int type, byte idEffect) {
		if (c != null)
			veffClient.addElement(new EffectKill(type, mob, c, idEffect));
	}

	/**
	 * A new map: what was on the old one goes.
	 */
	public static void clearMap() {
		vNpc.removeAllElements();
		vMob.removeAllElements();
		vItemMap.removeAllElements();
		veffClient.removeAllElements();
		vCharInMap.removeAllElements();
		Char.myChar().npcFocus = null;
		Char.myChar().itemFocus = null;
		Char.myChar().mobFocus = null;
		Char.myChar().charFocus = null;
	}

	@Override
	public void switchToMe() {
		super.switchToMe();
		updateCamera();
		cmx = cmtoX;
		cmy = cmtoY;
	}

	@Override
	public void updateKey() {
		if (isBag) {
			GameCanvas.AllInfo.updateKey();
			return;
		}
		if (ChatTextField.gI().isShow) {
			ChatTextField.gI().update();
			super.updateKey();
			return;
		}
		if (GameCanvas.keyPressed[10] || getCmdPointerLast(chat))
			ChatManager.gI().startMapChat();
		guiChatClanWorld.UpdateKey();
		// the skill keys before the HUD; key 5, the basic attack, is the open tab's while one is
		for (int i = 0; i < timeSkill.length; i++) {
			int k = i == 0 ? 5 : PaintInfoGameScreen.mKeySkill[i - 1];
			if (GameCanvas.keyPressed[k] && (i > 0 || guiMain.menuIcon.indexpICon == 0)) {
				GameCanvas.keyPressed[k] = false;
				actionPerform(Contans.SKILL0 + i, null);
			}
		}
		guiMain.updateKey();
		Char me = Char.myChar();
		me.isLeft = GameCanvas.keyHold[4] || guiMain.moveX < 0;
		me.isRight = GameCanvas.keyHold[6] || guiMain.moveX > 0;
		me.isJump = GameCanvas.keyPressed[2] || GameCanvas.keyHold[2] || guiMain.moveUp;
		paintInfo.updatePointerAll();
		super.updateKey();
	}

	/**
	 * A tap on the map that no control took: on an NPC it focuses it and asks for its menu, or for
	 * the zone list at the zone signpost.
	 */
	@Override
	public void updatePointer() {
		if (isBag) {
			GameCanvas.AllInfo.updatePointer();
			return;
		}
		guiChatClanWorld.updatePointer();
		super.updatePointer();
		if (!GameCanvas.isPointerJustRelease)
			return;
		int x = GameCanvas.px + cmx, y = GameCanvas.py + cmy;
		for (int i = 0; i < vNpc.size(); i++) {
			Npc npc = (Npc) vNpc.elementAt(i);
			if (npc.statusMe != Char.A_HIDE && Math.abs(x - npc.cx) <= 20 && y >= npc.cy - 60 && y <= npc.cy + 10) {
				GameCanvas.isPointerJustRelease = false;
				Char.myChar().npcFocus = npc;
				if (npc.template != null && npc.template.typeKhu == -1)
					Service.gI().requestDanhKhu();
				else
					Service.gI().requestNPC((short) npc.npcId);
				return;
			}
		}
		if (tapCombat(x, y)) {
			GameCanvas.isPointerJustRelease = false;
			return;
		}
		for (int i = 0; i < vCharInMap.size() && guiMain.menuIcon.indexpICon == 0; i++) {
			Char c = (Char) vCharInMap.elementAt(i);
			if (Math.abs(x - c.cx) <= 20 && y >= c.cy - c.ch && y <= c.cy + 10) {
				GameCanvas.isPointerJustRelease = false;
				Char.myChar().charFocus = c;
				Char.myChar().mobFocus = null;
				Service.gI().requestPlayerInfo((short) c.charID);
				GuiContact.show(c);
				return;
			}
		}
	}

	@Override
	public void update() {
		Char.myChar().update();
		for (int i = vCharInMap.size() - 1; i >= 0; i--)
			((Char) vCharInMap.elementAt(i)).update();
		for (int i = vNpc.size() - 1; i >= 0; i--)
			((Npc) vNpc.elementAt(i)).update();
		for (int i = vMob.size() - 1; i >= 0; i--)
			((Mob) vMob.elementAt(i)).update();
		for (int i = vItemMap.size() - 1; i >= 0; i--)
			((ItemMap) vItemMap.elementAt(i)).update();
		for (int i = veffClient.size() - 1; i >= 0; i--)
			if (i < veffClient.size())
				((MainEffect) veffClient.elementAt(i)).update();
		for (int i = listWorld.size() - 1; i >= 0; i--)
			((InfoServer) listWorld.elementAt(i)).update();
		for (int i = listInfoServer.size() - 1; i >= 0; i--)
			((InfoServer) listInfoServer.elementAt(i)).update();
		updateCombat();
		guiMain.update();
		guiChatClanWorld.Update();
		Info.update();
		updateCamera();
		int dx = cmtoX - cmx, dy = cmtoY - cmy;
		cmx += dx / 3 + Integer.signum(dx);
		cmy += dy / 3 + Integer.signum(dy);
		checkMapExit();
		Service.gI().charMove();
	}

	/**
	 * The camera's target: the own character at the middle, a little below the centre; the map's
	 * edges hold (a map narrower than the screen is centred).
	 */
	static void updateCamera() {
		gW = GameCanvas.w;
		gH = GameCanvas.h;
		gW2 = gW / 2;
		cmxLim = TileMap.pxw - gW;
		cmyLim = TileMap.pxh - gH;
		cmtoX = limit(Char.myChar().cx - gW2, cmxLim);
		cmtoY = limit(Char.myChar().cy - gH * 2 / 3, cmyLim);
		cmx = limit(cmx, cmxLim);
		cmy = limit(cmy, cmyLim);
	}

	static int limit(int c, int lim) {
		if (lim < 0)
			return lim / 2;
		return c < 0 ? 0 : (c > lim ? lim : c);
	}

	/**
	 * Walking into an exit (TileMap.vGo) asks for the map behind it, once the grace time after
	 * arriving has passed.
	 */
	void checkMapExit() {
		Char me = Char.myChar();
		if (Char.ischangingMap || mSystem.currentTimeMillis() - me.timeLastchangeMap < me.timedelay)
			return;
		for (int i = 0; i < TileMap.vGo.size(); i++) {
			Point p = (Point) TileMap.vGo.elementAt(i);
			if (me.cx >= p.x && me.cx <= p.x + p.w && me.cy >= p.y && me.cy <= p.y + p.h) {
				Service.gI().charMove();
				Char.ischangingMap = true;
				Service.gI().requestChangeMap();
				return;
			}
		}
	}

	public void paintBgItem(mGraphics g, int layer) {
		if (BgItem.imgobj == null)
			return;
		for (int i = 0; i < TileMap.vCurrItem.size(); i++) {
			BgItem bi = (BgItem) TileMap.vCurrItem.elementAt(i);
			if (bi.layer == layer)
				bi.paint(g);
		}
	}

	/**
	 * Sky, tiles with the decorations of layers 1 (under the tiles), 2 and 3 (in front of the
	 * characters), items, mobs, NPCs, characters, effects; then the HUD.
	 */
	@Override
	public void paint(mGraphics g) {
		resetTranslate(g);
		g.setColor(0x4A90C8);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
		g.translate(-cmx, -cmy);
		TileMap.paintMap(g);
		paintBgItem(g, 2);
		for (int i = 0; i < vItemMap.size(); i++)
			((ItemMap) vItemMap.elementAt(i)).paint(g);
		for (int i = 0; i < vMob.size(); i++)
			((Mob) vMob.elementAt(i)).paint(g);
		for (int i = 0; i < vNpc.size(); i++)
			((Npc) vNpc.elementAt(i)).paint(g);
		for (int i = 0; i < vCharInMap.size(); i++)
			((Char) vCharInMap.elementAt(i)).paint(g);
		Char.myChar().paint(g);
		for (int i = 0; i < veffClient.size(); i++)
			((MainEffect) veffClient.elementAt(i)).paint(g);
		paintBgItem(g, 3);
		paintCombat(g);
		resetTranslate(g);
		for (int i = 0; i < listInfoServer.size(); i++)
			((InfoServer) listInfoServer.elementAt(i)).paint(g);
		guiChatClanWorld.Paint(g);
		paintInfo.paintInfoChar(g);
		paintInfo.paintInfoFocus(g);
		paintInfo.paintKillPlayer(g);
		guiMain.paint(g);
		// the world chat runs over the top bar
		for (int i = 0; i < listWorld.size(); i++)
			((InfoServer) listWorld.elementAt(i)).paint(g);
		if (isBag)
			GameCanvas.AllInfo.paint(g);
		chat.paint(g);
		Info.paint(g);
		if (ChatTextField.gI().isShow)
			ChatTextField.gI().paint(g);
		super.paint(g);
	}

	/**
	 * When each skill of the own character (TabSkill.mySkill) was last used.
	 */
	public static long[] timeSkill = new long[5];

	/**
	 * Skill i of the own character (the buttons and keys Contans.SKILL0 + i): refused with a notice
	 * when it is not learnt, still cooling down or the mana is short, and nothing is sent; else the
	 * focused mob, or the character dueled, goes to the server when it is within the skill's range.
	 */
	public static boolean doSkill(int i) {
		Char me = Char.myChar();
		if (me.statusMe == Char.A_DEAD || i < 0 || i >= TabSkill.mySkill.length || i >= timeSkill.length)
			return false;
		ModelDSkill d = TabSkill.mySkill[i];
		long now = mSystem.currentTimeMillis();
		String refused = d.point <= 0 ? T.chuahoc
				: now - timeSkill[i] < d.timeReplay ? T.kynangchuass : me.cMP < d.manaUse ? T.lostMana : null;
		if (refused != null) {
			GameCanvas.StartDlgThongBao(refused);
			return false;
		}
		mVector targets = new mVector();
		boolean isMob = me.mobFocus != null;
		if (isMob && inRange(me, me.mobFocus.x, me.mobFocus.y, d.spaceFight))
			targets.addElement(me.mobFocus);
		else if (!isMob && me.charFocus != null && me.charFocus == me.cDuel
				&& inRange(me, me.charFocus.cx, me.charFocus.cy, d.spaceFight))
			targets.addElement(me.charFocus);
		if (targets.size() == 0)
			return false;
		timeSkill[i] = now;
		Service.gI().sendPlayerAttack(isMob ? targets : new mVector(), isMob ? new mVector() : targets, isMob ? 0 : 1,
				d.dSkillID, isMob);
		return true;
	}

	static boolean inRange(Char c, int x, int y, int range) {
		return Math.abs(c.cx - x) <= range && Math.abs(c.cy - y) <= range;
	}

	static boolean isLive(Mob mob) {
		return mob.hp > 0 && mob.status != Mob.MA_DEADFLY && mob.status != Mob.MA_INHELL && vMob.contains(mob);
	}

	/**
	 * Each frame: the own character's focus (kept while it lives and stays near, else the nearest
	 * living mob, or the character dueled, within FOCUS px; an unknown mob's info is asked once),
	 * the auto-attack, and picking up the item aimed at, or with auto-pick any item, under the
	 * feet.
	 */
	void updateCombat() {
		Char me = Char.myChar();
		for (int i = 0; i < vMob.size(); i++) {
			Mob mob = (Mob) vMob.elementAt(i);
			if (mob.flyString != null && ++mob.flyIndex > 20)
				mob.flyString = null;
		}
		if (me.mobFocus != null && (!isLive(me.mobFocus) || !inRange(me, me.mobFocus.x, me.mobFocus.y, FOCUS * 2)))
			me.mobFocus = null;
		if (me.charFocus != null
				&& (!vCharInMap.contains(me.charFocus) || !inRange(me, me.charFocus.cx, me.charFocus.cy, FOCUS * 2)))
			me.charFocus = null;
		if (me.mobFocus == null && me.charFocus == null && me.statusMe != Char.A_DEAD) {
			int best = FOCUS + 1;
			for (int i = 0; i < vMob.size(); i++) {
				Mob mob = (Mob) vMob.elementAt(i);
				if (isLive(mob) && inRange(me, mob.x, mob.y, FOCUS) && Math.abs(mob.x - me.cx) < best) {
					best = Math.abs(mob.x - me.cx);
					me.mobFocus = mob;
				}
			}
			if (me.mobFocus == null && me.cDuel != null && vCharInMap.contains(me.cDuel)
					&& inRange(me, me.cDuel.cx, me.cDuel.cy, FOCUS))
				me.charFocus = me.cDuel;
		}
		if (me.mobFocus != null && !me.mobFocus.isGetInfo && !me.mobFocus.isRequest) {
			me.mobFocus.isRequest = true;
			Service.gI().requestMobInfo(me.mobFocus.mobId);
		}
		if (isAutoDanh && (me.mobFocus != null || me.charFocus == me.cDuel && me.cDuel != null)) {
			long now = mSystem.currentTimeMillis();
			for (int i = Math.min(timeSkill.length, TabSkill.mySkill.length) - 1; i >= 0; i--) {
				ModelDSkill d = TabSkill.mySkill[i];
				if (d.point > 0 && now - timeSkill[i] >= d.timeReplay && me.cMP >= d.manaUse && doSkill(i))
					break;
			}
		}
		for (int i = 0; i < vItemMap.size(); i++) {
			ItemMap it = (ItemMap) vItemMap.elementAt(i);
			if ((it == me.itemFocus || isAutoNhatItem) && !it.isSendNhat && it.status != 2
					&& inRange(me, it.x, it.y, it == me.itemFocus ? PICK * 2 : PICK)) {
				it.isSendNhat = true;
				Service.gI().itemPick(it.type, (short) it.itemMapID);
			}
		}
	}

	/**
	 * How near a mob must be to be focused by itself, and an item to be picked up by walking over
	 * it (twice as far for the item tapped).
	 */
	public static final int FOCUS = 120, PICK = 24;

	/**
	 * A tap on a mob focuses it; on an item, aims at it (picked up when the character stands by
	 * it).
	 */
	boolean tapCombat(int x, int y) {
		Char me = Char.myChar();
		for (int i = 0; i < vMob.size(); i++) {
			Mob mob = (Mob) vMob.elementAt(i);
			if (isLive(mob) && Math.abs(x - mob.x) <= Math.max(mob.w / 2, 12) + 6 && y >= mob.y - mob.h - 8
					&& y <= mob.y + 8) {
				me.mobFocus = mob;
				me.charFocus = null;
				return true;
			}
		}
		for (int i = 0; i < vItemMap.size(); i++) {
			ItemMap it = (ItemMap) vItemMap.elementAt(i);
			if (Math.abs(x - it.x) <= 16 && y >= it.y - 30 && y <= it.y + 6) {
				me.itemFocus = it;
				it.isSendNhat = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * The focused mob or character is marked by an arrow above it; a hit mob shows the damage
	 * rising over it.
	 */
	static void paintCombat(mGraphics g) {
		Char me = Char.myChar();
		int x = 0, y = -1;
		if (me.mobFocus != null) {
			x = me.mobFocus.x;
			y = me.mobFocus.y - me.mobFocus.h - 6;
		} else if (me.charFocus != null) {
			x = me.charFocus.cx;
			y = me.charFocus.cy - me.charFocus.ch - 18;
		}
		if (y >= 0) {
			g.setColor(0xFFE14D);
			for (int i = 0; i < 6; i++)
				g.fillRect(x - 6 + i, y - 8 + i + (GameCanvas.gameTick / 3 % 2), 12 - 2 * i, 1);
		}
		for (int i = 0; i < vMob.size(); i++) {
			Mob mob = (Mob) vMob.elementAt(i);
			if (mob.flyString != null)
				mFont.tahoma_7b_yellow.drawStringShadow(g, mob.flyString, mob.flyx, mob.flyy - mob.flyIndex * 2, 2);
		}
	}

	/**
	 * Commands with no listener of their own come here: the skill buttons and keys.
	 */
	public void actionPerform(int idAction, Object p) {
		if (idAction >= Contans.SKILL0 && idAction <= Contans.SKILL4)
			doSkill(idAction - Contans.SKILL0);
	}
}
