/*
 * Represents a non-player character on the map: it draws itself, builds a quest menu for the
 * player and acts on what the player picks from it. The constructor finds the template in the
 * static arrNpcTemplate by the string form of the template id, and painting reads that template's
 * part ids, typeKhu and npcTemplateId. NhiemVu turns the matching entries of four Quest lists into
 * Commands whose listener is this Npc. When one is chosen, perform uses the action code and the
 * MenuObject's idOption to read the quest back out of the same list, checking the index against
 * that list's size at that moment.
 */
package Minovex;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.util.Hashtable;

import lib.Command;
import lib.Cout;
import lib.mFont;
import lib.mVector;

import model.IActionListener;
import model.Part;
import model.SmallImage;

import real.Service;

import screen.GameScr;

public class Npc extends Char implements IActionListener {
   /**
    * Quest marker kind: -1 (set by the constructor) draws no marker, and any value above -1 picks
    * a pair of rows in GameScr.imgQuest.
    */
   public byte typeNV;
   public static final byte BINH_KHI = 0;
   public static final byte PHONG_CU = 1;
   public static final byte TRANG_SUC = 2;
   public static final byte DUOC_PHAM = 3;
   public static final byte TAP_HOA = 4;
   public static final byte THU_KHO = 5;
   public static final byte DA_LUYEN = 6;
   public static final byte XA_PHU_LANG = 7;
   public static final byte XA_PHU_TRUONG = 8;
   public static final byte CHU_NHIEM_HOA = 9;
   public static final byte CHU_NHIEM_THUY = 10;
   public static final byte CHU_NHIEM_GIO = 11;
   public static final byte TRUONG_LANG_TONE = 12;
   public static final byte KHU_VUC = 13;
   public static final byte GIAO_THU_1 = 14;
   public static final byte GIAO_THU_2 = 15;
   public static final byte GIAO_THU_3 = 16;
   public static final byte CHAU_BA_REI = 17;
   public static final byte TRUONG_LANG_CHAI = 18;
   public static final byte TRUONG_LANG_KOJIN = 19;
   public static final byte TRUONG_LANG_CHAKUMI = 20;
   public static final byte TRUONG_LANG_ECHIGO = 21;
   public static final byte TRUONG_LANG_SANZU = 22;
   public static final byte TRUONG_LANG_OSHIN = 23;
   public static final byte TIEN_TRANG = 24;
   public static final byte DAU_TRUONG = 25;
   public static final byte THUONG_NHAN = 26;
   public static final byte TRU_CO_QUAN = 27;
   public static final byte KY_TRAN = 28;
   public boolean isFocus;
   /**
    * Template id whose NPC is drawn as a two-frame stone animation instead of head, leg and body
    * parts.
    */
   public static int idXaPhu = 40;
   public int npcId;
   public NpcTemplate template;
   public int sys;
   public short avatar;
   /**
    * Keyed by String.valueOf(templateId). If the key is not found, template stays null, and both
    * paint methods then skip drawing for a non-PK NPC.
    */
   public static Hashtable arrNpcTemplate = new Hashtable();

   public Npc(short cx, short cy, short templateId, short avatar) {
      this.typeNV = -1;
      this.isFocus = true;
      this.npcId = npcId;
      this.avatar = avatar;
      this.cx = cx;
      // The stored y sits 20 pixels above the given cy, so a cy of 200 is stored as 180.
      this.cy = cy - 20;
      this.template = (NpcTemplate)arrNpcTemplate.get(String.valueOf(templateId));
   }

   /**
    * Resets the task effect on every NPC in GameScr.vNpc; -1 is the index value that goes with a
    * null effTask.
    */
   public static void clearEffTask() {
      for(int i = 0; i < GameScr.vNpc.size(); ++i) {
         Npc npc = (Npc)GameScr.vNpc.elementAt(i);
         npc.effTask = null;
         npc.indexEffTask = -1;
      }

   }

   /**
    * Draws only the head image of the current frame, CharInfo[cf][0][0], at a fixed spot 31 pixels
    * from the right edge and 2 from the top. The current translation is subtracted, so the spot
    * stays fixed on screen. This needs a non-null template, because headId is read without a
    * check.
    */
   public void paintHead(mGraphics g) {
      Part ph = GameScr.parts[this.template.headId];
      if (this.cdir == 1) {
         SmallImage.drawSmallImage(g, ph.pi[CharInfo[this.cf][0][0]].id, GameCanvas.w - 31 - g.getTranslateX(), 2 - g.getTranslateY(), 0, 0);
      } else {
         SmallImage.drawSmallImage(g, ph.pi[CharInfo[this.cf][0][0]].id, GameCanvas.w - 31 - g.getTranslateX(), 2 - g.getTranslateY(), 2, 24);
      }

   }

   @Override
   public void paint(mGraphics g) {
      // Nothing is drawn while isPaint() is false or the NPC is hidden. A nonzero cTypePk hands
      // all drawing to the Char painter.
      if (this.isPaint() && this.statusMe != A_HIDE) {
         if (this.cTypePk != 0) {
            super.paint(g);
         } else if (this.template != null) {
            // The shadow under the feet is drawn for every template except zone signs (typeKhu
            // -1).
            if (this.template.typeKhu != -1) {
               g.drawImage(loadImageInterface.bongChar, this.cx, this.cy + 8, mGraphics.VCENTER | mGraphics.HCENTER);
            }

            // Any exception, such as a part or image index out of range, is swallowed. Layers
            // already drawn stay on screen, and the NPC is left partly drawn for that frame.
            try {
               if (this.template.typeKhu == -1) {
                  g.drawImage(loadImageInterface.khu, this.cx, this.cy - loadImageInterface.khu.getHeight(), mGraphics.VCENTER | mGraphics.HCENTER);
                  // The zone number is shown one-based, so zoneID 0 is drawn as 1.
                  mFont.tahoma_7.drawString(g, String.valueOf(TileMap.zoneID + 1), this.cx, this.cy - loadImageInterface.khu.getHeight() - 6, 2);
               } else if (this.template.npcTemplateId == idXaPhu) {
                  // Switches frames on each game tick: tick 10 shows frame 0, tick 11 shows frame
                  // 1.
                  if (GameCanvas.gameTick % 2 == 0) {
                     g.drawImage(loadImageInterface.imgStoneMove[0], this.cx, this.cy - 10, mGraphics.VCENTER | mGraphics.HCENTER);
                  } else {
                     g.drawImage(loadImageInterface.imgStoneMove[1], this.cx, this.cy - 10, mGraphics.VCENTER | mGraphics.HCENTER);
                  }
               } else {
                  // For layer k (0 head, 1 leg, 2 body, 3 weapon), CharInfo[cf][k] holds the part
                  // image index, an x offset and an upward y offset. Layers are drawn leg, body,
                  // head, then weapon, so later ones cover earlier ones.
                  Part ph = GameScr.parts[this.template.headId];
                  Part pl = GameScr.parts[this.template.legId];
                  Part pb = GameScr.parts[this.template.bodyId];
                  Part weapon = null;
                  // Only template 34 also carries a weapon layer, taken from part 167.
                  if (this.template.npcTemplateId == 34) {
                     weapon = GameScr.parts[167];
                  }

                  // For cdir 1 the x offsets are added. Otherwise they are subtracted, mirroring
                  // the layers around cx, and 2 and 24 are passed instead of 0 and 0.
                  if (this.cdir == 1) {
                     SmallImage.drawSmallImage(g, pl.pi[CharInfo[this.cf][1][0]].id, this.cx + CharInfo[this.cf][1][1] + pl.pi[CharInfo[this.cf][1][0]].dx, this.cy - CharInfo[this.cf][1][2] + pl.pi[CharInfo[this.cf][1][0]].dy, 0, 0);
                     SmallImage.drawSmallImage(g, pb.pi[CharInfo[this.cf][2][0]].id, this.cx + CharInfo[this.cf][2][1] + pb.pi[CharInfo[this.cf][2][0]].dx, this.cy - CharInfo[this.cf][2][2] + pb.pi[CharInfo[this.cf][2][0]].dy, 0, 0);
                     SmallImage.drawSmallImage(g, ph.pi[CharInfo[this.cf][0][0]].id, this.cx + CharInfo[this.cf][0][1] + ph.pi[CharInfo[this.cf][0][0]].dx, this.cy - CharInfo[this.cf][0][2] + ph.pi[CharInfo[this.cf][0][0]].dy, 0, 0);
                     if (weapon != null) {
                        SmallImage.drawSmallImage(g, weapon.pi[CharInfo[this.cf][3][0]].id, this.cx + CharInfo[this.cf][3][1] + weapon.pi[CharInfo[this.cf][3][0]].dx, this.cy - CharInfo[this.cf][3][2] + weapon.pi[CharInfo[this.cf][3][0]].dy, 0, 0);
                     }
                  } else {
                     SmallImage.drawSmallImage(g, pl.pi[CharInfo[this.cf][1][0]].id, this.cx - CharInfo[this.cf][1][1] - pl.pi[CharInfo[this.cf][1][0]].dx, this.cy - CharInfo[this.cf][1][2] + pl.pi[CharInfo[this.cf][1][0]].dy, 2, 24);
                     SmallImage.drawSmallImage(g, pb.pi[CharInfo[this.cf][2][0]].id, this.cx - CharInfo[this.cf][2][1] - pb.pi[CharInfo[this.cf][2][0]].dx, this.cy - CharInfo[this.cf][2][2] + pb.pi[CharInfo[this.cf][2][0]].dy, 2, 24);
                     SmallImage.drawSmallImage(g, ph.pi[CharInfo[this.cf][0][0]].id, this.cx - CharInfo[this.cf][0][1] - ph.pi[CharInfo[this.cf][0][0]].dx, this.cy - CharInfo[this.cf][0][2] + ph.pi[CharInfo[this.cf][0][0]].dy, 2, 24);
                     if (weapon != null) {
                        SmallImage.drawSmallImage(g, weapon.pi[CharInfo[this.cf][3][0]].id, this.cx - CharInfo[this.cf][3][1] - weapon.pi[CharInfo[this.cf][3][0]].dx, this.cy - CharInfo[this.cf][3][2] + weapon.pi[CharInfo[this.cf][3][0]].dy, 2, 24);
                     }
                  }

                  if (this.typeNV > -1) {
                     // imgQuest is cut into four equal rows, and the row is typeNV*2 +
                     // (gameTick/10 % 2), so the icon toggles every 10 ticks. For example, typeNV
                     // 1 at tick 25 gives 2 + 0 = row 2, at y = 2*height/4. With four rows, only
                     // typeNV 0 and 1 fall inside the image.
                     g.drawRegion(GameScr.imgQuest, 0, (this.typeNV * 2 + GameCanvas.gameTick / 10 % 2) * GameScr.imgQuest.getHeight() / 4, GameScr.imgQuest.getWidth(), GameScr.imgQuest.getHeight() / 4, 0, this.cx, this.cy - this.ch - 3 - mFont.tahoma_7.getHeight() - 10, mGraphics.HCENTER | mGraphics.VCENTER, false);
                  }

                  // The player's focused NPC has its name drawn 4 pixels higher (-7 instead of
                  // -3), which leaves room above the other names.
                  if (Char.myChar().npcFocus != null && Char.myChar().npcFocus.equals(this)) {
                     mFont.tahoma_7_yellow.drawStringShadow(g, this.template.name, this.cx, this.cy - this.ch - mFont.tahoma_7.getHeight() - 7, 2);
                  } else {
                     mFont.tahoma_7_yellow.drawStringShadow(g, this.template.name, this.cx, this.cy - this.ch - 3 - mFont.tahoma_7.getHeight(), 2);
                  }
               }
            } catch (Exception e) {
            }

         }
      }
   }

   /**
    * Draws only the body layers, at the given cx/cy instead of the NPC's own position. There is no
    * shadow, sign, stone frame, quest icon or name, and the order is head, leg, body, weapon. The
    * cTypePk path still calls super.paint(g), which does not receive these coordinates.
    */
   public void paint(mGraphics g, int cx, int cy) {
      if (this.isPaint() && this.statusMe != A_HIDE) {
         if (this.cTypePk != 0) {
            super.paint(g);
         } else if (this.template != null) {
            Part ph = GameScr.parts[this.template.headId];
            Part pl = GameScr.parts[this.template.legId];
            Part pb = GameScr.parts[this.template.bodyId];
            Part weapon = null;
            if (this.template.npcTemplateId == 34) {
               weapon = GameScr.parts[167];
            }

            if (this.cdir == 1) {
               SmallImage.drawSmallImage(g, ph.pi[CharInfo[this.cf][0][0]].id, cx + CharInfo[this.cf][0][1] + ph.pi[CharInfo[this.cf][0][0]].dx, cy - CharInfo[this.cf][0][2] + ph.pi[CharInfo[this.cf][0][0]].dy, 0, 0);
               SmallImage.drawSmallImage(g, pl.pi[CharInfo[this.cf][1][0]].id, cx + CharInfo[this.cf][1][1] + pl.pi[CharInfo[this.cf][1][0]].dx, cy - CharInfo[this.cf][1][2] + pl.pi[CharInfo[this.cf][1][0]].dy, 0, 0);
               SmallImage.drawSmallImage(g, pb.pi[CharInfo[this.cf][2][0]].id, cx + CharInfo[this.cf][2][1] + pb.pi[CharInfo[this.cf][2][0]].dx, cy - CharInfo[this.cf][2][2] + pb.pi[CharInfo[this.cf][2][0]].dy, 0, 0);
               if (weapon != null) {
                  SmallImage.drawSmallImage(g, weapon.pi[CharInfo[this.cf][3][0]].id, cx + CharInfo[this.cf][3][1] + weapon.pi[CharInfo[this.cf][3][0]].dx, cy - CharInfo[this.cf][3][2] + weapon.pi[CharInfo[this.cf][3][0]].dy, 0, 0);
               }
            } else {
               SmallImage.drawSmallImage(g, ph.pi[CharInfo[this.cf][0][0]].id, cx - CharInfo[this.cf][0][1] - ph.pi[CharInfo[this.cf][0][0]].dx, cy - CharInfo[this.cf][0][2] + ph.pi[CharInfo[this.cf][0][0]].dy, 2, 24);
               SmallImage.drawSmallImage(g, pl.pi[CharInfo[this.cf][1][0]].id, cx - CharInfo[this.cf][1][1] - pl.pi[CharInfo[this.cf][1][0]].dx, cy - CharInfo[this.cf][1][2] + pl.pi[CharInfo[this.cf][1][0]].dy, 2, 24);
               SmallImage.drawSmallImage(g, pb.pi[CharInfo[this.cf][2][0]].id, cx - CharInfo[this.cf][2][1] - pb.pi[CharInfo[this.cf][2][0]].dx, cy - CharInfo[this.cf][2][2] + pb.pi[CharInfo[this.cf][2][0]].dy, 2, 24);
               if (weapon != null) {
                  SmallImage.drawSmallImage(g, weapon.pi[CharInfo[this.cf][3][0]].id, cx - CharInfo[this.cf][3][1] - weapon.pi[CharInfo[this.cf][3][0]].dx, cy - CharInfo[this.cf][3][2] + weapon.pi[CharInfo[this.cf][3][0]].dy, 2, 24);
               }
            }

         }
      }
   }

   /**
    * Collects the quests tied to this NPC from four lists. Unreceived quests match on idNPC_From
    * and get action 1. Main in-progress quests get action 3, sub in-progress quests action 4 and
    * finished quests action 2; these three match on idNPC_To. The menu opens only when ischeckNPC
    * is false and at least one command was added. With ischeckNPC true, the list is built and then
    * dropped.
    */
   public void NhiemVu(boolean ischeckNPC) {
      mVector menu = new mVector();
      int idnpc = this.npcId;
      Cout.println(this.getClass(), Quest.listUnReceiveQuest.size() + "npc nhiemvu");

      Command cmd;
      Quest quest;
      int i;
      for(i = 0; i < Quest.listUnReceiveQuest.size(); ++i) {
         quest = (Quest)Quest.listUnReceiveQuest.elementAt(i);
         if (quest.idNPC_From == idnpc) {
            // The loop index i goes into the MenuObject so that perform can fetch the same quest
            // from listUnReceiveQuest.
            cmd = new Command(quest.name, this, 1, new MenuObject(0, i, this.npcId), true);
            menu.addElement(cmd);
         } else {
            Cout.println(this.getClass(), quest.idNPC_From + "  idnpc " + idnpc);
         }
      }

      for(i = 0; i < Quest.vecQuestDoing_Main.size(); ++i) {
         quest = (Quest)Quest.vecQuestDoing_Main.elementAt(i);
         if (quest.idNPC_To == idnpc) {
            cmd = new Command(quest.name, this, 3, new MenuObject(2, i, this.npcId), true);
            menu.addElement(cmd);
         }
      }

      for(i = 0; i < Quest.vecQuestDoing_Sub.size(); ++i) {
         quest = (Quest)Quest.vecQuestDoing_Sub.elementAt(i);
         if (quest.idNPC_To == idnpc) {
            cmd = new Command(quest.name, this, 4, new MenuObject(3, i, this.npcId), true);
            menu.addElement(cmd);
         }
      }

      for(i = 0; i < Quest.vecQuestFinish.size(); ++i) {
         quest = (Quest)Quest.vecQuestFinish.elementAt(i);
         if (quest.idNPC_To == idnpc) {
            cmd = new Command(quest.name, this, 2, new MenuObject(1, i, this.npcId), true);
            menu.addElement(cmd);
         }
      }

      Cout.println(this.getClass(), "npc nhiemvu menu " + menu.size());
      if (menu.size() != 0 && !ischeckNPC) {
         // Held and pressed keys are cleared before the menu opens, so key state from before the
         // menu does not carry into it.
         GameCanvas.clearKeyHold();
         GameCanvas.clearKeyPressed();
         if (!ischeckNPC && menu.size() != 0) {
            GameCanvas.menu.startAt_NPC(menu, "", idnpc, (byte) 0, false, 0);
         }
      }

   }

   /**
    * The action codes are the ones set in NhiemVu, plus 5, which reopens the quest menu, and 6,
    * which sends idActor and idOption to the server through Service.MenuNpc. p is cast to
    * MenuObject before the switch, so every action, including 5, needs a MenuObject. Any other
    * object causes a ClassCastException. An out-of-range index is ignored silently.
    */
   @Override
   public void perform(int idAction, Object p) {
      Cout.println(this.getClass(), this.cName + "npc perform " + idAction);
      int subIndex = ((MenuObject)p).idOption;
      Quest q;
      switch(idAction) {
      case 1:
         if (subIndex >= 0 && subIndex < Quest.listUnReceiveQuest.size()) {
            q = (Quest)Quest.listUnReceiveQuest.elementAt(subIndex);
            // Unreceived quests (action 1) and finished quests (action 2) both go through
            // beginQuest.
            q.beginQuest();
         }
         break;
      case 2:
         if (subIndex >= 0 && subIndex < Quest.vecQuestFinish.size()) {
            q = (Quest)Quest.vecQuestFinish.elementAt(subIndex);
            q.beginQuest();
         }
         break;
      case 3:
         if (subIndex >= 0 && subIndex < Quest.vecQuestDoing_Main.size()) {
            q = (Quest)Quest.vecQuestDoing_Main.elementAt(subIndex);
            // For a main in-progress quest, mstrTalk is replaced by a one-line array holding
            // strDetailHelp before the info is shown. Sub quests keep their existing mstrTalk.
            String[] help = new String[]{q.strDetailHelp};
            q.mstrTalk = help;
            q.show_Info_Quest_Doing();
         }
         break;
      case 4:
         if (subIndex >= 0 && subIndex < Quest.vecQuestDoing_Sub.size()) {
            q = (Quest)Quest.vecQuestDoing_Sub.elementAt(subIndex);
            q.show_Info_Quest_Doing();
         }
         break;
      case 5:
         this.NhiemVu(false);
         break;
      case 6:
         MenuObject object = (MenuObject)p;
         Service.gI().MenuNpc(object.idActor, object.idOption);
         break;
      default:
         break;
      }

   }

   /**
    * Setting A_HIDE makes both paint methods skip this NPC. The chat popup is dropped so it is not
    * left showing.
    */
   public void hide() {
      this.statusMe = A_HIDE;
      this.chatPopup = null;
   }
}
