/*
 * Robolectric tests of two players together: the phone's player "talker" and a Bot logged in as
 * "friend" on the same server. Each test waits until the bot's character is in the map, then
 * drives the phone by taps and text. It checks what the bot reads with expect(kind, subtype), and
 * feeds it the server messages it sends. Friend, party, trade and clan flows are each started
 * through contact(), which opens the panel on the other player and taps one choice. tradeOpen and
 * partyOf2 build the two-player states that several tests reuse.
 */
package Gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Minovex.Char;
import Minovex.ChatWorld;
import Minovex.NodeChat;

import lib.Command;
import lib.TField;

import model.ChatTextField;
import model.Party;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import real.Bot;
import real.InWorld;

import screen.GameScr;

/**
 * Playing together, as a person does it on the phone, with a second player (a Bot) on the
 * stand-in server: map and world chat, friends, party, trade and clan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SocialTest extends InWorld {
    Bot b;
    Char other;
    MenuIcon bar;

    @Before
    public void enter() throws Exception {
        enter("talker");
        b = new Bot(server.port()).enter("friend");
        until(() -> GameScr.findCharInMap((short) b.id) != null);
        other = GameScr.findCharInMap((short) b.id);
        bar = GameScr.gI().guiMain.menuIcon;
    }

    @Override
    protected void tap(Command c) {
        // Taps the command's centre through the local tap, so every command tap here is followed
        // by a 150 ms pass.
        tap(c.x + c.w / 2, c.y + c.h / 2);
    }

    void tap(int x, int y) {
        phone.tap(x, y);
        phone.pass(150);
    }

    /** Types into a field: a tap opens its edit box, then the words and done. */
    void type(TField tf, String words) {
        // The tap lands 10 px inside the field. The 300 ms wait lets the edit box open before the
        // text is sent.
        tap(tf.x + 10, tf.y + 10);
        phone.pass(300);
        phone.text(words);
    }

    /** Opens or closes the chat panel with its button; waits until it has stopped sliding. */
    void panel(boolean open) {
        GuiChatClanWorld p = GameScr.gI().guiChatClanWorld;
        // The button is tapped only when the panel is not already in the wanted state, since a tap
        // toggles it.
        if (p.moveClose != open) {
            tap(p.btnOpen);
        }
        // Done when the move has stopped (v is 0) and xMove is past limMove when open, or not past
        // it when closed.
        until(() -> p.moveClose == open && p.v == 0 && (GuiChatClanWorld.xMove > p.limMove) == open);
    }

    /** Taps tab i of the chat panel (0 world, 1 clan). */
    void chatTab(int i) {
        GuiChatClanWorld p = GameScr.gI().guiChatClanWorld;
        // The tab's x includes xMove because the tabs slide with the panel.
        tap(p.x + (p.widthTab + p.distanceTab) * i + p.widthTab / 2 + GuiChatClanWorld.xMove, p.yButtonTab + 10);
        assertEquals(i, p.selectTab);
    }

    /** Taps the other player and one of the choices of the contact panel. */
    void contact(int choice) {
        // Taps 20 px above the other player's screen position. The choices used by these tests are
        // 0 party, 2 friend, 3 trade and 5 clan.
        tap(other.cx - GameScr.cmx, other.cy - GameScr.cmy - 20);
        until(() -> bar.contact != null);
        tap(bar.contact.cmds[choice]);
        // Tapping a choice closes the contact panel.
        assertNull(bar.contact);
    }

    /** The bar's contact icon, then the friend (0) or party (1) icon of its sub menu. */
    void subMenu(int i) {
        tap(bar.iconContact);
        SubMenuContact s = (SubMenuContact) bar.subMenu;
        tap(i == 0 ? s.iconSubFriend : s.iconSubParty);
        phone.pass(300);
    }

    @Test
    public void mapChatIsSeenOverTheSpeaker() throws Exception {
        tap(GameScr.chat);
        assertTrue(ChatTextField.gI().isShow);
        phone.pass(300);
        phone.text("xin chao");
        // The bot gets kind 19, subtype 0, carrying the speaker's id and then the text.
        Bot.In m = b.expect(19, 0);
        assertEquals(me.charID, m.r.readShort());
        assertEquals("xin chao", m.r.readUTF());
        until(() -> me.chatPopup != null);
        // The reply is written with the same kind and subtype and shows over the other character.
        b.send(19, w -> {
            w.writeByte(0);
            w.writeUTF("chao ban");
        });
        until(() -> other.chatPopup != null && other.chatPopup.node.text.equals("chao ban"));
    }

    @Test
    public void worldChatWithAnEmoticonListsOnBothAndRuns() throws Exception {
        panel(true);
        chatTab(0);
        GuiChatWorld tab = (GuiChatWorld) GameScr.gI().guiChatClanWorld.fatherChat[0];
        type(tab.tfChar, "hi all");
        tap(tab.btnIconChat);
        phone.screen();
        // The emoticon cells are 28 px, 3 px in and 32 px below the popup's top. This taps column
        // 3 of the first row.
        tap(Iconchat.popupX + 3 + 3 * 28 + 14, Iconchat.popupY + 32 + 14);
        until(() -> tab.iconChat == null);
        tap(tab.btnChat);
        Bot.In m = b.expect(19, 1);
        m.r.readShort();
        assertEquals("talker", m.r.readUTF());
        // The chosen emoticon is sent as ":3:" after the typed words.
        assertEquals("hi all:3:", m.r.readUTF());
        until(() -> ChatWorld.listNodeChat.size() == 1 && GameScr.listWorld.size() == 1);
        NodeChat n = (NodeChat) ChatWorld.listNodeChat.elementAt(0);
        // On the way back in, the text is split into lines and the emoticon is read out as type 3.
        assertEquals(3, ((Minovex.EmoText) n.lines[0].listEmo.elementAt(0)).loai);
        // closed, the button is back at the screen's left edge, where it starts
        panel(false);
        assertEquals(0, GameScr.gI().guiChatClanWorld.btnOpen.x);
    }

    @Test
    public void befriendListChatPrivatelyAndRemove() throws Exception {
        contact(2);
        // The bot reads the friend request and answers with subtype 1 and the phone player's id.
        b.expect(40, 0);
        b.send(40, w -> {
            w.writeByte(1);
            w.writeShort(me.charID);
        });
        subMenu(0);
        until(() -> GuiFriend.vFriend.size() == 1 && GuiFriend.nOnline == 1);
        GuiFriend f = bar.friend;
        phone.screen();
        // Taps the first row of the friend list.
        tap(f.popupX + 60, f.popupY + 55);
        tap(f.cmdChat);
        tap(f.cmdWrite);
        phone.pass(300);
        phone.text("chao ban");
        Bot.In m = b.expect(19, 2);
        assertEquals(me.charID, m.r.readShort());
        // A second string, between the id and the text, is skipped.
        m.r.readUTF();
        assertEquals("chao ban", m.r.readUTF());
        b.send(19, w -> {
            w.writeByte(2);
            w.writeShort(me.charID);
            w.writeUTF("hello");
        });
        until(() -> GuiFriend.chatWith.listChat.size() == 2);
        // Zero unread messages, because the reply arrived while this chat was open.
        assertEquals(0, GuiFriend.chatWith.nTinChuaDoc);
        tap(f.cmdBack);
        tap(f.cmdDelete);
        // The left soft key confirms the delete. The bot then gets subtype 3 with a 0 byte.
        phone.key("SOFT_LEFT");
        until(() -> GuiFriend.vFriend.size() == 0);
        m = b.expect(40, 3);
        assertEquals(0, m.r.readByte());
    }

    void partyOf2() throws Exception {
        contact(0);
        b.expect(32, 0);
        b.send(32, w -> {
            w.writeByte(1);
            w.writeShort(me.charID);
        });
        until(() -> Party.vCharinParty.size() == 2);
    }

    @Test
    public void partyInviteKickLeaveDisband() throws Exception {
        partyOf2();
        assertTrue(Party.gI().isLeader);
        subMenu(1);
        TabParty t = bar.party;
        phone.screen();
        // Row 1, the second member, is at ystart + 75.
        tap(t.xstart + 60, t.ystart + 75);
        assertEquals(1, t.indexRow);
        tap(t.kich);
        Bot.In m = b.expect(32, 4);
        // The kick names the bot's id.
        assertEquals(b.id, m.r.readShort());
        until(() -> Party.vCharinParty.size() == 0);
        tap(bar.cmdClose);

        partyOf2();
        // Here the bot's own message (subtype 2 with its id) ends the party.
        b.send(32, w -> {
            w.writeByte(2);
            w.writeShort(b.id);
        });
        until(() -> GameScr.hParty.size() == 0);

        partyOf2();
        subMenu(1);
        phone.screen();
        tap(t.xstart + 60, t.ystart + 75);
        // Disbanding sends subtype 8 and leaves the player no longer leader.
        tap(bar.party.giaitan);
        b.expect(32, 8);
        until(() -> GameScr.hParty.size() == 0 && !Party.gI().isLeader);
    }

    void tradeOpen() throws Exception {
        contact(3);
        b.expect(34, 0);
        b.send(34, w -> {
            w.writeByte(1);
            w.writeShort(me.charID);
        });
        until(() -> bar.trade != null && TabBag.arrItemBag.length > 0);
    }

    /** How many items of this template the bag holds. */
    static int count(int template) {
        // Counts slots holding the template, not their quantities.
        int n = 0;
        for (Minovex.Item it : TabBag.arrItemBag) {
            n += it != null && it.template.id == template ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tradeItemsAndMoneyThenCancelAnother() throws Exception {
        tradeOpen();
        TradeGui t = bar.trade;
        int xu = me.xu;
        int potion = TabBag.arrItemBag[0].template.id;
        int sword = TabBag.arrItemBag[4].template.id, swords = count(sword);
        // Tapping the first bag cell of the trade page offers that item.
        tap(t.xBag + 10, t.yList + 10);
        type(t.tfMoney, "50");
        tap(t.cmdMoney);
        until(() -> TradeGui.myMoney == 50 && TradeGui.myItems.size() == 1);
        // what the other puts in, and then its lock
        b.send(34, w -> {
            w.writeByte(2);
            w.writeShort(me.charID);
            w.writeByte(0);
            // The bot's offer of one item; partnerItems grows by one.
            w.writeShort(4);
        });
        until(() -> TradeGui.partnerItems.size() == 1);
        tap(t.cmdLock);
        b.send(34, w -> {
            w.writeByte(6);
            w.writeShort(me.charID);
        });
        until(() -> TradeGui.myLock && TradeGui.partnerLock);
        // Subtype 3 from the bot comes before the phone taps trade and confirms with the left soft
        // key.
        b.send(34, w -> {
            w.writeByte(3);
            w.writeShort(me.charID);
        });
        tap(t.cmdTrade);
        phone.key("SOFT_LEFT");
        until(() -> bar.trade == null && me.xu == xu - 50);
        // The potion stack (slot 0) has gone over and the bot's item has come in, one slot more of
        // the sword template.
        until(() -> count(potion) == 0 && count(sword) == swords + 1);

        tradeOpen();
        // The cell 30 px to the right of the first.
        tap(bar.trade.xBag + 40, bar.trade.yList + 10);
        until(() -> TradeGui.myItems.size() == 1);
        // Closing the page cancels the trade; the bot gets subtype 4.
        tap(bar.cmdClose);
        b.expect(34, 4);
        assertNull(bar.trade);
        until(() -> me.partnerTrade == null);
    }

    @Test
    public void clanCreateInviteListChatKickLeaveDelete() throws Exception {
        panel(true);
        chatTab(1);
        GuiChatClan page = (GuiChatClan) GameScr.gI().guiChatClanWorld.fatherChat[1];
        phone.pass(300);
        type(page.tfName, "Rong Lua");
        tap(page.cmdCreate);
        until(() -> "Rong Lua".equals(GuiChatClan.clanName) && GuiChatClan.isLeader());
        panel(false);
        invite();
        until(() -> GuiChatClan.vMember.size() == 2);
        panel(true);
        type(page.tfChar, "chao bang");
        tap(page.btnChat);
        Bot.In m = b.expect(19, 3);
        m.r.readShort();
        m.r.readUTF();
        assertEquals("chao bang", m.r.readUTF());
        // The second member row is HROW below the first.
        tap(page.tfChar.x + 20, page.popy + 36 + GuiChatClan.HROW + 4);
        assertEquals(1, page.indexRow);
        tap(page.cmdKick);
        // Kicking sends kind 67, subtype 6, with a 0 byte.
        m = b.expect(67, 6);
        assertEquals(0, m.r.readByte());
        until(() -> GuiChatClan.vMember.size() == 1);

        panel(false);
        invite();
        until(() -> GuiChatClan.vMember.size() == 2);
        // A message from the bot takes the member count back to 1.
        b.send(67, w -> w.writeByte(2));
        until(() -> GuiChatClan.vMember.size() == 1);
        panel(true);
        tap(page.cmdDelete);
        until(() -> GuiChatClan.clanName == null);
    }

    /** The other is asked into the clan and says yes. */
    void invite() throws Exception {
        contact(5);
        // The bot reads the invitation and takes the clan id from it, so its reply names the same
        // clan.
        Bot.In q = b.expect(37, 67);
        short clan = q.r.readShort();
        b.send(37, w -> {
            w.writeByte(67);
            w.writeShort(clan);
            w.writeByte(4);
            w.writeShort(me.charID);
            w.writeByte(1);
        });
    }
}
