/*
 * Base for visual effects, holding up to six frame images plus effect type, value and paint level.
 * paint draws nothing and update only calls MainObject.update, so subclasses supply the behaviour.
 * isInScreen is a static camera-visibility test that effects can use to skip off-screen work.
 */
package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import screen.GameScr;

public class MainEffect extends MainObject{
    public static final int DIR_DOWN = 0;
    public static final int DIR_UP = 1;
    public static final int DIR_LEFT = 2;
    public static final int DIR_RIGHT = 3;
    public FrameImage fraImgEff;
    public FrameImage fraImgSubEff;
    public FrameImage fraImgSub2Eff;
    public FrameImage fraImgSub3Eff;
    public FrameImage fraLuaThienThach;
    public FrameImage fraKhoiThianThach;
    public int valueEffect;
    boolean isPaint = true;
    public int typeEffect = 0;
    public int levelPaint = 0;
    
    long timeBegin;
    int fRemove;
    
    public void paint(mGraphics g){
        
    }
    
    public void update(){
       super.update();
    }
    
    /**
     * Sets the start position and the target that toX/toY hold for movement.
     */
    public void setPosition (int x, int y, int xto, int yto){
        this.x = x;
        this.y = y;
        this.toX = xto;
        this.toY = yto;
    }
     /**
      * Widens the camera box by w each side and by h above and below. Example: cmx=100, screen
      * width 240, w=20 accepts x from 80 to 360.
      */
     public static boolean isInScreen(int x,int y,int w, int h){
        return ((x >=GameScr.cmx - w)&&(x <= GameScr.cmx + GameCanvas.w + w)
        && (y >=GameScr.cmy - h)&&(y <= GameScr.cmy + GameCanvas.h + h));
    }
}
