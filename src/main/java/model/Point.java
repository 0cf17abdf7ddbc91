/*
 * A mutable point used like a particle, with position, velocity, counters and several spare fields
 * for effects.
 */
package model;

import lib.mVector;

public class Point {

    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public int color = 0;
    public int h;
    public int w;
    public int v;
    public int x2;
    public int y2;
    public int limitY;
    public int f;
    public int g;
    public int fRe;
    public mVector vecEffPoint;
    public String name;
    public int dis;

    public Point() {}

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Each call counts one frame in f and moves by the velocity once, e.g. (10,5) with vx=2, vy=-1
     * becomes (12,4).
     */
    public void update() {
        this.f++;
        this.x += this.vx;
        this.y += this.vy;
    }
}
