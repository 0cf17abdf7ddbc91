/*
 * Scrolls one server or world-chat message through a banner across the middle half of the screen.
 * Each constructor measures the text with tahoma_7_white and starts x, the centre of the text, to
 * the right of the banner. Each frame, update moves x left, and paint draws a translucent 20-pixel
 * strip at hpaint with the text centred on x. Once the text has passed w/4 - wString, the object
 * removes itself from GameScr.listInfoServer or GameScr.listWorld. A CHATRAO message gets the
 * strip but no text and never moves.
 */
package model;

import Minovex.NodeChat;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Cout;
import lib.mFont;

import screen.GameScr;

public class InfoServer {
    public static final byte CHATSERVER = 0;
    public static final byte CHATRAO = 1;
    public static final byte CHATWORLD = 2;
    public String text;
    public int x;
    public int y;
    public int type;
    public int hpaint;
    public int wString;
    public boolean isStop;
    /**
     * Pause counter for world chat: the text holds at w/4 while this counts from 50 down to 0,
     * then it keeps falling below zero to set the exit speed.
     */
    public int tgdung = 50;
    public NodeChat node;
    public short idplayer;
    public boolean isThongBaoDuoi;
    //type = 0 chat server
    //type = 2 chat thegioi
    public InfoServer(byte type,NodeChat text){
         this.node = text;       
         hpaint = 10;
         this.type = type;
         // Width comes from node.textdai and text stays null, so paint must draw through node.
         wString = mFont.tahoma_7_white.getWidth(text.textdai);
         Cout.println("wString  "+wString);
         // Example: with w=240 and wString=60, x starts at 180+30=210.
         x= GameCanvas.w*3/4+ wString/2;         
    }
    
    public InfoServer(byte type,String text){
         this.text = text;       
         hpaint = 10;
         this.type = type;
         wString = mFont.tahoma_7_white.getWidth(text);
         x= GameCanvas.w*3/4+ wString/2;
    }
    /**
     * Unlike the other constructors, the banner row hpaint is chosen by the caller instead of 10,
     * and isThongBaoDuoi is set.
     */
    public InfoServer(byte type,String text,int hppaint){
         this.type = type;
         hpaint = hppaint;
         this.text = text;
         this.type = type;
         isThongBaoDuoi = true;
         wString = mFont.tahoma_7_white.getWidth(text);
         x= GameCanvas.w*3/4+ wString/2;
    }
    public void update(){
        switch (type) {
            case CHATSERVER:
                updateInfoServer();
                break;
            case CHATWORLD:
                updateChatWorld();
                break;
        }
    }
    public void paint(mGraphics g){
        g.setColor(0,60);
        // The clip confines the text to the strip from w/4-4, w/2+8 wide, so text outside the
        // banner is hidden while it scrolls.
        g.setClip(GameCanvas.w/4-4,hpaint,GameCanvas.w/2+8,20);
        g.fillRect(GameCanvas.w/4-4,hpaint,GameCanvas.w/2+8,20,true);
        g.disableBlending();
        switch (type) {
            case CHATSERVER:
                mFont.tahoma_7_yellow.drawString(g,text,x,hpaint+3,2,true);
                break;
            case CHATWORLD:
                if (node==null) {
                    mFont.tahoma_7_white.drawString(g,text,x,hpaint+3,2,true);
                    break;
                }
                node.paint(g,x,hpaint+3,true,true);
                break;
        }
        GameCanvas.resetTrans(g);
    }
    public void updateChatWorld(){
        // Trace: x drops 10 per frame until it is at most w/4, then sits at w/4 for 50 frames.
        // After that, tgdung is decremented before use, so the step is tgdung/2: -1/2=0, then -1,
        // -1, -2 and so on, speeding up leftward. Text at least w/2 wide moves 2 per frame
        // instead. isStop removes the message at once.
        if (x > GameCanvas.w/4 - wString && !isStop){
            if (x>GameCanvas.w/4)
                x-=10;
            else{ 
                if (tgdung<=0)
                {
                    tgdung--;
                        if (wString<GameCanvas.w/2)
                            x+=tgdung/2;
                        else x-=2;
                }
                else {
                    x=GameCanvas.w/4;
                    tgdung--;
                }
            }
        }
         else GameScr.listWorld.removeElement(this);
    }
    public void updateInfoServer(){
        // Server messages move 1 pixel per frame with no pause.
        if (x> GameCanvas.w/4 -wString){
            x--;
        }
        else GameScr.listInfoServer.removeElement(this);
    }
}
