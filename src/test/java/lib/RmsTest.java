package lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.telriro.thelastlegend.GameCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The record store: a record saved under a name (paths included) loads back, a later save
 * replaces it, and an absent one loads as null.
 */
@RunWith(RobolectricTestRunner.class)
public class RmsTest {

    @Test
    public void savesLoadsAndReplacesRecords() {
        GameCanvas.Context = RuntimeEnvironment.getApplication();
        String name = mSystem.getPathRMS("/img/big/7") + 7 + "/_" + 2;
        assertNull(Rms.loadRMS(name));
        Rms.saveRMS(name, new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, Rms.loadRMS(name));
        Rms.saveRMS(name, new byte[]{9});
        assertArrayEquals(new byte[]{9}, Rms.loadRMS(name));
        assertNull(Rms.loadRMS(mSystem.getPathRMS("/img/big/7") + 7));
    }
}
