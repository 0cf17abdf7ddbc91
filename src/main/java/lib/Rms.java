package lib;

import android.content.Context;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * Record store: each record is a file named after it in the app's private "rms" folder.
 */
public class Rms {

    /**
     * The settings record: five bytes, 1 for each option that is on.
     */
    public static String rms_Auto = "rmsAuto";

    /**
     * Replaces the record name with data. Errors are printed.
     */
    public static void saveRMS(String name, byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(file(name));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null when the record is absent or unreadable.
     */
    public static byte[] loadRMS(String name) {
        try {
            File f = file(name);
            if (!f.isFile()) {
                return null;
            }
            byte[] data = new byte[(int) f.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(f));
            try {
                in.readFully(data);
            } finally {
                in.close();
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    private static File file(String name) throws Exception {
        Context context = GameCanvas.Context != null ? GameCanvas.Context : GameMidlet.instance;
        File dir = new File(context.getFilesDir(), "rms");
        dir.mkdirs();
        return new File(dir, URLEncoder.encode(name, "UTF-8"));
    }
}
