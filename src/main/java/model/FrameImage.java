package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mBitmap;

/**
 * An image cut into frames of frameWidth x frameHeight, read left to right then top to bottom
 * (a strip of frames one under another is the usual case). An absent image draws nothing.
 */
public class FrameImage {

    public int frameWidth;
    public int frameHeight;
    public int nFrame;
    mBitmap imgFrame;
    int nCol;

    /**
     * The effect image "/effect/<id>.png".
     */
    public FrameImage(int id, int w, int h) {
        this(GameCanvas.loadImage("/effect/" + id + ".png"), w, h);
    }

    public FrameImage(mBitmap img, int w, int h) {
        this.imgFrame = img;
        this.frameWidth = w;
        this.frameHeight = h;
        if (img != null && w > 0 && h > 0) {
            nCol = Math.max(1, img.getWidth() / w);
            nFrame = nCol * Math.max(1, img.getHeight() / h);
        } else {
            nCol = 1;
            nFrame = 1;
        }
    }

    public void drawFrame(int idx, int x, int y, int trans, int anchor, mGraphics g) {
        if (imgFrame == null || idx < 0 || idx >= nFrame) {
            return;
        }
        g.drawRegion(imgFrame, (idx % nCol) * frameWidth, (idx / nCol) * frameHeight, frameWidth, frameHeight, trans, x, y, anchor);
    }
}
