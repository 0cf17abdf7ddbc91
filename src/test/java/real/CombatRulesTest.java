package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Gui.TabSkill;

import Minovex.Char;
import Minovex.ItemMap;
import Minovex.Mob;
import Minovex.ModelDSkill;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import device.Phone;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lib.Session_ME;

import network.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import screen.GameScr;

/**
 * The rules fighting rests on: the mob's states, damage and death as the server tells them, the
 * checks before a skill is sent, and items leaving the ground. The server is a socket that only
 * records what the game sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CombatRulesTest {
	Phone phone;
	ServerSocket ss;
	Socket peer;
	final LinkedBlockingQueue<Integer> sent = new LinkedBlockingQueue<>();
	Char me;

	@Before
	public void start() throws Exception {
		ss = new ServerSocket(0);
		phone = new Phone("127.0.0.1:" + ss.getLocalPort());
		Session_ME.gI().connect("127.0.0.1:" + ss.getLocalPort());
		peer = ss.accept();
		Thread t = new Thread(() -> {
			try {
				DataInputStream in = new DataInputStream(peer.getInputStream());
				while (true) {
					int cmd = in.readByte();
					in.readFully(new byte[in.readInt()]);
					// only what fighting sends is watched: attack, mob info, pick up
					if (cmd == 8 || cmd == 6 || cmd == 14)
						sent.add(cmd);
				}
			} catch (Exception e) {
				// closed
			}
		});
		t.setDaemon(true);
		t.start();
		me = Char.myChar();
		me.charID = 7;
		me.statusMe = Char.A_STAND;
		me.cHP = me.cMaxHP = 100;
		me.cMP = me.cMaxMP = 50;
		GameScr.gI();
		// map 0 with the character at 100 on the ground, no decorations, exits or NPCs; one kind
		// of mob (walking, image 1, 30 hp) and one mob of it, 3, at 130
		receive(10, w -> {
			w.writeShort(0);
			w.writeByte(1);
			w.writeUTF("map");
			w.writeByte(0);
			w.writeShort(100);
			w.writeShort(480);
			w.writeByte(0);
			w.writeByte(0);
			w.writeByte(0);
			w.writeByte(1);
			w.writeShort(0);
			w.writeByte(1);
			w.writeShort(1);
			w.writeInt(30);
			w.writeByte(20);
			w.writeByte(1);
			w.writeByte(1);
			w.writeShort(3);
			w.writeShort(0);
			w.writeInt(30);
			w.writeInt(30);
			w.writeByte(1);
			w.writeShort(130);
			w.writeShort(480);
			w.writeInt(10);
		});
		mobInfo();
		sent.clear();
	}

	@After
	public void stop() throws Exception {
		GameScr.isAutoNhatItem = false;
		GameScr.isAutoDanh = false;
		Session_ME.gI().close();
		ss.close();
		phone.controller.pause().stop().destroy();
	}

	interface Body {
		void write(DataOutputStream w) throws Exception;
	}

	/** The game receives a message from the server. */
	static void receive(int cmd, Body body) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		body.write(new DataOutputStream(b));
		Controller.gI().onMessage(new Message(cmd, b.toByteArray()));
	}

	/** 6: mob 3 is a Nấm Độc of level 1 with 30 of 30 hp, worth 50 experience. */
	static void mobInfo() throws Exception {
		receive(6, w -> {
			w.writeShort(3);
			w.writeUTF("Nấm Độc");
			w.writeByte(1);
			w.writeInt(30);
			w.writeInt(30);
			w.writeInt(50);
		});
	}

	Mob mob() {
		return (Mob) GameScr.vMob.elementAt(0);
	}

	/** Runs n frames of the world, each updated and painted. */
	static void frames(int n) {
		mGraphics g = new mGraphics(new Canvas(Bitmap.createBitmap(GameCanvas.w, GameCanvas.h, Bitmap.Config.ARGB_8888)));
		for (int i = 0; i < n; i++) {
			GameCanvas.gameTick++;
			GameScr.gI().update();
			GameScr.gI().paint(g);
		}
	}

	/** 8 type 0: the character hits mob 3 for dame, leaving hp. */
	void hit(int dame, int hp) throws Exception {
		receive(8, w -> {
			w.writeByte(0);
			w.writeInt(me.charID);
			w.writeByte(0);
			w.writeInt(me.cMP);
			w.writeByte(1);
			w.writeShort(3);
			w.writeInt(dame);
			w.writeInt(hp);
		});
	}

	Integer next() throws Exception {
		return sent.poll(500, TimeUnit.MILLISECONDS);
	}

	@Test
	public void aHitMobIsHurtThenWalksAndAKilledOneFliesOffAndComesBackFalling() throws Exception {
		Mob mob = mob();
		assertEquals(Mob.MA_WALK, mob.status);
		hit(12, 18);
		assertEquals(Mob.MA_INJURE, mob.status);
		assertEquals(18, mob.hp);
		assertSame(me, mob.injureBy);
		assertEquals("-12", mob.flyString);
		frames(13);
		assertTrue(mob.status == Mob.MA_WALK || mob.status == Mob.MA_STANDWAIT);
		hit(18, 0);
		assertEquals(Mob.MA_INJURE, mob.status);
		frames(13);
		assertEquals(Mob.MA_DEADFLY, mob.status);
		assertNull(me.mobFocus);
		for (int i = 0; i < 200 && mob.status != Mob.MA_INHELL; i++)
			frames(1);
		assertEquals(Mob.MA_INHELL, mob.status);
		// it comes back: 6 with hp
		mobInfo();
		assertEquals(Mob.MA_FALL, mob.status);
		frames(20);
		assertEquals(Mob.MA_WALK, mob.status);
		assertEquals(mob.yFirst, mob.y);
		assertFalse(mob.injureThenDie);
	}

	@Test
	public void aMobsBlowTakesHpAndAtZeroTheCharacterDiesAndCanNotAttack() throws Exception {
		Mob mob = mob();
		receive(8, w -> {
			w.writeByte(2);
			w.writeShort(3);
			w.writeInt(me.charID);
			w.writeInt(10);
			w.writeInt(90);
		});
		assertEquals(Mob.MA_ATTACK, mob.status);
		assertSame(me, mob.cFocus);
		// it steps from 130 toward the character at 100
		frames(1);
		assertTrue(mob.x < 130);
		for (int i = 0; i < 30 && mob.status == Mob.MA_ATTACK; i++)
			frames(1);
		assertTrue(me.cHP <= 90 && me.cHP >= 89);
		receive(8, w -> {
			w.writeByte(2);
			w.writeShort(3);
			w.writeInt(me.charID);
			w.writeInt(10);
			w.writeInt(0);
		});
		receive(39, w -> w.writeInt(me.charID));
		assertEquals(Char.A_DEAD, me.statusMe);
		assertEquals(0, me.cHP);
		assertNotNull(GameCanvas.currentDialog);
		frames(30);
		assertEquals(Char.A_DEAD, me.statusMe);
		assertNull(me.mobFocus);
		skills(new ModelDSkill(0, 1, 1, 600, 48, 1, 0));
		assertFalse(GameScr.doSkill(0));
		assertNull(next());
	}

	void skills(ModelDSkill... d) {
		TabSkill.mySkill = d;
	}

	@Test
	public void aSkillIsSentOnlyInRangeWithManaAndOutOfCooldown() throws Exception {
		skills(new ModelDSkill(0, 1, 1, 600, 48, 1, 0), new ModelDSkill(1, 1, 1, 3000, 64, 1, 20),
				new ModelDSkill(2, 0, 3, 8000, 100, 1, 30));
		frames(1);
		assertSame(mob(), me.mobFocus);
		// not learnt
		assertFalse(GameScr.doSkill(2));
		// out of range: 30 px away, skill 0 reaches 48
		me.cx = 60;
		assertFalse(GameScr.doSkill(0));
		assertNull(next());
		me.cx = 100;
		assertTrue(GameScr.doSkill(1));
		assertEquals(8, (int) next());
		// in cooldown
		assertFalse(GameScr.doSkill(1));
		assertNull(next());
		GameScr.timeSkill[1] -= 3000;
		me.cMP = 19;
		assertFalse(GameScr.doSkill(1));
		assertNull(next());
		me.cMP = 20;
		assertTrue(GameScr.doSkill(1));
		assertEquals(8, (int) next());
		// auto-attack: the world uses what is ready by itself
		GameScr.isAutoDanh = true;
		GameScr.timeSkill[0] = 0;
		frames(1);
		assertEquals(8, (int) next());
		frames(1);
		assertNull(next());
	}

	@Test
	public void theBossShowsWhenItAppearsAndGoesWhenItIsGone() throws Exception {
		receive(68, w -> {
			w.writeByte(1);
			w.writeShort(100);
			w.writeShort(2);
			w.writeShort(3);
			w.writeShort(40);
			w.writeShort(40);
			w.writeInt(400);
			w.writeInt(400);
			w.writeByte(8);
			w.writeShort(300);
			w.writeShort(480);
		});
		assertTrue(Mob.isBossAppear);
		assertEquals(2, GameScr.vMob.size());
		Mob boss = (Mob) GameScr.vMob.elementAt(1);
		assertEquals(Mob.TYPE_MOB_TOOL, boss.typeMob);
		frames(3);
		assertNotNull(Mob.arrMobTemplate[2].data.img);
		assertTrue(boss.isPaint());
		receive(68, w -> w.writeByte(0));
		assertFalse(Mob.isBossAppear);
		assertEquals(1, GameScr.vMob.size());
	}

	@Test
	public void aPickedItemFliesToThePickerAndLeavesTheGround() throws Exception {
		Body item = w -> {
			w.writeShort(5);
			w.writeShort(0);
			w.writeByte(22);
			w.writeUTF("Bình máu");
			w.writeShort(15);
			w.writeShort(1);
			w.writeInt(20);
			w.writeByte(0);
			w.writeShort(110);
			w.writeShort(487);
		};
		receive(31, item);
		assertEquals(1, GameScr.vItemMap.size());
		ItemMap it = (ItemMap) GameScr.vItemMap.elementAt(0);
		// under the feet with auto-pick: asked for once
		GameScr.isAutoNhatItem = true;
		frames(3);
		assertEquals(14, (int) next());
		assertNull(next());
		me.itemFocus = it;
		receive(14, w -> {
			w.writeShort(5);
			w.writeInt(me.charID);
		});
		assertEquals(2, it.status);
		assertTrue(it.isMe);
		frames(10);
		assertEquals(0, GameScr.vItemMap.size());
		assertNull(me.itemFocus);
		// taken by someone not here, or gone: off the ground at once
		receive(31, item);
		receive(14, w -> {
			w.writeShort(5);
			w.writeInt(-1);
		});
		assertEquals(0, GameScr.vItemMap.size());
	}
}
