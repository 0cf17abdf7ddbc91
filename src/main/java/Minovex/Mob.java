/*
 * Represents one monster on the client map: its position, hit points, animation frame and a status
 * value that drives a per-tick state machine. Images are shared per template through static arrays
 * and loaded lazily. createImage tries a bundled file, then an alternate path, then a stored RMS
 * record, and finally asks the server once per path recorded in imgMob. Each update() makes sure
 * images exist, applies any damage still pending for the focused character, places the shadow,
 * then dispatches on status. setAttack, setInjure, startDie, ResetToDie and attackOtherMob switch
 * state from outside, and paint() draws the shadow and then the current frame.
 */
package Minovex;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.util.Hashtable;
import java.util.Vector;

import lib.Rms;
import lib.mBitmap;
import lib.mSystem;

import model.CRes;
import model.EffectData;
import model.Res;
import model.ServerEffect;
import model.SmallImage;

import real.Service;

import screen.GameScr;

public class Mob implements IMapObject {
	/**
	 * Status values that update() switches on. MA_INHELL has no case there, so the mob stands
	 * still, and isPaint, isUpdate and paint all skip it.
	 */
	public static final byte MA_INHELL = 0;

	public static final byte MA_DEADFLY = 1;

	public static final byte MA_STANDWAIT = 2;

	public static final byte MA_ATTACK = 3;

	public static final byte MA_STANDFLY = 4;

	public static final byte MA_WALK = 5;

	public static final byte MA_FALL = 6;
	public static final byte MA_INJURE = 7;

	public short mobId;

	public short pointx;
	public short pointy;

	public int hp;

	public int maxHp = 1;

	public byte level;

	/**
	 * x and y are the live position. xFirst and yFirst are the anchor that walking stays within
	 * (plus or minus the template's rangeMove) and that attacks and injuries return to.
	 */
	public int x;
	public int xFirst;
	public int y;
	public int yFirst;

	/**
	 * dir is the horizontal facing, +1 or -1, and paint mirrors the image when it is positive.
	 * dirV is the vertical direction used only by the flying walk types.
	 */
	public int dir = 1;
	public int dirV = 1;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	public int status;
	/**
	 * Both values are passed to cFocus.doInjure when an attack lands.
	 */
	public int dame;
	public int dameMp;
	/**
	 * 0 makes updateMobAttack aim at cFocus's position; with any other value the target point
	 * stays at (0,0). setAttack resets it to 0.
	 */
	public int typeAtt;

	/**
	 * Character targeted by the current attack. update() clears it after delivering pending
	 * damage.
	 */
	public Char cFocus;

	/**
	 * Chosen with CRes.random(5) at construction and passed to GameScr.addEffectKillMobAttack on
	 * the first attack tick.
	 */
	public byte idEffectAttack;

	/**
	 * Scratch counters whose meaning depends on status. In MA_FALL and MA_DEADFLY p1 is vertical
	 * speed, p2 is horizontal drift and p3 is a bounce cooldown. In MA_ATTACK p1 is the phase (0
	 * approach, 1 return) and p2 counts approach ticks. In MA_STANDWAIT and MA_STANDFLY p1 counts
	 * waiting ticks.
	 */
	public int p1;
	public int p2;
	public int p3;
	/**
	 * Ticks left in MA_INJURE. The other states keep it at 0.
	 */
	public int timeStatus;
	public int templateId;
	public String mobName;

	public int frame;

	/**
	 * Size of the loaded image, used for effect positions and returned by getW and getH.
	 */
	public int h;

	public int w;
	/**
	 * Shadow baseline computed by updateShadown and used by paintShadow.
	 */
	public int ybong;
	public int vy;
	public int charIndex;
	public int frameMobTool;
	/**
	 * Image id passed to createImage. When it is 43, update() loads only slots 0 and 3 and copies
	 * them into the others, and updateMobWalk leaves the template's movement settings untouched.
	 */
	public int idloadimage;
	public boolean isx;
	public boolean isy;
	public Vector vMobMove = new Vector();
	private long timeStartDie = 0;

	/**
	 * FRAME mobs draw one image per frame from the template's imgs. TOOL mobs draw from a single
	 * sheet through data.paintFrame, and they are updated and painted only while isBossAppear is
	 * set.
	 */
	public static final byte TYPE_MOB_FRAME = 0;
	public static final byte TYPE_MOB_TOOL = 1;
	/**
	 * Position in the boss tables frameBossMove and frameBossAttack. setAttack resets it.
	 */
	private int frameIndex = 0;
	/**
	 * Templates indexed by templateId and shared by every mob of that template, including their
	 * cached images.
	 */
	public static MobTemplate[] arrMobTemplate;
	public boolean isGetInfo = false;
	public int typeMob = TYPE_MOB_FRAME;
	/**
	 * Keys are "/mob/<id>" paths that have already triggered a server image request. The stored
	 * "0" is only a marker, and its presence stops repeat requests.
	 */
	public static Hashtable imgMob = new Hashtable();

	/**
	 * A TYPE_DUNG template never moves: walking holds frame 0, attacks skip both the approach and
	 * the return, and injuries skip the knockback.
	 */
	public static final byte TYPE_DUNG = 0;
	// các type đi
	public static final byte TYPE_DI = 1;
	// các type nhảy
	public static final byte TYPE_NHAY = 2;
	// các type chạy
	public static final byte TYPE_LET = 3;
	// loại bay
	public static final byte TYPE_BAY = 4;
	// loại bay đầu
	public static final byte TYPE_BAY_DAU = 5;

	public int exp;
	public boolean isRequest;
	public boolean isBoss;
	public boolean isGo;
	/**
	 * True while an attack's damage is still owed. If status leaves MA_ATTACK while this is set,
	 * update() applies the damage at once and clears it.
	 */
	public boolean isBusyAttackSomeOne = true;
	byte[] cou = { -1, 1 };
	/**
	 * Set by startDie and ResetToDie. It makes the end of an injury, or any walk tick, switch the
	 * mob into MA_DEADFLY.
	 */
	public boolean injureThenDie = false;
	/**
	 * Shared tick counter for the injure, attack and walk animations. setAttack and setInjure
	 * reset it to 0.
	 */
	public int f = 1;

	public static EffectData[] list_mob_tool = new EffectData[100];
	public int f_mobTool = 0;
	public int hpInjure;
	// hiệu ứng bay hiện sát thương + tên mob kill
	public int flyx, flyy;
	public int flyIndex;
	public String flyString;
	/**
	 * Frame images for FRAME mobs, indexed by image id (100 ids) and frame slot (7 slots). Rows
	 * are allocated on first use in createImage and released by cleanImg.
	 */
	public static mBitmap[][] imgMobTem;
	/**
	 * Character whose hit started MA_INJURE. Its cdir sets both the knockback and the dead-fly
	 * drift, and it is cleared when the injury ends.
	 */
	public Char injureBy;
	public static boolean isBossAppear = false;
	/**
	 * Another mob this one homes toward. It is set by attackOtherMob and consumed at the end of
	 * update().
	 */
	public Mob mobToAttack;
	/**
	 * isDontMove, isIce and isWind stop both walking and the attack approach and return. isIce
	 * leaves the frame alone, while the other two force frame 0.
	 */
	public boolean isDisable, isDontMove, isFire, isIce, isWind;
	/**
	 * Selects the HP bar colour in getHPColor.
	 */
	public int sys;

	/**
	 * Builds a server-described mob. The spawn point becomes both the live position and the
	 * anchor, and the status is taken as given.
	 */
	public Mob(final byte ID, final boolean isDisable, final boolean isDontMove, final boolean isFire, final boolean isIce,
			final boolean isWind, final int templateId, final int sys, final int hp, final byte level, final int maxp, final short pointx,
			final short pointy, final byte status, final byte levelBoss, boolean isBos) {
		this.isDisable = isDisable;
		this.isDontMove = isDontMove;
		this.isFire = isFire;
		this.isIce = isIce;
		this.isWind = isWind;
		this.sys = sys;
		this.mobId = ID;
		this.templateId = templateId;
		this.hp = hp;
		this.level = level;
		this.pointx = pointx;
		this.x = pointx;
		xFirst = pointx;
		this.pointy = pointy;
		this.y = pointy;
		yFirst = pointy;
		this.status = status;
		this.maxHp = maxp;
		this.levelBoss = levelBoss;
		this.isBossOld = isBos;
		idEffectAttack = (byte) CRes.random(5);
	}

	/**
	 * Builds a TOOL placeholder with only an id and a position. templateId stays at 0.
	 */
	public Mob(final short i, final int x, final int y, final int idtool) {
		mobId = i;
		this.x = x;
		this.y = y;
		typeMob = Mob.TYPE_MOB_TOOL;
	}

	/**
	 * Raises y by 10 pixels before storing it as both position and anchor, records the walk
	 * bounds, picks a random facing and starts in MA_WALK. templateId is still 0 here, so the imgs
	 * check prepares template 0.
	 */
	public Mob(final byte id, final int hp, final byte level, final int maxhp, short x, short y, final short mx, final short my,
			final short mxe, final short mye) {
		y -= 10;
		mobId = id;
		this.hp = hp;
		this.level = level;
		maxHp = maxhp;
		this.x = x;
		xFirst = x;
		this.y = y;
		yFirst = y;
		minX = mx;
		minY = my;
		maxX = mxe;
		maxY = mye;
		dir = 1;
		dir = CRes.random(2) % 2 == 0 ? -1 : 1;
		status = MA_WALK;
		idEffectAttack = (byte) CRes.random(5);

		if (Mob.arrMobTemplate[templateId].imgs == null)
			Mob.arrMobTemplate[templateId].imgs = new mBitmap[8];

	}

	/**
	 * Returns the image for one frame. TOOL mobs keep a single sheet in the template's data.img,
	 * while FRAME mobs cache every frame in imgMobTem. Lookup order: "/mob/" + (ID_ADD_MOB + id) +
	 * "/_" + (sub + 1) + ".png", then "/mob/" + id + "/" + (sub + 1) + ".png". For example id 5
	 * and sub 2 try ".../_3.png" and then "/mob/5/3.png". If both fail and the path has not been
	 * requested, a missing RMS record triggers one server request. A record that is found only
	 * suppresses the request, and the result may be null.
	 */
	public mBitmap createImage(final int id, final int sub) {
		mBitmap img = null;
		if (typeMob == TYPE_MOB_TOOL) {
			// TOOL sheets always load file 1, while sub still selects the RMS record that is
			// checked.
			final String path = "/mob/" + (SmallImage.ID_ADD_MOB + id) + "/_1.png";
			final String pathRequest = "/mob/" + (SmallImage.ID_ADD_MOB + id);
			Mob.arrMobTemplate[templateId].data.img = GameCanvas.loadImage(path);
			if (Mob.arrMobTemplate[templateId].data.img == null) { // lay bang id cu
				final String path2 = "/mob/" + id + "/1.png";
				Mob.arrMobTemplate[templateId].data.img = GameCanvas.loadImage(path2);
			}
			if (Mob.arrMobTemplate[templateId].data.img == null && imgMob.get(pathRequest) == null) {
				final byte[] data = Rms
						.loadRMS(mSystem.getPathRMS(SmallImage.getPathImage(SmallImage.ID_ADD_MOB + id)) + (SmallImage.ID_ADD_MOB + id)
								+ "/_" + (sub + 1));
				if (data == null) {
					imgMob.put(pathRequest, "0");
					Service.gI().requestImage(SmallImage.ID_ADD_MOB + id, (byte) 1);
				}
			}
			img = Mob.arrMobTemplate[templateId].data.img;
		} else {
			// Only 100 id rows exist, so id must stay below 100.
			if (Mob.imgMobTem == null)
				Mob.imgMobTem = new mBitmap[100][];
			if (Mob.imgMobTem[id] == null)
				Mob.imgMobTem[id] = new mBitmap[7];
			// An already cached frame skips all loading and is returned directly.
			if (sub < Mob.imgMobTem[id].length && Mob.imgMobTem[id][sub] == null) {
				final String path = "/mob/" + (SmallImage.ID_ADD_MOB + id) + "/_" + (sub + 1) + ".png";
				final String pathRequest = "/mob/" + (SmallImage.ID_ADD_MOB + id);
				Mob.imgMobTem[id][sub] = GameCanvas.loadImage(path);
				if (Mob.imgMobTem[id][sub] == null) { // lay bang id cu
					final String path2 = "/mob/" + id + "/" + (sub + 1) + ".png";
					Mob.imgMobTem[id][sub] = GameCanvas.loadImage(path2);
				}
				if (Mob.imgMobTem[id][sub] == null && imgMob.get(pathRequest) == null) {
					final byte[] data = Rms
							.loadRMS(mSystem.getPathRMS(SmallImage.getPathImage(SmallImage.ID_ADD_MOB + id)) + (SmallImage.ID_ADD_MOB + id)
									+ "/_" + (sub + 1));
					if (data == null) {
						imgMob.put(pathRequest, "0");
						Service.gI().requestImage(SmallImage.ID_ADD_MOB + id, (byte) 1);
					}
				}
			} else if (Mob.imgMobTem[id][sub] == null)
				return null;
			img = Mob.imgMobTem[id][sub];
		}
		return img;
	}

	/**
	 * Releases every cached frame bitmap and nulls its slot while keeping the arrays, so
	 * createImage reloads on the next request.
	 */
	public static void cleanImg() {
		if (imgMobTem != null) {
			for (int i = 0; i < imgMobTem.length; i++) {
				if (imgMobTem[i] != null) {
					for (int j = 0; j < imgMobTem[i].length; j++) {
						if (imgMobTem[i][j] != null)
							imgMobTem[i][j].cleanImg();
						imgMobTem[i][j] = null;
					}
				}
			}
		}

	}

	public void update() {
		// TOOL mobs are frozen entirely until isBossAppear is set.
		if (typeMob == TYPE_MOB_TOOL) {
			if (!isBossAppear) {
				return;
			}
		}
		// A missing template is created empty. Because this is an else-if chain, image loading
		// starts on a later tick.
		if (Mob.arrMobTemplate[templateId] == null) {
			Mob.arrMobTemplate[templateId] = new MobTemplate();
		}

		else if (typeMob == TYPE_MOB_FRAME && Mob.arrMobTemplate[templateId] != null && Mob.arrMobTemplate[templateId].imgs != null
				&& Mob.arrMobTemplate[templateId].imgs[(GameCanvas.gameTick / 2) % 7] == null) {
			// Frame mobs load only when the frame for this tick ((gameTick / 2) % 7, e.g. tick 9
			// gives 4) is missing, and only on every fourth call counted by indexRequestImg.
			// Missing files are therefore retried at a throttled rate, and any exception is
			// ignored.
			try {
				indexRequestImg = (indexRequestImg + 1) % 1000;
				if (indexRequestImg % 4 == 0) {
					for (int i = 0; i < Mob.arrMobTemplate[templateId].imgs.length; i++) {
						if (Mob.arrMobTemplate[templateId].imgs[i] == null) {
							// Image 43 shares slot 0 with slots 1 and 2, and slot 3 with slots 4
							// and up.
							if (idloadimage == 43 && i > 0 && i < 3) {
								Mob.arrMobTemplate[templateId].imgs[i] = Mob.arrMobTemplate[templateId].imgs[0];
							} else if (idloadimage == 43 && i > 3) {
								Mob.arrMobTemplate[templateId].imgs[i] = Mob.arrMobTemplate[templateId].imgs[3];
							} else {
								Mob.arrMobTemplate[templateId].imgs[i] = createImage(idloadimage, i);
							}

						}
						// h and w end up as the size of the last non-null image in the loop.
						if (Mob.arrMobTemplate != null && Mob.arrMobTemplate[templateId] != null && Mob.arrMobTemplate[templateId].imgs[i] != null) {
							h = mGraphics.getImageHeight(Mob.arrMobTemplate[templateId].imgs[i]);
							w = mGraphics.getImageWidth(Mob.arrMobTemplate[templateId].imgs[i]);
						}

					}
				}
			} catch (final Exception e) {
			}
		} else if (typeMob == TYPE_MOB_TOOL && Mob.arrMobTemplate[templateId] != null && Mob.arrMobTemplate[templateId].data.img == null) {
			Mob.arrMobTemplate[templateId].data.img = createImage(idloadimage, 1);
			h = Mob.arrMobTemplate[templateId].data.height;
			w = Mob.arrMobTemplate[templateId].data.width;
		}

		// Damage owed by an attack that was cut short, for example by setInjure, is delivered here
		// so the hit is not lost. This happens exactly once.
		if (status != MA_ATTACK) {
			if (isBusyAttackSomeOne) {
				if (cFocus != null) {
					cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
					cFocus = null;
				}
				isBusyAttackSomeOne = false;
			}
		}

		// The shadow is placed before movement, so it follows the previous tick's position.
		updateShadown();
		switch (status) {
		// Gravity: p1 grows by 1 each tick and is added to y, giving steps of 1, 2, 3 and so on.
		// On reaching yFirst the mob is clamped there and walks.
		case MA_FALL:
			timeStatus = 0;
			p1++;
			y += p1;
			if (y >= yFirst) {
				y = yFirst;
				p1 = 0;

				status = MA_WALK;
			}
			break;
		// Dead-fly arc. p1 starts at -5, so the mob rises and then falls. Every second tick the
		// drift p2 moves one step toward plus or minus 1, so a drift of 8 reaches 1 after about 14
		// ticks.
		case MA_DEADFLY:
			p1++;
			y += p1;
			if (GameCanvas.gameTick % 2 == 0)
				if (p2 > 1)
					p2--;
				else if (p2 < -1)
					p2++;
			x += p2;
			frame = isBossOld ? 10 : 2;
			// Leaving the screen area (bounds given in tiles, times 24) respawns the mob at its
			// anchor with the template's full hp, hidden in MA_INHELL.
			if (y > GameScr.gssye * 24 || x < GameScr.gssx * 24 || x > GameScr.gssxe * 24) {
				p1 = 0;
				p2 = 0;
				x = TileMap.pxw + 100 + getW();
				y = TileMap.pxh + 100 + getH();
				x = xFirst;
				y = yFirst;
				hp = getTemplate().hp;
				status = MA_INHELL;
				frame = 0;
				timeStatus = 0;
				return;
			} else {
				// Bounce off a T_TOP tile. A speed above 4 becomes -4, otherwise it is negated (7
				// gives -4, 3 gives -3). p3 = 16 blocks another bounce for 16 ticks.
				if (p3 == 0) {
					if ((TileMap.tileTypeAtPixel(x, y) & TileMap.T_TOP) == TileMap.T_TOP) {
						p1 = p1 > 4 ? -4 : -p1;
						p3 = 16;
					}
				}
				if (p3 > 0)
					p3--;
			}
			break;

		case MA_ATTACK:
			updateMobAttack();
			break;
		// A perched flyer waits mobId % 5 + 40 ticks before lifting 2 pixels and walking. For
		// mobId 12 it leaves when p1 reaches 43.
		case MA_STANDFLY:
			timeStatus = 0;
			frame = 0;
			p1++;
			if (p1 > mobId % 5 + 40) {
				y -= 2;
				status = MA_WALK;
				p1 = 0;
			}
			break;
		case MA_STANDWAIT:
			timeStatus = 0;
			updateMobStandWait();
			break;
		case MA_WALK:
			try {
				// Boss walk frames advance every fourth tick and wrap at the length of
				// frameBossMove. Any exception is ignored.
				if (GameCanvas.gameTick % 4 == 0 && isBossOld) {
					frameIndex++;
					if (frameIndex > arrMobTemplate[templateId].frameBossMove.length - 1) {
						frameIndex = 0;
					}
				}
			} catch (final Exception e) {
			}

			timeStatus = 0;
			updateMobWalk();
			break;
		case MA_INJURE:
			updateInjure();
			break;
		}
		// Homes toward the other mob by a quarter of the gap per tick (a gap of 100 gives 25).
		// Integer division never closes gaps under 4. Homing ends with effect 59 within 20 pixels
		// on both axes, or once the target is dying or hidden.
		if (mobToAttack != null) {
			final int difx = mobToAttack.x - x;
			final int dify = mobToAttack.y - y;
			x += (difx / 4);
			y += (dify / 4);

			if (mobToAttack.status == MA_DEADFLY || mobToAttack.status == MA_INHELL || (Res.abs(difx) < 20 && Res.abs(dify) < 20)) {
				ServerEffect.addServerEffect(59, mobToAttack.x, mobToAttack.y, 1);
				mobToAttack = null;
			}
		}
	}

	/**
	 * Only living mobs react. f = 0 restarts frameBeAttack, and timeStatus = 12 matches its 12
	 * entries. updateInjure reads injureBy.cdir for moving templates and when the injury ends in
	 * death, so injureBy should be set first.
	 */
	public void setInjure() {
		if (hp > 0) {
			f = 0;
			timeStatus = 12;
			status = MA_INJURE;
		}
	}

	/**
	 * Starts a fresh attack on player in the approach phase and marks its damage as owed.
	 */
	public void setAttack(final Char player) {
		isBusyAttackSomeOne = true;
		cFocus = player;
		p1 = 0;
		p2 = 0;
		f = 0;
		status = MA_ATTACK;
		frameIndex = 0;
		typeAtt = 0;

	}

	/**
	 * At f == 6 (half of frameBeAttack) effect 25 appears above the mob, and template 141 holds
	 * frame 13. When timeStatus runs out, a flagged or zero-hp mob enters dead-fly with drift cdir
	 * << 3 (cdir -1 gives -8). Any other mob snaps to its anchor, faces against the attacker and
	 * stand-waits if within 24 pixels of it. Before that, moving templates are pushed 2 pixels a
	 * tick in the attacker's cdir while they stay inside rangeMove.
	 */
	private void updateInjure() {
		f++;
		if (f == (Mob.frameBeAttack.length / 2)) {
			ServerEffect.addServerEffect(25, x, y - h / 2 - 10, 1);
		}
		frame = Mob.frameBeAttack[f % Mob.frameBeAttack.length];
		if (getTemplate().mobTemplateId == 141) {
			frame = 13;
		}
		timeStatus--;
		if (timeStatus <= 0) {
			if ((injureBy != null && injureThenDie) || hp == 0) {
				status = MA_DEADFLY;
				p2 = injureBy.cdir << 3;
				p1 = -5;
				p3 = 0;
			} else {
				x = xFirst;
				y = yFirst;
				status = MA_WALK;
				if (injureBy != null) {
					dir = -injureBy.cdir;
					if (Res.abs(x - injureBy.cx) < 24) {
						status = MA_STANDWAIT;
					}
				}
				p3 = 0;
				p2 = 0;
				p1 = 0;
				timeStatus = 0;
			}
			injureBy = null;
		} else if (Mob.arrMobTemplate[templateId].type != TYPE_DUNG) {
			final int fallBack = -injureBy.cdir << 1;
			if (x > xFirst - Mob.arrMobTemplate[templateId].rangeMove && x < xFirst + Mob.arrMobTemplate[templateId].rangeMove)
				x -= fallBack;
		}
	}

	/**
	 * Flyers flicker between frames 0 and 1 and resume walking once p1 exceeds mobId % 3. Ground
	 * types wait until p1 exceeds mobId % 10 + 10 (mobId 23 waits until 14), and bosses show frame
	 * 1 on only 2 of every 101 ticks. p1 is expected to be 0 on entry.
	 */
	private void updateMobStandWait() {
		switch (Mob.arrMobTemplate[templateId].type) {
		case TYPE_BAY:
		case TYPE_BAY_DAU:
			frame = ((GameCanvas.gameTick % 4 <= 1) ? 1 : 0);
			p1++;
			if (p1 > mobId % 3) {
				status = MA_WALK;
			}
			break;
		case TYPE_DUNG:
		case TYPE_DI:
		case TYPE_NHAY:
		case TYPE_LET:
			frame = 0;
			p1++;
			if (p1 > (mobId % 10 + 10)) {
				status = MA_WALK;
			}
			if (isBossOld) {
				frame = ((GameCanvas.gameTick % 101 <= 1) ? 1 : 0);
			}
			break;
		}
	}

	/**
	 * Same value as the literal 43 compared against idloadimage.
	 */
	public static final byte type_MOCNHAN = 43;

	/**
	 * Attack in two phases kept in p1. Phase 0 approaches cFocus, picks the frame and resolves the
	 * hit. Phase 1 returns to the anchor.
	 */
	private void updateMobAttack() {
		f++;
		if (f < 2 && typeMob == TYPE_MOB_FRAME) {
			GameScr.addEffectKillMobAttack(this, cFocus, 0, idEffectAttack);

		}
		// Setting MA_WALK here does not end this call. The rest still runs, and the next update()
		// delivers any damage still owed.
		if (f >= Mob.frameAttack.length) {
			status = MA_WALK;
		}
		frame = Mob.frameAttack[f % Mob.frameAttack.length];
		if (p1 == 0) {
			int xx = 0;
			int yy = 0;
			if (typeAtt == 0) {
				xx = cFocus.cx;
				yy = cFocus.cy;
			}

			// A close or stationary mob shows frame 3, or frame 0 when its template has only 3
			// images.
			if (Res.abs(xx - x) < 24 || (Res.abs(xx - x) < 5) || Mob.arrMobTemplate[templateId].type == TYPE_DUNG) {
				frame = Mob.arrMobTemplate[templateId].imgs.length == 3 ? 0 : 3;
			}
			if (isBossOld && (Res.abs(xx - x) < 24 * 2 || (Res.abs(xx - x) < 10) || Mob.arrMobTemplate[templateId].type == TYPE_DUNG)) {
				frame = Mob.arrMobTemplate[templateId].imgs.length == 3 ? 0 : 3;
			}

			// Bosses use frameBossAttack row 1 when at least 48 pixels away horizontally and 10
			// vertically, and row 0 otherwise.
			if (isBossOld) {
				frameIndex++;
				if (Res.abs(xx - x) >= 24 * 2 && Res.abs(yy - y) >= 10) {
					if (frameIndex >= arrMobTemplate[templateId].frameBossAttack[1].length) {
						frameIndex = 0;
					}
					frame = arrMobTemplate[templateId].frameBossAttack[1][frameIndex];
				} else {
					if (frameIndex >= arrMobTemplate[templateId].frameBossAttack[0].length) {
						frameIndex = 0;
					}
					frame = arrMobTemplate[templateId].frameBossAttack[0][frameIndex];
				}
			}

			// Frame 3 switches to the return phase from the next tick.
			if (frame == 3) {
				p1 = 1;
			}
			if (Mob.arrMobTemplate[templateId].type == TYPE_DUNG) {

			} else if (!isDontMove && !isIce && !isWind) {
				// Closes a third of the horizontal gap each tick (a gap of 90 gives 30).
				x += (xx - x) / 3;
			}

			// Passing either edge of anchor plus or minus rangeMove ends the approach.
			if (x > xFirst + Mob.arrMobTemplate[templateId].rangeMove) {
				p1 = 1;
			}
			if (x < xFirst - Mob.arrMobTemplate[templateId].rangeMove) {
				p1 = 1;
			}
			if ((Mob.arrMobTemplate[templateId].type == TYPE_BAY || Mob.arrMobTemplate[templateId].type == TYPE_BAY_DAU) && !isDontMove) {
				y += (yy - y) / 20;
			}

			// p2 counts approach ticks. The strike resolves when close (within 48x15 for bosses,
			// 12x12 otherwise), after more than 12 ticks, or once p1 is already 1, so every
			// approach ends within 13 ticks.
			p2++;
			if (((isBossOld && Res.abs(xx - x) < 48 && Res.abs(yy - y) < 15) || (Res.abs(xx - x) < 12 && Res.abs(yy - y) < 12))
					|| p2 > 12 || p1 == 1) { // chay
				// vao +

				p1 = 1;
				if (typeAtt == 0) {
					// Bosses within 48x15 pixels deal damage and add template-specific effects.
					if (isBossOld && Res.abs(xx - x) < 24 * 2 && Res.abs(yy - y) < 15) {
						cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
						isBusyAttackSomeOne = false;
						if (getTemplate().mobTemplateId == 114) { // chuong
							ServerEffect.addServerEffect(79, cFocus, 3);
						} else if (getTemplate().mobTemplateId == 115) { // qua
																			// cau
							ServerEffect.addServerEffect(81, cFocus.cx, yFirst + TileMap.size, 2);
							ServerEffect.addServerEffect(81, cFocus.cx - 40, yFirst + TileMap.size, 2);
							ServerEffect.addServerEffect(81, cFocus.cx + 40, yFirst + TileMap.size, 2);
						} else if (getTemplate().mobTemplateId == 116) { // ba
																			// dao
							if (cFocus.cx > x)
								ServerEffect.addServerEffect(86, x, y - h / 2 + 5, 1);
							else
								ServerEffect.addServerEffect(88, x, y - h / 2 + 5, 1);
							ServerEffect.addServerEffect(87, cFocus.cx, cFocus.cy - cFocus.ch / 2, 2);
							ServerEffect.addServerEffect(87, cFocus.cx - 40, cFocus.cy - cFocus.ch / 2, 2);
							ServerEffect.addServerEffect(87, cFocus.cx + 40, cFocus.cy - cFocus.ch / 2, 2);

						} else if (getTemplate().mobTemplateId == 138) {// duuc
																		// cho
							if (cFocus.cx > x)
								ServerEffect.addServerEffect(89, x + w / 2, y - h / 2 - 5, 1);
							else
								ServerEffect.addServerEffect(89, x - w / 2, y - h / 2 - 5, 1, (byte) -1);
							ServerEffect.addServerEffect(90, cFocus, 2);

						} else if (getTemplate().mobTemplateId == 139) { // chosoi
							ServerEffect.addServerEffect(91, cFocus, 2);

						} else if (getTemplate().mobTemplateId == 140 || getTemplate().mobTemplateId == 161) { // hoatinh
																												// dao
							ServerEffect.addServerEffect(112, cFocus, 2);
							ServerEffect.addServerEffect(109, cFocus.cx - 40, cFocus.cy - 40, 1);
							ServerEffect.addServerEffect(109, cFocus.cx + 40, cFocus.cy - 40, 1);
							ServerEffect.addServerEffect(109, cFocus.cx - 20, cFocus.cy, 2);
							ServerEffect.addServerEffect(109, cFocus.cx + 20, cFocus.cy, 2);

						} else if (getTemplate().mobTemplateId == 141 || getTemplate().mobTemplateId == 162) { // tuyet
																												// no
							if (cFocus.cx > x)
								ServerEffect.addServerEffect(108, x + w / 2, y, 1);
							else
								ServerEffect.addServerEffect(108, x - w / 2, y, 1, (byte) -1);

							ServerEffect.addServerEffect(122, x, y, 1, (byte) dir);

							ServerEffect.addServerEffect(91, cFocus, 1);

						} else if (getTemplate().mobTemplateId == 144 || getTemplate().mobTemplateId == 163) { // sat
																												// thu
																												// bang
																												// trung
																												// quoc
							ServerEffect.addServerEffect(112, cFocus, 2);
							ServerEffect.addServerEffect(109, cFocus.cx - 40, cFocus.cy - 40, 1);
							ServerEffect.addServerEffect(109, cFocus.cx + 40, cFocus.cy - 40, 1);
							ServerEffect.addServerEffect(109, cFocus.cx - 20, cFocus.cy, 2);
							ServerEffect.addServerEffect(109, cFocus.cx + 20, cFocus.cy, 2);

						} else if (getTemplate().mobTemplateId == 160) { // vu
																			// nu
																			// vu
																			// vu
							if (cFocus.cx > x)
								ServerEffect.addServerEffect(123, x + w / 2, y - 5, 1);
							else
								ServerEffect.addServerEffect(123, x - w / 2, y - 5, 1, (byte) -1);

							ServerEffect.addServerEffect(91, cFocus, 1);

						} else if (getTemplate().mobTemplateId == 164 || getTemplate().mobTemplateId == 165) { // ma
																												// tuong
							if (cFocus.cx > x)
								ServerEffect.addServerEffect(125, x + w / 2, y, 1);
							else
								ServerEffect.addServerEffect(125, x - w / 2, y, 1, (byte) -1);

							ServerEffect.addServerEffect(90, cFocus, 1);

						}
					} else if (Res.abs(xx - x) < 24 && Res.abs(yy - y) < 15) {
						cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
						isBusyAttackSomeOne = false;
					} else {
						// Out of range, bosses of the listed templates still land a ranged hit.
						// Every other mob deals nothing, and clearing the flag keeps update() from
						// applying the damage later.
						if (isBossOld) {
							if (getTemplate().mobTemplateId == 116) { // ba dao
								ServerEffect.addServerEffect(84, cFocus, 2);
								isBusyAttackSomeOne = false;
								cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
							} else if (getTemplate().mobTemplateId == 138) { // duoc
																				// cho
								ServerEffect.addServerEffect(83, cFocus, 2);
								isBusyAttackSomeOne = false;
								cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
							} else if (getTemplate().mobTemplateId == 140 || getTemplate().mobTemplateId == 161) { // hoatinh
																													// dao
								ServerEffect.addServerEffect(110, cFocus, 2);
								ServerEffect.addServerEffect(104, cFocus.cx - 20, cFocus.cy, 2);
								ServerEffect.addServerEffect(104, cFocus.cx + 20, cFocus.cy, 2);
								isBusyAttackSomeOne = false;
								cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
							} else if (getTemplate().mobTemplateId == 141 || getTemplate().mobTemplateId == 162) { // tuyet
																													// no
								ServerEffect.addServerEffect(121, cFocus, 1);
								isBusyAttackSomeOne = false;
								cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
							} else if (getTemplate().mobTemplateId == 160) { // vunu
																				// vu
								ServerEffect.addServerEffect(124, cFocus, 2);
								isBusyAttackSomeOne = false;
								cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
							} else if (getTemplate().mobTemplateId == 164 || getTemplate().mobTemplateId == 165) { // matuong
								ServerEffect.addServerEffect(126, cFocus, 1);
								isBusyAttackSomeOne = false;
								cFocus.doInjure(dame, dameMp, isBossOld, getTemplate().mobTemplateId);
							}

						}
						isBusyAttackSomeOne = false;
					}
				} else if (typeAtt == 1) {
					if (Res.abs(xx - x) < 24 && Res.abs(yy - y) < 15) {
						isBusyAttackSomeOne = false;
					} else {
						isBusyAttackSomeOne = false;
					}
				}
			}

			// Keeps facing the target throughout the approach.
			dir = x < xx ? 1 : -1;
		} else if (p1 == 1) {
			// The return closes a quarter of the gap to the anchor per tick on each axis.
			if (Mob.arrMobTemplate[templateId].type != TYPE_DUNG) {
				if (!isDontMove && !isIce && !isWind) {
					x += (xFirst - x) / 4;
					y += (yFirst - y) / 4;

				}
			}

			// Ending also needs the animation finished (f >= 12), and it overrides the MA_WALK set
			// earlier in the same call.
			if (Res.abs(xFirst - x) < 5 && Res.abs(yFirst - y) < 5 && f >= Mob.frameAttack.length) {
				status = MA_STANDWAIT;
				p1 = 0;
				p2 = 0;
			}
		}
	}


    /**
     * Moves the mob one tick along its template's movement type.
     */
    public void updateMobWalk() {
        // A templateId past the array end leaves the mob untouched.
        if (templateId > arrMobTemplate.length - 1) {
            return;
        }
        // For every image id except 43 this rewrites the shared template to TYPE_LET with speed 1
        // and range 20 each tick, which affects every mob using that template.
        if (idloadimage != 43) {
            arrMobTemplate[templateId].type = TYPE_LET;
            arrMobTemplate[templateId].speed = 1;
            arrMobTemplate[templateId].rangeMove = 20;
        }
        try {
            // A flagged mob starts its dead-fly from here, drifting by the injurer's cdir.
            if (injureThenDie) {
                status = MA_DEADFLY;
                p2 = injureBy.cdir << 3;
                p1 = -5;
                p3 = 0;
            }
            if (isIce) {
                return;
            }
            if (isDontMove || isWind) {
                frame = 0;
                return;
            }
            switch (arrMobTemplate[templateId].type) {
                case TYPE_BAY:
                    // Flyer speed is the template speed plus mobId % 2. Vertical moves happen on 7
                    // of every 10 ticks. Reaching either range edge turns the mob and makes it
                    // wait, and dirV bounces between yFirst + 24 and yFirst - (20 to 29).
                    byte xplus = arrMobTemplate[templateId].speed;

                    xplus += mobId % 2;
                    x += dir * xplus;

                    if (GameCanvas.gameTick % 10 > 2) {
                        y += dirV * xplus;
                    }

                    if (x > xFirst + arrMobTemplate[templateId].rangeMove) {
                        dir = -1;
                        status = MA_STANDWAIT;
                        p1 = 0;
                    } else if (x < xFirst - arrMobTemplate[templateId].rangeMove) {
                        dir = 1;
                        status = MA_STANDWAIT;
                        p1 = 0;
                    }
                    if (y > yFirst + 24) {
                        dirV = -1;
                    } else if (y < yFirst - (GameCanvas.gameTick % 10 + 20)) {
                        dirV = 1;
                    }
                    if (!isBossOld) {
                        frame = (GameCanvas.gameTick % 4 > 1) ? 0 : 1;
                    } else {
                        frame = arrMobTemplate[templateId].frameBossMove[frameIndex];
                    }
                    break;
                case TYPE_BAY_DAU:
                    byte flySpeed = arrMobTemplate[templateId].speed;

                    flySpeed += mobId % 2;
                    x += dir * flySpeed;

                    // This type also adds 1 to its vertical speed on alternating ticks.
                    flySpeed += (GameCanvas.gameTick + mobId) % 2;

                    if (GameCanvas.gameTick % 10 > 2) {
                        y += dirV * flySpeed;
                    }

                    if (x > xFirst + arrMobTemplate[templateId].rangeMove) {
                        dir = -1;
                        status = MA_STANDWAIT;
                        p1 = 0;
                    } else if (x < xFirst - arrMobTemplate[templateId].rangeMove) {
                        dir = 1;
                        status = MA_STANDWAIT;
                        p1 = 0;
                    }
                    if (y > yFirst + 24) {
                        dirV = -1;
                    } else if (y < yFirst - (GameCanvas.gameTick % 10 + 20)) {
                        dirV = 1;
                    }
                    // reaching a top tile: sometimes perch on it, otherwise fly back up
                    if (TileMap.tileTypeAt(x, y, TileMap.T_TOP)) {
                        // On a T_TOP tile it perches on 4 of every 10 ticks, snapping y to that
                        // tile's row, and otherwise heads back up.
                        if (GameCanvas.gameTick % 10 > 5) {
                            y = TileMap.tileYofPixel(y);
                            status = MA_STANDFLY;
                            p1 = 0;
                            dirV = -1;
                        } else {
                            dirV = -1;
                        }
                    }
                    if (!isBossOld) {
                        frame = (GameCanvas.gameTick % 4 <= 1) ? 1 : 3;
                    } else {
                        frame = arrMobTemplate[templateId].frameBossMove[frameIndex];
                    }
                    break;
                case TYPE_DUNG:
                    frame = 0;
                    break;
                case TYPE_DI:
                case TYPE_NHAY:
                case TYPE_LET:
                    int speed = arrMobTemplate[templateId].speed;

                    // Speed 1 moves only on even ticks, half pace. Speeds above 2 add mobId % 2.
                    // Other values lose 1 on odd ticks, so speed 2 gives 2, 1, 2, 1 (1.5 on
                    // average). Ground mobs turn at the range edges without stopping.
                    if (speed == 1) {
                        if (GameCanvas.gameTick % 2 == 1) {
                            break;
                        }
                    } else if (speed > 2) {
                        speed += mobId % 2;
                    } else {
                        if (GameCanvas.gameTick % 2 == 1) {
                            speed--;
                        }
                    }
                    x += dir * speed;
                    if (x > xFirst + arrMobTemplate[templateId].rangeMove) {
                        dir = -1;
                    } else if (x < xFirst - arrMobTemplate[templateId].rangeMove) {
                        dir = 1;
                    }
                    // Non-boss walkers cycle through framemove with f, spending 3 ticks on each of
                    // frames 0, 1 and 2.
                    if (!isBossOld) {
                        updatechangeframe();
                        frame = framemove[f];
                    } else {
                        frame = arrMobTemplate[templateId].frameBossMove[frameIndex];
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
    }

	/**
	 * No bounds or null check: templateId must index a loaded template.
	 */
	public MobTemplate getTemplate() {
		return Mob.arrMobTemplate[templateId];
	}

	public int indexRequestImg = 0;

	/**
	 * Visible when inside the camera rectangle (with 30 extra pixels below), its template exists,
	 * the frame image is loaded (bosses skip this check) and it is not hidden.
	 */
	public boolean isPaint() {
		return x >= GameScr.cmx && x <= GameScr.cmx + GameScr.gW && y >= GameScr.cmy && y <= GameScr.cmy + GameScr.gH + 30
				&& Mob.arrMobTemplate[templateId] != null
				&& (isBossOld
						|| frame < Mob.arrMobTemplate[templateId].imgs.length && Mob.arrMobTemplate[templateId].imgs[frame] != null)
				&& status != MA_INHELL;
	}

	/**
	 * The same test as isPaint without the camera bounds.
	 */
	public boolean isUpdate() {
		return Mob.arrMobTemplate[templateId] != null && Mob.arrMobTemplate[templateId].imgs != null
				&& (isBossOld
						|| frame < Mob.arrMobTemplate[templateId].imgs.length && Mob.arrMobTemplate[templateId].imgs[frame] != null)
				&& status != MA_INHELL;
	}

	public void paint(final mGraphics g) {
		// TOOL mobs appear only while isBossAppear is set.
		if (isPaint() && (typeMob == Mob.TYPE_MOB_TOOL ? Mob.isBossAppear : true)) {
			if (status == MA_INHELL) {
				return;
			}

			// The shadow is drawn first so the mob covers it.
			paintShadow(g);
			// Images live in the mob's template slot, the same slot that update()
			// fills.
			final MobTemplate mt = Mob.arrMobTemplate[templateId];

			if (typeMob == TYPE_MOB_FRAME) {
				if (mt.imgs[frame] != null) {
					// Draws only if the image rectangle overlaps the canvas area. The frame is
					// centred half its height above y, so y marks the feet, with transform 2 when
					// dir > 0 and 0 otherwise.
					if (CRes.checkCollider(x, x + mt.imgs[frame].getWidth(), GameScr.cmx, (GameScr.cmx + GameCanvas.w), y,
							y + mt.imgs[frame].getHeight(), GameScr.cmy, GameScr.cmy + GameCanvas.h) && typeMob == TYPE_MOB_FRAME) {
						g.drawRegion(mt.imgs[frame], 0, 0, mGraphics.getImageWidth(mt.imgs[frame]),
								mGraphics.getImageHeight(mt.imgs[frame]), dir > 0 ? 2 : 0, x,
								y - mGraphics.getImageHeight(mt.imgs[frame]) / 2, mGraphics.VCENTER | mGraphics.HCENTER);
					}

				}
			} else if (typeMob == TYPE_MOB_TOOL) {
				if (mt.data.img != null) {
					// The sheet frame gets flip argument 1 when dir > 0.
					mt.data.paintFrame(g, frame, x, y, dir > 0 ? 1 : 0, 0);
				}

			}

		}
	}

	/**
	 * sys 2 gives 0x0080ff and sys 3 gives 0x719563. Every other value, including 0, 1 and
	 * negatives, gives 0xff0000.
	 */
	public int getHPColor() {
		int color = 0xff0000;
		if (sys > 1) {
			if (sys == 2) {
				color = 0x0080ff;
			} else if (sys == 3) {
				color = 0x719563;
			}
		}
		return color;
	}

	public static void loadImgMob(final int idtemplateMob) {
	}

	/**
	 * Launches the dead-fly arc: p1 = -5 lifts the mob, and p2 = -dir << 3 drifts it against its
	 * facing (dir 1 gives -8). injureThenDie keeps later walk ticks in dead-fly.
	 */
	public void startDie() {
		hp = 0;
		injureThenDie = true;
		hp = 0;
		status = MA_DEADFLY;
		p1 = -5;
		p2 = -dir << 3;
		p3 = 0;
	}

	public void attackOtherMob(final Mob mobToAttack) {
		this.mobToAttack = mobToAttack;
	}

	/**
	 * Plays effects only, with no damage. It compares templateId directly and targets
	 * Char.myChar(), except templates 164 and 165, which target cFocus.
	 */
	public void attackOtherInRange() {
		if (templateId == 116) {
			ServerEffect.addServerEffect(84, Char.myChar(), 1);
		} else if (templateId == 115) {
			ServerEffect.addServerEffect(81, Char.myChar(), 1);
		} else if (templateId == 138) {
			ServerEffect.addServerEffect(90, Char.myChar(), 1);
		} else if (templateId == 139) {
			ServerEffect.addServerEffect(91, Char.myChar(), 1);
		} else if (templateId == 140 || templateId == 161) {
			ServerEffect.addServerEffect(110, Char.myChar(), 2);
		} else if (templateId == 141 || templateId == 162) {
			ServerEffect.addServerEffect(121, Char.myChar(), 1);
		} else if (templateId == 144 || templateId == 163) {
			ServerEffect.addServerEffect(121, Char.myChar(), 1);
		} else if (templateId == 160) {
			ServerEffect.addServerEffect(124, Char.myChar(), 1);
		} else if (templateId == 164 || templateId == 165) {
			ServerEffect.addServerEffect(126, cFocus, 1);
		}
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	public int getW() {
		return w;
	}

	@Override
	public int getH() {
		return h;
	}

	@Override
	public void stopMoving() {
	}

	/**
	 * 9 entries: 3 ticks each on walk frames 0, 1 and 2.
	 */
	public static int[] framemove = { 0, 0, 0, 1, 1, 1, 2, 2, 2 };

	/**
	 * f wraps to 0 past index 8. An f left at 12 or more by an attack also drops to 0 on the first
	 * walk tick.
	 */
	public void updatechangeframe() {
		f++;
		if (f > framemove.length - 1) {
			f = 0;
		}
	}

	@Override
	public boolean isInvisible() {
		return false;
	}

	public void loadDatafile() {
	}

	/**
	 * Clips the shadow so it does not spill past a ledge. x / s * s snaps to the start of the tile
	 * (with s 24, x 50 gives 48). The three-argument calls test pixel positions for a flag, while
	 * the two-argument calls take tile coordinates and test for type 0. Afterwards the clip is
	 * restored to the game view, widened by transY above and below.
	 */
	public void paintShadow(final mGraphics g) {
		final int s = TileMap.size;
		if (TileMap.tileTypeAt(x + s / 2, ybong + 1, TileMap.T_LEFT)) {
			g.setClip(x / s * s, (ybong - 30) / s * s, s, 100);
		} else if (TileMap.tileTypeAt((x - s / 2) / s, (ybong + 1) / s) == 0) {
			g.setClip(x / s * s, (ybong - 30) / s * s, 100, 100);
		} else if (TileMap.tileTypeAt((x + s / 2) / s, (ybong + 1) / s) == 0) {
			g.setClip(x / s * s, (ybong - 30) / s * s, s, 100);
		} else if (TileMap.tileTypeAt(x - s / 2, ybong + 1, TileMap.T_RIGHT)) {
			g.setClip(x / 24 * s, (ybong - 30) / s * s, s, 100);
		}
		g.drawImage(loadImageInterface.bongChar, x, ybong - 2, mGraphics.VCENTER | mGraphics.HCENTER);
		g.setClip(GameScr.cmx, GameScr.cmy - GameCanvas.transY, GameScr.gW, GameScr.gH + GameCanvas.transY * 2);
	}

	/**
	 * On a T_TOP pixel the shadow sits at y. Otherwise it scans downward in 24-pixel steps, at
	 * most 30 of them (720 pixels), and stops at the first T_TOP. For y = 100 it checks 124, 148
	 * and so on, ending at y + 720 if nothing is found.
	 */
	public void updateShadown() {
		int wCount = 0;
		if (!TileMap.tileTypeAt(x, y, TileMap.T_TOP)) {
			ybong = y;
			for (;;) {
				if (wCount++ >= 30) {
					break;
				}
				ybong += 24;
				if (TileMap.tileTypeAt(x, ybong, TileMap.T_TOP)) {
					final int h = ybong % 24;

					break;
				}
			} // end for
		} else {
			ybong = y;
		}
	}

	public byte levelBoss;

	/**
	 * 12 ticks, 4 each on frames 4, 6 and 4, matching the 12 injure ticks set by setInjure.
	 */
	public static int[] frameBeAttack = new int[] { 4, 4, 4, 4, 6, 6, 6, 6, 4, 4, 4, 4 };
	/**
	 * 12 ticks on attack frames 3, 4 and 5. f reaching 12 ends the attack animation.
	 */
	public static int[] frameAttack = new int[] { 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5 };
	public boolean isBossOld;

	/**
	 * Hides the mob at its anchor at once without the dead-fly arc. Unlike the arc's off-screen
	 * reset, hp stays 0, and since update() has no MA_INHELL case it remains hidden until status
	 * is changed elsewhere.
	 */
	public void ResetToDie() {
		injureThenDie = true;
		hp = 0;
		status = MA_INHELL;
		x = xFirst;
		y = yFirst;
	}
}
