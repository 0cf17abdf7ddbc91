/*
 * Robolectric tests on an 800x480 landscape screen that play the bag and character pages through
 * screen taps and keys. Before each test, fresh() clears leftover statics, then the player logs in
 * and the test waits for the bag to arrive. Each test opens a page with open(), picks a cell with
 * tapSlot and taps the page's commands. It then waits with until() for what the server's reply
 * changes in the bag, the body slots, money or stats.
 */
package Gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Minovex.Item;
import Minovex.ItemThucAn;
import Minovex.Mob;

import com.telriro.thelastlegend.GameCanvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import real.InWorld;

import screen.GameScr;

/**
 * The bag and character pages, used as a player does on the game with the stand-in server: the
 * bag, wearing and taking off, a potion, dropping and selling, points, skills and upgrading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BagTest extends InWorld {
	/** What an earlier test of this class left in the game's statics goes (they live on in the JVM). */
	static void fresh() {
		// isBag is set false so that open() waits for a real opening. Emptying arrItemBag makes
		// enter() wait for this login's bag, not one left from before. vecItemOther is cleared so
		// the potion test's count of one buff counts only its own.
		GameScr.isBag = false;
		MenuIcon.lastTab.removeAllElements();
		MenuIcon.isShowTab = false;
		GameCanvas.currentDialog = null;
		TabBag.arrItemBag = new Item[0];
		TabRebuild.indexDapdo = -1;
		GuiMain.vecItemOther.removeAllElements();
	}

	@Before
	public void enter() throws Exception {
		fresh();
		enter("packer");
		// An empty bag is the sign the server's item list has not come yet.
		until(() -> TabBag.arrItemBag.length > 0);
	}

	/** The bar's bag icon, then page i of the bag's tabs. */
	MainTabNew open(int page) {
		tap(GameScr.gI().guiMain.menuIcon.iconChar);
		until(() -> GameScr.isBag);
		TabScreenNew all = GameCanvas.AllInfo;
		// The page buttons are rows hMenu tall with a 5 px gap. The tap hits the middle of row
		// `page`; with hMenu 30, page 2 is tapped at yMenu + 70 + 15.
		phone.tap(all.xMenu + all.wMenu / 2, all.yMenu + (all.hMenu + 5) * page + all.hMenu / 2);
		// The page comes back by its position in VecTabScreen, so the cast each test makes depends
		// on that order.
		return (MainTabNew) all.VecTabScreen.elementAt(page);
	}

	void tapSlot(TabBag tab, int i) {
		// Slots fill rows of NUM_W cells, each wsize square. Slot i is at column i % NUM_W and row
		// i / NUM_W; with NUM_W 4, slot 6 is column 2, row 1. The tap goes to the cell's centre,
		// and the assertion checks the tab took that slot.
		phone.tap(tab.xStart + i % TabBag.NUM_W * tab.wsize + tab.wsize / 2, tab.yStart + i / TabBag.NUM_W * tab.wsize + tab.wsize / 2);
		assertEquals(i, tab.idSelect);
	}

	static Item bag(int template) {
		// Returns the first bag item of that template, skipping empty slots, or null when there is
		// none.
		for (Item it : TabBag.arrItemBag)
			if (it != null && it.template.id == template)
				return it;
		return null;
	}

	@Test
	public void theBagHoldsWhatWasGivenAndShowsAnItem() {
		TabBag tab = (TabBag) open(0);
		assertEquals("Bình máu", TabBag.arrItemBag[0].template.name);
		assertEquals(3, TabBag.arrItemBag[0].quantity);
		assertEquals("Kiếm gỗ", me.arrItemBody[5].template.name);
		tapSlot(tab, 4);
		assertEquals("Kiếm sắt", TabBag.getItem(tab.idSelect).template.name);
		assertNotNull(tab.getCmds()[2]);
		// the back key closes it
		phone.key("BACK");
		assertFalse(GameScr.isBag);
	}

	@Test
	public void wearAWeaponThenTakeItOff() {
		TabBag tab = (TabBag) open(0);
		int part = me.wp;
		tapSlot(tab, 4);
		// Wearing the iron sword (template 7) puts it in body slot 5 and sends the wooden one
		// (template 2) back to the bag. The weapon part drawn on the character changes with it.
		tap(tab.cmdUse);
		until(() -> me.arrItemBody[5].template.id == 7 && bag(2) != null);
		assertNotEquals(part, me.wp);
		TabMySeftNew eq = (TabMySeftNew) open(1);
		// the round buttons beside the character are drawn with their image
		assertNotNull(eq.dropAllItem.img);
		// Reaches the equipment button for body slot 5 below the character's picture, by the
		// offsets the page draws it at.
		phone.tap(eq.xBGHuman + 14, eq.yBGHuman + eq.heightBGChar + 16 + 10 + 28 + 14);
		assertEquals(5, eq.idSelect);
		phone.screen();
		tap(eq.cmdGo);
		// Taking it off empties the slot, sets the weapon part to -1 and puts template 7 back in
		// the bag.
		until(() -> me.arrItemBody[5] == null && me.wp == -1 && bag(7) != null);
	}

	@Test
	public void aPotionGivesHpAndItsIconCountsDown() {
		// next to the mob in focus, which hits the standing player
		until(() -> me.mobFocus != null);
		Mob mob = me.mobFocus;
		// The point held on the left-bottom pad is 30 px to whichever side the mob is. It is held
		// until the player stands within 30 px, then released.
		int bx = 55 + (mob.x > me.cx ? 30 : -30);
		phone.down(bx, GameCanvas.h - 55);
		until(() -> Math.abs(me.cx - mob.x) <= 30);
		phone.up(bx, GameCanvas.h - 55);
		// Waits for the mob's hits, so the potion has HP to restore.
		until(() -> me.cHP < me.cMaxHP);
		int hp = me.cHP;
		TabBag tab = (TabBag) open(0);
		tapSlot(tab, 0);
		tap(tab.cmdUse);
		// Using slot 0 takes the stack from 3 to 2 and adds one timed entry to vecItemOther.
		until(() -> bag(0).quantity == 2 && GuiMain.vecItemOther.size() == 1);
		assertTrue(me.cHP > hp);
		ItemThucAn buff = (ItemThucAn) GuiMain.vecItemOther.elementAt(0);
		String left = buff.sday;
		// After 1.2 s the entry's remaining-time text should have changed.
		phone.pass(1200);
		assertNotEquals(left, buff.sday);
	}

	@Test
	public void dropAskedNoThenYesAndSell() {
		TabBag tab = (TabBag) open(0);
		tapSlot(tab, 6);
		tap(tab.cmdDrop);
		assertNotNull(GameCanvas.currentDialog);
		// The bottom-right soft button answers no. The dialog closes and, after 300 ms, the item
		// (template 8) is still in the bag.
		phone.tap(GameCanvas.w - 30, GameCanvas.h - 12);
		assertNull(GameCanvas.currentDialog);
		phone.pass(300);
		assertNotNull(bag(8));
		tap(tab.cmdDrop);
		// The bottom-left soft button answers yes.
		phone.tap(30, GameCanvas.h - 12);
		until(() -> bag(8) == null);
		tapSlot(tab, 3);
		tap(tab.cmdSell);
		phone.tap(30, GameCanvas.h - 12);
		// Selling slot 3 (template 5) removes it and brings money to 225.
		until(() -> bag(5) == null && me.xu == 225);
	}

	@Test
	public void aPointIsAddedAndRefusedWhenNoneIsFree() {
		TabInfoChar tab = (TabInfoChar) open(2);
		until(() -> TabInfoChar.pointFree == 3);
		for (int i = 0; i < 3; i++)
			tap(tab.cmdAdd[0]);
		// Three taps spend the three free points on stat 0, taking it from 5 to 8.
		until(() -> TabInfoChar.pointFree == 0 && me.diemTN[0] == 8);
		tap(tab.cmdAdd[1]);
		// With no point left, a fourth tap opens a dialog and stat 1 stays at 5.
		assertNotNull(GameCanvas.currentDialog);
		phone.pass(300);
		assertEquals(5, me.diemTN[1]);
	}

	@Test
	public void aSkillIsLearntAndRefusedBelowItsLevel() {
		TabSkill tab = (TabSkill) open(3);
		until(() -> TabSkill.mySkill.length == 5);
		// Rows are hRow tall, below a 44 px header. This taps row 1, then row 2 further down.
		phone.tap(tab.xTab + 60, tab.yTab + 44 + tab.hRow + 10);
		tap(tab.cmdHoc);
		until(() -> TabSkill.mySkill[1].point == 2 && TabSkill.pointSkill == 0);
		phone.tap(tab.xTab + 60, tab.yTab + 44 + 2 * tab.hRow + 10);
		assertEquals(2, tab.idSelect);
		tap(tab.cmdHoc);
		// Row 2's skill is above the player's level: a dialog opens and its point stays 0.
		assertNotNull(GameCanvas.currentDialog);
		assertEquals(0, TabSkill.mySkill[2].point);
	}

	@Test
	public void anUpgradeDoneThenFailedAndNothingSentWithNothingIn() {
		TabRebuild tab = (TabRebuild) open(4);
		// With nothing put in, cmdUp only opens a dialog, which a tap at the bottom centre closes.
		tap(tab.cmdUp);
		assertNotNull(GameCanvas.currentDialog);
		phone.tap(GameCanvas.hw, GameCanvas.h - 12);
		tapSlot(tab, 2);
		tap(tab.cmdPut);
		until(() -> TabRebuild.indexDapdo == 2 && TabRebuild.rate == 100);
		for (int up = 1; up <= 2; up++) {
			// A copy of up is needed because the lambda can only capture an effectively final
			// value.
			int level = up;
			tap(tab.cmdUp);
			until(() -> TabBag.arrItemBag[2].upgrade == level && GameCanvas.currentDialog != null);
			phone.tap(GameCanvas.hw, GameCanvas.h - 12);
		}
		// The third attempt fails. The level stays 2 and the shown rate has dropped below 50.
		tap(tab.cmdUp);
		until(() -> GameCanvas.currentDialog != null);
		phone.pass(300);
		assertEquals(2, TabBag.arrItemBag[2].upgrade);
		assertFalse(TabRebuild.rate >= 50);
	}
}
