/*
 * Takes the way in through real taps and typing on the phone against a local Server started fresh
 * for each test. Each test taps LanguageScr.cmdVn and must land on LoginScr. account() puts
 * accounts and characters straight into the server's maps, so a test can begin at login. type
 * opens a field's edit box and replaces its text, and tap hits a command's centre. waitFor
 * advances the game 50 ms at a time for up to 10 s and fails with the current screen and dialog
 * text.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Gui.T;

import Minovex.Char;
import Minovex.TileMap;

import android.widget.EditText;

import com.telriro.thelastlegend.GameCanvas;

import device.Phone;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lib.Command;
import lib.Rms;
import lib.Session_ME;
import lib.TField;
import lib.mSystem;

import model.SmallImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Account;
import server.Player;
import server.Server;

/**
 * The way in as a person takes it, through the phone and the stand-in server: register, log in
 * (an empty field and a wrong password refused), the image pack fetched once, create a character
 * (short and taken names refused), select it and enter the world, and the admin's shutdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WayInTest {

    Server server;
    Phone phone;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and the phone is pointed at whichever one it
        // got.
        server = Server.start(0);
        phone = new Phone("127.0.0.1:" + server.port());
        tap(LanguageScr.cmdVn);
        assertTrue(GameCanvas.currentScreen instanceof LoginScr);
    }

    @After
    public void stop() {
        phone.controller.pause().stop().destroy();
        Session_ME.gI().close();
        server.stop();
    }

    void tap(Command c) {
        phone.tap(c.x + c.w / 2, c.y + c.h / 2);
    }

    /** Taps the field and types words into the edit box it opens, in place of what was there. */
    void type(TField tf, String words) {
        phone.tap(tf.x + 10, tf.y + 10);
        ((EditText) phone.activity.getWindow().getDecorView().findFocus()).setText("");
        phone.text(words);
    }

    void waitFor(BooleanSupplier done) {
        // 200 steps of 50 ms give at most 10 s of game time.
        for (int t = 0; t < 200 && !done.getAsBoolean(); t++) {
            phone.pass(50);
        }
        // Errors while reading the dialog are ignored, so the failure message still names the
        // screen.
        String d = null;
        try {
            d = dialog();
        } catch (Exception e) {
        }
        assertTrue("on " + GameCanvas.currentScreen + " dialog " + d, done.getAsBoolean());
    }

    static String dialog() throws Exception {
        if (GameCanvas.currentDialog == null) {
            return null;
        }
        // info is read from the current dialog's own class, so any dialog type with that field
        // works.
        Field f = GameCanvas.currentDialog.getClass().getDeclaredField("info");
        f.setAccessible(true);
        return String.join(" ", (String[]) f.get(GameCanvas.currentDialog));
    }

    void waitForDialog(String text) throws Exception {
        waitFor(() -> {
            try {
                return text.equals(dialog());
            } catch (Exception e) {
                return false;
            }
        });
    }

    Account account(String name, String... chars) {
        // Each character is level 3 on tile 1 at (200, 480) and gets the next id from nextCharId.
        // Account and character names are stored lower-cased.
        Account a = new Account(name, "secret");
        for (String c : chars) {
            Player p = new Player();
            p.id = server.nextCharId.getAndIncrement();
            p.name = c;
            p.level = 3;
            p.tileId = 1;
            p.x = 200;
            p.y = 480;
            a.chars.add(p);
            server.players.put(c.toLowerCase(), p);
        }
        server.accounts.put(name.toLowerCase(), a);
        return a;
    }

    void logIn(String name, String pass) {
        LoginScr l = LoginScr.gI();
        type(l.tfUser, name);
        type(l.tfPass, pass);
        tap(l.cmdLogin);
    }

    @Test
    public void registerThenTheSameNameIsRefused() throws Exception {
        LoginScr l = LoginScr.gI();
        type(l.tfUser, "hoa");
        type(l.tfPass, "123456");
        tap(l.cmdRegister);
        // The first registration stores the password as typed; registering the same name again
        // shows dacotaikhoan.
        waitForDialog(T.dagoidangky);
        assertEquals("123456", server.accounts.get("hoa").password);
        GameCanvas.endDlg();
        tap(l.cmdRegister);
        waitForDialog(T.dacotaikhoan);
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        LoginScr l = LoginScr.gI();
        type(l.tfUser, "hoa");
        type(l.tfPass, "");
        tap(l.cmdLogin);
        // Both commands are refused locally: even after 300 ms no client is connected and no
        // account exists.
        assertEquals(T.nulluserpass, dialog());
        GameCanvas.endDlg();
        tap(l.cmdRegister);
        assertEquals(T.nulluserpass, dialog());
        phone.pass(300);
        assertTrue(server.clients.isEmpty());
        assertTrue(server.accounts.get("hoa") == null);
    }

    @Test
    public void aWrongPasswordIsShown() throws Exception {
        account("hoa");
        logIn("hoa", "secreT");
        waitForDialog("Sai mật khẩu.");
        assertTrue(GameCanvas.currentScreen instanceof LoginScr);
    }

    @Test
    public void logInFetchesTheImagePackOnceAndShowsTheCharacters() throws Exception {
        account("hoa", "Hiepsi1", "Ninja22");
        logIn("hoa", "secret");
        // DownloadImageScreen must appear before the select screen.
        waitFor(() -> GameCanvas.currentScreen instanceof DownloadImageScreen);
        waitFor(() -> GameCanvas.currentScreen instanceof SelectCharScr);
        assertTrue(SmallImage.nBigImage > 0);
        // the last image may come just after the screen has gone on
        waitFor(() -> Rms.loadRMS(mSystem.getPathRMS(SmallImage.getPathImage(SmallImage.nBigImage - 1)) + (SmallImage.nBigImage - 1)) != null);
        for (int id = 0; id < SmallImage.nBigImage; id++) {
            assertNotNull("image " + id, Rms.loadRMS(mSystem.getPathRMS(SmallImage.getPathImage(id)) + id));
        }
        assertEquals("Hiepsi1", SelectCharScr.name[0]);
        assertEquals("Ninja22", SelectCharScr.name[1]);
        assertNull(SelectCharScr.name[2]);
        assertEquals(3, SelectCharScr.lv[1]);
        assertFalse(SelectCharScr.isShutdown);

        // exit to the login screen and in again: the pack is not fetched a second time
        tap(SelectCharScr.gI().right);
        assertTrue(GameCanvas.currentScreen instanceof LoginScr);
        tap(LoginScr.gI().cmdLogin);
        waitFor(() -> !(GameCanvas.currentScreen instanceof LoginScr));
        assertTrue(GameCanvas.currentScreen instanceof SelectCharScr);
    }

    @Test
    public void createCharacterRefusesAShortName() throws Exception {
        account("hoa");
        logIn("hoa", "secret");
        waitFor(() -> GameCanvas.currentScreen instanceof CreatCharScr);
        CreatCharScr s = CreatCharScr.gI();
        type(s.tfName, "abc");
        tap(s.cmdCreate);
        assertEquals(T.nameMin6char, dialog());
        GameCanvas.endDlg();
        // the "<" half steps back, the ">" half forward
        phone.tap(s.cmdChoice[0].x + 8, s.cmdChoice[0].y + s.cmdChoice[0].h / 2);
        tap(s.cmdChoice[1]);
        tap(s.cmdChoice[1]);
        type(s.tfName, "Hiepsi1");
        tap(s.cmdCreate);
        waitFor(() -> GameCanvas.currentScreen instanceof SelectCharScr);
        assertEquals("Hiepsi1", SelectCharScr.name[0]);
        Player p = server.accounts.get("hoa").chars.get(0);
        assertEquals(2, p.typeChar);
        assertEquals(2, p.country);
    }

    @Test
    public void createCharacterRefusesATakenName() throws Exception {
        account("lan", "Hiepsi1");
        account("hoa");
        logIn("hoa", "secret");
        waitFor(() -> GameCanvas.currentScreen instanceof CreatCharScr);
        type(CreatCharScr.gI().tfName, "hiepsi1");
        tap(CreatCharScr.gI().cmdCreate);
        waitForDialog("Tên nhân vật đã có người dùng.");
        assertTrue(server.accounts.get("hoa").chars.isEmpty());
    }

    @Test
    public void selectACharacterAndEnterTheWorld() throws Exception {
        account("hoa", "Hiepsi1");
        logIn("hoa", "secret");
        waitFor(() -> GameCanvas.currentScreen instanceof SelectCharScr);
        SelectCharScr s = SelectCharScr.gI();
        // The first character slot sits 140 px below SelectCharScr.y; the tap lands at its centre.
        phone.tap(SelectCharScr.x + SelectCharScr.w1char / 2, SelectCharScr.y + 140 + SelectCharScr.h1char / 2);
        waitFor(() -> GameCanvas.currentScreen instanceof XinChoScreen);
        assertEquals("Hiepsi1", Char.myChar().cName);
        // XinChoScreen comes first, with the character named and mapID 0, and GameScr follows.
        assertEquals(0, TileMap.mapID);
        waitFor(() -> GameCanvas.currentScreen == GameScr.gI());
        assertSame(GameCanvas.gameScr, SelectCharScr.gameScr);
        // 200 is the x given to every character in account().
        assertEquals(200, Char.myChar().cx);
        assertNull(GameCanvas.currentDialog);
    }

    @Test
    public void theAdminShutsTheServerDown() throws Exception {
        account("hoa", "Hiepsi1");
        // An admin account shows the shutdown command on the select screen. Using it stops the
        // server and leaves the client on login with T.disconnect.
        server.accounts.get("hoa").admin = true;
        logIn("hoa", "secret");
        waitFor(() -> GameCanvas.currentScreen instanceof SelectCharScr);
        assertTrue(SelectCharScr.isShutdown);
        tap(SelectCharScr.gI().cmdShutdownServer);
        waitFor(() -> !server.isRunning());
        waitFor(() -> GameCanvas.currentScreen instanceof LoginScr);
        assertEquals(T.disconnect, dialog());
    }
}
