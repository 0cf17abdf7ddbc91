/*
 * Builds requests for the game server and sends them. Each public method creates a Message tagged
 * with a Cmd code or a raw number. It then writes its fields in a fixed order through writer(),
 * passes the message to the session and calls cleanup. The server reads fields by position, so the
 * order and width of each write is part of the wire format. Most methods take their field values
 * as arguments. charMove, removeParty and cancelTrade instead read the local character's state
 * through Char.myChar(). One shared instance is reached through gI, and its session is bound once
 * when it is constructed.
 */
package real;

import Minovex.Char;
import Minovex.Item;
import Minovex.Mob;

import com.telriro.thelastlegend.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import lib.Cout;
import lib.Session_ME;

import model.CRes;
import model.Cmd;

import network.ISesion;
import network.Message;

import screen.GameScr;

public class Service  {
  /**
   * Created the first time gI is called; every caller that goes through gI shares this one object
   * and its session.
   */
  protected static Service instance;

/**
 * The session is bound at the moment of the first call, because that call runs the constructor;
 * later calls return the same object.
 */
public static Service gI() {
  if (instance == null)
      instance = new Service();
    return instance;
  }
  /**
   * The connection every method in this class sends on; it is assigned only in the constructor.
   */
  ISesion session;

  public Service() {
    this.session = Session_ME.gI();
  }

  /**
   * Sends user, pass, the zoom byte and the client version as one LOGIN message. Nothing is
   * returned, so a write or send failure is only printed, and the caller sees no server reply.
   */
  public void doLogin(String user, String pass, byte zoomlevel) {
    try {
      Cout.println("doLogin " + user + " zoom " + zoomlevel);
      Message m = new Message(Cmd.LOGIN);
      m.writer().writeUTF(user);
      m.writer().writeUTF(pass);
      m.writer().writeByte(zoomlevel);
      // The version comes from GameMidlet.VERSION rather than from a parameter, so callers cannot
      // change it.
      m.writer().writeUTF(GameMidlet.VERSION);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * On the wire, country comes before typeChar even though the parameter list starts with
   * typeChar.
   */
  public void createChar(byte typeChar, byte country, byte gender, String charName) {
    try {
      Cout.println(country + " typeChar " + typeChar + " charName " + charName);
      Message m = new Message(Cmd.CREATE_CHAR);
      m.writer().writeByte(country);
      m.writer().writeByte(typeChar);
      m.writer().writeByte(gender);
      m.writer().writeUTF(charName);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The database id goes out as a full four-byte int; any exception is discarded without being
   * printed.
   */
  public void selectChar(int charIDDB) {
    try {
      Message m = new Message(Cmd.SELECT_CHAR);
      m.writer().writeInt(charIDDB);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }

  }

  /**
   * Reports the local character's position only if it changed since the last report. The change
   * must also exceed 24 on either axis, or statusMe must be 1, 14 or 5, and no map change may be
   * in progress. For example, with cxSend 100 and cx 130, dx is 30, so the move is sent in any
   * state. With cx 110, dx is 10, so it is sent only in one of those three states.
   */
  public void charMove() {
	  boolean isGuilen = false;
	    int dx = Char.myChar().cx - Char.myChar().cxSend;
	    int dy = Char.myChar().cy - Char.myChar().cySend;

	    // A jump of more than 24 on either axis forces a report even in states that otherwise send
	    // no movement.
	    if ((CRes.abs(dx) > 24) || (CRes.abs(dy) > 24))
	      isGuilen = true;
	    if ((!Char.ischangingMap) && (dx != 0 || dy != 0) && (isGuilen || Char.myChar().statusMe == 1 || Char.myChar().statusMe == 14 || Char.myChar().statusMe == 5))
	      try {
	        // Resets the flag that sendPlayerAttack sets to true, so the flag stays true only
	        // until the next movement report.
	        if (GameScr.isSendMove) {
	          GameScr.isSendMove = false;
	        }
	        Message m = new Message(Cmd.PLAYER_MOVE);
	        // The position is recorded as sent before the write. The next call therefore measures
	        // dx and dy from here, even if writing or sending then fails.
	        Char.myChar().cxSend = Char.myChar().cx;
	        Char.myChar().cySend = Char.myChar().cy;
	        Char.myChar().cdirSend = Char.myChar().cdir;
	        Char.myChar().cactFirst = Char.myChar().statusMe;
		        // Only cx and cy go on the wire, each as a two-byte short; direction and status
		        // are stored locally but not sent.
		        m.writer().writeShort(Char.myChar().cx);
		        m.writer().writeShort(Char.myChar().cy);
	        this.session.sendMessage(m);
	        m.cleanup();
	      } catch (Exception ex) {
	        ex.printStackTrace();
	      }
	}

  /**
   * Writes sub before the four-byte id. requestIcon uses the same command with only the id, so the
   * two payloads have different layouts.
   */
  public void requestImage(int id, byte sub) {
    Message m = null;
    try {
      Cout.println("requestImage --> " + id + " subbbb  " + sub);
      m = new Message(Cmd.REQUEST_IMAGE);
      m.writer().writeByte(sub);
      m.writer().writeInt(id);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void requestChangeMap() {
    try {
      Cout.println("gui chuyen map");
      Message m = new Message(Cmd.CHANGE_MAP);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void requestinventory() {
    try {
      Message m = new Message(Cmd.GET_ITEM_INVENTORY);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same command as requestImage, but the payload is just the four-byte id, with no sub byte in
   * front.
   */
  public void requestIcon(int id) {
    Message m = null;
    try {
      m = new Message(Cmd.REQUEST_IMAGE);
      m.writer().writeInt(id);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * The payload is a type byte, then the text. chatGlobal builds an identical payload without
   * logging, so only the type byte distinguishes the two.
   */
  public void chat(String text, byte type) {
    Message m = null;
    try {
      m = new Message(Cmd.CHAT);
      m.writer().writeByte(type);
      m.writer().writeUTF(text);
      Cout.println("chatmap   " + text);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void chatGlobal(String text, byte type) {
    Message m = null;
    try {
      m = new Message(Cmd.CHAT);
      m.writer().writeByte(type);
      m.writer().writeUTF(text);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * The monster id is written as a two-byte short.
   */
  public void requestMobInfo(short idMob) {
    Message m = null;
    try {
      m = new Message(Cmd.REQUEST_MONSTER_INFO);
      m.writer().writeShort(idMob);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * isMob chooses the target list: mob ids when true, character ids otherwise. The other vector is
   * never read, so it may be null. With two mobs, the payload is type, idskill, the count byte 2,
   * then both mob ids as shorts. Any failure is discarded silently.
   */
  public void sendPlayerAttack(Vector vMob, Vector vChar, int type, int idskill, boolean isMob) {
    Message m = null;
    try {
      // Set before the message is built; charMove sets it back to false when it next reports a
      // move.
      GameScr.isSendMove = true;
      m = new Message(Cmd.ATTACK);
      m.writer().writeByte(type);
      m.writer().writeByte(idskill);
      // The count byte is the size of the vector whose ids follow. Null entries are skipped, so
      // fewer ids than the count can follow.
      m.writer().writeByte(isMob ? vMob.size() : vChar.size());
      if (isMob) {
        for (int i = 0; i < vMob.size(); i++) {
          Mob b = (Mob) vMob.elementAt(i);
          if (b != null) {
            m.writer().writeShort(b.mobId);
          }
        }
      } else {
        for (int i = 0; i < vChar.size(); i++) {
          Char b = (Char) vChar.elementAt(i);
          if (b != null) {
            m.writer().writeShort(b.charID);
          }
        }
      }
      this.session.sendMessage(m);
    } catch (Exception e) {
    }
  }

  /**
   * Type selects the action on the shared PICK_REMOVE_ITEM command; the item id follows as a
   * short.
   */
  public void itemPick(byte Type, short idItem) {
    Message m = null;
    try {
      m = new Message(Cmd.PICK_REMOVE_ITEM);
      m.writer().writeByte(Type);
      m.writer().writeShort(idItem);
      Cout.println("nhat idItem ---> " + idItem);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void requestNPC(short IdNpc) {
    Message m = null;
    try {
      m = new Message(Cmd.NPC_REQUEST);
      m.writer().writeShort(IdNpc);
       this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * The index byte is the only field in the payload.
   */
  public void giveUpItem(byte index) {
    Message m = null;
    try {
      m = new Message(Cmd.GIVEUP_ITEM);
      Cout.println("Vut item  " + index);
      m.writer().writeByte(index);
       this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * The first byte is the item's typeUI, followed by the index; the template type appears only in
   * the log line.
   */
  public void useItem(byte index, Item type) {
    Message m = null;
    try {
      Cout.println(type.template.type + "  su dung " + index);
      m = new Message(Cmd.ITEM);
      m.writer().writeByte(type.typeUI);
      m.writer().writeByte(index);
       this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * All party requests use PARTY with the same layout: a type byte, then a short character id.
   * Only the type byte tells the server which party action is meant.
   */
  public void inviteParty(short charID, byte type) {
    Message m = null;
    try {
      m = new Message(Cmd.PARTY);
      m.writer().writeByte(type);
      m.writer().writeShort(charID);
       this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void AcceptParty(byte type, short charID) {
    Message m = null;
    try {
      m = new Message(Cmd.PARTY);
      m.writer().writeByte(type);
      m.writer().writeShort(charID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void leaveParty(byte type, short charID) {
    Message m = null;
    try {
      m = new Message(Cmd.PARTY);
      m.writer().writeByte(type);
      m.writer().writeShort(charID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void kickPlayerLeaveParty(byte type, short charID) {
    Message m = null;
    try {
      m = new Message(Cmd.PARTY);
      m.writer().writeByte(type);
      m.writer().writeShort(charID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * Unlike the other party methods, this writes the local character's own id from Char.myChar()
   * rather than an id passed in.
   */
  public void removeParty(byte type) {
    Message m = null;
    try {
      m = new Message(Cmd.PARTY);
      m.writer().writeByte(type);
      m.writer().writeShort(Char.myChar().charID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void requestjoinParty(byte type, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.PARTY);
      m.writer().writeByte(type);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void requestinfoPartynearME(byte type, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.PARTY);
      m.writer().writeByte(type);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * Friend requests use FRIEND with the party layout: a type byte, then a short id.
   */
  public void requestAddfriend(byte type, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.FRIEND);
      m.writer().writeByte(type);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void AcceptFriend(byte type, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.FRIEND);
      m.writer().writeByte(type);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void requestFriendList(byte type, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.FRIEND);
      m.writer().writeByte(type);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * The only friend request with two ids: the caller's id first, then the friend's, both as
   * shorts.
   */
  public void deleteFriend(byte type, short myCharID, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.FRIEND);
      m.writer().writeByte(type);
      m.writer().writeShort(myCharID);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * Private chat puts the recipient id, as a short, between the type byte and the text. Its layout
   * therefore differs from chat and chatGlobal, which use the same command.
   */
  public void chatPrivate(byte type, short userid, String contend) {
    Message m = null;
    try {
      Cout.println(getClass(), userid + " gui chat chatPrivate " + contend);
      m = new Message(Cmd.CHAT);
      m.writer().writeByte(type);
      m.writer().writeShort(userid);
      m.writer().writeUTF(contend);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * Trade requests use TRADE with a type byte, then the partner's id as a short.
   */
  public void inviteTrade(byte typeTrade, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.TRADE);
      m.writer().writeByte(typeTrade);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void acceptTrade(byte typeTrade, short CharID) {
    Message m = null;
    try {
      m = new Message(Cmd.TRADE);
      m.writer().writeByte(typeTrade);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * Extends the trade layout: after the partner id come a move-type byte and the item id as a
   * short.
   */
  public void moveItemTrade(byte typeTrade, short charID, byte typeMoveItem, short Iditem) {
    Cout.println("SendItem move ----> " + typeTrade + ", " + charID + ", " + typeMoveItem + ", " + Iditem);
    Message m = null;
    try {
      m = new Message(Cmd.TRADE);
      m.writer().writeByte(typeTrade);
      m.writer().writeShort(charID);
      m.writer().writeByte(typeMoveItem);
      m.writer().writeShort(Iditem);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * The id written comes from the partner stored in Char.myChar().partnerTrade, not from the
   * CharID argument, so that partner must be set first. If it is null, the exception is printed
   * and nothing is sent.
   */
  public void cancelTrade(byte typeTrade, short CharID) {
    Cout.println(" cancelTradeTradeeeeeeeeeeeeeeeeeeeee");
    Message m = null;
    try {
      m = new Message(Cmd.TRADE);
      m.writer().writeByte(typeTrade);
      m.writer().writeShort(Char.myChar().partnerTrade.charID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void confirmTrade(byte typeTrade, short CharID) {
    Cout.println(" confirmTrade");
    Message m = null;
    try {
      m = new Message(Cmd.TRADE);
      m.writer().writeByte(typeTrade);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  public void doTrade(byte typeTrade, short CharID) {
    Cout.println(" doTrade");
    Message m = null;
    try {
      m = new Message(Cmd.TRADE);
      m.writer().writeByte(typeTrade);
      m.writer().writeShort(CharID);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * idMenuShop is an int, but writeByte keeps only its low eight bits; for example, 300 goes out
   * as 44.
   */
  public void requestShop(int idMenuShop) {
    Message m = null;
    try {
     Cout.println("requestShop  " + idMenuShop);
      m = new Message(Cmd.REQUEST_SHOP);
      m.writer().writeByte(idMenuShop);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * The menu id goes out as a byte, then the item id as a short.
   */
  public void BuyItemShop(byte idmenu, short iditem) {
    Message m = null;
    try {
      Cout.println("BuyItemShop  " + idmenu + " iditem " + iditem);
      m = new Message(Cmd.BUY_ITEM_FROM_SHOP);
      m.writer().writeByte(idmenu);
      m.writer().writeShort(iditem);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * Sends CMD_DYNAMIC_MENU with an empty body.
   */
  public void requestMenuShop() {
    Message m = null;
    try {
      m = new Message(Cmd.CMD_DYNAMIC_MENU);
      this.session.sendMessage(m);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      m.cleanup();
    }
  }

  /**
   * questId is a short, but writeByte sends only its low byte; for example, 258 goes out as 2.
   * From here to the end of the class, every method catches Exception and discards it without
   * printing. cleanup runs only after a successful send.
   */
  public void Quest(byte type, short questId, byte mainSub) {
    Message m = new Message(Cmd.QUEST);
    try {
      m.writer().writeByte(type);
      m.writer().writeByte(questId);
      m.writer().writeByte(mainSub);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception ex) {
    }
  }

  /**
   * PLAYER_REMOVE carries no body.
   */
  public void PlayerOut() {
    Message m = new Message(Cmd.PLAYER_REMOVE);
    try {
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The skill id goes out as a four-byte int, whereas sendPlayerAttack writes it as a single byte.
   */
  public void HocSkill(byte type, int idskill) {
    Message m = new Message(Cmd.CHAR_SKILL_STUDIED);
    try {
      m.writer().writeByte(type);
      m.writer().writeInt(idskill);

      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * A single type byte is the whole payload of COME_HOME_DIE.
   */
  public void HoiSinh(byte type) {
    Message m = new Message(Cmd.COME_HOME_DIE);
    try {
      m.writer().writeByte(type);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * Writes user, then text, as two UTF strings.
   */
  public void requestRegister(String user, String text, String version) {
    Message m = new Message(Cmd.REGISTER);
    try {
      m.writer().writeUTF(user);
      m.writer().writeUTF(text);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The character id is written as a short.
   */
  public void requestPlayerInfo(short idchar) {
    Message m = new Message(Cmd.PLAYER_INFO);
    try {
      m.writer().writeShort(idchar);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * Sends REQUEST_REGION with no body; requestChangeKhu then sends the chosen id as one byte.
   */
  public void requestDanhKhu() {
    Message m = new Message(Cmd.REQUEST_REGION);
    try {

      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void requestChangeKhu(byte idkhu) {
    Message m = new Message(Cmd.CHANGE_REGION);
    try {
      m.writer().writeByte(idkhu);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The leading byte 1 is fixed for every call; idnex and value follow as a byte and a short.
   */
  public void requestADD_BASE_POINT(byte idnex, short value) {
    Message m = new Message(Cmd.ADD_BASE_POINT);
    try {
      m.writer().writeByte(1);
      m.writer().writeByte(idnex);
      m.writer().writeShort(value);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The index byte comes before the opponent's short id.
   */
  public void ThachDau(byte index, short idchar) {
    Message m = new Message(Cmd.COMPETED_ATTACK);
    try {
      m.writer().writeByte(index);
      m.writer().writeShort(idchar);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The only field is the indexCo byte, sent on STATUS_ATTACK.
   */
  public void ChangeFlag(byte indexCo) {
    Message m = new Message(Cmd.STATUS_ATTACK);
    try {
      m.writer().writeByte(indexCo);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The index byte is the only field in the payload.
   */
  public void SellItem(byte index) {
    Message m = new Message(Cmd.SELL_ITEM);
    try {
      Cout.println("SellItem  " + index);
      m.writer().writeByte(index);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * Sends TAKE_OFF_ with the id as a single byte.
   */
  public void GoItemTrangBi(byte id) {
    Message m = new Message(Cmd.TAKE_OFF_);
    try {
      Cout.println("GoItemTrangBi   " + id);
      m.writer().writeByte(id);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The npc id here is a four-byte int, whereas requestNPC sends it as a short.
   */
  public void MenuNpc(int idNpc, byte idmenu) {
    try {
      Message m = new Message(Cmd.MENU_NPC);
      m.writer().writeInt(idNpc);
      m.writer().writeByte(idmenu);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * DAPDO requests differ only in the leading sub-action byte: 2 here, 1 in NangCap_ThaoXuong, and
   * 0 in NangCap_NangCap. NangCap_NangCap sends no index after that byte.
   */
  public void NangCap_Dualen(byte indexItem) {
    try {
      Message m = new Message(Cmd.DAPDO);
      m.writer().writeByte(2);
      m.writer().writeByte(indexItem);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void NangCap_ThaoXuong(byte indexItem) {
    try {
      Message m = new Message(Cmd.DAPDO);
      m.writer().writeByte(1);
      m.writer().writeByte(indexItem);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * Sub-action 0 with no further fields.
   */
  public void NangCap_NangCap() {
    try {
      Message m = new Message(Cmd.DAPDO);
      m.writer().writeByte(0);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * CLAN requests are told apart by the first byte: 6 here, and 7 followed by a UTF name. 4, 11
   * and 5 are each followed by a short character id. 3 and 2 have no body, and 8 is used by both
   * member-list calls.
   */
  public void Clan_getInfo() {
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(6);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void Clan_createClanName(String name) {
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(7);
      m.writer().writeUTF(name);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void Clan_MoiBang(short idChar) {
    Cout.println("Clan_moivaobang  " + idChar);
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(4);
      m.writer().writeShort(idChar);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void Clan_MoiBang_GLOBAL(short idChar) {
    Cout.println("Clan_moivaobang  " + idChar);
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(11);
      m.writer().writeShort(idChar);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void Clan_KichKhoiBang(short idChar) {
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(5);
      m.writer().writeShort(idChar);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void Clan_XoaBang() {
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(3);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void Clan_RoiBang() {
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(2);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  public void Clan_GetlistUser_local() {
    Cout.println("Clan_GetlistUser_local  ");
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(8);
      this.session.sendMessage(m);
      m.cleanup();

    } catch (Exception e) {
    }
  }

  /**
   * Builds the same message, sub-action 8, as Clan_GetlistUser_local; only the log line differs.
   */
  public void Clan_GetlistUser_global() {
    try {
      Message m = new Message(Cmd.CLAN);
      m.writer().writeByte(8);
      this.session.sendMessage(m);
      m.cleanup();

    } catch (Exception e) {
    }
  }

  /**
   * Uses the raw command number 70 instead of a Cmd constant. The payload is code and seri as UTF
   * strings, then the typeThe byte.
   */
  public void Payment_Sendcode(String code, String seri, byte typeThe) {
    try {
      Cout.println("Payment_Sendcode");
      Message m = new Message(70);
      m.writer().writeUTF(code);
      m.writer().writeUTF(seri);
      m.writer().writeByte(typeThe);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * Raw command 71 with an empty body.
   */
  public void Payment_GetInfo() {
    Cout.println("Payment_GetInfo");
    try {
      Message m = new Message(71);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * The widths are fixed: type byte, idDialog short, subCmd byte, iduser short, action byte, so
   * the argument types must stay in this order.
   */
  public void ActionDialogYesNo(byte type, short idDialog, byte subCmd, short iduser, byte action) {
    Cout.println(type + " ActionDialog " + idDialog + " iduser " + iduser + " action  " + action);
    try {
      Message m = new Message(Cmd.DIALOG);
      m.writer().writeByte(type);
      m.writer().writeShort(idDialog);
      m.writer().writeByte(subCmd);
      m.writer().writeShort(iduser);
      m.writer().writeByte(action);
      this.session.sendMessage(m);
      m.cleanup();
    } catch (Exception e) {
    }
  }
  
  /**
   * Raw command 47 carrying two fixed UTF strings, the second being the literal shutdown; any
   * failure is discarded.
   */
  public void Shutdown_server() {
	    Cout.println("Shutdown_server");
	    try {
	      Message m = new Message(47);
	      m.writer().writeUTF("<ADMIN_PASSWORD>");
	      m.writer().writeUTF("shutdown");
	      this.session.sendMessage(m);
	      m.cleanup();
	    } catch (Exception e) {
	    }
	  }
}
