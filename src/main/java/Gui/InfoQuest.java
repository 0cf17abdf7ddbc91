/*
 * Quest text item: keeps a name and the text wrapped into lines that fit the 80-pixel width less
 * 10.
 */
package Gui;

import lib.mFont;
import lib.mVector;

public class InfoQuest {
    public String name;
    public String[] infoNhac;
    public mVector listInfoPaint = new mVector();
    public String infoNhacc;
    public int dong;
    public String namenpc;
    public byte type;
    public final byte typeNPC = 0;
    public final byte typeMons = 1;
    short idnpc;
    public static int wpaintbg = 80;

    public InfoQuest(String namee, String infoNhacc) {
        name = namee;
        infoNhac = mFont.tahoma_7.splitFontArray(infoNhacc, wpaintbg - 10);
    }

    /**
     * Unlike the two-argument form, this one also keeps the raw text and the npc id, and copies
     * the lines into listInfoPaint, which the other form leaves empty.
     */
    public InfoQuest(String namee, String infoNhacc, short idnpcc) {
        idnpc = idnpcc;
        name = namee;
        this.infoNhacc = infoNhacc;
        infoNhac = mFont.tahoma_7.splitFontArray(infoNhacc, wpaintbg - 10);
        for (int i = 0; i < infoNhac.length; i++) {
            listInfoPaint.addElement(infoNhac[i]);
        }
    }

}
