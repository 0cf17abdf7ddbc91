package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telriro.thelastlegend.GameMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The image cache: an asset loads once and is then served from listImgLoad, an absent one is
 * null, and cleanImg drops the entry and the bitmap so the next load reads the asset again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {

    private static final String PATH = "/mob/1/1.png";

    @Test
    public void loadsCachesAndCleans() {
        GameMidlet.asset = RuntimeEnvironment.getApplication().getAssets();
        mBitmap img = Image.createImage(PATH);
        assertNotNull(img);
        assertEquals(img.image.getWidth(), img.width);
        assertSame(img, Image.listImgLoad.get(PATH));
        assertSame(img, Image.createImage(PATH));

        assertNull(Image.createImage("/mob/1/none.png"));
        assertNull(Image.listImgLoad.get("/mob/1/none.png"));

        img.cleanImg();
        assertNull(Image.listImgLoad.get(PATH));
        assertTrue(img.image.isRecycled());
        mBitmap again = Image.createImage(PATH);
        assertNotSame(img, again);
        assertTrue(!again.image.isRecycled());
    }
}
