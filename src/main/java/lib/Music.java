package lib;

/**
 * Music and sound state. The game ships no sound files, so nothing audible plays; the state
 * still follows the settings and the activity's lifecycle.
 */
public class Music {

    public static boolean isplayMusic = true;
    public static boolean isplaySound = true;
    /**
     * The sound now playing, -1 for none.
     */
    public static int currentSound = -1;
    private static boolean isMusicOn = false;

    /**
     * Music runs again if the setting allows it.
     */
    public static void resumeMusic() {
        isMusicOn = isplayMusic;
    }

    public static void pauseMusic() {
        isMusicOn = false;
    }

    public static void stopAll() {
        isMusicOn = false;
        currentSound = -1;
    }

    public static void stopSound(int id) {
        if (id == currentSound) {
            currentSound = -1;
        }
    }
}
