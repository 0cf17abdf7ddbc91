/*
 * Checks the rules for party, trade, chat, friends and clan by writing server messages with reply
 * and reading what the game sent with request. A null from request means the game sent nothing for
 * that command. Before each test the character becomes id 5 named "me", and id 9 plays the other
 * player. Each message body is written field by field, so the order must match the game's reader.
 * The tests drive UI objects directly through perform with command ids, key flags and update, then
 * check static state such as Party, GuiFriend and GuiChatClan.
 */
package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Gui.Contans;
import Gui.GuiChatClan;
import Gui.GuiFriend;
import Gui.MenuIcon;
import Gui.TabParty;
import Gui.TradeGui;

import Minovex.Char;
import Minovex.ChatWorld;
import Minovex.NodeChat;
import Minovex.OtherChar;

import com.telriro.thelastlegend.GameCanvas;

import java.io.DataInputStream;

import model.ChatManager;
import model.ChatTextField;
import model.Party;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import screen.GameScr;

/**
 * The rules of playing together, with the test as the server: it sends the replies the
 * Controller reads and reads the requests the game sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SocialRulesTest extends AsServer {
    static final int ME = 5, OTHER = 9;
    @Before
    public void me() {
        // Runs before each test, so messages that name ME match the local character.
        Char.myChar().charID = ME;
        Char.myChar().cName = "me";
    }

    /**
     * Command 32 subtype 6 carries party id 3, the leader, a count of 2, and then five fields per
     * member, with the leader listed first. The fields are id, name, a short equal to the id, a
     * short 0 and a byte 1.
     */
    void partyInfo(int leader) throws Exception {
        reply(32, w -> {
            w.writeByte(6);
            w.writeShort(3);
            w.writeShort(leader);
            w.writeByte(2);
            for (int id : leader == ME ? new int[] { ME, OTHER } : new int[] { OTHER, ME }) {
                w.writeShort(id);
                w.writeUTF(id == ME ? "me" : "other");
                w.writeShort(id);
                w.writeShort(0);
                w.writeByte(1);
            }
        });
    }

    @Test
    public void onlyTheLeaderKicksOrDisbandsAndNearbyPartiesAreOffered() throws Exception {
        partyInfo(OTHER);
        assertEquals(2, Party.vCharinParty.size());
        assertFalse(Party.gI().isLeader);
        assertEquals(OTHER, Party.idleader);
        assertEquals(3, Char.myChar().idParty);
        TabParty tab = new TabParty(GameCanvas.hw, 20);
        tab.indexRow = 0;
        // With OTHER as leader, the kick command 270192 on row 0 sends nothing, which request
        // shows as null.
        tab.perform(270192, null);
        assertNull(request(32));

        partyInfo(ME);
        assertTrue(Party.gI().isLeader);
        assertEquals("other", ((Char) Party.vCharinParty.elementAt(1)).cName);
        // key 8 steps down to the second member
        tab.indexRow = 0;
        // The first update runs with no key held. Key 8 is then held for exactly one update and
        // released, so later updates do not step again.
        tab.update();
        GameCanvas.keyPressed[8] = true;
        tab.update();
        GameCanvas.keyPressed[8] = false;
        assertEquals(1, tab.indexRow);
        // the party tab opened over the quest tab closes back to it
        MenuIcon bar = GameScr.gI().guiMain.menuIcon;
        // After opening 36 and then 42, command 28 goes back to 36, and a second 28 leaves no icon
        // selected (0).
        bar.perform(36, null);
        bar.perform(42, null);
        bar.perform(28, null);
        assertEquals(36, bar.indexpICon);
        bar.perform(28, null);
        assertEquals(0, bar.indexpICon);
        tab.indexRow = 1;
        // As leader, kicking row 1 sends subtype 4 with that member's id, OTHER.
        tab.perform(270192, null);
        DataInputStream r = request(32);
        assertEquals(4, r.readByte());
        assertEquals(OTHER, r.readShort());
        // Command 111111 sends subtype 8 with the leader's own id, ME.
        tab.perform(111111, null);
        r = request(32);
        assertEquals(8, r.readByte());
        assertEquals(ME, r.readShort());

        // disbanded: no party is left on this side
        reply(32, w -> {
            w.writeByte(8);
            w.writeShort(ME);
        });
        assertEquals(0, GameScr.hParty.size());
        assertEquals(0, Party.vCharinParty.size());
        assertFalse(Party.gI().isLeader);

        // the parties nearby are offered, and the one chosen is asked to join
        reply(32, w -> {
            // Subtype 7 lists one nearby party, led by OTHER, and shows it as a menu. Tapping the
            // menu's middle picks that single entry, which sends subtype 3 with the leader's id.
            w.writeByte(7);
            w.writeByte(1);
            w.writeShort(OTHER);
            w.writeByte(0);
            w.writeUTF("other");
            w.writeByte(2);
        });
        assertTrue(GameCanvas.menu.isShowMenu);
        phone.tap(GameCanvas.menu.menuX + GameCanvas.menu.menuW / 2, GameCanvas.menu.menuY + GameCanvas.menu.menuH / 2);
        r = request(32);
        assertEquals(3, r.readByte());
        assertEquals(OTHER, r.readShort());
    }

    @Test
    public void tradeOnlyWhenBothHaveLocked() throws Exception {
        // Command 34 subtype 1 opens the trade window with OTHER as the partner.
        reply(34, w -> {
            w.writeByte(1);
            w.writeShort(OTHER);
            w.writeUTF("other");
        });
        MenuIcon m = GameScr.gI().guiMain.menuIcon;
        assertNotNull(m.trade);
        assertEquals(OTHER, Char.myChar().partnerTrade.charID);
        // The partner's offer is sent twice, with money 30 and the lock byte 0 then 1. The TRADE
        // command opens a confirm dialog only in the round where the partner has locked.
        for (int partnerLock = 0; partnerLock < 2; partnerLock++) {
            // The lambda needs an effectively final copy of the loop counter.
            int lock = partnerLock;
            reply(34, w -> {
                w.writeByte(2);
                w.writeInt(0);
                w.writeByte(1);
                w.writeByte(0);
                w.writeInt(30);
                w.writeByte(lock);
                w.writeByte(0);
            });
            assertEquals(30, TradeGui.partnerMoney);
            m.trade.perform(Contans.TRADE, null);
            assertEquals(lock == 1, GameCanvas.currentDialog != null);
        }
        // 100 + TRADE is the confirmation, which sends TRADE and the partner's id.
        m.trade.perform(100 + Contans.TRADE, null);
        DataInputStream r = request(34);
        assertEquals(Contans.TRADE, r.readByte());
        assertEquals(OTHER, r.readShort());

        // the other side cancels: the window closes here too
        reply(34, w -> {
            // Subtype 4 from OTHER closes the trade window here and clears partnerTrade.
            w.writeByte(4);
            w.writeShort(OTHER);
        });
        assertNull(m.trade);
        assertNull(Char.myChar().partnerTrade);
    }

    @Test
    public void repliesOfEachKind() throws Exception {
        // map chat over the speaker
        Char other = new Char();
        // The speaker must be in vCharInMap for the map chat to reach its popup.
        other.charID = OTHER;
        GameScr.vCharInMap.addElement(other);
        reply(19, w -> {
            w.writeByte(0);
            w.writeShort(OTHER);
            w.writeUTF("hello");
        });
        assertEquals("hello", other.chatPopup.node.text);
        // world chat: the list and the ticker
        int ticker = GameScr.listWorld.size();
        // World chat becomes "name: text". The ":3:" is parsed as one emoticon on the first line,
        // and the ticker list grows by one.
        reply(19, w -> {
            w.writeByte(1);
            w.writeShort(0);
            w.writeUTF("other");
            w.writeUTF("hi all :3:");
        });
        NodeChat n = (NodeChat) ChatWorld.listNodeChat.elementAt(0);
        assertEquals("other: hi all :3:", n.textdai);
        assertEquals(1, n.lines[0].listEmo.size());
        assertEquals(ticker + 1, GameScr.listWorld.size());
        // private chat counts unread
        reply(19, w -> {
            w.writeByte(2);
            w.writeShort(OTHER);
            w.writeUTF("other");
            w.writeUTF("psst");
        });
        // getChat returns the conversation kept for that id and name; the one message is unread.
        OtherChar o = GuiFriend.getChat((short) OTHER, "other");
        assertEquals(1, o.nTinChuaDoc);
        assertEquals("psst", ((NodeChat) o.listChat.elementAt(0)).text);
        // clan chat goes to the clan tab
        reply(19, w -> {
            w.writeByte(3);
            w.writeShort(OTHER);
            w.writeUTF("other");
            w.writeUTF("clan hi");
        });
        assertEquals("clan hi", ((NodeChat) ChatManager.gI().getTab(Gui.T.tabBangHoi).elementAt(0)).text);
        // the friend list: online ones first
        reply(40, w -> {
            // The list has two entries, offline id 7 first and online OTHER second. OTHER ends up
            // at index 0 and nOnline is 1, so online friends come first.
            w.writeByte(3);
            w.writeByte(2);
            w.writeShort(7);
            w.writeUTF("off");
            w.writeByte(0);
            w.writeShort(OTHER);
            w.writeUTF("other");
            w.writeByte(1);
        });
        assertEquals(1, GuiFriend.nOnline);
        assertEquals("other", ((OtherChar) GuiFriend.vFriend.elementAt(0)).name);
        // a friend invitation is asked, and yes answers it
        reply(40, w -> {
            w.writeByte(0);
            w.writeShort(OTHER);
            w.writeUTF("other");
        });
        assertNotNull(GameCanvas.currentDialog);
        // SOFT_LEFT answers yes, which sends command 40 subtype 1 with the inviter's id.
        phone.key("SOFT_LEFT");
        DataInputStream r = request(40);
        assertEquals(1, r.readByte());
        assertEquals(OTHER, r.readShort());
        // the clan and its members
        reply(67, w -> {
            // Subtype 6 names the clan "Rong" with OTHER as its host, and subtype 8 lists OTHER as
            // a host member. So the local character is not the leader.
            w.writeByte(6);
            w.writeByte(1);
            w.writeShort(1);
            w.writeUTF("Rong");
            w.writeShort(OTHER);
        });
        reply(67, w -> {
            w.writeByte(8);
            w.writeByte(1);
            w.writeShort(OTHER);
            w.writeUTF("other");
            w.writeShort(3);
            w.writeByte(1);
        });
        assertEquals("Rong", GuiChatClan.clanName);
        assertFalse(GuiChatClan.isLeader());
        assertTrue(((OtherChar) GuiChatClan.vMember.elementAt(0)).isHostClan);
    }

    @Test
    public void anEmptyLineIsNotSent() throws Exception {
        ChatTextField.gI().startChat(ChatManager.gI(), "", "Chat");
        // A line of only spaces closes the field and sends nothing; "yo" goes out as command 19
        // type 0 followed by the text.
        ChatTextField.gI().tfChat.setText("   ");
        ChatTextField.gI().perform(1, null);
        assertFalse(ChatTextField.gI().isShow);
        assertNull(request(19));
        ChatTextField.gI().startChat(ChatManager.gI(), "", "Chat");
        ChatTextField.gI().tfChat.setText("yo");
        ChatTextField.gI().perform(1, null);
        DataInputStream r = request(19);
        assertEquals(0, r.readByte());
        assertEquals("yo", r.readUTF());
    }
}
