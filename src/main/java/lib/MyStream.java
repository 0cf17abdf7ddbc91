package lib;

import com.telriro.thelastlegend.GameMidlet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Files shipped with the app, by path: "/map/0" is the asset "map/0".
 */
public class MyStream {

    /**
     * Throws IOException when the asset is absent.
     */
    public static InputStream readFile(String path) throws IOException {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return GameMidlet.asset.open(path);
    }
}
