/*
 * Holds one x and y pair set by the constructor.
 */
package Minovex;

public class MobMove {
    public int x;
    public int y;
    
    public MobMove(int x,int y){
        this.x =x;
        this.y = y;
    }
}
