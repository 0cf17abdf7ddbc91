/*
 * Stand-in for the phone: plays the script named by -Dscript on the game, one line at a time
 * (tap X Y, down X Y, move X Y, up X Y, key NAME, text WORDS, wait MS, shot FILE.png; # comments).
 * It starts the stand-in server first when nothing listens at -Dserver.
 */
package device;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    @Test
    public void play() throws Exception {
        String server = System.getProperty("server", "127.0.0.1:14444");
        Phone.serverIfNone(server);
        Phone phone = new Phone(server);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (!phone.play(line)) {
                System.err.println("unknown script line: " + line);
            }
        }
    }
}
