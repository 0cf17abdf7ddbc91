package screen;

import EvvaNix.loadImageInterface;

import Gui.GuiChatClanWorld;
import Gui.GuiContact;
import Gui.GuiMain;
import Gui.T;

import Minovex.BgItem;
import Minovex.Char;
import Minovex.ItemMap;
import Minovex.Mob;
import Minovex.Npc;
import Minovex.TileMap;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.io.DataInputStream;
import java.util.Hashtable;

import lib.Command;
import lib.MyStream;
import lib.Rms;
import lib.mBitmap;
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

	public static int cmx, cmy, cmtoX, cmtoY, cmxLim, cmyLim;
	public static int gW = GameCanvas.w, gH = GameCanvas.h, gW2 = gW / 2;
	public static int gssx, gssy, gssxe, gssye, gssw, gssh;
	public static boolean isAutoDanh, isAutoNhatItem, isBag, isPaintAlert, isPaintFriend, isPaintTeam, isPaintZone,
			isSendMove, ispaintChat;
	public static Command btnChat, chat, bntIconChat;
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
		if (auto != null && auto.length >= SettingScreen.defautAuto.length) {
			GuiMain.isAnalog = auto[SettingScreen.TYPE_MOVE] == 1;
			isAutoDanh = auto[SettingScreen.AUTO_DANH] == 1;
			isAutoNhatItem = auto[SettingScreen.AUTO_NHAT] == 1;
		}
		guiMain = new GuiMain();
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
		guiMain.updateKey();
		Char me = Char.myChar();
		me.isLeft = GameCanvas.keyHold[4] || guiMain.moveX < 0;
		me.isRight = GameCanvas.keyHold[6] || guiMain.moveX > 0;
		me.isJump = GameCanvas.keyPressed[2] || GameCanvas.keyHold[2] || guiMain.moveUp;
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
		for (int i = 0; i < vCharInMap.size() && guiMain.menuIcon.indexpICon == 0; i++) {
			Char c = (Char) vCharInMap.elementAt(i);
			if (Math.abs(x - c.cx) <= 20 && y >= c.cy - c.ch && y <= c.cy + 10) {
				GameCanvas.isPointerJustRelease = false;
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
		resetTranslate(g);
		for (int i = 0; i < listInfoServer.size(); i++)
			((InfoServer) listInfoServer.elementAt(i)).paint(g);
		for (int i = 0; i < listWorld.size(); i++)
			((InfoServer) listWorld.elementAt(i)).paint(g);
		guiChatClanWorld.Paint(g);
		guiMain.paint(g);
		if (isBag)
			GameCanvas.AllInfo.paint(g);
		chat.paint(g);
		Info.paint(g);
		if (ChatTextField.gI().isShow)
			ChatTextField.gI().paint(g);
		super.paint(g);
	}

	/**
	 * Commands with no listener of their own come here; none is used by the world yet.
	 */
	public void actionPerform(int idAction, Object p) {
	}
}
