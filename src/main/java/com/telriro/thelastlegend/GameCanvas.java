/*
 * Runs the game as one Android view. The constructor sizes the game from the display density,
 * loads the shared resources and the bag tab set, shows the language screen and starts a loop that
 * posts itself again. Each tick, update() gives input to only the topmost of dialog, menu or
 * screen, then updates the current screen and InfoDlg; invalidate() then makes onDraw paint the
 * screen, menu, dialog and notices in that order. Touch and key callbacks only write the static
 * pointer and key flags, and update() clears the one-tick flags at its end, so screens must read
 * them during their own update. The OK, yes/no and wait dialogs all share one MsgDlg.
 */
package com.telriro.thelastlegend;

import EvvaNix.Menu2;
import EvvaNix.loadImageInterface;

import Gui.CreateImageGui;
import Gui.T;
import Gui.TabBag;
import Gui.TabInfoChar;
import Gui.TabMySeftNew;
import Gui.TabRebuild;
import Gui.TabScreenNew;
import Gui.TabSkill;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import lib.Command;
import lib.Image;
import lib.mBitmap;
import lib.mFont;

import model.Dialog;
import model.IActionListener;
import model.InfoDlg;
import model.MsgDlg;
import model.Paint;
import model.Res;
import model.Screen;
import model.mResources;

import real.Service;

import screen.GameScr;
import screen.LanguageScr;
import screen.LoginScr;

/**
 * The game's view. Its loop runs on the main looper, one tick every DELAY ms while bRun: input,
 * then the dialog, the menu or the current screen, then paint. Keys and touches are kept in the
 * static flags the screens read; sizes are game pixels (screen pixels / zoomLevel).
 */
public class GameCanvas extends View implements IActionListener {

    /**
     * Set by the constructor to the newest canvas. The loop stops for any other canvas, and
     * startOKDlg's OK command reports back to this one.
     */
    public static GameCanvas instance;
    /**
     * The activity (GameMidlet), not this view.
     */
    public static Activity gCanvas;
    public static android.content.Context Context;
    /**
     * Set only by the constructor. Once it is false the loop returns without posting again, and
     * nothing shown here starts it again.
     */
    public static boolean bRun;
    public static GameScr gameScr;
    public static Screen currentScreen;
    public static LanguageScr languageScr;
    public static Dialog currentDialog;
    public static Menu2 menu;
    public static Paint paint;
    public static TabScreenNew AllInfo;
    public static mBitmap imgCloud;

    /**
     * Derived in setSize from screen pixels divided by zoomLevel: 1080 by 2340 at zoom 3 gives w
     * 360, h 780, hw 180, hh 390 and wd6 60.
     */
    public static int w, h, hw, hh, wd6;
    /**
     * Set once in initGame from Screen's command sizes and the tahoma_7 line height.
     */
    public static int hCommand, wCommand, hText;
    public static int px, py;
    /**
     * Raised once per update, about twenty times a second at DELAY 50; paintBGGameScr scrolls the
     * clouds by it.
     */
    public static int gameTick;
    public static int transY;
    public static int typeBg;
    /**
     * Alpha (0..255) of the black laid over the game behind a panel.
     */
    public static int opacityTab = 150;
    /**
     * A density below 2 gives 1; otherwise the density is cut to a whole number, so 2.75 gives 2
     * and 3.0 gives 3.
     */
    public static int zoomLevel = 1;
    public static boolean isTouch;
    /**
     * True for a touch screen whose game width is over 320; it is recomputed on every resize.
     */
    public static boolean isTouchControlLargeScreen;
    public static boolean lowGraphic;
    /**
     * pointerReleased raises the click and just-released flags together. update() lowers them at
     * the end of the next tick when no pointer is down, so screens see a tap for one tick.
     */
    public static boolean isPointerClick;
    public static boolean isPointerDown;
    public static boolean isPointerJustRelease;
    /**
     * Indexed by game key: 0..9 the digits (2 up, 4 left, 5 fire, 6 right, 8 down), 10 '*',
     * 11 '#', 12 left soft key, 13 right soft key, 14 clear.
     */
    public static boolean[] keyHold = new boolean[20];
    /**
     * Set only on a first key-down, never on repeats, and cleared every tick; keyHold instead
     * stays set until the key comes up.
     */
    public static boolean[] keyPressed = new boolean[20];

    static final int DELAY = 50;
    private static MsgDlg msgDlg;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The loop posts its next run before update, so an exception only skips the rest of that
     * tick's update. The exception is printed and the frame is still invalidated.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // A canvas of an earlier activity stops when a new one has started.
            if (!bRun || instance != GameCanvas.this) {
                return;
            }
            handler.postDelayed(this, DELAY);
            try {
                update();
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidate();
        }
    };

    public GameCanvas(GameMidlet midlet) {
        super(midlet);
        instance = this;
        gCanvas = midlet;
        Context = midlet;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // the game is the whole screen: no focus highlight laid over it
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            setDefaultFocusHighlightEnabled(false);
        }
        DisplayMetrics dm = midlet.getResources().getDisplayMetrics();
        zoomLevel = dm.density < 2 ? 1 : (int) dm.density;
        // Screen, mFont and TField read mGraphics.zoomLevel when they load.
        mGraphics.zoomLevel = zoomLevel;
        // setSize uses isTouch, so it is set first.
        isTouch = midlet.getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
        // Uses the display size at first; onSizeChanged later replaces it with the view's own
        // size.
        setSize(dm.widthPixels, dm.heightPixels);
        // Everything is loaded before bRun and the first post, so the first tick already finds the
        // menu, paint and language screen.
        initGame();
        bRun = true;
        handler.post(loop);
    }

    private static void setSize(int screenW, int screenH) {
        w = screenW / zoomLevel;
        h = screenH / zoomLevel;
        hw = w / 2;
        hh = h / 2;
        wd6 = w / 6;
        isTouchControlLargeScreen = isTouch && w > 320;
    }

    /**
     * What the screens need before the first one is built, then the language screen.
     */
    private static void initGame() {
        Res.init();
        new T();
        mResources.setLanguage(GameMidlet.isEngVersion ? mResources.ENGLISH : mResources.VIETNAMESE);
        Screen.initPos();
        // Screen.initPos runs first because these sizes read Screen.cmdH and Screen.cmdW.
        hCommand = Screen.cmdH + 4;
        wCommand = Screen.cmdW / 2 + 5;
        hText = mFont.tahoma_7.getHeight();
        paint = new Paint();
        menu = new Menu2();
        currentDialog = null;
        loadImageInterface.loadImage();
        CreateImageGui.LoadImage();
        // The bag's tab set, shown over the game while GameScr.isBag.
        AllInfo = new TabScreenNew();
        AllInfo.VecTabScreen.addElement(new TabBag(T.tabhanhtrang));
        AllInfo.VecTabScreen.addElement(new TabMySeftNew(T.tabtrangbi));
        AllInfo.VecTabScreen.addElement(new TabInfoChar(T.tabthongtin));
        AllInfo.VecTabScreen.addElement(new TabSkill(T.tabkynang));
        AllInfo.VecTabScreen.addElement(new TabRebuild(T.nangcap));
        languageScr = new LanguageScr();
        languageScr.switchToMe();
    }

    /**
     * One tick of the game.
     */
    public void update() {
        gameTick++;
        // Only one of these three takes input: an open dialog blocks the menu, and either one
        // blocks the screen's key, pointer and command-bar handling.
        if (currentDialog != null) {
            currentDialog.update();
        } else if (menu.isShowMenu) {
            menu.updateMenuKey();
            menu.updateMenu();
        } else if (currentScreen != null) {
            Paint.layoutCmdBar(currentScreen.left, currentScreen.center, currentScreen.right);
            currentScreen.updateKey();
            currentScreen.updatePointer();
        }
        // Runs whether or not a dialog or menu has the input, so a set screen is updated every
        // tick.
        if (currentScreen != null) {
            currentScreen.update();
        }
        InfoDlg.update();
        // A press or a release is seen for one tick only.
        clearKeyPressed();
        // Click flags are kept while a finger is down. pointerPressed resets them anyway, so a new
        // press before this tick's update cancels an earlier tap.
        if (!isPointerDown) {
            isPointerJustRelease = false;
            isPointerClick = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new mGraphics for each frame, so translation and clip start from zero every time.
        mGraphics g = new mGraphics(canvas);
        try {
            paint(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void paint(mGraphics g) {
        if (currentScreen != null) {
            currentScreen.paint(g);
        }
        // Reset after each layer so that a translation left by one layer does not shift the next.
        resetTrans(g);
        if (menu.isShowMenu) {
            menu.paintMenu(g);
            resetTrans(g);
        }
        if (currentDialog != null) {
            currentDialog.paint(g);
            resetTrans(g);
        }
        InfoDlg.paint(g);
    }

    @Override
    protected void onSizeChanged(int nw, int nh, int oldw, int oldh) {
        super.onSizeChanged(nw, nh, oldw, oldh);
        // A zero size, as a view can have while being laid out, would give w or h of 0, so it is
        // ignored.
        if (nw > 0 && nh > 0) {
            setSize(nw, nh);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Divided by zoomLevel so handlers get game pixels: a touch at screen x 900 with zoom 3
        // gives px 300.
        int x = (int) event.getX() / zoomLevel;
        int y = (int) event.getY() / zoomLevel;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus again on a touch keeps key events coming to this view.
                if (!isFocused()) {
                    requestFocus();
                }
                pointerPressed(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                pointerDragged(x, y);
                break;
            case MotionEvent.ACTION_UP:
                pointerReleased(x, y);
                break;
            // A cancel ends the press without a release, so no click is reported.
            case MotionEvent.ACTION_CANCEL:
                isPointerDown = false;
                break;
        }
        return true;
    }

    public static void pointerPressed(int x, int y) {
        px = x;
        py = y;
        isPointerDown = true;
        isPointerJustRelease = false;
        isPointerClick = false;
    }

    public static void pointerDragged(int x, int y) {
        px = x;
        py = y;
    }

    public static void pointerReleased(int x, int y) {
        px = x;
        py = y;
        isPointerDown = false;
        isPointerJustRelease = true;
        isPointerClick = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the game does not map go to View. Back maps to -7, so it is consumed here and the
        // system never sees it.
        int code = toGameKey(keyCode);
        if (code == 0) {
            return super.onKeyDown(keyCode, event);
        }
        // Repeats are ignored, so holding a key gives one press; keyHold stays true until onKeyUp.
        if (event.getRepeatCount() == 0) {
            keyPressed(code);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int code = toGameKey(keyCode);
        if (code == 0) {
            return super.onKeyUp(keyCode, event);
        }
        // Only keyHold is cleared here; keyPressed is left for update() to clear at the end of the
        // tick.
        int index = keyIndex(code);
        if (index >= 0) {
            keyHold[index] = false;
        }
        return true;
    }

    /**
     * The J2ME key code of an Android key: -1 up, -2 down, -3 left, -4 right, -5 fire, -6 left
     * soft, -7 right soft (Back), -8 clear, or the character of a digit, '*' or '#'; 0 for others.
     */
    public static int toGameKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return -1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return -2;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return -3;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return -4;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return -5;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SOFT_LEFT:
                return -6;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_SOFT_RIGHT:
                return -7;
            case KeyEvent.KEYCODE_DEL:
                return -8;
            case KeyEvent.KEYCODE_STAR:
                return '*';
            case KeyEvent.KEYCODE_POUND:
                return '#';
        }
        // KEYCODE_0 to KEYCODE_9 map to the digit characters, so KEYCODE_5 gives '5'.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return '0' + keyCode - KeyEvent.KEYCODE_0;
        }
        return 0;
    }

    /**
     * The keyPressed/keyHold index of a J2ME key code, or -1.
     */
    public static int keyIndex(int code) {
        // Some indexes are shared by more than one code: -1 and -38 both give 2, and -5 and 10
        // both give 5.
        switch (code) {
            case -1:
            case -38:
                return 2;
            case -2:
            case -39:
                return 8;
            case -3:
                return 4;
            case -4:
                return 6;
            case -5:
            case 10:
                return 5;
            case -6:
            case -21:
                return 12;
            case -7:
            case -22:
                return 13;
            case -8:
                return 14;
            case '*':
                return 10;
            case '#':
                return 11;
        }
        // A digit character gives its own value, so '7' gives index 7.
        if (code >= '0' && code <= '9') {
            return code - '0';
        }
        return -1;
    }

    public static void keyPressed(int code) {
        int index = keyIndex(code);
        if (index >= 0) {
            keyHold[index] = true;
            keyPressed[index] = true;
        }
        // The screen gets the J2ME code, not the index, and only when no dialog is open; an open
        // menu does not stop it.
        if (currentDialog == null && currentScreen != null) {
            currentScreen.keyPress(code);
        }
    }

    @Override
    public void perform(int idAction, Object p) {
        switch (idAction) {
            // Sends PlayerOut to the server before the app exits.
            case 9990:
                Service.gI().PlayerOut();
                GameMidlet.instance.exit();
                break;
            // The action of the OK command that startOKDlg builds: it closes the dialog.
            case 8882:
                endDlg();
                break;
        }
    }

    public static void clearKeyHold() {
        for (int i = 0; i < keyHold.length; i++) {
            keyHold[i] = false;
        }
    }

    public static void clearKeyPressed() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
    }

    public static void clearPointerEvent() {
        isPointerClick = false;
        isPointerDown = false;
        isPointerJustRelease = false;
    }

    /**
     * (px, py) inside the box, edges included.
     */
    public static boolean isPoint(int x, int y, int w, int h) {
        // Edges count: the box (10, 10, 20, 20) accepts a px of 30.
        return px >= x && px <= x + w && py >= y && py <= y + h;
    }

    public static boolean isPointer(int x, int y, int w, int h) {
        return isPoint(x, y, w, h);
    }

    /**
     * The pointer is held, or has just been released, inside the box.
     */
    public static boolean isPointerHoldIn(int x, int y, int w, int h) {
        return (isPointerDown || isPointerJustRelease) && isPoint(x, y, w, h);
    }

    /**
     * A tap ended inside the box in this tick.
     */
    public static boolean isPointSelect(int x, int y, int w, int h) {
        // Both flags are needed, and pointerPressed clears them, so a tap counts only until the
        // next press or the end of the tick.
        return isPointerClick && isPointerJustRelease && isPoint(x, y, w, h);
    }

    public static void startOKDlg(String info) {
        showDlg(info, null, new Command("OK", instance, 8882, null), null);
    }

    public static void startYesNoDlg(String info, Command yes, Command no) {
        showDlg(info, yes, null, no);
    }

    public static void startWaitDlg(String info) {
        showDlg(info, null, null, null);
    }

    private static void showDlg(String info, Command left, Command center, Command right) {
        // One MsgDlg is made on first use and then reused, so a new dialog replaces the text and
        // commands of the one before.
        if (msgDlg == null) {
            msgDlg = new MsgDlg();
        }
        msgDlg.setInfo(info, left, center, right);
        msgDlg.show();
    }

    public static void endDlg() {
        // Only clears currentDialog; msgDlg is kept for the next dialog.
        currentDialog = null;
    }

    /**
     * A notice at the top of the screen that goes away by itself.
     */
    public static void StartDlgThongBao(String info) {
        InfoDlg.show(info, null, 40);
    }

    public static mBitmap loadImage(String path) {
        return Image.createImage(path);
    }

    /**
     * Loads the backdrop of the start screens (sky colour by type, clouds); true once loaded.
     */
    public static boolean loadBG(int type) {
        typeBg = type;
        // Loaded only once, so later calls change only the sky type.
        if (imgCloud == null) {
            imgCloud = loadImage("/GuiNaruto/bg/cloud.png");
        }
        return imgCloud != null;
    }

    private static final int[] SKY = { 0x1E3C72, 0x4A90C8, 0x1B1B3A };

    public static void paintBGGameScr(mGraphics g) {
        resetTrans(g);
        // A typeBg outside the table falls back to index 1.
        g.setColor(SKY[typeBg >= 0 && typeBg < SKY.length ? typeBg : 1]);
        g.fillRect(0, 0, w, h);
        if (imgCloud != null) {
            // Clouds repeat every image width plus 60 pixels and move right one pixel every two
            // ticks, wrapping at cw. Starting at i = -1 fills the gap left of dx, and odd tiles
            // sit 40 pixels lower. With a 100-wide image, cw is 160, so at gameTick 400 dx is 200
            // % 160 = 40.
            int cw = imgCloud.getWidth() + 60;
            int dx = (gameTick / 2) % cw;
            for (int i = -1; i * cw < w + cw; i++) {
                g.drawImage(imgCloud, i * cw + dx, 30 + (i & 1) * 40, 0);
            }
        }
    }

    public static void cleanImgBg() {
        if (imgCloud != null) {
            imgCloud.cleanImg();
            // Set to null so the next loadBG loads the image again.
            imgCloud = null;
        }
    }

    public static void resetTrans(mGraphics g) {
        Res.resetTrans(g);
    }

    /**
     * The id of a raw (or drawable) resource by name, 0 when there is none.
     */
    public static int getDrawableID(String name) {
        String pkg = gCanvas.getPackageName();
        // Looks in raw first and falls back to drawable.
        int id = gCanvas.getResources().getIdentifier(name, "raw", pkg);
        return id != 0 ? id : gCanvas.getResources().getIdentifier(name, "drawable", pkg);
    }

    /**
     * The amount with a dot between each group of three digits: 1234567 gives "1.234.567".
     */
    public static String getMoneys(int money) {
        String s = String.valueOf(Math.abs((long) money));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // A dot goes before digit i when the digits left are a multiple of three: for
            // "1234567" (7 digits), i 1 has 6 left and i 4 has 3 left, giving "1.234.567".
            if (i > 0 && (s.length() - i) % 3 == 0) {
                b.append('.');
            }
            b.append(s.charAt(i));
        }
        return (money < 0 ? "-" : "") + b;
    }

    /**
     * Back to the login screen after leaving the character list, with no dialog or menu open.
     */
    public void resetToLoginScr() {
        // Clears the dialog, the menu and any held or pressed keys, so nothing from the character
        // list carries over into the login screen.
        currentDialog = null;
        menu.isShowMenu = false;
        clearKeyPressed();
        clearKeyHold();
        LoginScr.gI().switchToMe();
    }
}
