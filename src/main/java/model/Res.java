/*
 * Fixed-point trigonometry in whole degrees, with results scaled by 1024, plus small integer-math,
 * random, string-split and graphics-reset helpers. The sine table is built in, and init() derives
 * the cosine and tangent tables from it, so init() must run before cos, tan, atan or angle are
 * used; sin works at once. Every lookup first normalizes the angle with fixangle, then folds it
 * into the first quadrant and sets the sign for its quadrant. angle() reverses this by scanning
 * the tangent table.
 */
package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.util.Random;

public class Res {

    // Sine of 0..90 degrees, scaled by 1024
    private static short[] sin = {
            0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
            178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
            350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
            512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
            658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
            784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
            887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
            962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
            1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024,
            1024};

    private static short[] cos;

    private static int tan[];

    /**
     * Makes cos the mirror of the sine table, so cos[i] = sin[90 - i], and sets tan[i] = sin[i] *
     * 1024 / cos[i]. At 90 degrees cos is 0, so tan[90] becomes Integer.MAX_VALUE instead of
     * dividing by zero. Example: tan[45] = 724 * 1024 / 724 = 1024.
     */
    public static void init() {
        cos = new short[91];
        tan = new int[91];
        for (int i = 0; i <= 90; i++) {
            cos[i] = sin[90 - i];
            if (cos[i] == 0)
                tan[i] = Integer.MAX_VALUE;
            else
                tan[i] = (sin[i] << 10) / cos[i];
        }
    }

    public final static int sin(int angle) {
        angle = fixangle(angle);
        if (angle >= 0 && angle < 90)
            return sin[angle];
        else if (angle >= 90 && angle < 180)
            return sin[180 - angle];
        else if (angle >= 180 && angle < 270)
            return -sin[angle - 180];
        else
            return -sin[360 - angle];
    }

    public final static int cos(int angle) {
        angle = fixangle(angle);
        if (angle >= 0 && angle < 90)
            return cos[angle];
        else if (angle >= 90 && angle < 180)
            return -cos[180 - angle];
        else if (angle >= 180 && angle < 270)
            return -cos[angle - 180];
        else
            return cos[360 - angle];
    }

    public final static int tan(int angle) {
        angle = fixangle(angle);
        if (angle >= 0 && angle < 90)
            return tan[angle];
        else if (angle >= 90 && angle < 180)
            return -tan[180 - angle];
        else if (angle >= 180 && angle < 270)
            return tan[angle - 180];
        else
            return -tan[360 - angle];
    }

    /**
     * Returns the first whole degree whose scaled tangent reaches the input. Because tan[90] is
     * Integer.MAX_VALUE, the scan always stops by 90. Example: an input of 1024 gives 45, because
     * tan[44] is 987.
     */
    public final static int atan(int tan) {
        for (int i = 0; i <= 90; i++) {
            if (Res.tan[i] >= tan)
                return i;
        }
        return 0;
    }

    /**
     * Takes the first-quadrant angle of |y/x| and mirrors it into the quadrant given by the signs.
     * Example: (-1, 1) gives tan 1024, atan 45, then 180 - 45 = 135. With x = 0, a positive y
     * gives 90, and any other y gives 270, so (0, 0) yields 270.
     */
    public final static int angle(int x, int y) {
        int angle = 0;
        if (x != 0) {
            int tan = Math.abs((y << 10) / x);
            angle = atan(tan);
            if (y >= 0 && x < 0)
                angle = 180 - angle;
            if (y < 0 && x < 0)
                angle = 180 + angle;
            if (y < 0 && x >= 0)
                angle = 360 - angle;
        } else {
            if (y > 0)
                angle = 90;
            else
                angle = 270;
        }
        return angle;
    }

    /**
     * Adds or subtracts 360 at most once, so the result lands in [0, 360) only for inputs from
     * -360 to 719.
     */
    public final static int fixangle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        }
        if (angle < 0)
            angle += 360;
        return angle;
    }

    /**
     * Removes the 1024 scale after multiplying. Example: a = 60, v = 100 gives cos 512, and 512 *
     * 100 >> 10 = 50.
     */
    public static int xetVX(int a, int v) {
        return (cos(fixangle(a)) * v) >> 10;

    }

    public static int xetVY(int a, int v) {
        return (sin(fixangle(a)) * v) >> 10;
    }

    public static Random r = new Random();

    /**
     * Returns a value from tu inclusive to den exclusive. den must be greater than tu, or
     * Random.nextInt throws IllegalArgumentException.
     */
    public static int random(int tu, int den) {
        return r.nextInt(den - tu) + tu;
    }

    public static double pitago(int x, int y) {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Converts milliseconds to ticks at 16 per second and adds one tick whenever the remainder is
     * at least 5. Example: 30 ms gives 480 / 1000 = 0 with remainder 480, so 1 tick.
     */
    public static int s2tick(int sgiay) {
        int i = ((sgiay * 16) / 1000);
        if (((sgiay * 16) % 1000) >= 5)
            i += 1;
        return i;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Newton-style iteration that stops once successive guesses differ by at most 1, so the result
     * can be off by one. Zero or negative input gives 0. Example: n = 100 gives guesses 50, 26,
     * 14, 10, 10.
     */
    public static int sqrt(int n) {
        if (n <= 0)
            return 0;
        int a = (n + 1) / 2;
        int b;
        do {
            b = a;
            a = a / 2 + n / (a * 2);
        } while (Math.abs(b - a) > 1);
        return a;
    }

    public static int rnd(int u) {
        return r.nextInt(u);
    }

    public static int abs(int a) {
        if (a <= 0)
            return -a;
        return a;
    }

    /**
     * Edges are inclusive, so a point exactly on x + w or y + h counts as inside.
     */
    public static boolean inRect(int x, int y, int w, int h, int x0, int y0) {
        return !(x0 < x || x0 > x + w || y0 < y || y0 > y + h);
    }

    public static void resetTrans(mGraphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.w, GameCanvas.h);
    }

    public static void out(String st) {
        System.out.println(st);
    }

    // Recursive split; the parts are stored starting at index count
    public static String[] split(String original, String separator, int count) {
        // Each level keeps the text before the first separator. The deepest level, with no
        // separator left, allocates the array sized to the total count. Example: split("a,b,c",
        // ",", 0) gives ["a", "b", "c"]. A trailing separator yields a final empty part, and slots
        // below the starting count stay null.
        int index = original.indexOf(separator);
        String[] result;
        if (index >= 0) {
            result = split(original.substring(index + separator.length()), separator, count + 1);
        } else {
            result = new String[count + 1];
            index = original.length();
        }
        result[count] = original.substring(0, index);
        return result;
    }

}
