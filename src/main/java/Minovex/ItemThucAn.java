/*
 * Shows a timed entry in GuiMain.vecItemOther: an item icon, a type, a value and a countdown built
 * from a duration in seconds. update runs each tick; while the icon's template is missing, it
 * retries the lookup every fourth game tick. Once the duration has elapsed it removes the entry
 * from vecItemOther; until then it rebuilds the label sday. paint draws the scaled icon with the
 * label below it.
 */
package Minovex;

import Gui.GuiMain;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mSystem;

import model.SmallImage;

public class ItemThucAn {
    public short id;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public String sday="";
    public byte type;
    public short idIcon;
    public boolean isNullIdicon;
    public long time;
    public long timeRemove;
    public long timeOld;
    public int value;
    public short iditem;
    public boolean isUsed;
    /**
     * A static scale shared by every entry, passed to drawSmallImageScale.
     */
    public static int tileScale = 75;

    public ItemThucAn(short idd,byte type,short iditem,short duration,int value) {
        ItemTemplate item = ItemTemplates.get(iditem);
        this.iditem = iditem;
        // When the template is not yet loaded, isNullIdicon makes update retry the lookup.
        if (item != null) {
            this.idIcon = item.iconID;
        }else{
            this.isNullIdicon = true;
        }
        this.type = type;
        this.id = idd;
        this.value =value;
        this.time = mSystem.currentTimeMillis();
        // duration is in seconds. Its short maximum of 32767 gives 32767000 ms, about 9.1 hours.
        this.timeRemove = duration*1000;
        // Unlike timeRemove, this keeps the duration in seconds; a negative duration gives a
        // negative timeRemove, so the first update removes the entry.
        this.timeOld = duration;
        this.isUsed =false;
    }

    public void update() {
        if (isNullIdicon) {
            if (GameCanvas.gameTick % 4 == 0) {
                ItemTemplate item = ItemTemplates.get(iditem);
                if (item != null) {
                    this.idIcon = item.iconID;
                }
            }
        }
        long currtime = mSystem.currentTimeMillis();
        if (currtime - this.time >= this.timeRemove) {
            GuiMain.vecItemOther.removeElement(this);
        } else {
            // Only one unit is kept: up to 60 seconds shows seconds, up to an hour only minutes,
            // up to a day only hours, beyond that only days, e.g. 90 seconds left gives minute 1
            // with seconds zeroed, shown as 01'.
            if (((timeRemove - (currtime - this.time)) / 1000) <= 60) {
                second = (int) (timeRemove - (currtime - this.time)) / 1000;
                hour = 0;
                minute = 0;
                day = 0;
            } else if (((timeRemove - (currtime - this.time)) / 1000) <= 3600) {
                second = (int) (timeRemove - (currtime - this.time)) / 1000;
                minute = second / 60;
                second = second % 60;
                day = 0;
                hour = 0;
                second = 0;
            } else if (((timeRemove - (currtime - this.time)) / 1000) <= 86400) {
                second = (int) (timeRemove - (currtime - this.time)) / 1000;
                hour = second / 3600;
                day = 0;
                minute = 0;
                second = 0;
            } else {
                second = (int) (timeRemove - (currtime - this.time)) / 1000;
                day = second / 86400;
                hour = 0;
                minute = 0;
                second = 0;
            }
            // Each nonzero unit is padded to two digits and given its suffix, and zero units are
            // dropped, e.g. 5 seconds gives 05s and 7200 seconds gives 02h; under one second left
            // the label is empty.
            sday = ((day <= 0 ? "" : (day < 10 ? "0" + day : day + "") + "d") + ((hour <= 0 ? "" : (hour < 10 ? "0" + hour : hour + "") + "h") + ((minute <= 0 ? "" : (minute < 10 ? "0" + minute : minute + "") + "'") + (second <= 0 ? "" : (second < 10 ? "0" + second : second + "") + "s"))));
        }
    }
    
    public void paint(mGraphics g,int xS,int yS){
        SmallImage.drawSmallImageScale(g, idIcon, xS+6, yS+8, 0, mGraphics.HCENTER | mGraphics.VCENTER,true, tileScale);
        mFont.tahoma_7.drawString(g, sday, xS+6, yS+20, 2, true);
    }
    
    /**
     * True only for type 0.
     */
    public static boolean isBLOOD_LOW(byte type){
        return type == 0;
    }
}
