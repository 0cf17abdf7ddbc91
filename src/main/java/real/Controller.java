package real;

import Gui.Contans;
import Gui.GuiChatClan;
import Gui.GuiFriend;
import Gui.GuiMain;
import Gui.ShopMain;
import Gui.TabBag;
import Gui.TabInfoChar;
import Gui.TabRebuild;
import Gui.TabSkill;
import Gui.T;
import Gui.TradeGui;

import Minovex.BgItem;
import Minovex.Char;
import Minovex.ChatWorld;
import Minovex.Friend;
import Minovex.Item;
import Minovex.ItemMap;
import Minovex.ItemTemplates;
import Minovex.Mob;
import Minovex.MobTemplate;
import Minovex.Npc;
import Minovex.NpcTemplate;
import Minovex.OtherChar;
import Minovex.ItemOption;
import Minovex.ItemOptionTemplate;
import Minovex.ItemTemplate;
import Minovex.ItemThucAn;
import Minovex.MenuObject;
import Minovex.ModelDSkill;
import Minovex.Quest;
import Minovex.SkillOption;
import Minovex.SkillOptionTemplate;
import Minovex.SkillTemplate;
import Minovex.SkillTemplates;
import Minovex.TileMap;

import android.os.Handler;
import android.os.Looper;

import com.telriro.thelastlegend.GameCanvas;

import java.io.DataInputStream;
import java.io.IOException;

import lib.Command;
import lib.Rms;
import lib.Session_ME;
import lib.Util;
import lib.mBitmap;
import lib.mFont;
import lib.mSystem;
import lib.mVector;

import model.ChatManager;
import model.ChatPopup;
import model.Cmd;
import model.EffectData;
import model.EffectEnd;
import model.IActionListener;
import model.Info;
import model.Party;
import model.Point;
import model.ServerEffect;
import model.InfoServer;
import model.SmallImage;
import model.Type_Chat;
import model.Type_Party;
import model.mResources;

import network.IMessageHandler;
import network.Message;

import screen.CreatCharScr;
import screen.DownloadImageScreen;
import screen.FlagScreen;
import screen.GameScr;
import screen.KhuScreen;
import screen.LoginScr;
import screen.NapTienScr;
import screen.SelectCharScr;
import screen.XinChoScreen;

/**
 * Receives the server's messages. The session calls it from its reader thread; each message is
 * handed on to the main looper, where the game loop runs, and handled there by one method per
 * command.
 */
public class Controller implements IMessageHandler {

	protected static Controller me;
	private Handler handler;

	public static Controller gI() {
		if (me == null)
			me = new Controller();
		return me;
	}

	/**
	 * Runs r on the game's thread: at once when already there, else queued.
	 */
	public void post(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
			return;
		}
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		handler.post(r);
	}

	public void onMessage(final Message msg) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				public void run() {
					onMessage(msg);
				}
			});
			return;
		}
		try {
			switch (msg.command) {
				case Cmd.GET_ITEM_INVENTORY:
					inventory(msg);
					break;
				case Cmd.ITEM:
					useItem(msg);
					break;
				case Cmd.TAKE_OFF_:
					takeOff(msg);
					break;
				case Cmd.GIVEUP_ITEM:
				case Cmd.SELL_ITEM:
					notice(msg);
					break;
				case Cmd.ADD_BASE_POINT:
					basePoint(msg);
					break;
				case Cmd.CHAR_SKILL_STUDIED:
					skills(msg);
					break;
				case Cmd.DAPDO:
					dapDo(msg);
					break;
				case Cmd.MENU_NPC:
					menuNpc(msg);
					break;
				case Cmd.DIALOG:
					dialog(msg);
					break;
				case Cmd.SERVER_CHAT:
					serverChat(msg);
					break;
				case Cmd.CMD_DYNAMIC_MENU:
					shopMenus(msg);
					break;
				case Cmd.REQUEST_SHOP:
					shopList(msg);
					break;
				case Cmd.BUY_ITEM_FROM_SHOP:
					buyItem(msg);
					break;
				case Cmd.QUEST:
					quests(msg);
					break;
				case Cmd.PAYMENT_GET:
					paymentResult(msg);
					break;
				case Cmd.PAYMENT_INFO:
					paymentInfo(msg);
					break;
				case Cmd.LOGIN:
					login(msg);
					break;
				case Cmd.REGISTER:
					register(msg);
					break;
				case Cmd.CHAR_LIST:
					charList(msg);
					break;
				case Cmd.CREATE_CHAR:
					createChar(msg);
					break;
				case Cmd.SELECT_CHAR:
					selectChar(msg);
					break;
				case Cmd.CHAR_INFO:
					charInfo(msg);
					break;
				case Cmd.CHANGE_MAP:
					mapInfo(msg);
					break;
				case Cmd.REQUEST_IMAGE:
					image(msg);
					break;
				case Cmd.ERROR_VERSION:
					errorVersion(msg);
					break;
				case Cmd.CHAT:
					chat(msg);
					break;
				case Cmd.PARTY:
					party(msg);
					break;
				case Cmd.FRIEND:
					friend(msg);
					break;
				case Cmd.TRADE:
					trade(msg);
					break;
				case Cmd.CLAN:
					clan(msg);
					break;
				case Cmd.NPC_TEAMPLATE:
					npcTemplate(msg);
					break;
				case Cmd.PLAYER_INFO:
					playerInfo(msg);
					break;
				case Cmd.PLAYER_MOVE:
					playerMove(msg);
					break;
				case Cmd.PLAYER_REMOVE:
					playerRemove(msg);
					break;
				case Cmd.REQUEST_REGION:
					zones(msg);
					break;
				case Cmd.CHANGE_REGION:
					XinChoScreen.isChangeKhu = true;
					mapInfo(msg);
					break;
				case Cmd.STATUS_ATTACK:
					flag(msg);
					break;
				case Cmd.REQUEST_MONSTER_INFO:
					mobInfo(msg);
					break;
				case Cmd.ATTACK:
					attack(msg);
					break;
				case Cmd.DROP_ITEM:
					drop(msg);
					break;
				case Cmd.PICK_REMOVE_ITEM:
					pick(msg);
					break;
				case Cmd.XP_CHAR:
					exp(msg);
					break;
				case Cmd.DIE:
					die(msg);
					break;
				case Cmd.COME_HOME_DIE:
					revive(msg);
					break;
				case Cmd.COMPETED_ATTACK:
					duel(msg);
					break;
				case Cmd.BOSS_APPEAR:
					boss(msg);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.cleanup();
		}
	}

	/**
	 * The own character, or another one in the map and zone; null when it is not here.
	 */
	static Char charById(int id) {
		return id == Char.myChar().charID ? Char.myChar() : GameScr.findCharInMap((short) id);
	}

	static Mob mobById(int id) {
		for (int i = 0; i < GameScr.vMob.size(); i++) {
			Mob mob = (Mob) GameScr.vMob.elementAt(i);
			if (mob.mobId == id)
				return mob;
		}
		return null;
	}

	/**
	 * The kind's slot in Mob.arrMobTemplate, made anew (a new map's images load afresh).
	 */
	static MobTemplate newMobTemplate(int id) {
		if (Mob.arrMobTemplate == null || Mob.arrMobTemplate.length <= id) {
			MobTemplate[] a = new MobTemplate[id + 1];
			if (Mob.arrMobTemplate != null)
				System.arraycopy(Mob.arrMobTemplate, 0, a, 0, Mob.arrMobTemplate.length);
			Mob.arrMobTemplate = a;
		}
		MobTemplate t = Mob.arrMobTemplate[id] = new MobTemplate();
		t.mobTemplateId = (short) id;
		return t;
	}

	/**
	 * The map's mobs, after its NPCs: B n kinds (S id, B type, S image, I hp, B rangeMove, B speed),
	 * B n mobs (S id, S kind, I hp, I max hp, B level, S x, S y, I damage); hp 0 is a mob dead for
	 * now.
	 */
	static void mobs(DataInputStream r) throws Exception {
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			MobTemplate t = newMobTemplate(r.readShort());
			t.type = r.readByte();
			t.idloadimage = r.readShort();
			t.hp = r.readInt();
			t.rangeMove = r.readByte();
			t.speed = r.readByte();
		}
		Mob.isBossAppear = false;
		n = r.readByte();
		for (int i = 0; i < n; i++) {
			short id = r.readShort(), tpl = r.readShort();
			int hp = r.readInt(), maxHp = r.readInt();
			byte level = r.readByte();
			Mob mob = new Mob((byte) id, false, false, false, false, false, tpl, 0, hp, level, maxHp, r.readShort(),
					r.readShort(), hp > 0 ? Mob.MA_WALK : Mob.MA_INHELL, (byte) 0, false);
			mob.idloadimage = Mob.arrMobTemplate[tpl].idloadimage;
			mob.dame = r.readInt();
			GameScr.vMob.addElement(mob);
		}
	}

	/**
	 * A mob's info, asked for or sent when it comes back: S id, U name, B level, I hp, I max hp, I
	 * exp. A dead mob with hp comes back falling to its place.
	 */
	void mobInfo(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		Mob mob = mobById(r.readShort());
		if (mob == null)
			return;
		mob.mobName = r.readUTF();
		mob.level = r.readByte();
		int hp = r.readInt();
		mob.maxHp = r.readInt();
		mob.exp = r.readInt();
		mob.isGetInfo = true;
		if (hp > 0 && mob.hp <= 0 || mob.status == Mob.MA_INHELL && hp > 0) {
			mob.injureThenDie = false;
			mob.x = mob.xFirst;
			mob.y = mob.yFirst - 60;
			mob.p1 = 0;
			mob.status = Mob.MA_FALL;
		}
		mob.hp = hp;
	}

	/**
	 * B type; 0 (on mobs) and 1 (on characters): I attacker, B skill, I its mana left, B n, n times
	 * (S mob / I character, I damage, I hp left); 2 (a mob hits): S mob, I character, I damage, I hp
	 * left, which the blow takes off when it lands.
	 */
	void attack(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int type = r.readByte();
		if (type == 2) {
			Mob mob = mobById(r.readShort());
			Char c = charById(r.readInt());
			int dame = r.readInt(), hp = r.readInt();
			if (c == null)
				return;
			c.cHP = hp;
			if (mob != null && mob.status != Mob.MA_DEADFLY && mob.status != Mob.MA_INHELL) {
				c.cHP = hp + dame;
				mob.dame = dame;
				mob.setAttack(c);
			}
			return;
		}
		Char attacker = charById(r.readInt());
		r.readByte();
		int mp = r.readInt();
		if (attacker == null)
			attacker = Char.myChar();
		else
			attacker.cMP = mp;
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			int id = type == 0 ? r.readShort() : r.readInt();
			int dame = r.readInt(), hp = r.readInt();
			if (type == 0) {
				Mob mob = mobById(id);
				if (mob == null)
					continue;
				attacker.cdir = mob.x >= attacker.cx ? 1 : -1;
				mob.injureBy = attacker;
				mob.setInjure();
				mob.hp = hp;
				mob.injureThenDie = hp == 0;
				mob.hpInjure = dame;
				mob.flyString = "-" + dame;
				mob.flyx = mob.x;
				mob.flyy = mob.y - mob.h - 4;
				mob.flyIndex = 0;
				GameScr.veffClient.addElement(new EffectEnd(EffectEnd.END_NORMAL, mob.x, mob.y - mob.h / 2));
			} else {
				Char c = charById(id);
				if (c == null)
					continue;
				attacker.cdir = c.cx >= attacker.cx ? 1 : -1;
				c.cHP = hp + dame;
				c.doInjure(dame, 0, false, -1);
				c.flyString = "-" + dame;
				c.flyIndex = 0;
				GameScr.veffClient.addElement(new EffectEnd(EffectEnd.END_NORMAL, c.cx, c.cy - c.ch / 2));
			}
		}
	}

	/**
	 * An item on the ground: S item id, its template (readItemTemplate), S x, S y. It falls to the
	 * ground below.
	 */
	void drop(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		short id = r.readShort();
		short tpl = (short) readItemTemplate(r).id;
		GameScr.vItemMap.addElement(new ItemMap(id, tpl, r.readShort(), r.readShort()));
	}

	/**
	 * S item id, I picker (-1: it is just gone). It flies to the picker and goes; the own picker is
	 * told what it got.
	 */
	void pick(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		short id = r.readShort();
		int charId = r.readInt();
		for (int i = GameScr.vItemMap.size() - 1; i >= 0; i--) {
			ItemMap it = (ItemMap) GameScr.vItemMap.elementAt(i);
			if (it.itemMapID != id)
				continue;
			Char c = charById(charId);
			if (c == null || it.template == null) {
				GameScr.vItemMap.removeElementAt(i);
				if (Char.myChar().itemFocus == it)
					Char.myChar().itemFocus = null;
			} else {
				it.isMe = c == Char.myChar();
				it.IdCharMove = charId;
				it.setPoint(c.cx, c.cy - 10);
			}
		}
	}

	/**
	 * L exp, L exp of the next level, S level, I hp, I max hp, I mp, I max mp. A new level shows.
	 */
	void exp(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		Char c = Char.myChar();
		c.cEXP = r.readLong();
		c.cMaxEXP = r.readLong();
		int level = r.readShort();
		c.cHP = r.readInt();
		c.cMaxHP = r.readInt();
		c.cMP = r.readInt();
		c.cMaxMP = r.readInt();
		if (level > c.clevel) {
			c.clevel = level;
			ServerEffect.addServerEffect(36, c, 4);
			GameCanvas.StartDlgThongBao(T.level + level);
		}
	}

	/**
	 * I id: that character has died; the own one is asked how to come back (Service.HoiSinh: 0
	 * here, 1 in the village).
	 */
	void die(Message msg) throws Exception {
		Char c = charById(msg.reader().readInt());
		if (c == null)
			return;
		c.cHP = 0;
		c.statusMe = Char.A_DEAD;
		if (c != Char.myChar())
			return;
		c.mobFocus = null;
		c.charFocus = null;
		GameCanvas.startYesNoDlg(T.hoisinh + "?", new Command(T.hoisinh, new IActionListener() {
			public void perform(int idAction, Object p) {
				GameCanvas.endDlg();
				Service.gI().HoiSinh((byte) 0);
			}
		}, 1, null), new Command(T.velang, new IActionListener() {
			public void perform(int idAction, Object p) {
				GameCanvas.endDlg();
				Service.gI().HoiSinh((byte) 1);
			}
		}, 1, null));
	}

	/**
	 * I id, I hp, I max hp, I mp, I max mp, S x, S y: that character lives again.
	 */
	void revive(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		Char c = charById(r.readInt());
		if (c == null)
			return;
		c.cHP = r.readInt();
		c.cMaxHP = r.readInt();
		c.cMP = r.readInt();
		c.cMaxMP = r.readInt();
		c.cx = r.readShort();
		c.cy = r.readShort();
		c.statusMe = Char.A_STAND;
	}

	/**
	 * A duel: B code; 1 it starts: I the other, U name; 0 the other refused: I id, U name; 2 it is
	 * over: I the winner, U who won.
	 */
	void duel(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int code = r.readByte();
		int id = r.readInt();
		String name = r.readUTF();
		Char me = Char.myChar();
		if (code == 1) {
			me.cDuel = charById(id);
			me.charFocus = me.cDuel;
			me.mobFocus = null;
			GameCanvas.StartDlgThongBao(T.thachdau + ": " + name);
		} else if (code == 0) {
			GameCanvas.StartDlgThongBao(name + ": " + T.tuchoi + " " + T.thachdau.toLowerCase());
		} else {
			me.cDuel = null;
			me.charFocus = null;
			GameCanvas.StartDlgThongBao(T.thachdau + ": " + name);
		}
	}

	/**
	 * The boss (a sprite-sheet mob): B 1 it appears: S id, S kind, S image, S frame w, S frame h, I
	 * hp, I max hp, B level, S x, S y; B 0 it is gone.
	 */
	void boss(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		for (int i = GameScr.vMob.size() - 1; i >= 0; i--)
			if (((Mob) GameScr.vMob.elementAt(i)).typeMob == Mob.TYPE_MOB_TOOL)
				GameScr.vMob.removeElementAt(i);
		Mob.isBossAppear = r.readByte() == 1;
		if (!Mob.isBossAppear)
			return;
		short id = r.readShort(), tpl = r.readShort();
		MobTemplate t = newMobTemplate(tpl);
		t.idloadimage = r.readShort();
		t.data = new EffectData();
		t.data.width = r.readShort();
		t.data.height = r.readShort();
		t.frameBossMove = new byte[] { 0, 1, 2, 1 };
		t.frameBossAttack = new byte[][] { { 3, 4, 5 }, { 3, 4, 5 } };
		Mob boss = new Mob(id, 0, 0, tpl);
		boss.templateId = tpl;
		boss.idloadimage = t.idloadimage;
		boss.isBossOld = true;
		boss.hp = r.readInt();
		boss.maxHp = r.readInt();
		boss.level = r.readByte();
		boss.x = boss.xFirst = r.readShort();
		boss.y = boss.yFirst = r.readShort();
		boss.status = Mob.MA_WALK;
		t.hp = boss.maxHp;
		GameScr.vMob.addElement(boss);
	}

	public void onConnectOK() {
	}

	public void onConnectionFail() {
		onDisconnected();
	}

	/**
	 * The user is told and taken back to the login screen.
	 */
	public void onDisconnected() {
		post(new Runnable() {
			public void run() {
				GameCanvas.endDlg();
				GameCanvas.instance.resetToLoginScr();
				GameCanvas.startOKDlg(T.disconnect);
			}
		});
	}

	/**
	 * B ok; ok: B isAdmin, S number of images in the pack (the character list follows); else U
	 * the reason.
	 */
	void login(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		if (r.readByte() == 0) {
			GameCanvas.endDlg();
			GameCanvas.startOKDlg(r.readUTF());
			return;
		}
		SelectCharScr.isShutdown = r.readByte() == 1;
		SmallImage.nBigImage = r.readShort();
		LoginScr.gI().saveAccount();
	}

	/**
	 * B ok.
	 */
	void register(Message msg) throws Exception {
		GameCanvas.endDlg();
		GameCanvas.startOKDlg(msg.reader().readByte() == 1 ? T.dagoidangky : T.dacotaikhoan);
	}

	/**
	 * B n; n times I id, U name, B gender, B class, B country, S level, S head, S body, S leg, S
	 * weapon. Goes on to the character screen (the create screen when there is none), fetching
	 * the image pack first if it is not complete.
	 */
	void charList(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		SelectCharScr.gI().initSelectChar();
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			SelectCharScr.charIDDB[i] = r.readInt();
			SelectCharScr.name[i] = r.readUTF();
			SelectCharScr.gender[i] = r.readByte();
			SelectCharScr.type[i] = r.readByte();
			SelectCharScr.phai[i] = T.nameClass[SelectCharScr.type[i]];
			r.readByte();
			SelectCharScr.lv[i] = r.readShort();
			SelectCharScr.parthead[i] = r.readShort();
			SelectCharScr.partbody[i] = r.readShort();
			SelectCharScr.partleg[i] = r.readShort();
			SelectCharScr.partWp[i] = r.readShort();
		}
		GameCanvas.endDlg();
		int idTo = n > 0 ? 0 : 1;
		byte[] done = Rms.loadRMS(SmallImage.keyOKDownloaded);
		if (done == null || done.length == 0 || done[0] != 1)
			DownloadImageScreen.gI().switchToMe(idTo);
		else if (idTo == 0)
			SelectCharScr.gI().switchToMe();
		else
			CreatCharScr.gI().switchToMe();
	}

	/**
	 * A refusal: U the reason. A created character comes back in a new character list.
	 */
	void createChar(Message msg) throws Exception {
		GameCanvas.endDlg();
		GameCanvas.startOKDlg(msg.reader().readUTF());
	}

	/**
	 * A refusal: U the reason. Else the character info and the map follow.
	 */
	void selectChar(Message msg) throws Exception {
		GameCanvas.endDlg();
		GameCanvas.startOKDlg(msg.reader().readUTF());
	}

	/**
	 * The own character: I id, U name, B gender, B class, B country, S level, S head, S body, S
	 * leg, S weapon, L exp, L exp of the next level, I xu, I luong, B pk flag, I hp, I max hp, I mp,
	 * I max mp.
	 */
	void charInfo(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		Char c = Char.myChar();
		c.charID = r.readInt();
		c.cName = r.readUTF();
		r.readByte();
		r.readByte();
		r.readByte();
		c.clevel = r.readShort();
		c.head = r.readShort();
		c.body = r.readShort();
		c.leg = r.readShort();
		c.wp = r.readShort();
		c.cEXP = r.readLong();
		c.cMaxEXP = r.readLong();
		c.xu = r.readInt();
		c.luong = r.readInt();
		c.typePk = r.readByte();
		c.cHP = r.readInt();
		c.cMaxHP = r.readInt();
		c.cMP = r.readInt();
		c.cMaxMP = r.readInt();
	}

	/**
	 * The map to enter: S map id, B tile set, U name, B zone, S x, S y of the own character. The map
	 * is loaded from the assets and shown through the waiting screen.
	 */
	void mapInfo(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		TileMap.mapID = r.readShort();
		TileMap.tileID = r.readByte();
		TileMap.mapName = r.readUTF();
		TileMap.zoneID = r.readByte();
		Char.myChar().cx = r.readShort();
		Char.myChar().cy = r.readShort();
		GameScr.clearMap();
		TileMap.loadMapfile(TileMap.mapID);
		new BgItem().loadMaptable();
		TileMap.loadMap(TileMap.tileID);
		mapObjects(r);
		Char.ischangingMap = false;
		GameCanvas.gameScr = SelectCharScr.gameScr = GameScr.gI();
		GameCanvas.endDlg();
		XinChoScreen.gI().switchToMe();
	}

	/**
	 * B sub, I id; sub 0 (the image pack): the image as S length + bytes; sub 1 (a mob): B n, then
	 * n images. Each is kept in Rms under the key the loaders look for.
	 */
	void image(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		byte sub = r.readByte();
		int id = r.readInt();
		String key = mSystem.getPathRMS(SmallImage.getPathImage(id)) + id;
		if (sub == 0) {
			Rms.saveRMS(key, Util.readByteArray(r));
			DownloadImageScreen.isOKNext = true;
		} else {
			int n = r.readByte();
			for (int i = 1; i <= n; i++)
				Rms.saveRMS(key + "/_" + i, Util.readByteArray(r));
		}
	}

	/**
	 * U the text. The session ends.
	 */
	void errorVersion(Message msg) throws Exception {
		String text = msg.reader().readUTF();
		Session_ME.gI().close();
		GameCanvas.endDlg();
		GameCanvas.instance.resetToLoginScr();
		GameCanvas.startOKDlg(text);
	}

	/**
	 * What is on the map, after its own fields: B n decorations (S image, S x, S y, B layer), B n
	 * exits (S x, S y, S w, S h), B n NPCs (S template, S id, S x, S y), the mobs (mobs). A map of
	 * another tile set leaves the tiles to be loaded by the waiting screen.
	 */
	void mapObjects(DataInputStream r) throws Exception {
		int n = r.readByte();
		int nImage = 0;
		for (int i = 0; i < n; i++) {
			BgItem bi = new BgItem();
			bi.id = i;
			bi.idImage = r.readShort();
			bi.x = r.readShort();
			bi.y = r.readShort();
			bi.layer = r.readByte();
			nImage = Math.max(nImage, bi.idImage + 1);
			TileMap.vCurrItem.addElement(bi);
		}
		if (BgItem.imgobj == null || BgItem.imgobj.length < nImage)
			BgItem.imgobj = new mBitmap[nImage];
		TileMap.vGo.removeAllElements();
		n = r.readByte();
		for (int i = 0; i < n; i++) {
			Point p = new Point(r.readShort(), r.readShort());
			p.w = r.readShort();
			p.h = r.readShort();
			TileMap.vGo.addElement(p);
		}
		n = r.readByte();
		for (int i = 0; i < n; i++) {
			short template = r.readShort();
			short id = r.readShort();
			Npc npc = new Npc(r.readShort(), r.readShort(), template, (short) 0);
			npc.npcId = id;
			GameScr.vNpc.addElement(npc);
		}
		mobs(r);
		Char me = Char.myChar();
		me.statusMe = Char.A_STAND;
		me.cxSend = me.cx;
		me.cySend = me.cy;
		if (TileMap.tileID != TileMap.lastTileID && TileMap.imgMaptile != null) {
			TileMap.imgMaptile.cleanImg();
			TileMap.imgMaptile = null;
		}
		TileMap.loadMainTile();
	}

	/**
	 * B n; n times S id, U name, S head, S body, S leg, B typeKhu (-1 a zone signpost).
	 */
	void npcTemplate(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			NpcTemplate t = new NpcTemplate();
			t.npcTemplateId = r.readShort();
			t.name = r.readUTF();
			t.headId = r.readShort();
			t.bodyId = r.readShort();
			t.legId = r.readShort();
			t.typeKhu = r.readByte();
			Npc.arrNpcTemplate.put(String.valueOf(t.npcTemplateId), t);
		}
	}

	/**
	 * Another character in the map and zone: I id, U name, S level, S head, S body, S leg, S weapon,
	 * S x, S y, B pk flag, I hp, I max hp. A new one is added where it stands, a known one walks
	 * there.
	 */
	void playerInfo(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int id = r.readInt();
		Char c = GameScr.findCharInMap((short) id);
		boolean isNew = c == null;
		if (isNew) {
			c = new Char();
			c.charID = id;
		}
		c.cName = r.readUTF();
		c.clevel = r.readShort();
		c.head = r.readShort();
		c.body = r.readShort();
		c.leg = r.readShort();
		c.wp = r.readShort();
		int x = r.readShort(), y = r.readShort();
		c.typePk = r.readByte();
		c.cHP = r.readInt();
		c.cMaxHP = r.readInt();
		if (isNew) {
			c.cx = x;
			c.cy = y;
			GameScr.vCharInMap.addElement(c);
		} else
			c.moveTo(x, y);
	}

	/**
	 * I id, S x, S y: another character walks there.
	 */
	void playerMove(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		Char c = GameScr.findCharInMap((short) r.readInt());
		if (c != null)
			c.moveTo(r.readShort(), r.readShort());
	}

	/**
	 * B n zones, each B crowd (0, 1, 2) and B the number of characters: the zone list opens.
	 */
	void zones(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		byte[][] list = new byte[r.readByte()][2];
		for (int i = 0; i < list.length; i++) {
			list[i][0] = r.readByte();
			list[i][1] = r.readByte();
		}
		KhuScreen.gI().listKhu = list;
		KhuScreen.gI().switchToMe();
	}

	/**
	 * I id, B flag (-1 none): a character's PK flag; the own one starts the flag's countdown.
	 */
	void flag(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int id = r.readInt();
		byte f = r.readByte();
		Char c = id == Char.myChar().charID ? Char.myChar() : GameScr.findCharInMap((short) id);
		if (c == null)
			return;
		c.typePk = f;
		if (c == Char.myChar())
			FlagScreen.time = mSystem.currentTimeMillis();
	}

	/**
	 * I id: another character has left the map or zone.
	 */
	void playerRemove(Message msg) throws Exception {
		Char c = GameScr.findCharInMap((short) msg.reader().readInt());
		if (c != null)
			GameScr.vCharInMap.removeElement(c);
	}

	/**
	 * A question from the server; "yes" runs the answer, "no" only closes it.
	 */
	static void ask(String text, final Runnable yes) {
		GameCanvas.startYesNoDlg(text, new Command(mResources.YES, new IActionListener() {
			public void perform(int idAction, Object p) {
				GameCanvas.endDlg();
				yes.run();
			}
		}, 1, null), new Command(mResources.CANCEL, GameCanvas.instance, 8882, null));
	}

	static void info(String text) {
		Info.addInfo(text, 60, mFont.tahoma_7b_yellow);
	}

	/**
	 * B Type_Chat; map: S speaker, U text, shown over the speaker; world: S, U name, U text
	 * (ChatWorld); private and clan: S sender, U name, U text.
	 */
	void chat(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		byte type = r.readByte();
		if (type == Type_Chat.CHAT_WORLD) {
			ChatWorld.ChatWorld(msg);
			return;
		}
		short id = r.readShort();
		if (type == Type_Chat.CHAT_MAP) {
			Char c = id == Char.myChar().charID ? Char.myChar() : GameScr.findCharInMap(id);
			if (c != null)
				ChatPopup.addChatPopup(r.readUTF(), 5000, c);
			return;
		}
		String name = r.readUTF();
		String text = r.readUTF();
		if (type == Type_Chat.CHAT_FRIEND)
			GuiFriend.addChat(id, name, text, false);
		else if (type == Type_Chat.CHAT_CLAN)
			ChatManager.gI().addChat(T.tabBangHoi, name, text);
	}

	/**
	 * B Type_Party; invite, join request: S from, U name, asked; info: S party, S leader, B n, n
	 * times S id, U name, S level, S head, B online; out, kick, disband: S the char that left (the
	 * party ends here when it is this one, or on disband); near: B n, n times S leader, B class, U
	 * name, B size.
	 */
	void party(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		final byte type = r.readByte();
		switch (type) {
			case Type_Party.INVITE_PARTY:
			case Type_Party.REQUEST_JOIN_PARTY: {
				final short id = r.readShort();
				String name = r.readUTF();
				ask(type == Type_Party.INVITE_PARTY ? name + T.loimoiParty : name + ": " + T.gianhap + " " + T.party + "?",
						new Runnable() {
							public void run() {
								Service.gI().AcceptParty(Type_Party.ACCEPT_INVITE_PARTY, id);
							}
						});
				break;
			}
			case Type_Party.GET_INFOR_PARTY: {
				short partyId = r.readShort();
				short leader = r.readShort();
				int n = r.readByte();
				short[] ids = new short[n], lv = new short[n], head = new short[n];
				String[] names = new String[n];
				boolean[] online = new boolean[n];
				for (int i = 0; i < n; i++) {
					ids[i] = r.readShort();
					names[i] = r.readUTF();
					lv[i] = r.readShort();
					head[i] = r.readShort();
					online[i] = r.readByte() == 1;
				}
				Party p = new Party(partyId, ids, leader, lv, head);
				for (int i = 0; i < n; i++) {
					Char c = (Char) Party.vCharinParty.elementAt(i);
					c.cName = names[i];
					c.isOnline = online[i];
				}
				GameScr.hParty.clear();
				GameScr.hParty.put(partyId + "", p);
				Char.myChar().idParty = partyId;
				break;
			}
			case Type_Party.OUT_PARTY:
			case Type_Party.KICK_OUT_PARTY:
			case Type_Party.DISBAND_PARTY:
				if (type == Type_Party.DISBAND_PARTY || r.readShort() == Char.myChar().charID) {
					GameScr.hParty.clear();
					Party.vCharinParty.removeAllElements();
					Party.gI().isLeader = false;
					Char.myChar().idParty = -1;
					info(type == Type_Party.DISBAND_PARTY ? T.giaitannhom : type == Type_Party.KICK_OUT_PARTY ? T.moikhoinhom : T.roikhoinhom);
				}
				break;
			case Type_Party.GET_INFOR_NEARCHAR: {
				int n = r.readByte();
				mVector menu = new mVector();
				IActionListener join = new IActionListener() {
					public void perform(int idAction, Object p) {
						Service.gI().requestjoinParty(Type_Party.REQUEST_JOIN_PARTY, ((Party) p).charId);
					}
				};
				for (int i = 0; i < n; i++) {
					short leader = r.readShort();
					Party p = new Party(leader, r.readByte(), r.readUTF(), false);
					p.size = r.readByte();
					menu.addElement(new Command(p.name + " (" + p.size + ")", join, 1, p));
				}
				if (n == 0)
					info(T.nullParty);
				else
					GameCanvas.menu.startAt(menu, -1, T.listParty, false, null);
				break;
			}
		}
	}

	/**
	 * B Friend code; invite: S from, U name, asked; accepted: S id, U name; list: B n, n times S
	 * id, U name, B online.
	 */
	void friend(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		switch (r.readByte()) {
			case Friend.INVITE_ADD_FRIEND: {
				final short id = r.readShort();
				ask(r.readUTF() + T.yeucauketban, new Runnable() {
					public void run() {
						Service.gI().AcceptFriend(Friend.ACCEPT_ADD_FRIEND, id);
					}
				});
				break;
			}
			case Friend.ACCEPT_ADD_FRIEND:
				r.readShort();
				info(r.readUTF() + T.chapnhanketban);
				break;
			case Friend.REQUEST_FRIEND_LIST: {
				int n = r.readByte();
				short[] ids = new short[n];
				String[] names = new String[n];
				boolean[] online = new boolean[n];
				for (int i = 0; i < n; i++) {
					ids[i] = r.readShort();
					names[i] = r.readUTF();
					online[i] = r.readByte() == 1;
				}
				GuiFriend.setList(ids, names, online);
				break;
			}
		}
	}

	/**
	 * B trade code; invite: S from, U name, asked; opened: S partner, U name; state: for the own
	 * side then the partner's, I money, B locked, B n, n times S bag slot, S item template, S
	 * quantity; done; cancelled.
	 */
	void trade(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		switch (r.readByte()) {
			case Contans.INVITE_TRADE: {
				final short id = r.readShort();
				ask(r.readUTF() + T.hoigiaodich, new Runnable() {
					public void run() {
						Service.gI().acceptTrade(Contans.ACCEPT_INVITE_TRADE, id);
					}
				});
				break;
			}
			case Contans.ACCEPT_INVITE_TRADE: {
				short id = r.readShort();
				Char c = GameScr.findCharInMap(id);
				if (c == null) {
					c = new Char();
					c.charID = id;
				}
				c.cName = r.readUTF();
				Char.myChar().partnerTrade = c;
				TradeGui.reset();
				GameScr.gI().guiMain.menuIcon.perform(Contans.ICON_TRADE, null);
				break;
			}
			case Contans.MOVE_ITEM_TRADE:
				TradeGui.myMoney = r.readInt();
				TradeGui.myLock = r.readByte() == 1;
				readOffer(r, TradeGui.myItems);
				TradeGui.partnerMoney = r.readInt();
				TradeGui.partnerLock = r.readByte() == 1;
				readOffer(r, TradeGui.partnerItems);
				break;
			case Contans.TRADE:
				info(T.giaodichthanhcong);
				TradeGui.end();
				break;
			case Contans.CANCEL_TRADE:
				info(T.huygiaodich);
				TradeGui.end();
				break;
		}
	}

	static void readOffer(DataInputStream r, mVector items) throws Exception {
		items.removeAllElements();
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			Item it = new Item();
			it.indexUI = r.readShort();
			it.template = ItemTemplates.get(r.readShort());
			it.quantity = r.readShort();
			items.addElement(it);
		}
	}

	/**
	 * B sub; notice (1): U text; info (6): B in a clan, then S clan id, U name, S leader; members
	 * (8): B n, n times S id, U name, S level, B leader.
	 */
	void clan(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		switch (r.readByte()) {
			case 1:
				info(r.readUTF());
				break;
			case 6:
				if (r.readByte() == 0) {
					GuiChatClan.setInfo(null, (short) -1);
				} else {
					r.readShort();
					String name = r.readUTF();
					GuiChatClan.setInfo(name, r.readShort());
				}
				break;
			case 8: {
				int n = r.readByte();
				GuiChatClan.vMember.removeAllElements();
				for (int i = 0; i < n; i++)
					GuiChatClan.vMember.addElement(new OtherChar(r.readShort(), r.readUTF(), r.readShort(), r.readByte() == 1));
				break;
			}
		}
	}

	/**
	 * An item template, kept in ItemTemplates: S id, B type, U name, S icon, S level, I price, B
	 * sell type (0 xu, 1 luong).
	 */
	public static ItemTemplate readItemTemplate(DataInputStream r) throws IOException {
		ItemTemplate t = new ItemTemplate();
		t.id = r.readShort();
		t.type = r.readByte();
		t.name = r.readUTF();
		t.iconID = r.readShort();
		t.level = r.readShort();
		t.gia = r.readInt();
		t.typeSell = r.readByte();
		ItemTemplates.add(t);
		return t;
	}

	/**
	 * An item: S template id, I quantity, B upgrade, B n options (U text with # for the value, I
	 * value).
	 */
	public static Item readItem(DataInputStream r, int typeUI) throws IOException {
		Item it = new Item();
		it.itemId = r.readShort();
		it.template = ItemTemplates.get((short) it.itemId);
		it.typeUI = typeUI;
		it.quantity = r.readInt();
		it.upgrade = r.readByte();
		it.options = new mVector();
		for (int n = r.readByte(); n > 0; n--) {
			ItemOption o = new ItemOption();
			o.optionTemplate = new ItemOptionTemplate();
			o.optionTemplate.name = r.readUTF();
			o.param = r.readInt();
			it.options.addElement(o);
		}
		return it;
	}

	/**
	 * 30: B n, n item templates (readItemTemplate); I xu, I luong, B bag size, B n, n times (B
	 * slot, item); B n body slots, each B 1 and an item or B 0.
	 */
	void inventory(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		for (int n = r.readByte(); n > 0; n--)
			readItemTemplate(r);
		Char c = Char.myChar();
		c.xu = r.readInt();
		c.luong = r.readInt();
		Item[] bag = new Item[r.readByte()];
		for (int n = r.readByte(); n > 0; n--) {
			int i = r.readByte();
			bag[i] = readItem(r, Item.UI_BAG);
		}
		Item[] body = new Item[r.readByte()];
		for (int i = 0; i < body.length; i++)
			if (r.readByte() == 1)
				body[i] = readItem(r, Item.UI_BODY);
		c.arrItemBody = body;
		TabBag.setBag(bag);
	}

	/**
	 * 9, the answer to using an item: B 0 a potion: I hp, I mp, then its effect S id, B type, S
	 * item template, S seconds, I value (an icon on the HUD while it lasts); B 1 worn: S head, S
	 * body, S leg, S weapon; B 2 refused: U the reason. The bag follows.
	 */
	void useItem(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		Char c = Char.myChar();
		switch (r.readByte()) {
			case 0:
				c.cHP = r.readInt();
				c.cMP = r.readInt();
				GuiMain.vecItemOther.addElement(new ItemThucAn(r.readShort(), r.readByte(), r.readShort(), r.readShort(), r.readInt()));
				break;
			case 1:
				readParts(r, c);
				break;
			default:
				GameCanvas.startOKDlg(r.readUTF());
		}
	}

	void readParts(DataInputStream r, Char c) throws Exception {
		c.head = r.readShort();
		c.body = r.readShort();
		c.leg = r.readShort();
		c.wp = r.readShort();
	}

	/**
	 * 36, the answer to taking off: B 1 and the parts as in useItem, or B 0 and U the reason.
	 */
	void takeOff(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		if (r.readByte() == 1)
			readParts(r, Char.myChar());
		else
			GameCanvas.startOKDlg(r.readUTF());
	}

	/**
	 * 13 and 51 (dropped, sold): U a short notice.
	 */
	void notice(Message msg) throws Exception {
		GameCanvas.StartDlgThongBao(msg.reader().readUTF());
	}

	/**
	 * 16: B 1, S free points, 4 times S the points; or B 0 and U the reason.
	 */
	void basePoint(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		if (r.readByte() == 0) {
			GameCanvas.startOKDlg(r.readUTF());
			return;
		}
		TabInfoChar.pointFree = r.readShort();
		for (int i = 0; i < 4; i++)
			Char.myChar().diemTN[i] = r.readShort();
	}

	/**
	 * 60, the own character's skills (TabSkill): B 1, S skill points, B n, n times (S id, U name,
	 * S icon, B level, B highest level, S character level needed, I mana, I cooldown ms, S range,
	 * B n options (U text with #, I value)); or B 0 and U why a skill was not learnt.
	 */
	void skills(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		if (r.readByte() == 0) {
			GameCanvas.startOKDlg(r.readUTF());
			return;
		}
		TabSkill.pointSkill = r.readShort();
		int n = r.readByte();
		SkillTemplate[] st = new SkillTemplate[n];
		ModelDSkill[] my = new ModelDSkill[n];
		int[] max = new int[n];
		SkillOption[][] opt = new SkillOption[n][];
		for (int i = 0; i < n; i++) {
			st[i] = new SkillTemplate();
			st[i].id = r.readShort();
			st[i].name = r.readUTF();
			st[i].iconID = r.readShort();
			SkillTemplates.add(st[i]);
			int point = r.readByte();
			max[i] = r.readByte();
			st[i].level = r.readShort();
			my[i] = new ModelDSkill(st[i].id, point, st[i].level, 0, 0, 1, 0);
			my[i].manaUse = r.readInt();
			my[i].timeReplay = r.readInt();
			my[i].spaceFight = r.readShort();
			opt[i] = new SkillOption[r.readByte()];
			for (int k = 0; k < opt[i].length; k++) {
				opt[i][k] = new SkillOption();
				opt[i][k].optionTemplate = new SkillOptionTemplate();
				opt[i][k].optionTemplate.name = r.readUTF();
				opt[i][k].param = r.readInt();
			}
		}
		TabSkill.nClass.skillTemplates = st;
		TabSkill.maxPoint = max;
		TabSkill.options = opt;
		TabSkill.mySkill = my;
	}

	/**
	 * 66: B 1 what is put in to upgrade: B bag slot (-1 none), B chance in percent; B 0 the
	 * result: B 1 done or 0 failed, U the text (the bag follows).
	 */
	void dapDo(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		if (r.readByte() == 1) {
			TabRebuild.indexDapdo = r.readByte();
			TabRebuild.rate = r.readByte();
		} else {
			r.readByte();
			GameCanvas.startOKDlg(r.readUTF());
		}
	}

	/**
	 * 24: S NPC id, U its words, B n, n times U an entry. The menu shows the words and the entries,
	 * each sent back with Service.MenuNpc, and "Nhiệm vụ" when the NPC has quests for the player.
	 */
	void menuNpc(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int id = r.readShort();
		String talk = r.readUTF();
		Npc npc = null;
		for (int i = 0; i < GameScr.vNpc.size(); i++)
			if (((Npc) GameScr.vNpc.elementAt(i)).npcId == id)
				npc = (Npc) GameScr.vNpc.elementAt(i);
		if (npc == null)
			return;
		mVector menu = new mVector();
		for (int i = 0, n = r.readByte(); i < n; i++)
			menu.addElement(new Command(r.readUTF(), npc, 6, new MenuObject(0, i, id), true));
		if (Quest.hasQuest(id))
			menu.addElement(new Command(T.quest, npc, 5, new MenuObject(0, 0, id), true));
		GameCanvas.menu.startAt_NPC(menu, talk, id, (byte) 0, false, 0);
	}

	/**
	 * 37, a question from the server: B type, S dialog id, B sub command, S user, U text. Type 0 is
	 * only told (OK); any other is asked yes or no, and the answer goes back with
	 * Service.ActionDialogYesNo with the same type, id, sub command and user (action 1 yes, 0 no).
	 */
	void dialog(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		final byte type = r.readByte();
		final short id = r.readShort();
		final byte sub = r.readByte();
		final short user = r.readShort();
		String text = r.readUTF();
		if (type == 0) {
			GameCanvas.startOKDlg(text);
			return;
		}
		IActionListener answer = new IActionListener() {
			public void perform(int idAction, Object p) {
				GameCanvas.endDlg();
				Service.gI().ActionDialogYesNo(type, id, sub, user, (byte) (idAction - 1));
			}
		};
		GameCanvas.startYesNoDlg(text, new Command(mResources.YES, answer, 2, null), new Command(mResources.CANCEL, answer, 1, null));
	}

	/**
	 * 52: U a notice from the server, run across the screen under the icon bar.
	 */
	void serverChat(Message msg) throws Exception {
		GameScr.listInfoServer.addElement(new InfoServer(InfoServer.CHATSERVER, msg.reader().readUTF(), 76));
	}

	/**
	 * 55, the shop's menus: B n, n times (U name, B id), B 1 to open the shop now; the first menu's
	 * list follows (54).
	 */
	void shopMenus(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int n = r.readByte();
		String[] names = new String[n];
		int[] ids = new int[n];
		for (int i = 0; i < n; i++) {
			names[i] = r.readUTF();
			ids[i] = r.readByte();
		}
		ShopMain.nameMenu = names;
		ShopMain.idMenu = ids;
		ShopMain.cmdShop = new Command[n];
		ShopMain.itemshop = null;
		isOpenShop = r.readByte() == 1;
	}

	boolean isOpenShop;

	/**
	 * 54: B menu id, B n, n times S item template id. The list shows at once.
	 */
	void shopList(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		int menu = r.readByte();
		short[] ids = new short[r.readByte()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = r.readShort();
		ShopMain.getItemList(menu, ids);
		ShopMain.indexidmenu = menu;
		if (isOpenShop) {
			isOpenShop = false;
			GameScr.gI().guiMain.menuIcon.perform(Contans.ICON_SHOP, null);
		}
	}

	/**
	 * 18: B 1 bought or 0 refused, U the text (the bag and money follow a purchase).
	 */
	void buyItem(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		if (r.readByte() == 1)
			GameCanvas.StartDlgThongBao(r.readUTF());
		else
			GameCanvas.startOKDlg(r.readUTF());
	}

	/**
	 * 43, all the player's quests: B n, n times (B state: 0 offered, 1 being done, 2 done; S id, B
	 * main 0 or side 1, U name, S NPC that gives it, S NPC it goes back to, U help, U the talk, lines
	 * split by '#', S killed, S to kill).
	 */
	void quests(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		Quest.listUnReceiveQuest.removeAllElements();
		Quest.vecQuestDoing_Main.removeAllElements();
		Quest.vecQuestDoing_Sub.removeAllElements();
		Quest.vecQuestFinish.removeAllElements();
		for (int n = r.readByte(); n > 0; n--) {
			int state = r.readByte();
			Quest q = new Quest();
			q.id = r.readShort();
			q.mainSub = r.readByte();
			q.name = r.readUTF();
			q.idNPC_From = r.readShort();
			q.idNPC_To = r.readShort();
			q.strDetailHelp = r.readUTF();
			q.mstrTalk = Util.split(r.readUTF(), "#");
			q.killed = r.readShort();
			q.need = r.readShort();
			(state == 0 ? Quest.listUnReceiveQuest : state == 2 ? Quest.vecQuestFinish
					: q.mainSub == Quest.MAIN ? Quest.vecQuestDoing_Main : Quest.vecQuestDoing_Sub).addElement(q);
		}
		Quest.refresh();
	}

	/**
	 * 70: U the answer to a card (or a store purchase) sent to be paid in.
	 */
	void paymentResult(Message msg) throws Exception {
		GameCanvas.endDlg();
		GameCanvas.startOKDlg(msg.reader().readUTF());
	}

	/**
	 * 71: B n, n times U a card type, U a note; for the top-up form.
	 */
	void paymentInfo(Message msg) throws Exception {
		DataInputStream r = msg.reader();
		String[] types = new String[r.readByte()];
		for (int i = 0; i < types.length; i++)
			types[i] = r.readUTF();
		NapTienScr.gI().setInfo(types, r.readUTF());
	}
}
