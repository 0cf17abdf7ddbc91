/*
 * Base moving object with position, target, velocity and frame counters; paint and update do
 * nothing here and are meant to be overridden.
 */
package model;

import com.telriro.thelastlegend.mGraphics;

public class MainObject {
    public int x;
    public int y;
    public int toX;
    public int toY;
    public int frame;
    public int hOne;
    public int vMax;
    public int vx;
    public int vy;
    public int f;
    public boolean isRemove;
    public boolean isStop;
    public int dir;
    
    public void paint(mGraphics g){
        
    }
    
    public void update(){
        
    }
    
    public static int getDistance(int x, int y, int x2, int y2) {
        return getDistance(x - x2, y - y2);
    }
    /**
     * Takes the dx and dy offsets and returns CRes.sqrt of their squared length, e.g. (3,4) gives
     * the root of 25.
     */
    public static int getDistance(int x, int y) {
        return CRes.sqrt(x * x + y * y);
    }  
}
