package lib;

/**
 * J2ME-style system calls.
 */
public class mSystem {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void my_Gc() {
        System.gc();
    }

    public static int[][] new_M_Int(int a, int b) {
        return new int[a][b];
    }

    /**
     * Record-store name for a file path: without the leading '/', and '/' as '_'. "/img/3" gives
     * "img_3".
     */
    public static String getPathRMS(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.replace('/', '_');
    }
}
