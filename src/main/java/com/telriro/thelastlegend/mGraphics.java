package com.telriro.thelastlegend;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import lib.mBitmap;

/**
 * J2ME-style Graphics over an Android Canvas. Coordinates are game pixels and are multiplied by
 * zoomLevel when drawn; an mBitmap is already at zoomed size. Anchors are the J2ME Graphics
 * values (anchor 0 is TOP|LEFT) and transforms the J2ME Sprite ones: 0 none, 1 mirror+rot180,
 * 2 mirror, 3 rot180, 4 mirror+rot270, 5 rot90, 6 rot270, 7 mirror+rot90 (rotations clockwise,
 * the mirror applied first).
 */
public class mGraphics {

    public static int HCENTER = 1;
    public static int VCENTER = 2;
    public static int LEFT = 4;
    public static int RIGHT = 8;
    public static int TOP = 16;
    public static int BOTTOM = 32;

    /**
     * Set by GameCanvas, equal to GameCanvas.zoomLevel.
     */
    public static int zoomLevel = 1;

    // Per Sprite transform: whether it mirrors, and the clockwise rotation after the mirror.
    private static final boolean[] TRANS_MIRROR = {false, true, true, false, true, false, false, true};
    private static final int[] TRANS_ROTATE = {0, 180, 0, 180, 270, 90, 270, 90};

    public Canvas c;
    private Paint paint = new Paint();
    private int translateX;
    private int translateY;
    // current clip in game pixels, already translated
    private int clipX, clipY, clipW, clipH;
    private int saveCount;

    public mGraphics(Canvas c) {
        this.c = c;
        this.saveCount = c.getSaveCount();
        this.paint.setAntiAlias(false);
        this.paint.setFilterBitmap(false);
        this.paint.setColor(0xFF000000);
        this.clipW = c.getWidth() / zoomLevel;
        this.clipH = c.getHeight() / zoomLevel;
    }

    public static int getImageWidth(mBitmap img) {
        return img.getWidth();
    }

    public static int getImageHeight(mBitmap img) {
        return img.getHeight();
    }

    /**
     * The top byte is ignored: the colour is opaque, as in J2ME.
     */
    public void setColor(int color) {
        this.paint.setColor(0xFF000000 | color);
    }

    /**
     * alpha is 0 (clear) to 255 (opaque). It stays on for later fills and images until
     * disableBlending() or the next setColor(int).
     */
    public void setColor(int color, int alpha) {
        alpha = alpha < 0 ? 0 : (alpha > 255 ? 255 : alpha);
        this.paint.setColor((alpha << 24) | (color & 0xFFFFFF));
    }

    public void disableBlending() {
        this.paint.setAlpha(255);
    }

    /**
     * Cumulative, as in J2ME.
     */
    public void translate(int x, int y) {
        this.translateX += x;
        this.translateY += y;
    }

    public int getTranslateX() {
        return this.translateX;
    }

    public int getTranslateY() {
        return this.translateY;
    }

    /**
     * Replaces the clip (it does not intersect with the previous one); x and y are translated.
     */
    public void setClip(int x, int y, int w, int h) {
        this.clipX = x + this.translateX;
        this.clipY = y + this.translateY;
        this.clipW = w;
        this.clipH = h;
        this.c.restoreToCount(this.saveCount);
        this.c.save();
        int z = zoomLevel;
        this.c.clipRect(this.clipX * z, this.clipY * z, (this.clipX + w) * z, (this.clipY + h) * z);
    }

    public void fillRect(int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int z = zoomLevel;
        x += this.translateX;
        y += this.translateY;
        this.paint.setStyle(Paint.Style.FILL);
        this.c.drawRect(x * z, y * z, (x + w) * z, (y + h) * z, this.paint);
    }

    /**
     * useClip true skips a rectangle wholly outside the clip; what is drawn is the same.
     */
    public void fillRect(int x, int y, int w, int h, boolean useClip) {
        if (useClip && !inClip(x + this.translateX, y + this.translateY, w, h)) {
            return;
        }
        fillRect(x, y, w, h);
    }

    /**
     * The outline covers w + 1 by h + 1 pixels, as in J2ME.
     */
    public void drawRect(int x, int y, int w, int h) {
        if (w < 0 || h < 0) {
            return;
        }
        fillRect(x, y, w + 1, 1);
        fillRect(x, y + h, w + 1, 1);
        fillRect(x, y, 1, h + 1);
        fillRect(x + w, y, 1, h + 1);
    }

    /**
     * arcW and arcH are the corner diameters, as in J2ME.
     */
    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int z = zoomLevel;
        x += this.translateX;
        y += this.translateY;
        this.paint.setStyle(Paint.Style.FILL);
        this.c.drawRoundRect(new RectF(x * z, y * z, (x + w) * z, (y + h) * z), arcW * z / 2f, arcH * z / 2f, this.paint);
    }

    public void drawImage(mBitmap img, int x, int y, int anchor) {
        if (img == null || img.image == null) {
            return;
        }
        draw(img, 0, 0, img.image.getWidth(), img.image.getHeight(), 0, x, y, anchor, 100, false);
    }

    /**
     * useClip true skips an image wholly outside the clip; what is drawn is the same.
     */
    public void drawImage(mBitmap img, int x, int y, int anchor, boolean useClip) {
        if (img == null || img.image == null) {
            return;
        }
        draw(img, 0, 0, img.image.getWidth(), img.image.getHeight(), 0, x, y, anchor, 100, useClip);
    }

    public void drawRegion(mBitmap img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, xSrc, ySrc, w, h, transform, x, y, anchor, false);
    }

    public void drawRegion(mBitmap img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor, boolean useClip) {
        if (img == null || img.image == null) {
            return;
        }
        int z = zoomLevel;
        draw(img, xSrc * z, ySrc * z, w * z, h * z, transform, x, y, anchor, 100, useClip);
    }

    /**
     * Like drawRegion, with the region drawn at scale percent of its size (100 is unscaled); the
     * anchor applies to the scaled size.
     */
    public void drawRegionScale(mBitmap img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor, boolean useClip, int scale) {
        if (img == null || img.image == null) {
            return;
        }
        int z = zoomLevel;
        draw(img, xSrc * z, ySrc * z, w * z, h * z, transform, x, y, anchor, scale, useClip);
    }

    private boolean inClip(int x, int y, int w, int h) {
        return x < this.clipX + this.clipW && x + w > this.clipX && y < this.clipY + this.clipH && y + h > this.clipY;
    }

    /**
     * Source region in bitmap (zoomed) pixels, anchor point (x, y) in game pixels.
     */
    private void draw(mBitmap img, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor, int scale, boolean useClip) {
        if (sw <= 0 || sh <= 0 || scale <= 0 || transform < 0 || transform > 7) {
            return;
        }
        int z = zoomLevel;
        boolean swap = transform >= 4;
        int dw = (swap ? sh : sw) * scale / 100;
        int dh = (swap ? sw : sh) * scale / 100;
        if (anchor == 0) {
            anchor = TOP | LEFT;
        }
        int left = (x + this.translateX) * z;
        int top = (y + this.translateY) * z;
        if ((anchor & HCENTER) != 0) {
            left -= dw / 2;
        } else if ((anchor & RIGHT) != 0) {
            left -= dw;
        }
        if ((anchor & VCENTER) != 0) {
            top -= dh / 2;
        } else if ((anchor & BOTTOM) != 0) {
            top -= dh;
        }
        if (useClip && !(left < (this.clipX + this.clipW) * z && left + dw > this.clipX * z
                && top < (this.clipY + this.clipH) * z && top + dh > this.clipY * z)) {
            return;
        }
        if (transform == 0) {
            this.c.drawBitmap(img.image, new Rect(sx, sy, sx + sw, sy + sh), new Rect(left, top, left + dw, top + dh), this.paint);
            return;
        }
        // Centre the region on the origin, mirror, rotate, scale, then move it to the target box.
        Matrix m = new Matrix();
        m.setTranslate(-sx - sw / 2f, -sy - sh / 2f);
        if (TRANS_MIRROR[transform]) {
            m.postScale(-1, 1);
        }
        m.postRotate(TRANS_ROTATE[transform]);
        if (scale != 100) {
            m.postScale(scale / 100f, scale / 100f);
        }
        m.postTranslate(left + dw / 2f, top + dh / 2f);
        this.c.save();
        this.c.clipRect(left, top, left + dw, top + dh);
        this.c.drawBitmap(img.image, m, this.paint);
        this.c.restore();
    }
}
