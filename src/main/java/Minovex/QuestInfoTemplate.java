/*
 * A quest definition: ids and level, the ids of the NPCs that give and take it, two-entry text
 * arrays, rewards, and vectors of monsters and items with their totals.
 */
package Minovex;

import lib.mVector;

public class QuestInfoTemplate {
   public byte type;
   public byte main_sub;
   public short idDb;
   public short id = 0;
   public short lv = 1;
   public short idNpcRcv;
   public short idNpcRes;

   /**
    * Starts at 32000 unless it is set elsewhere. The constructor does not change it.
    */
   public short idNpcHelp=32000;
   public String[] name;
   public String[] content;
   public String[] cContent;
   public String[] resContent;
   public String[] shortContent;
   public String[] infofinish;
   public String[] infoHelp;
   public String infoGift;
   public int exp;
   public int gold;
   public int luong;
   public short[] potiongift;
    public short[] npotiongift; 
    public short[] idItemgift;
    public byte tmons;
    public mVector monsterKill;
    public mVector totalMonsKilled;
    public mVector itemget;
    public mVector totalitemget;

   /**
    * Every String[] field gets two empty strings and every mVector starts empty, so readers can
    * index [0] and [1] without null checks. The short[] reward arrays stay null until set.
    * main_sub starts at -1, and the counts and rewards start at 0.
    */
   public QuestInfoTemplate() {
       this.type = 0;
       this.main_sub = -1;
       this.idNpcRcv = 0;
       this.idNpcRes = 0;
       this.name = new String[]{"", ""};
       this.content = new String[]{"", ""};
       this.cContent = new String[]{"", ""};
       this.resContent = new String[]{"", ""};
       this.shortContent = new String[]{"", ""};
       this.infofinish = new String[]{"", ""};
       this.infoHelp = new String[]{"", ""};
       this.infoGift = "";
       this.exp = 0;
       this.gold = 0;
       this.luong = 0;
       this.tmons = 0;
       this.monsterKill = new mVector();
       this.totalMonsKilled = new mVector();
       this.itemget = new mVector();
       this.totalitemget = new mVector();
    }

}
