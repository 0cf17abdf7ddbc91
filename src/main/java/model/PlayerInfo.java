/*
 * Holds a player's money, name and status for display. setMoney keeps xu and its formatted text
 * strMoney in step, and setName derives the shortened showName. exp can only be read, and paint
 * draws nothing.
 */
package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Image;

public class PlayerInfo {
    public int xu;
    public int IDDB;
    public byte finishPosition;
    public boolean isMaster;
    public boolean isReady;
    public String name, showName;
    private int exp;
    public int gold;
    public String strMoney = "";
    public byte[] indexLv;
    public int onlineTime;
    public String status;

    public PlayerInfo( ) {
    }
    public String getName(){
        return name;
    }
    public void setMoney(int m){
        xu = m;
        strMoney = GameCanvas.getMoneys(xu);
    }
     public void setName(String name) {
        this.name = name;
        // Names over 9 characters show their first 8: a 10-character name shows 8, while a
        // 9-character one stays whole. A null name throws NullPointerException.
        if (name.length() > 9)
            this.showName = name.substring(0, 8);
        else
            this.showName = name;
    }


    public static Image[] imgStart;
    public void paint(mGraphics g, int xCam, int yCam) {
    }
    public int getExp(){
        return exp;
    }

}
