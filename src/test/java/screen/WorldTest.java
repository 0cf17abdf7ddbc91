package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Minovex.Char;
import Minovex.TileMap;

import com.telriro.thelastlegend.GameCanvas;

import device.Phone;

import lib.Music;
import lib.Rms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import real.Bot;
import real.InWorld;

/**
 * The world's jobs, played on the game with the stand-in server: walking and jumping, another
 * player, the exit to the other map, zones, settings, the PK flag and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WorldTest extends InWorld {
	@Before
	public void enter() throws Exception {
		enter("walker");
	}

	/** Holds the moving control's arrow (-1 left, 1 right) until c holds. */
	void walk(int dir, Cond c) {
		// The control's arrows lie 30 px either side of x 55 and 55 px above the bottom, so dir -1
		// presses x 25 and dir 1 presses x 85.
		int x = 55 + dir * 30, y = GameCanvas.h - 55;
		phone.down(x, y);
		until(c);
		phone.up(x, y);
	}

	@Test
	public void walkJumpOntoALedgeAndFallOffIt() {
		assertEquals(480, me.cy);
		assertEquals(80, GameScr.cmx);
		// At x 570 the character is under the ledge (x 528 to 671), so the jump lands on its top
		// at 432. Past x 690 the character has walked off the ledge's end and falls back to 480.
		walk(1, () -> me.cx >= 570);
		until(() -> GameScr.cmx == 160);
		phone.key("DPAD_UP");
		until(() -> me.statusMe == Char.A_STAND);
		assertEquals(432, me.cy);
		walk(1, () -> me.cx > 690);
		until(() -> me.cy == 480);
		// After 300 ms more of holding still, x must still be 12, so the left edge holds.
		walk(-1, () -> me.cx == 12);
		until(() -> GameScr.cmx == 0);
		phone.pass(300);
		assertEquals(12, me.cx);
	}

	@Test
	public void anotherPlayerArrivesMovesAndLeaves() throws Exception {
		Bot b = new Bot(server.port()).enter("runner");
		// On entering, the bot gets a command 5 that starts with this character's id.
		assertEquals(me.charID, b.expect(5, -1).r.readInt());
		until(() -> GameScr.findCharInMap((short) b.id) != null);
		Char other = GameScr.findCharInMap((short) b.id);
		assertEquals(100, other.cHP);
		assertEquals(100, other.cMaxHP);
		b.send(4, w -> {
			w.writeShort(600);
			w.writeShort(480);
		});
		until(() -> other.cx == 600);
		walk(1, () -> me.cx > 520);
		// Walking here sends the other player a command 4 with this character's id, then an x past
		// 500.
		Bot.In m = b.expect(4, -1);
		assertEquals(me.charID, m.r.readInt());
		assertTrue(m.r.readShort() > 500);
		b.close();
		until(() -> GameScr.findCharInMap((short) b.id) == null);
	}

	@Test
	public void throughTheExitAndBack() {
		// Walking right ends at map 1's entrance at x 96; walking left from there ends back on map
		// 0 at x 860.
		walk(1, () -> TileMap.mapID == 1);
		until(() -> GameCanvas.currentScreen == GameScr.gI());
		assertEquals("Rừng Trúc", TileMap.mapName);
		assertEquals(96, me.cx);
		assertFalse(Char.ischangingMap);
		walk(-1, () -> TileMap.mapID == 0);
		until(() -> GameCanvas.currentScreen == GameScr.gI());
		assertEquals("Làng Khởi Đầu", TileMap.mapName);
		assertEquals(860, me.cx);
	}

	@Test
	public void anotherZoneFromTheSignpost() throws Exception {
		Bot b = new Bot(server.port()).enter("runner");
		until(() -> GameScr.findCharInMap((short) b.id) != null);
		// The signpost stands at world point (260, 456), and subtracting the camera gives its
		// place on the screen.
		phone.tap(260 - GameScr.cmx, 456 - GameScr.cmy);
		until(() -> GameCanvas.currentScreen == KhuScreen.gI());
		assertEquals(5, KhuScreen.gI().listKhu.length);
		assertEquals(1, KhuScreen.gI().listKhu[0][0]);
		phone.screen();
		// These two taps must leave the zone list open and the zone at 0. The tap at (372, 211)
		// then moves to zone 1, where the bot is no longer seen and gets a command 7 with this
		// character's id.
		phone.tap(600, 100);
		phone.tap(344, 267);
		phone.pass(500);
		assertEquals(KhuScreen.gI(), GameCanvas.currentScreen);
		assertEquals(0, TileMap.zoneID);
		phone.tap(372, 211);
		until(() -> TileMap.zoneID == 1 && GameCanvas.currentScreen == GameScr.gI());
		assertNull(GameScr.findCharInMap((short) b.id));
		Bot.In m = b.expect(7, -1);
		assertEquals(me.charID, m.r.readInt());
	}

	@Test
	public void settingsStayAfterARestart() {
		phone.tap(350, 20);
		assertEquals(SettingScreen.gI(), GameCanvas.currentScreen);
		phone.tap(400, 195);
		phone.tap(400, 275);
		assertFalse(Music.isplayMusic);
		assertTrue(GameScr.isAutoNhatItem);
		phone.key("BACK");
		assertEquals(GameScr.gI(), GameCanvas.currentScreen);
		phone.controller.pause().stop().destroy();
		// a new process: the options come back from the record store
		phone = new Phone("127.0.0.1:" + server.port());
		Music.isplayMusic = true;
		GameScr.isAutoNhatItem = false;
		SettingScreen.instance = null;
		new GameScr();
		assertFalse(Music.isplayMusic);
		assertTrue(GameScr.isAutoDanh);
		assertTrue(GameScr.isAutoNhatItem);
		SettingScreen.gI().switchToMe();
		// The five stored options, read straight from the record store.
		assertEquals("[0, 1, 0, 1, 1]", java.util.Arrays.toString(Rms.loadRMS(Rms.rms_Auto)));
		assertFalse(SettingScreen.gI().isListAuto[SettingScreen.MUSIC]);
		assertTrue(SettingScreen.gI().isListAuto[SettingScreen.AUTO_NHAT]);
	}

	@Test
	public void wearAFlagAndRemoveIt() throws Exception {
		Bot b = new Bot(server.port()).enter("runner");
		until(() -> GameScr.findCharInMap((short) b.id) != null);
		phone.tap(305, 12);
		assertEquals(FlagScreen.gI(), GameCanvas.currentScreen);
		phone.screen();
		// the first tap only selects
		phone.tap(344, 211);
		phone.pass(300);
		assertEquals(FlagScreen.gI(), GameCanvas.currentScreen);
		phone.tap(344, 211);
		until(() -> me.typePk == 0);
		Bot.In m = b.expect(63, -1);
		assertEquals(me.charID, m.r.readInt());
		assertEquals(0, m.r.readByte());
		phone.tap(305, 12);
		phone.pass(200);
		// Reopened after wearing the flag, the screen shows the countdown text 02'.
		assertEquals("02'", FlagScreen.gI().sday);
		phone.screen();
		phone.tap(344, 267);
		phone.tap(344, 267);
		until(() -> me.typePk == -1);
		m = b.expect(63, -1);
		m.r.readInt();
		assertEquals(-1, m.r.readByte());
		// the other's flag is seen here
		b.send(63, w -> w.writeByte(3));
		until(() -> GameScr.findCharInMap((short) b.id).typePk == 3);
	}

	@Test
	public void leaveTheGame() throws Exception {
		Bot b = new Bot(server.port()).enter("runner");
		phone.tap(275, 12);
		assertTrue(GameCanvas.currentDialog != null);
		// The dialog's right button at (760, 464) closes it and the game goes on. The left button
		// at (38, 464) finishes the activity, and the server tells the bot with a command 7 that
		// this character left.
		phone.tap(760, 464);
		assertNull(GameCanvas.currentDialog);
		assertFalse(phone.activity.isFinishing());
		phone.tap(275, 12);
		phone.tap(38, 464);
		assertTrue(phone.activity.isFinishing());
		assertEquals(me.charID, b.expect(7, -1).r.readInt());
	}
}
