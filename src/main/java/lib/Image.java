package lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telriro.thelastlegend.mGraphics;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Images by path from the assets ("/a/b.png" is the asset "a/b.png"), scaled to the zoom and
 * cached by path in listImgLoad until mBitmap.cleanImg removes them.
 */
public class Image {

    public static Hashtable listImgLoad = new Hashtable();

    /**
     * Returns the cached image for path, or loads it; null when the asset is absent or unreadable.
     */
    public static mBitmap createImage(String path) {
        mBitmap img = (mBitmap) listImgLoad.get(path);
        if (img != null) {
            return img;
        }
        Bitmap b;
        try {
            InputStream in = MyStream.readFile(path);
            b = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            return null;
        }
        if (b == null) {
            return null;
        }
        int z = mGraphics.zoomLevel;
        if (z > 1) {
            b = Bitmap.createScaledBitmap(b, b.getWidth() * z, b.getHeight() * z, false);
        }
        img = new mBitmap();
        img.image = b;
        img.key = path;
        img.width = b.getWidth();
        img.height = b.getHeight();
        listImgLoad.put(path, img);
        return img;
    }

    public static int getWidth(mBitmap img) {
        return img.getWidth();
    }

    public static int getHeight(mBitmap img) {
        return img.getHeight();
    }
}
