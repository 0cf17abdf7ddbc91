/*
 * Draws into a 20 by 20 ARGB bitmap through mGraphics and checks single pixels against a source
 * image whose every pixel has its own colour, so any misplaced pixel shows up. expected gives the
 * J2ME Sprite mapping for each of the eight transforms, and the anchor, clip and zoom tests read
 * exact device coordinates worked out from the offsets passed in. zoomLevel is static, so setUp
 * sets it back to 1 before each test.
 */
package com.telriro.thelastlegend;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import lib.mBitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Anchors, J2ME Sprite transforms, translate, clip and zoom, checked on the pixels drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mGraphicsTest {

    /**
     * The sizes differ so that transforms which swap the axes can be told apart from those that do
     * not.
     */
    private static final int W = 2, H = 3;
    private Bitmap screen;
    private mGraphics g;

    @Before
    public void setUp() {
        // Reset here because zoomScalesCoordinatesNotImages sets the level to 2.
        mGraphics.zoomLevel = 1;
        screen = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        g = new mGraphics(new Canvas(screen));
    }

    /** A W x H image whose every pixel has its own colour. */
    private static int src(int x, int y) {
        // Red comes from x and green from y, in steps of 0x30, with blue 0x11 and full alpha, so
        // no pixel is 0. For example, src(1, 2) gives 0xFF609011.
        return 0xFF000000 | (x + 1) * 0x30 << 16 | (y + 1) * 0x30 << 8 | 0x11;
    }

    private static mBitmap image(int w, int h, int zoom) {
        Bitmap b = Bitmap.createBitmap(w * zoom, h * zoom, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w * zoom; x++) {
            for (int y = 0; y < h * zoom; y++) {
                // Integer division makes each source pixel a zoom by zoom block, so with zoom 2,
                // device pixels 2 and 3 both take source column 1.
                b.setPixel(x, y, src(x / zoom, y / zoom));
            }
        }
        mBitmap m = new mBitmap();
        m.image = b;
        // width and height hold the device size of the bitmap, not the game size.
        m.width = w * zoom;
        m.height = h * zoom;
        return m;
    }

    /** The source pixel that J2ME puts at (x, y) of the transformed region. */
    private static int expected(int t, int x, int y) {
        switch (t) {
            case 0: return src(x, y);
            case 1: return src(x, H - 1 - y);                 // MIRROR_ROT180
            case 2: return src(W - 1 - x, y);                 // MIRROR
            case 3: return src(W - 1 - x, H - 1 - y);         // ROT180
            case 4: return src(y, x);                         // MIRROR_ROT270
            case 5: return src(y, H - 1 - x);                 // ROT90
            case 6: return src(W - 1 - y, x);                 // ROT270
            default: return src(W - 1 - y, H - 1 - x);        // MIRROR_ROT90
        }
    }

    @Test
    public void transformsFollowJ2meSprite() {
        mBitmap img = image(W, H, 1);
        for (int t = 0; t < 8; t++) {
            screen.eraseColor(0);
            g.drawRegion(img, 0, 0, W, H, t, 5, 5, 0);
            // Transforms 4 to 7 turn the image by a quarter, so the drawn area is H wide and W
            // tall.
            int tw = t >= 4 ? H : W, th = t >= 4 ? W : H;
            // Includes a one-pixel border around the drawn area, which must stay blank.
            for (int x = 4; x < 5 + tw + 1; x++) {
                for (int y = 4; y < 5 + th + 1; y++) {
                    boolean in = x >= 5 && x < 5 + tw && y >= 5 && y < 5 + th;
                    assertEquals("transform " + t + " at " + x + "," + y,
                            in ? expected(t, x - 5, y - 5) : 0, screen.getPixel(x, y));
                }
            }
        }
    }

    @Test
    public void anchorsPlaceTheImage() {
        mBitmap img = image(4, 2, 1);
        // Each case gives an anchor and the expected top-left for a 4 by 2 image drawn at (10,
        // 10). Centring gives 10 - 2 = 8 and 10 - 1 = 9, and bottom-right gives 10 - 4 = 6 and 10
        // - 2 = 8.
        int[][] cases = {
                {0, 10, 10},
                {mGraphics.TOP | mGraphics.LEFT, 10, 10},
                {mGraphics.HCENTER | mGraphics.VCENTER, 8, 9},
                {mGraphics.BOTTOM | mGraphics.RIGHT, 6, 8},
                {mGraphics.BOTTOM | mGraphics.HCENTER, 8, 8},
        };
        for (int[] c : cases) {
            screen.eraseColor(0);
            g.drawImage(img, 10, 10, c[0]);
            assertEquals("anchor " + c[0], src(0, 0), screen.getPixel(c[1], c[2]));
            // The bottom-right source pixel sits 3 across and 1 down from the top-left.
            assertEquals("anchor " + c[0], src(3, 1), screen.getPixel(c[1] + 3, c[2] + 1));
            assertEquals("anchor " + c[0], 0, screen.getPixel(c[1] - 1, c[2]));
            assertEquals("anchor " + c[0], 0, screen.getPixel(c[1] + 4, c[2] + 1));
        }
        // a region is anchored on its transformed size: 3 x 2 after ROT90, centred on (10, 10)
        screen.eraseColor(0);
        // With a size of 3 by 2, centring gives x 10 - 1 = 9 and y 10 - 1 = 9, since 3 / 2 is 1.
        g.drawRegion(image(W, H, 1), 0, 0, W, H, 5, 10, 10, mGraphics.HCENTER | mGraphics.VCENTER);
        assertEquals(expected(5, 0, 0), screen.getPixel(9, 9));
        assertEquals(0, screen.getPixel(8, 9));
        // Pixel (11, 10) is the last one of the region: 9 + 2 across and 9 + 1 down.
        assertEquals(expected(5, 2, 1), screen.getPixel(11, 10));
    }

    @Test
    public void clipReplacesAndFollowsTranslate() {
        g.translate(5, 5);
        g.translate(1, 0);
        // Translates add up: 5 + 1 gives 6.
        assertEquals(6, g.getTranslateX());
        assertEquals(5, g.getTranslateY());
        // The clip is given in translated coordinates, so it covers device pixels 6 to 7 across
        // and 5 to 6 down.
        g.setClip(0, 0, 2, 2);
        g.setColor(0x00FF00);
        g.fillRect(-6, -5, 20, 20);
        // setColor takes RGB without alpha, and the fill is painted opaque.
        assertEquals(0xFF00FF00, screen.getPixel(6, 5));
        assertEquals(0xFF00FF00, screen.getPixel(7, 6));
        assertEquals(0, screen.getPixel(8, 6));
        assertEquals(0, screen.getPixel(5, 5));
        // a new clip replaces the old one rather than narrowing it
        g.setClip(4, 0, 2, 2);
        g.fillRect(4, 0, 2, 2);
        // Device pixel (10, 5) is outside the first clip, so it is only painted if the new clip
        // replaced the old one.
        assertEquals(0xFF00FF00, screen.getPixel(10, 5));
    }

    @Test
    public void zoomScalesCoordinatesNotImages() {
        mGraphics.zoomLevel = 2;
        // g is built again because setUp built it at level 1.
        g = new mGraphics(new Canvas(screen));
        // The image is 4 by 6 device pixels, holding the 2 by 3 game image at zoom 2.
        mBitmap img = image(W, H, 2);
        // game region (1, 1) 1 x 2 at game (3, 4): device pixels (6..7, 8..11)
        g.drawRegion(img, 1, 1, 1, 2, 0, 3, 4, 0);
        assertEquals(src(1, 1), screen.getPixel(6, 8));
        // (7, 11) is the last device pixel of the region, and it shows source row 2, the second
        // row of the region.
        assertEquals(src(1, 2), screen.getPixel(7, 11));
        assertEquals(0, screen.getPixel(5, 8));
        assertEquals(0, screen.getPixel(8, 8));
        assertEquals(0, screen.getPixel(6, 12));
    }
}
