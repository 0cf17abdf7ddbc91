/*
 * Wraps an Android Bitmap together with its key in Image.listImgLoad and its pixel size. getWidth
 * and getHeight report the size divided by GameCanvas.zoomLevel, so a 200-pixel-wide image at zoom
 * 2 reports 100.
 */
package lib;

import android.graphics.Bitmap;

import com.telriro.thelastlegend.GameCanvas;

public class mBitmap {

    public String key;

    public int width = 1;
    public int height = 1;

    public Bitmap image;

    public int getHeight() {
        return this.height / GameCanvas.zoomLevel;
    }

    public int getWidth() {
        return this.width / GameCanvas.zoomLevel;
    }

    /**
     * Returns the same object, not a copy; null in gives null out.
     */
    public static mBitmap createBitmap(mBitmap source) {
        if (source == null) {
            return null;
        }
        return source;
    }
    
    public void getPixels(int [] pixels, int offset, int width, int x, int y, int w , int h){
    }

    /**
     * The region arguments are not used; img itself is returned.
     */
    public static mBitmap createBitmap(mBitmap img, int x_src, int y_src,
            int width, int height) {
        if (img == null) {
            return null;
        }
        return img;
    }

    /**
     * Acts only while this key is still registered: it removes the entry, recycles the Bitmap and
     * requests a collection. Exceptions are swallowed.
     */
    public void cleanImg() {
        try {
            mBitmap b = (mBitmap) Image.listImgLoad.get(this.key);
            if (b != null) {
                Image.listImgLoad.remove(b);
                Image.listImgLoad.remove(key);
                if (image != null) {
                    image.recycle();
                    Cout.println("clean imgggg " + key);
                    mSystem.my_Gc();
                }
            }
        } catch (Exception e) {
        }
    }
}
