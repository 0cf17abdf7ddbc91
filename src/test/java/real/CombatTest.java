/*
 * Drives a character through combat by touching the phone screen and waiting on game state. The
 * helpers walk toward the focused mob, attack with a skill slot, and read the notice title through
 * reflection. Before each test, enter("fighter") in the base class starts a Server, connects the
 * phone and reaches the game screen, so `me` is ready. Every wait goes through until, which
 * advances the game 50 ms at a time. The duel test adds a Bot client on the same server and reads
 * and writes its messages by command number.
 */
package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Gui.GuiContact;
import Gui.PaintInfoGameScreen;
import Gui.T;
import Gui.TabBag;

import Minovex.Char;
import Minovex.Item;
import Minovex.ItemMap;
import Minovex.Mob;

import com.telriro.thelastlegend.GameCanvas;

import java.lang.reflect.Field;

import lib.Command;

import model.InfoDlg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import screen.GameScr;

/**
 * Fighting as a player does it, on the game with the stand-in server: killing a mob and picking
 * up its drop, being killed by a mob and reviving, a level, the refused skill, a duel, the info of
 * a mob.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CombatTest extends InWorld {
	@Before
	public void enter() throws Exception {
		// Runs before each test, so server, phone and `me` are set when a test body starts.
		enter("fighter");
	}

	/** Holds the moving control's arrow toward x until c holds. */
	void walkTo(int x, Cond c) throws Exception {
		// The arrow sits 30 px right or left of x=55, 55 px above the bottom edge, depending on
		// which side of the character x lies. For example, me.cx=100 and x=300 press (85, h-55).
		// The direction is fixed once, and the press is held until c holds.
		int bx = 55 + (x > me.cx ? 30 : -30), by = GameCanvas.h - 55;
		phone.down(bx, by);
		until(c);
		phone.up(bx, by);
	}

	/** Walks up to the mob the character has focused, within its blow. */
	Mob closeIn() throws Exception {
		// Nothing here taps the mob; this only waits until mobFocus is set.
		until(() -> me.mobFocus != null);
		Mob mob = me.mobFocus;
		// 30 px is the distance every helper here treats as within a blow; mob.x is read again on
		// each poll.
		walkTo(mob.x, () -> Math.abs(me.cx - mob.x) <= 30);
		return mob;
	}

	/** A living mob of that kind. */
	static Mob live(int kind) {
		// Returns the first living match in vMob order, or null when none of that kind is alive.
		for (int i = 0; i < GameScr.vMob.size(); i++) {
			Mob mob = (Mob) GameScr.vMob.elementAt(i);
			if (mob.templateId == kind && !isDead(mob))
				return mob;
		}
		return null;
	}

	void tapSkill(int i) {
		phone.tap(PaintInfoGameScreen.xSkill(i), PaintInfoGameScreen.ySkill(i));
	}

	/**
	 * Either status counts as dead, so kill stops as soon as one of them is reached.
	 */
	static boolean isDead(Mob mob) {
		return mob.status == Mob.MA_DEADFLY || mob.status == Mob.MA_INHELL;
	}

	/** Attacks mob with the first skill until it is dead. */
	void kill(Mob mob) throws Exception {
		// At most 30 rounds of 650 ms, about 19.5 s of game time. Each round first closes in again
		// if the mob is more than 30 px away, then taps skill slot 0.
		for (int t = 0; t < 30 && !isDead(mob); t++) {
			if (Math.abs(me.cx - mob.x) > 30)
				walkTo(mob.x, () -> Math.abs(me.cx - mob.x) <= 30);
			tapSkill(0);
			phone.pass(650);
		}
		assertTrue(isDead(mob));
	}

	/**
	 * The notice is kept in InfoDlg's private static field title, so f.get(null) reads it without
	 * an instance.
	 */
	static String notice() throws Exception {
		Field f = InfoDlg.class.getDeclaredField("title");
		f.setAccessible(true);
		return (String) f.get(null);
	}

	/**
	 * Adds the quantity of every stack of that template and skips empty slots, so split stacks
	 * count together; the result is 0 when none is held.
	 */
	static int bagCount(int template) {
		int n = 0;
		for (Item it : TabBag.arrItemBag)
			if (it != null && it.template.id == template)
				n += it.quantity;
		return n;
	}

	@Test
	public void killAMobAndPickUpWhatItDrops() throws Exception {
		// Waits until template 0 is in the bag, so the count before the kill is not read from an
		// empty bag.
		until(() -> bagCount(0) > 0);
		int potions = bagCount(0);
		Mob mob = closeIn();
		kill(mob);
		// The kill must leave exactly one item on the map.
		until(() -> GameScr.vItemMap.size() == 1);
		ItemMap it = (ItemMap) GameScr.vItemMap.elementAt(0);
		// Item positions are world coordinates; subtracting the camera offsets cmx and cmy gives
		// screen coordinates, and the tap lands 14 px above the position.
		phone.tap(it.x - GameScr.cmx, it.y - 14 - GameScr.cmy);
		assertSame(it, me.itemFocus);
		// Walking onto the item picks it up: the map list empties, and the focus is cleared after
		// that.
		walkTo(it.x, () -> GameScr.vItemMap.size() == 0);
		assertNull(me.itemFocus);
		assertEquals("Đã nhặt được bình máu", notice());
		// The bag may change after the notice appears, so the count is polled rather than
		// asserted.
		until(() -> bagCount(0) == potions + 1);
	}

	@Test
	public void aMobKillsTheStandingPlayerWhoRevives() throws Exception {
		closeIn();
		// The character never attacks in this test, so any HP loss comes from the mob.
		int hp = me.cHP;
		until(() -> me.cHP < hp);
		until(() -> me.statusMe == Char.A_DEAD);
		assertEquals(0, me.cHP);
		assertNotNull(GameCanvas.currentDialog);
		// MENU answers the death dialog; the character then stands with HP above 0 and no dialog
		// left.
		phone.key("MENU");
		until(() -> me.statusMe == Char.A_STAND);
		assertTrue(me.cHP > 0);
		assertNull(GameCanvas.currentDialog);
	}

	@Test
	public void killsMakeALevel() throws Exception {
		assertEquals(1, me.clevel);
		// The first kill leaves level 1 with EXP 50; the second reaches level 2, where EXP resets
		// to 0 and HP is refilled to its maximum.
		kill(closeIn());
		assertEquals(1, me.clevel);
		until(() -> me.cEXP == 50);
		// The first mob is dead, so live(0) finds another of template 0.
		kill(live(0));
		until(() -> me.clevel == 2);
		// The level-up notice is T.level followed by the new level, here T.level + 2.
		assertEquals(T.level + 2, notice());
		assertEquals(0, me.cEXP);
		assertEquals(me.cMaxHP, me.cHP);
	}

	@Test
	public void aSkillInCooldownOrWithoutManaIsRefusedAndNotSent() throws Exception {
		Mob mob = closeIn();
		tapSkill(1);
		// The first use of slot 1 has landed once the mob's hp drops below 30; mana goes from 30
		// to 10 on that use.
		until(() -> mob.hp < 30);
		int hp = mob.hp, mp = me.cMP;
		assertEquals(30, mp);
		// An immediate second tap is refused with kynangchuass, and 600 ms later neither the mob's
		// hp nor the mana has changed, so no attack went out.
		tapSkill(1);
		assertEquals(T.kynangchuass, notice());
		phone.pass(600);
		assertEquals(hp, mob.hp);
		assertEquals(mp, me.cMP);
		// After 2500 ms more, slot 1 works again and takes mana from 30 to 10.
		phone.pass(2500);
		tapSkill(1);
		until(() -> me.cMP == 10);
		phone.pass(3100);
		// After another 3100 ms the tap is refused with lostMana, and mana stays at 10.
		tapSkill(1);
		assertEquals(T.lostMana, notice());
		phone.pass(600);
		assertEquals(10, me.cMP);
	}

	/** Challenges the other from its panel (the player's menu). */
	void challenge(Char other) throws Exception {
		// Tapping 20 px above the other player's screen position opens the contact panel on the
		// menu icon bar.
		phone.tap(other.cx - GameScr.cmx, other.cy - 20 - GameScr.cmy);
		GuiContact gc = GameScr.gI().guiMain.menuIcon.contact;
		assertNotNull(gc);
		Field f = GuiContact.class.getDeclaredField("cmds");
		f.setAccessible(true);
		// The duel entry is index 4 of GuiContact's private cmds array. Checking its caption makes
		// a different order fail here instead of tapping another command.
		Command duel = ((Command[]) f.get(gc))[4];
		assertEquals(T.thachdau, duel.caption);
		phone.tap(duel.x + 10, duel.y + 10);
	}

	/** The challenged one's answer through the server's dialog (37 type 62). */
	static void answer(Bot b, int action) throws Exception {
		// Waits for command 37 type 62 and echoes its id, sub and user fields back with the action
		// appended. The tests send 0 to refuse and 1 to accept.
		Bot.In d = b.expect(37, 62);
		short id = d.r.readShort();
		byte sub = d.r.readByte();
		short user = d.r.readShort();
		b.send(37, w -> {
			w.writeByte(62);
			w.writeShort(id);
			w.writeByte(sub);
			w.writeShort(user);
			w.writeByte(action);
		});
	}

	@Test
	public void aDuelRefusedThenFoughtWithAnotherPlayer() throws Exception {
		// A second client joins the same server as "rivals"; its character is found on the map by
		// id.
		Bot b = new Bot(server.port()).enter("rivals");
		until(() -> GameScr.findCharInMap((short) b.id) != null);
		Char other = GameScr.findCharInMap((short) b.id);
		challenge(other);
		answer(b, 0);
		until(() -> notice().contains(T.tuchoi));
		assertNull(me.cDuel);
		challenge(other);
		answer(b, 1);
		until(() -> me.cDuel == other);
		assertSame(other, me.charFocus);
		// DPAD_CENTER attacks the focused duel partner, and the Bot receives command 8 type 1.
		phone.key("DPAD_CENTER");
		// Fields are read in order: the attacker id, a skipped byte and int, a byte that must be
		// 1, the target id, the damage, and the remaining hp. That hp equals 100 minus the damage.
		Bot.In hit = b.expect(8, 1);
		assertEquals(me.charID, hit.r.readInt());
		hit.r.readByte();
		hit.r.readInt();
		assertEquals(1, hit.r.readByte());
		assertEquals(b.id, hit.r.readInt());
		int dame = hit.r.readInt();
		assertEquals(100 - dame, hit.r.readInt());
		// The damage shows over the other player as the floating text "-" + dame.
		until(() -> ("-" + dame).equals(other.flyString));
		int hp = me.cHP;
		// The Bot hits back with command 8 carrying bytes 1, 0 and 1 and this character's id, and
		// the test only checks that HP drops.
		b.send(8, w -> {
			w.writeByte(1);
			w.writeByte(0);
			w.writeByte(1);
			w.writeShort(me.charID);
		});
		until(() -> me.cHP < hp);
	}

	@Test
	public void anUnknownMobShowsItsNameAndLevelAfterTheInfo() throws Exception {
		// The focused mob starts with isRequest set; its name and level are checked only once
		// isGetInfo is set.
		until(() -> me.mobFocus != null);
		Mob mob = me.mobFocus;
		assertTrue(mob.isRequest);
		until(() -> mob.isGetInfo);
		assertEquals("Nấm Độc", mob.mobName);
		assertEquals(1, mob.level);
	}
}
