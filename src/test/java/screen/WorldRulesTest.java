/*
 * Checks the world's rules on map 0 without any server. Before each test, map0 builds an activity
 * and resets and reloads the static map state, and stop takes that activity down after the test.
 * Server answers are faked by reply, which encodes a body and passes it to Controller.onMessage as
 * if it had come over the network. The tests then read the static fields of TileMap, GameScr,
 * KhuScreen and FlagScreen, so each one relies on map0 having run first.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import Minovex.BgItem;
import Minovex.Char;
import Minovex.Item;
import Minovex.Npc;
import Minovex.NpcTemplate;
import Minovex.TileMap;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import device.Phone;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import model.Part;
import model.PartImage;
import model.ServerEffect;

import network.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import real.Bot;
import real.Controller;

/**
 * The rules the world rests on: the map files, ground (T_TOP), the camera's limits, lists
 * updated while their elements leave them, the replies about other characters, zones and
 * flags, and items and NPCs painted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WorldRulesTest {
	Phone phone;
	Char me;

	/** The game started (for its assets) with map 0 loaded as the map info loads it. */
	@Before
	public void map0() {
		phone = new Phone(null);
		TileMap.mapID = 0;
		GameScr.clearMap();
		TileMap.loadMapfile(0);
		new BgItem().loadMaptable();
		TileMap.loadMap(1);
		me = Char.myChar();
		// The flag replies sent with id 5 reach this character, so they change the player's own
		// typePk and the flag countdown.
		me.charID = 5;
	}

	@After
	public void stop() {
		phone.controller.pause().stop().destroy();
	}

	/**
	 * The lambda writes the body in the server's byte order, so its fields must match, one by one,
	 * what Controller reads for that command number.
	 */
	void reply(int cmd, Bot.Body body) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		body.write(new DataOutputStream(b));
		Controller.gI().onMessage(new Message(cmd, b.toByteArray()));
	}

	void land() {
		// The do-while always makes at least one update, even when statusMe is already A_STAND,
		// which lets the first landing check start its fall. The count of 60 ends a loop that
		// never reaches A_STAND.
		int i = 0;
		do
			me.update();
		while (me.statusMe != Char.A_STAND && ++i < 60);
	}

	@Test
	public void mapFilesGiveTheGridAndItsGround() {
		// 40 by 24 tiles of 24 px give 960 by 576 px. Row 20 (y 480 / 24 = 20) is the only one
		// counted as T_TOP at column 0; row 21 (y 504) and row 18 (y 432) are not.
		assertEquals(40, TileMap.tmw);
		assertEquals(24, TileMap.tmh);
		assertEquals(960, TileMap.pxw);
		assertEquals(576, TileMap.pxh);
		assertEquals(1, TileMap.tileAt(0, 20));
		assertEquals(2, TileMap.tileAt(0, 21));
		assertTrue(TileMap.tileTypeAt(5, 480, TileMap.T_TOP));
		assertFalse(TileMap.tileTypeAt(5, 504, TileMap.T_TOP));
		assertFalse(TileMap.tileTypeAt(5, 432, TileMap.T_TOP));
		// the ledge, columns 22 to 27 of row 18
		assertTrue(TileMap.tileTypeAt(22 * 24, 432, TileMap.T_TOP));
		assertFalse(TileMap.tileTypeAt(28 * 24, 432, TileMap.T_TOP));
	}

	@Test
	public void groundIsTheTopOfATTopTileFromAboveOnly() {
		// x 576 is column 24, above the ledge, so the fall from y 300 stops on the ledge's top at
		// 432.
		me.cx = 576;
		me.cy = 300;
		me.statusMe = Char.A_STAND;
		land();
		assertEquals(432, me.cy);
		// from below, a jump goes through the ledge and comes down on it
		me.cy = 480;
		me.isJump = true;
		land();
		assertEquals(432, me.cy);
		// beside it, the same jump comes back to the ground
		me.cx = 200;
		me.cy = 480;
		me.isJump = true;
		land();
		assertEquals(480, me.cy);
		// the map's edges hold
		me.cx = 2;
		me.isLeft = true;
		me.update();
		assertEquals(12, me.cx);
	}

	@Test
	public void theCameraStaysInsideTheMap() {
		me.cy = 480;
		me.cx = 12;
		GameScr.updateCamera();
		// Worked numbers on the 800 by 480 screen: at cy 480 the y is 576 - 480 = 96, the bottom
		// limit; at cx 12 the x is held at 0; at cx 500 it is 500 - 400 = 100; at cx 948 it is
		// held at 960 - 800 = 160.
		assertEquals(0, GameScr.cmtoX);
		assertEquals(96, GameScr.cmtoY);
		me.cx = 500;
		GameScr.updateCamera();
		assertEquals(100, GameScr.cmtoX);
		me.cx = 948;
		GameScr.updateCamera();
		assertEquals(160, GameScr.cmtoX);
		// a map narrower than the screen is centred
		TileMap.pxw = 480;
		GameScr.updateCamera();
		// (480 - 800) / 2 = -160.
		assertEquals(-160, GameScr.cmtoX);
	}

	@Test
	public void elementsLeavingTheirListDuringUpdateSkipNone() {
		// All three effects end within TICK_LOOP updates; if removing one during the loop skipped
		// the next one, that effect would be left in the list.
		for (int i = 0; i < 3; i++)
			ServerEffect.addServerEffect(25, 100 * i, 400, 1);
		for (int i = 0; i < ServerEffect.TICK_LOOP; i++)
			GameScr.gI().update();
		assertEquals(0, GameScr.veffClient.size());
	}

	@Test
	public void otherCharactersArriveWalkToTheirPositionsAndLeave() throws Exception {
		GameScr.gI();
		// Command 5 brings character 9 in at x 20, y 480; command 4 then gives it a target, and
		// command 7 removes it.
		reply(5, w -> {
			w.writeInt(9);
			w.writeUTF("other");
			w.writeShort(3);
			for (int i = 0; i < 4; i++)
				w.writeShort(i);
			w.writeShort(20);
			w.writeShort(480);
			w.writeByte(-1);
			w.writeInt(80);
			w.writeInt(100);
		});
		Char o = GameScr.findCharInMap((short) 9);
		assertEquals(20, o.cx);
		reply(4, w -> {
			w.writeInt(9);
			w.writeShort(50);
			w.writeShort(480);
		});
		o.update();
		// Toward a near target the character moves cspeed per update, then stands once it arrives.
		assertEquals(20 + o.cspeed, o.cx);
		for (int i = 0; i < 10; i++)
			o.update();
		assertEquals(50, o.cx);
		assertEquals(Char.A_STAND, o.statusMe);
		// far away, it is put there at once
		reply(4, w -> {
			w.writeInt(9);
			w.writeShort(900);
			w.writeShort(480);
		});
		assertEquals(900, o.cx);
		reply(7, w -> w.writeInt(9));
		assertNull(GameScr.findCharInMap((short) 9));
	}

	@Test
	public void anItemWithNoTemplateAndTheArmedNpcPaint() {
		mGraphics g = new mGraphics(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		Item it = new Item();
		it.quantity = 2;
		// No template is set, so both overloads need only paint without throwing.
		it.paintItem(g, 10, 10);
		it.paintItem(g, 10, 10, false);
		// template 34 holds a weapon, drawn in the weapon's own pose of each frame
		Part[] parts = GameScr.parts;
		Part body = new Part(), weapon = new Part();
		body.pi = new PartImage[] { new PartImage(), new PartImage(), new PartImage(), new PartImage() };
		weapon.pi = new PartImage[] { new PartImage() };
		// 168 entries make index 167 valid for the weapon part; index 0 is the body, given four
		// images.
		GameScr.parts = new Part[168];
		GameScr.parts[0] = body;
		GameScr.parts[167] = weapon;
		NpcTemplate t = new NpcTemplate();
		t.npcTemplateId = 34;
		Npc.arrNpcTemplate.put("34", t);
		Npc npc = new Npc((short) 100, (short) 300, (short) 34, (short) 0);
		try {
			// Every frame of Char.CharInfo is painted, and the finally puts the shared parts array
			// back so later tests see the loaded one.
			for (npc.cf = 0; npc.cf < Char.CharInfo.length; npc.cf++) {
				npc.paint(g, 100, 300);
			}
		} finally {
			GameScr.parts = parts;
		}
	}

	@Test
	public void zoneListAndFlagReplies() throws Exception {
		GameScr.gI();
		// Command 46 is a count, then two bytes per zone, here (i, 2i), which land in
		// listKhu[i][0] and listKhu[i][1].
		reply(46, w -> {
			w.writeByte(3);
			for (int i = 0; i < 3; i++) {
				w.writeByte(i);
				w.writeByte(i * 2);
			}
		});
		assertEquals(KhuScreen.gI(), GameCanvas.currentScreen);
		assertEquals(2, KhuScreen.gI().listKhu[2][0]);
		assertEquals(4, KhuScreen.gI().listKhu[2][1]);

		Char o = new Char();
		o.charID = 9;
		GameScr.vCharInMap.addElement(o);
		FlagScreen.time = 0;
		// Command 63 is an id and a flag. For another character it sets only that character's
		// typePk and leaves the countdown time at 0.
		reply(63, w -> {
			w.writeInt(9);
			w.writeByte(2);
		});
		assertEquals(2, o.typePk);
		assertEquals(0, FlagScreen.time);
		reply(63, w -> {
			w.writeInt(5);
			w.writeByte(4);
		});
		assertEquals(4, me.typePk);
		assertTrue(FlagScreen.time > 0);
		// the countdown runs out to nothing shown
		FlagScreen f = FlagScreen.gI();
		// Taking timeRemove - 1500 off the start time leaves 1.5 s, shown as 01s; 2 s more ends
		// the countdown and sday becomes empty.
		FlagScreen.time -= f.timeRemove - 1500;
		f.update();
		assertEquals("01s", f.sday);
		FlagScreen.time -= 2000;
		f.update();
		assertEquals("", f.sday);
		// An id that matches no one in the map changes neither character.
		reply(63, w -> {
			w.writeInt(77);
			w.writeByte(1);
		});
		assertEquals(4, me.typePk);
		assertEquals(2, o.typePk);
	}
}
