/*
 * Robolectric tests on an 800x480 landscape screen of NPC menus, the shop, a kill quest, server
 * questions and scrolling notices, played through screen taps. Each test resets the shared statics
 * (BagTest.fresh plus quest and notice lists), logs in as "talker" and waits for shop names, the
 * bag and quest offers. talk() opens an NPC's menu and choose() taps one of its entries by
 * caption. NATIVE graphics mode gives real Bitmap and Canvas drawing, which painting the menu
 * needs.
 */
package Gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import EvvaNix.Menu2;

import Minovex.InfoItem;
import Minovex.Mob;
import Minovex.Npc;
import Minovex.Quest;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;

import model.InfoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import real.InWorld;

import screen.GameScr;

/**
 * NPCs, the shop, quests, the server's questions and notices, played on the game with the stand-in
 * server; then how the menu runs what is chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcShopQuestTest extends InWorld {
	/**
	 * npcId values of the quest giver and the shop keeper, matched in talk().
	 */
	static final int HEAD = 2, MERCHANT = 4;
	Menu2 menu;

	@Before
	public void enter() throws Exception {
		BagTest.fresh();
		// A menu left showing by an earlier test would make talk()'s wait pass at once.
		if (GameCanvas.menu != null)
			GameCanvas.menu.isShowMenu = false;
		Quest.listUnReceiveQuest.removeAllElements();
		Quest.vecQuestDoing_Main.removeAllElements();
		GameScr.listInfoServer.removeAllElements();
		enter("talker");
		until(() -> ShopMain.nameMenu != null && TabBag.arrItemBag.length > 0 && Quest.listUnReceiveQuest.size() > 0);
		menu = GameCanvas.menu;
	}

	/** Taps the NPC and waits for its menu; the entries are the menu's items. */
	void talk(int id) {
		Npc npc = null;
		for (int i = 0; i < GameScr.vNpc.size(); i++)
			if (((Npc) GameScr.vNpc.elementAt(i)).npcId == id)
				npc = (Npc) GameScr.vNpc.elementAt(i);
		// The NPC's world position is turned into screen space by subtracting the camera, and the
		// tap lands 45 px above it. When several NPCs share the id, the last one in vNpc is used.
		phone.tap(npc.cx - GameScr.cmx, npc.cy - GameScr.cmy - 45);
		until(() -> menu.isShowMenu);
	}

	void choose(String caption) {
		for (int i = 0; i < menu.menuItems.size(); i++)
			if (((Command) menu.menuItems.elementAt(i)).caption.equals(caption)) {
				tap((Command) menu.menuItems.elementAt(i));
				phone.pass(200);
				return;
			}
		throw new AssertionError("no " + caption);
	}

	@Test
	public void talkToTheShopAndTheQuestNpcAndCloseWithoutChoosing() {
		talk(HEAD);
		assertEquals("Nói chuyện", ((Command) menu.menuItems.elementAt(0)).caption);
		assertEquals(T.quest, ((Command) menu.menuItems.elementAt(2)).caption);
		// the menu paints with its plain Close command
		menu.paintMenu(new mGraphics(new Canvas(Bitmap.createBitmap(GameCanvas.w, GameCanvas.h, Bitmap.Config.ARGB_8888))));
		choose("Close");
		assertFalse(menu.isShowMenu);
		talk(MERCHANT);
		assertEquals("Cửa hàng", ((Command) menu.menuItems.elementAt(0)).caption);
		choose("Close");
		assertFalse(menu.isShowMenu);
	}

	/** Selects the shop's cell i and taps "Mua ngay". */
	void buy(ShopMain shop, int i) {
		// Shop cells run four to a row, witem wide and 50 px tall, starting one row below shop.y.
		// For i = 5, that is column 1, row 1, tapped at (shop.x + 20 + witem + 17, shop.y + 100 +
		// 14).
		phone.tap(shop.x + 20 + i % 4 * shop.witem + 17, shop.y + (i / 4 + 1) * 50 + 14);
		assertEquals(i, ShopMain.scrMain.selectedItem);
		tap(ShopMain.cmdMua);
		assertNotNull(GameCanvas.currentDialog);
	}

	@Test
	public void theShopSwitchesTabsBuysCancelsAndRefusesWithTooLittleMoney() throws Exception {
		tap(GameScr.gI().guiMain.menuIcon.iconShop);
		ShopMain shop = GameScr.gI().guiMain.menuIcon.shop;
		assertNotNull(shop);
		tap(ShopMain.cmdShop[1]);
		until(() -> ShopMain.itemshop[1] != null && ShopMain.indexidmenu == 1);
		buy(shop, 1);
		phone.tap(30, GameCanvas.h - 12);
		// Item 1 of tab 1 costs more than the player has. Saying yes leads to the server's
		// not-enough-money dialog.
		until(() -> dialog() != null && dialog().startsWith("Bạn không đủ xu"));
		phone.tap(GameCanvas.hw, GameCanvas.h - 12);
		tap(ShopMain.cmdShop[0]);
		assertEquals(0, ShopMain.indexidmenu);
		buy(shop, 0);
		phone.tap(30, GameCanvas.h - 12);
		// Buying item 0 of tab 0 leaves 180 money and raises the potion stack from 3 to 4.
		until(() -> me.xu == 180 && TabBag.arrItemBag[0].quantity == 4);
		buy(shop, 0);
		// The no button cancels this third purchase, so money is still 180 after 500 ms.
		phone.tap(GameCanvas.w - 30, GameCanvas.h - 12);
		assertNull(GameCanvas.currentDialog);
		phone.pass(500);
		assertEquals(180, me.xu);
	}

	@Test
	public void aQuestTakenDoneAndHandedIn() {
		talk(HEAD);
		choose(T.quest);
		choose("Diệt Nấm Độc");
		assertTrue(Quest.listUnReceiveQuest.size() > 0);
		choose(T.nhan);
		until(() -> Quest.vecQuestDoing_Main.size() == 1);
		// The reminder line shows the kill count out of three.
		assertEquals("Diệt Nấm Độc 0/3", ((InfoItem) GuiQuest.listNhacNv.elementAt(0)).s);
		tap(GameScr.gI().guiMain.menuIcon.iconMission);
		GuiQuest panel = GameScr.gI().guiMain.menuIcon.quest;
		assertEquals("Diệt Nấm Độc", panel.tab.getSelected().name);
		tap(GameScr.gI().guiMain.menuIcon.cmdClose);
		for (int k = 1; k <= 3; k++) {
			kill();
			// n copies k for the lambda, which can only capture an effectively final value.
			int n = k;
			until(() -> k3(n));
		}
		until(() -> Quest.vecQuestFinish.size() == 1 && Quest.vecQuestDoing_Main.size() == 0);
		assertEquals(T.traNv + "Diệt Nấm Độc", ((InfoItem) GuiQuest.listNhacNv.elementAt(0)).s);
		int xu = me.xu;
		talk(HEAD);
		choose(T.quest);
		choose("Diệt Nấm Độc");
		choose(T.tra);
		// Handing the quest in clears the finished list and pays 50.
		until(() -> Quest.vecQuestFinish.size() == 0 && me.xu == xu + 50);
		assertEquals(0, GuiQuest.listNhacNv.size());
		until(() -> ((InfoServer) GameScr.listInfoServer.lastElement()).text.contains("hoàn thành"));
	}

	boolean k3(int n) {
		// Also true once no quest is in progress, because the last kill can move the quest to the
		// finished list before the wait sees its count.
		return Quest.vecQuestDoing_Main.size() == 0 || ((Quest) Quest.vecQuestDoing_Main.elementAt(0)).killed >= n;
	}

	/** Walks up to the nearest living Nấm Độc and attacks it until it dies. */
	void kill() {
		Mob mob = null;
		for (int i = 0; i < GameScr.vMob.size(); i++) {
			Mob m = (Mob) GameScr.vMob.elementAt(i);
			// The nearest living mob of template 0, by horizontal distance only.
			if (m.templateId == 0 && m.hp > 0 && (mob == null || Math.abs(m.x - me.cx) < Math.abs(mob.x - me.cx)))
				mob = m;
		}
		// If none is alive, waits a second for one to appear and searches again, with no limit on
		// tries.
		if (mob == null) {
			phone.pass(1000);
			kill();
			return;
		}
		Mob target = mob;
		// At most 40 rounds. Each round walks within 30 px when needed, focuses the mob, taps
		// skill 0 and waits 650 ms for the hit.
		for (int t = 0; t < 40 && target.hp > 0; t++) {
			if (Math.abs(me.cx - target.x) > 30) {
				int bx = 55 + (target.x > me.cx ? 30 : -30);
				phone.down(bx, GameCanvas.h - 55);
				until(() -> Math.abs(me.cx - target.x) <= 30);
				phone.up(bx, GameCanvas.h - 55);
			}
			me.mobFocus = target;
			phone.tap(PaintInfoGameScreen.xSkill(0), PaintInfoGameScreen.ySkill(0));
			phone.pass(650);
		}
	}

	@Test
	public void aServerQuestionAnsweredNoThenYes() throws Exception {
		talk(HEAD);
		choose("Nhận quà");
		until(() -> GameCanvas.currentDialog != null);
		// The right soft button answers no, and the server replies with its goodbye dialog.
		phone.tap(GameCanvas.w - 30, GameCanvas.h - 12);
		until(() -> "Hẹn gặp lại!".equals(dialog()));
		phone.tap(GameCanvas.hw, GameCanvas.h - 12);
		talk(HEAD);
		choose("Nhận quà");
		until(() -> GameCanvas.currentDialog != null);
		// The left soft button answers yes, which brings money to 300.
		phone.tap(30, GameCanvas.h - 12);
		until(() -> me.xu == 300);
	}

	@Test
	public void aServerNoticeRunsAcrossTheScreen() {
		until(() -> GameScr.listInfoServer.size() > 0);
		InfoServer notice = (InfoServer) GameScr.listInfoServer.elementAt(0);
		assertTrue(notice.text.startsWith("Chào mừng talker"));
		int x = notice.x;
		phone.pass(500);
		// Half a second later the notice has moved left.
		assertTrue(notice.x < x);
	}

	@Test
	public void theMenuRunsWhatIsChosen() {
		// a Command runs through its listener (the NPC sends the entry back), Close closes
		talk(MERCHANT);
		choose("Cửa hàng");
		until(() -> GameScr.gI().guiMain.menuIcon.shop != null);
		tap(GameScr.gI().guiMain.menuIcon.cmdClose);
		talk(HEAD);
		choose("Close");
		assertFalse(menu.isShowMenu);
		// an entry of the quick menu with no target of its own comes back to the menu
		tap(GameScr.gI().guiMain.cmdQuick);
		// The quick menu opens with seven entries. The wait of 300 ms lets it settle before the
		// tap.
		until(() -> menu.isShowMenu && menu.menuItems.size() == 7);
		phone.pass(300);
		// The fourth cell (index 3), tapped at its centre, opens the flag screen.
		phone.tap(menu.menuX + 3 * menu.menuW + menu.menuW / 2, menu.menuY + menu.menuH / 2);
		until(() -> GameCanvas.currentScreen == screen.FlagScreen.gI());
	}
}
