package model;

/**
 *
 * @Description<br>
 * class lưu các thông tin của ảnh.
 */
public class ImageInfo {

    /**
     * Plain data holder, with public fields filled directly by callers.
     */
    public int ID;
    public int w;
    public int h;
    public int x0, y0;
}
