package lib;

/**
 * An image loaded by path, held as its mBitmap.
 */
public class mImage {

    public mBitmap image;

    /**
     * null when the image is absent.
     */
    public static mImage createImage(String path) {
        mBitmap b = Image.createImage(path);
        if (b == null) {
            return null;
        }
        mImage img = new mImage();
        img.image = b;
        return img;
    }
}
