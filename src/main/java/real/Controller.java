package real;

import Gui.Contans;
import Gui.GuiChatClan;
import Gui.GuiFriend;
import Gui.T;
import Gui.TradeGui;

import Minovex.BgItem;
import Minovex.Char;
import Minovex.ChatWorld;
import Minovex.Friend;
import Minovex.Item;
import Minovex.ItemTemplates;
import Minovex.Npc;
import Minovex.NpcTemplate;
import Minovex.OtherChar;
import Minovex.TileMap;

import android.os.Handler;
import android.os.Looper;

import com.telriro.thelastlegend.GameCanvas;

import java.io.DataInputStream;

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
import model.IActionListener;
import model.Info;
import model.Party;
import model.Point;
import model.SmallImage;
import model.Type_Chat;
import model.Type_Party;
import model.mResources;

import network.IMessageHandler;
import network.Message;

import screen.CreatCharScr;
import screen.DownloadImageScreen;
import screen.GameScr;
import screen.LoginScr;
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.cleanup();
		}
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
				Session_ME.gI().close();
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
			Rms.saveRMSData(key, Util.readByteArray(r));
			DownloadImageScreen.isOKNext = true;
		} else {
			int n = r.readByte();
			for (int i = 1; i <= n; i++)
				Rms.saveRMSData(key + "/_" + i, Util.readByteArray(r));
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
	 * exits (S x, S y, S w, S h), B n NPCs (S template, S id, S x, S y). A map of another tile set
	 * leaves the tiles to be loaded by the waiting screen.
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
	 * S x, S y, B pk flag. A new one is added where it stands, a known one walks there.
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
					GameCanvas.menu.startAt(menu, 0, T.listParty, false, null);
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
}
