/*
 * Runs the game on a simulated 800 by 480 landscape phone and checks it through what the activity
 * receives and what GameCanvas's static state shows. Each test builds a Phone in start and tears
 * down its lifecycle in stop. Taps on the language screen set the language and the strings, raw
 * key and motion events are checked against the keyPressed and keyHold arrays and the pointer
 * flags, and yes/no dialogs are checked on bRun and whether the activity is finishing. One test
 * uses a TField on its own, with no screen.
 */
package com.telriro.thelastlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import Gui.T;

import device.Phone;

import java.net.ServerSocket;

import lib.Command;
import lib.TField;

import model.mResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import screen.LanguageScr;
import screen.LoginScr;

/**
 * The start as the phone runs it: the language screen, the choice of language, keys and touches
 * as the screens read them, and the dialogs GameCanvas.instance closes or quits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameCanvasTest {

    /**
     * Made fresh for each test in start, and used by every test to tap, pass time and reach the
     * activity.
     */
    private Phone phone;

    @Before
    public void start() throws Exception {
        // no server is needed before the login; the setting still points at this machine
        int port;
        // Binding port 0 gets a free port, and try-with-resources closes the socket again, so the
        // address handed to Phone has nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        phone = new Phone("127.0.0.1:" + port);
    }

    @After
    public void stop() {
        // Ends the activity lifecycle in order so the next test starts a new one.
        phone.controller.pause().stop().destroy();
    }

    private static int centerX(Command c) {
        // For example, a command at x 100 and 60 wide is centred at x 130.
        return c.x + c.w / 2;
    }

    private static int centerY(Command c) {
        return c.y + c.h / 2;
    }

    @Test
    public void startShowsTheLanguageScreen() {
        assertTrue(GameCanvas.currentScreen instanceof LanguageScr);
        assertSame(GameCanvas.languageScr, GameCanvas.currentScreen);
        // The qualifiers ask for 800 by 480 dp at mdpi, where one dp is one pixel, so the game
        // canvas is exactly that size.
        assertEquals(800, GameCanvas.w);
        assertEquals(480, GameCanvas.h);
        // both choices are painted as buttons (the placeholder's blue, below the caption)
        assertBlue(phone.screen().getPixel(LanguageScr.cmdVn.x + 10, LanguageScr.cmdVn.y + 36));
        // The point is 10 pixels right of and 36 pixels below each command's corner.
        assertBlue(phone.screen().getPixel(LanguageScr.cmdEng.x + 10, LanguageScr.cmdEng.y + 36));
        // the lock screen is held off only while the game is in front
        KeyguardManager km = (KeyguardManager) phone.activity.getSystemService(Context.KEYGUARD_SERVICE);
        // A new lock is asked for each time, so its shadow reports what the activity has done so
        // far.
        assertFalse(shadowOf(km.newKeyguardLock("test")).isEnabled());
        phone.controller.pause();
        assertTrue(shadowOf(km.newKeyguardLock("test")).isEnabled());
        phone.controller.resume();
        assertFalse(shadowOf(km.newKeyguardLock("test")).isEnabled());
    }

    /** The placeholder button's blue. */
    private static void assertBlue(int c) {
        // Comparing hex strings makes a failure show both colours in readable form.
        assertEquals(Integer.toHexString(0xFF3C6E9E), Integer.toHexString(c));
    }

    @Test
    public void choosingVietnameseGoesToTheLoginInVietnamese() {
        phone.tap(centerX(LanguageScr.cmdVn), centerY(LanguageScr.cmdVn));
        assertTrue(GameCanvas.currentScreen instanceof LoginScr);
        // Vietnamese clears isEngVersion and switches the shared string tables, T and mResources,
        // as well.
        assertFalse(GameMidlet.isEngVersion);
        assertEquals("Đăng nhập", T.login);
        assertEquals("Thoát", mResources.EXIT);
    }

    @Test
    public void choosingEnglishGoesToTheLoginInEnglish() {
        phone.tap(centerX(LanguageScr.cmdEng), centerY(LanguageScr.cmdEng));
        assertTrue(GameCanvas.currentScreen instanceof LoginScr);
        assertTrue(GameMidlet.isEngVersion);
        assertEquals("Login", T.login);
        assertEquals("Exit", mResources.EXIT);
    }

    private void keyDown(int code) {
        phone.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys. The event is recycled once the
        // activity has handled it.
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        phone.activity.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void keysAndTouchesMapAsTheScreensReadThem() {
        // Each pair is an Android key code and the slot it sets in keyPressed and keyHold. The
        // directions land on the keypad digits 2, 8, 4 and 6, centre and enter both land on 5, and
        // digit 7 lands on slot 7.
        int[][] keys = {
            {KeyEvent.KEYCODE_DPAD_UP, 2}, {KeyEvent.KEYCODE_DPAD_DOWN, 8}, {KeyEvent.KEYCODE_DPAD_LEFT, 4},
            {KeyEvent.KEYCODE_DPAD_RIGHT, 6}, {KeyEvent.KEYCODE_DPAD_CENTER, 5}, {KeyEvent.KEYCODE_ENTER, 5},
            {KeyEvent.KEYCODE_MENU, 12}, {KeyEvent.KEYCODE_BACK, 13}, {KeyEvent.KEYCODE_DEL, 14},
            {KeyEvent.KEYCODE_7, 7}, {KeyEvent.KEYCODE_STAR, 10}, {KeyEvent.KEYCODE_POUND, 11}};
        for (int[] k : keys) {
            keyDown(k[0]);
            assertTrue("pressed " + k[0], GameCanvas.keyPressed[k[1]]);
            assertTrue("held " + k[0], GameCanvas.keyHold[k[1]]);
            // The release is only checked on keyHold, and clearKeyPressed resets the pressed flags
            // before the next key.
            phone.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k[0]));
            assertFalse("released " + k[0], GameCanvas.keyHold[k[1]]);
            GameCanvas.clearKeyPressed();
        }

        touch(MotionEvent.ACTION_DOWN, 100, 60);
        assertTrue(GameCanvas.isPointerDown);
        // A press at (100, 60) lies inside the 20 by 20 box at (90, 50), but a box only counts as
        // selected once it is released.
        assertTrue(GameCanvas.isPointerHoldIn(90, 50, 20, 20));
        assertFalse(GameCanvas.isPointSelect(90, 50, 20, 20));
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        assertEquals(300, GameCanvas.px);
        assertEquals(200, GameCanvas.py);
        touch(MotionEvent.ACTION_UP, 310, 210);
        assertFalse(GameCanvas.isPointerDown);
        assertTrue(GameCanvas.isPointerJustRelease && GameCanvas.isPointerClick);
        // The release at (310, 210) falls in the box from 300 to 320 on x and from 200 to 220 on
        // y.
        assertTrue(GameCanvas.isPointSelect(300, 200, 20, 20));
        assertFalse(GameCanvas.isPointSelect(0, 0, 20, 20));
        // a release is seen for one tick, then it is gone
        phone.pass(100);
        assertFalse(GameCanvas.isPointerJustRelease || GameCanvas.isPointerClick);

        // the language screen read through keys: right, then fire, chooses English
        phone.key("DPAD_RIGHT");
        // Right moves the choice from Vietnamese to English, and centre, which is slot 5, confirms
        // it.
        phone.key("DPAD_CENTER");
        assertTrue(GameCanvas.currentScreen instanceof LoginScr);
        assertTrue(GameMidlet.isEngVersion);
    }

    @Test
    public void aSecondDashWithinItsWindowEndsTheTextWithAnUnderscore() {
        TField tf = new TField("", 20, 0);
        // Typing 'a' and then setting "ab" leaves the caret after the 'b'.
        tf.keyPressed('a');
        tf.setText("ab");
        tf.keyPressed('-');
        for (int i = 0; i < 12; i++) {
            tf.update();
        }
        // Twelve updates after the first dash, the window has closed, so this dash is not joined
        // to it and the text is unchanged.
        tf.keyPressed('-');
        assertEquals("ab", tf.getText());
        tf.update();
        // Only one update after the previous dash, so the pair replaces the character before the
        // caret: "ab" becomes "a_".
        tf.keyPressed('-');
        assertEquals("a_", tf.getText());
        // with the caret at the start there is no character to replace
        tf.setText("");
        tf.keyPressed('-');
        tf.update();
        tf.keyPressed('-');
        assertEquals("", tf.getText());
    }

    @Test
    public void theQuitDialogClosesOn8882AndQuitsOn9990() {
        // Both commands point at GameCanvas.instance and differ only in their action number.
        Command yes = new Command(mResources.YES, GameCanvas.instance, 9990, null);
        Command no = new Command(mResources.CANCEL, GameCanvas.instance, 8882, null);
        GameCanvas.startYesNoDlg("?", yes, no);
        phone.pass(100);
        phone.tap(centerX(no), centerY(no));
        assertNull(GameCanvas.currentDialog);
        // 8882 only closes the dialog: the loop keeps running and the activity stays open.
        assertTrue(GameCanvas.bRun);
        assertFalse(phone.activity.isFinishing());

        GameCanvas.startYesNoDlg("?", yes, no);
        phone.pass(100);
        phone.tap(centerX(yes), centerY(yes));
        assertFalse(GameCanvas.bRun);
        // 9990 stops the game loop and finishes the activity.
        assertTrue(phone.activity.isFinishing());
    }
}
