/*
 * Drives a flying shot effect: a mob's attack that flies toward a character, or, for
 * EFF_CUONG_HOA, a sprite that flies from one point toward a fixed end point. The
 * mob-and-character constructor copies both positions into new objects, picks a sprite by subtype
 * and sets the start angle from the mob's facing. It may also switch to straight horizontal flight
 * when the two are close in height. Each update advances the tick counter, then either steers the
 * shot toward its target in 15-degree turns with a rising speed, or moves it sideways in 6-unit
 * steps. On a hit or a timeout it spawns server effect 25, injures the character and removes
 * itself from GameScr.veffClient, while paint draws the current frame centred on the position.
 */
package model;

import Minovex.Char;
import Minovex.Mob;

import com.telriro.thelastlegend.mGraphics;

import lib.mVector;

import screen.GameScr;

public class EffectKill extends MainEffect {

    /**
     * Effect kinds; createNormal may turn EFF_NORMAL into EFF_NORMAL_BAYNGANG, and EFF_CUONG_HOA
     * is only set up by the point-to-point constructor.
     */
    public static final byte EFF_NORMAL = 0;
    public static final byte EFF_NORMAL_BAYNGANG = 1;
    public static final byte EFF_CUONG_HOA = 2;

    //Detail Color Eff
    static int[][] colorStar =
    {
        {-466912, -479160, -1},
        {-9732096, -4133256, -1}
    };
    static int[][] colorBuffMain =
    {
        {-4898304, -479160, -1, -1},
        {-532951, -479160, -1, -1},
        {-7294728, -479160, -1, -1},
        {-5207896, -479160, -1, -1}
    };
    int colorBuff;
    int[] colorpaint;
    int indexColorStar;
    int indexLan;
    public int timeRemove;
    int speed;
    public mVector vecObjBeKill;
    byte timeAddNum;
    /**
     * Snapshots made at creation: new MainObject copies of the mob's and the character's position,
     * facing and height, so later movement of either is not seen through these.
     */
    MainObject objKill, objBeKillMain;
    /**
     * The live character that updateAngleNormal aims at and that is injured on a hit.
     */
    Char charbeAttack;
    /**
     * Per-tick velocity: cos or sin of arcAngle times speed, shifted right by 10.
     */
    int velocityX1000;	//van toc
    int centerVelocityX;
    int velocityY1000;	//van toc
    int centerVelocityY;
    public int xold, xold1, yold, yold1;
    int fixedX, effX, xline;
    int fixedY, yArchor, effY, flyY, ydArchor, yline;
    mVector VecEff = new mVector();
    mVector VecSubEff = new mVector();
    int[][] mTamgiac;
    /**
     * Current heading in degrees, turned at most 15 degrees per tick toward the target.
     */
    int arcAngle;
    int[] mpaintone_three =
    {
        4, 3, 2, 1, 0, 7, 6, 5
    };
    int[] mpaintone_Bullet =
    {
        12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13
    };
    int[] mImageBullet =
    {
        0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2
    };
    int[] mXoayBullet =
    {
        2, 2, 3, 3, 3, 4, 5, 5, 5, 5, 5, 1, 0, 0, 0, 0, 0, 7, 6, 6, 6, 6, 6, 2
    };
    int arcLength;
    long time;
    int gocArrow = 0;
    int frameArrow = 0;
    /**
     * Chooses the sprite sheet in set_New_Effect, so it must be set before that call.
     */
    public int subType;
    boolean isEffect = false;
    /**
     * Ticks counted by updateAngleNormal; going past fRemove forces the hit.
     */
    int life = 0;
    /**
     * When true, speed stops rising.
     */
    public boolean isSpeedUp = false;

    /**
     * Only EFF_CUONG_HOA is set up here; any other type leaves position, image and angle at their
     * defaults.
     */
    public EffectKill(int typeKill, int x, int y, int xTo, int yTo) {
        super();

        typeEffect = typeKill;
        switch (typeEffect) {
            case EFF_CUONG_HOA:
                // frameImg
                fraImgEff = new FrameImage(104, 11, 11);
                this.x = x;
                this.y = y;
                this.toX = xTo;
                this.toY = yTo;
                int dx = this.toX - x;
                int dy = this.toY - y;
                // The start heading points straight at the end point, and one random frame is
                // chosen here and kept, since paint does not animate this type.
                arcAngle = CRes.angle(dx, dy);
                vMax = 4000;
                frame = CRes.random(0, 3);
                break;
        }
    }

    public EffectKill(int typeKill, Mob mobAttack, Char charbeAttack, int subtype) {
        super();
        // subType is stored first because set_New_Effect reads it to choose the sprite.
        subType = subtype;
        set_New_Effect(typeKill, mobAttack, charbeAttack);
    }

    private void set_New_Effect(int typeKill, Mob mobAttack, Char charbeAttack) {
        typeEffect = typeKill;
        switch (typeEffect) {
            case EFF_NORMAL:
            case EFF_NORMAL_BAYNGANG:
                // 60 ticks is the flight limit, checked against life in chase mode and against f
                // in horizontal mode.
                fRemove = 60;
                MainObject mob = new MainObject();
                mob.x = mobAttack.x;
                mob.y = mobAttack.y;
                mob.dir = mobAttack.dir;
                mob.hOne = mobAttack.getH();
                this.charbeAttack = charbeAttack;
                MainObject charr = new MainObject();
                objBeKillMain = charr;
                objBeKillMain.x = charbeAttack.cx;
                objBeKillMain.y = charbeAttack.cy;
                objBeKillMain.dir = charbeAttack.cdir;
                // The character's height is fixed at 60, so the aim point is 30 above its cy.
                objBeKillMain.hOne = 60;
                objKill = mob;
                this.x = mobAttack.x;
                // The launch point sits 5 above the mob's vertical middle; another 10 is taken off
                // after createNormal.
                this.y = mobAttack.y - mobAttack.getH() / 2 - 5;
                // frameImg
                switch (subType) {
                    case 0:
                        fraImgEff = new FrameImage(101, 14, 14);
                        break;
                    case 1:
                        fraImgEff = new FrameImage(98, 14, 14);
                        break;
                    case 2:
                        fraImgEff = new FrameImage(100, 14, 14);
                        break;
                    case 3:
                        fraImgEff = new FrameImage(99, 14, 14);
                        break;
                    case 4:
                        fraImgEff = new FrameImage(102, 14, 14);
                        break;
                    case 5:
                        fraImgEff = new FrameImage(32, 14, 14);
                        break;
                    // Subtype 5 and any unknown subtype share sprite 32.
                    default:
                        fraImgEff = new FrameImage(32, 14, 14);
                        break;
                }

                vMax = 8000;
                // Must run before the horizontal check below, since it may change typeEffect to
                // EFF_NORMAL_BAYNGANG when the vertical gap is at most 28.
                createNormal();
                this.y -= 10;
                if (typeEffect == EFF_NORMAL_BAYNGANG) {
                    // Flies left (180) when the mob is right of or level with the character,
                    // otherwise right (0); one 6-unit step is taken here, ahead of the first
                    // update.
                    arcAngle = ((objKill.x - objBeKillMain.x) >= 0) ? 180 : 0;
                    xold = x;
                    this.yold = mobAttack.y - mobAttack.h / 2 - 5;
                    xold1 = objBeKillMain.x;
                    this.yold1 = objBeKillMain.y - (objBeKillMain.hOne / 2);
                    this.x += CRes.xetVX(arcAngle, 6);
                    this.y += CRes.xetVY(arcAngle, 6);
                }
                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
        try {
            if (isRemove) {
                return;
            }

            switch (typeEffect) {
                case EFF_NORMAL:
                case EFF_NORMAL_BAYNGANG:
                    if (fraImgEff != null) {
                        // f / 2 holds each sprite frame for two ticks; with 4 frames, f = 9 gives
                        // 4 % 4 and draws frame 0.
                        fraImgEff.drawFrame(f / 2 % fraImgEff.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                    break;
                case EFF_CUONG_HOA:
                    if (fraImgEff != null) {
                        // This type keeps the frame picked in the constructor.
                        fraImgEff.drawFrame(frame % fraImgEff.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                    break;

            }

        } catch (Exception e) {
			// Any exception while drawing removes the effect.
			removeEff();
        }
    }

    @Override
    public void update() {
        if (isRemove) {
            return;
        }
        f++;
        // effX and effY are set to the target snapshot's mid-height point.
        if (objBeKillMain != null) {
            effX = objBeKillMain.x;
            effY = objBeKillMain.y - objBeKillMain.hOne / 2;
        }

        switch (typeEffect) {
            case EFF_NORMAL:
                updateAngleNormal();
                break;
            case EFF_NORMAL_BAYNGANG:
                this.x += CRes.xetVX(arcAngle, 6);
                this.y += CRes.xetVY(arcAngle, 6);
                // Hits once within 8 units horizontally of the snapshot x, or after 60 ticks, then
                // spawns server effect 25 at the shot and injures the character.
                if (CRes.abs(objBeKillMain.x - x) < 8 || f > fRemove) {
                    ServerEffect.addServerEffect(25, this.x, this.y, 1);
                    charbeAttack.doInjure(1, 0, false, 1);
                    removeEff();
                }
                break;
            case EFF_CUONG_HOA:
                int borderSize = 8;
                int maxDistance = 8;
                int dx = this.toX - this.x;
                int dy = this.toY - this.y;
                // Arrives when within 16 units of the end point on both axes; this type deals no
                // injury.
                if (CRes.abs(dx) < 16 && CRes.abs(dy) < 16) {
                    removeEff();
                    return;
                } else {
                    int a = CRes.angle(dx, dy);
                    // Steers only when the bearing is within 90 degrees of the heading or the
                    // target is more than 64 away (squared distance above 4096). A difference
                    // under 15 snaps to the bearing; otherwise the heading turns 15 the shorter
                    // way: heading 90 and bearing 130 give 40, so 105; heading 350 and bearing 10
                    // give -340, below -180, so it turns +15.
                    if (Math.abs(a - arcAngle) < 90 || ((dx * dx + dy * dy) > (maxDistance * borderSize) * (maxDistance * borderSize))) {
                        if (Math.abs(a - arcAngle) < 15) {
                            arcAngle = a;
                        } else if (((a - arcAngle) >= 0 && (a - arcAngle) < 180) || (a - arcAngle) < -180) {
                            arcAngle = CRes.fixangle(arcAngle + 15);
                        } else {
                            arcAngle = CRes.fixangle(arcAngle - 15);
                        }
                    }

                    // Speed starts at 0 for this type and climbs by 2048 per tick to 8192 after
                    // four ticks, unless isSpeedUp is set.
                    if (!isSpeedUp) {
                        if (speed < 8192) {
                            speed += 2048;
                        }
                    }

                    velocityX1000 = CRes.cos(arcAngle) * speed >> 10;
                    velocityY1000 = CRes.sin(arcAngle) * speed >> 10;

                    dx += velocityX1000;
                    this.x += dx >> 10;
                    dx &= 1023;

                    dy += velocityY1000;
                    this.y += dy >> 10;
                    dy &= 1023;
                }
                break;
        }
        super.update();
        // A lifetime cap of 200 ticks applies to every type.
        if (f > 200) {
            this.removeEff();
        }
    }

    public void endUpdate() {
    }

    public void setSendMove(int x, int xend, int y, int yend) {
    }

    /**
     * Compares the offset from idTo to idFrom on each axis; the larger one decides and ties go to
     * the vertical axis. A positive difference gives DIR_LEFT or DIR_UP, so two equal points give
     * DIR_DOWN.
     */
    public static int setDirection(MainObject idFrom, MainObject idTo) {
        int dir = 0;
        int xdich = idFrom.x - idTo.x;
        int ydich = idFrom.y - idTo.y;
        if (CRes.abs(xdich) > CRes.abs(ydich)) {
            if (xdich > 0) {
                dir = DIR_LEFT;
            } else {
                dir = DIR_RIGHT;
            }
        } else {
            if (ydich > 0) {
                dir = DIR_UP;
            } else {
                dir = DIR_DOWN;
            }
        }

        return dir;
    }

    /**
     * Same rule as the static version, applied to a given offset.
     */
    public int setDirection(int dx, int dy) {
        int dir = 0;
        if (CRes.abs(dx) > CRes.abs(dy)) {
            if (dx > 0) {
                dir = DIR_LEFT;
            } else {
                dir = DIR_RIGHT;
            }
        } else {
            if (dy > 0) {
                dir = DIR_UP;
            } else {
                dir = DIR_DOWN;
            }
        }

        return dir;
    }

    /**
     * Maps a bearing to a bullet frame in 15-degree steps; 15 or less and above 345 give 12, while
     * 100 gives t = 85 / 15 + 1 = 6 and frame mpaintone_Bullet[6] = 6.
     */
    public int setFrameAngle(int goc) {
        int fra = 12;
        if (goc > 15 && goc <= 345) {
            int t = (goc - 15) / 15 + 1;
            if (t > 24) {
                t = 24;
            }
            fra = mpaintone_Bullet[t];
        }
        return fra;
    }

    /**
     * Unregisters the effect from GameScr.veffClient and empties both effect lists; it does not
     * set isRemove.
     */
    public void removeEff() {
        GameScr.veffClient.remove(this);
        if (VecEff.size() > 0) {
            VecEff.removeAllElements();
        }
        if (VecSubEff.size() > 0) {
            VecSubEff.removeAllElements();
        }
    }

    /**
     * Facings 0 to 3 map to 90, 270, 180 and 0 degrees; any other facing keeps the previous angle.
     * Speed restarts at 4096 and life at 0.
     */
    public void createNormal() {
        if (objKill == null) {
            arcAngle = 0;
        } else {
            // hướng của quái -> góc bay ban đầu
            switch(this.objKill.dir)
            {
                case 0: arcAngle = 90; break;
                case 1: arcAngle = 270; break;
                case 2: arcAngle = 180; break;
                case 3: arcAngle = 0; break;
            }
            // A vertical gap of at most 28 between mob and character switches to straight
            // horizontal flight.
            if (CRes.abs(objBeKillMain.y - objKill.y) <= 28) {
                typeEffect = EFF_NORMAL_BAYNGANG;
            }
        }
        speed = 4096;
        vx = vy = 0;
        life = 0;
        velocityX1000 = (CRes.cos(arcAngle) * speed >> 10);
        velocityY1000 = (CRes.sin(arcAngle) * speed >> 10);
    }

    public void updateAngleNormal() {
        // Without a character, the shot is removed at once.
        if (charbeAttack == null) {
            removeEff();
        } else {
            // Aims at the live character 30 above its cy (half the fixed height 60), with half the
            // mob's height added to dy.
            int dx = charbeAttack.cx - x;
            int dy = (charbeAttack.cy - (objBeKillMain.hOne >> 1)) - y + objKill.hOne / 2;
            life++;
            // Hits when within 16 on both axes or after more than fRemove ticks, injuring the
            // character and spawning server effect 25.
            if ((CRes.abs(dx) < 16 && CRes.abs(dy) < 16) || life > fRemove) {
                charbeAttack.doInjure(1, 0, false, 1);
                ServerEffect.addServerEffect(25, x, y, 1);
                removeEff();
            } else {
                int a = CRes.angle(dx, dy);
                int borderSize = 8;
                int maxDistance = 8;
                if (Math.abs(a - arcAngle) < 90 || ((dx * dx + dy * dy) > (maxDistance * borderSize) * (maxDistance * borderSize))) {
                    if (Math.abs(a - arcAngle) < 15) {
                        arcAngle = a;
                    } else if (((a - arcAngle) >= 0 && (a - arcAngle) < 180) || (a - arcAngle) < -180) {
                        arcAngle = CRes.fixangle(arcAngle + 15);
                    } else {
                        arcAngle = CRes.fixangle(arcAngle - 15);
                    }
                }

                if (!isSpeedUp) {
                    if (speed < 8192) {
                        speed += 2048;
                    }
                }

                velocityX1000 = CRes.cos(arcAngle) * speed >> 10;
                velocityY1000 = CRes.sin(arcAngle) * speed >> 10;

                dx += velocityX1000;
                this.x += dx >> 10;
                dx &= 1023;

                dy += velocityY1000;
                this.y += dy >> 10;
                dy &= 1023;
            }
        }
    }
}
