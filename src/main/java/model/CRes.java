package model;

/**
 * The maths helpers under the name the effects and mobs use; all but checkCollider are Res's.
 */
public class CRes {

    public static int abs(int a) {
        return Res.abs(a);
    }

    public static int angle(int dx, int dy) {
        return Res.angle(dx, dy);
    }

    public static int cos(int a) {
        return Res.cos(a);
    }

    public static int sin(int a) {
        return Res.sin(a);
    }

    public static int fixangle(int a) {
        return Res.fixangle(a);
    }

    /**
     * 0 .. a - 1.
     */
    public static int random(int a) {
        return Res.rnd(a);
    }

    /**
     * a .. b - 1.
     */
    public static int random(int a, int b) {
        return Res.random(a, b);
    }

    public static int sqrt(int a) {
        return Res.sqrt(a);
    }

    public static int xetVX(int goc, int d) {
        return Res.xetVX(goc, d);
    }

    public static int xetVY(int goc, int d) {
        return Res.xetVY(goc, d);
    }

    /**
     * Whether the box from x1 to x2 and y1 to y2 overlaps the box from x3 to x4 and y3 to y4.
     * Boxes that only touch at an edge do not.
     */
    public static boolean checkCollider(int x1, int x2, int x3, int x4, int y1, int y2, int y3, int y4) {
        return x1 < x4 && x3 < x2 && y1 < y4 && y3 < y2;
    }
}
