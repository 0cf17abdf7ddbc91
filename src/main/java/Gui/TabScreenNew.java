/*
 * Shows a set of tab panels behind a column of menu buttons, and sends painting, updates and input
 * to whichever panel `selectTab` picks from `VecTabScreen`. `getCurrentTab` is the one place the
 * index is brought back into range, so every path reads the panel through it. Input alternates
 * between the menu and the panel through the shared static `MainTabNew.Focus`: 0 lets the keys
 * move the selection, and `SetInit` sets it to 1 and re-initialises the chosen panel. Closing goes
 * through `cmdClose`, which returns to the screen that `Show(Screen)` recorded.
 */
package Gui;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mFont;
import lib.mVector;

import model.IActionListener;
import model.Screen;

import screen.GameScr;

public class TabScreenNew extends Screen implements IActionListener {

    public static final int CMD_BACK_TAB = 1;

    /**
     * Set to 10 by `Show` and by each menu-focused key update, then lowered by one per `update`
     * until it reaches 0.
     */
    public static int timeRepaint = 0;

    public static Command cmdTab;
    public static Command cmdBack;
    public static Command cmdClose;
    public static int xback;
    public static int yback;
    /**
     * May briefly hold -1 or a value past the end after key input; `getCurrentTab` wraps it before
     * it is used.
     */
    public int selectTab = 0;

    public mVector VecTabScreen = new mVector();

    /**
     * Captions by button position; only the first `VecTabScreen.size()` entries are drawn.
     */
    String[] nameMenu = new String[]{"Hành trang", "Trang bị", "Nhân vật", "Kỹ năng", "Nâng cấp"};

    /**
     * Top-left of the first menu button; `wMenu` and `hMenu` are one button's size, used as the
     * hit box in `updatePointer`.
     */
    int xMenu, yMenu;
    int wMenu, hMenu;

    public TabScreenNew() {
        // Built with this screen as its listener and `CMD_TAB_CLOSE` as its id, the case `perform`
        // handles.
        cmdClose = new Command(" ", this, Contans.CMD_TAB_CLOSE, null, 0, 0);
        xback = 300;
        yback = 20;
        // Centres the close image horizontally on the right edge of the tab frame (`xTab +
        // wtab2`), level with the frame's top.
        cmdClose.setPos(MainTabNew.gI().xTab + MainTabNew.gI().wtab2 - loadImageInterface.closeTab.width / 2, MainTabNew.gI().yTab, loadImageInterface.closeTab, loadImageInterface.closeTab);
        // True when the screen width left after the tab frame and the sub-frame is positive.
        boolean xm = ((GameCanvas.w - MainTabNew.gI().wtab2 - MainTabNew.gI().widthSubFrame) > 0);
        // Menu goes left of the tab when there is no room on the right
        xMenu = !xm ? (MainTabNew.gI().xTab - loadImageInterface.btnTab.width / 4) : (MainTabNew.gI().xTab + MainTabNew.gI().wtab2 - 10);
        yMenu = 50;
        wMenu = Image.getWidth(loadImageInterface.btnTab);
        hMenu = Image.getHeight(loadImageInterface.btnTab);
    }

    public void Show() {
    }

    public void Show(Screen last) {
        timeRepaint = 10;
        // tab touch
        if (GameCanvas.isTouch) {
            // Touch input goes straight to the panel, so the panel is initialised here; key input
            // starts with the menu focused.
            MainTabNew.Focus = 1;
            MainTabNew msg = getCurrentTab();
            msg.init();
            MainTabNew.timePaintInfo = 0;
        } else {
            MainTabNew.Focus = 0;
        }
        // Stored before switching so that closing can return here.
        lastScreen = last;
        super.switchToMe();
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            // Goes back to the recorded screen, or to the game screen when none was given.
            case Contans.CMD_TAB_CLOSE:
                if (lastScreen != null) {
                    lastScreen.switchToMe();
                } else {
                    GameScr.gI().switchToMe();
                }
                break;
        }
    }

    public void addMoreTab(mVector t) {
        // Empties the previous vector in place before replacing it, so any other holder of that
        // old vector sees it empty.
        VecTabScreen.removeAllElements();
        VecTabScreen = t;
    }

    public void paint(mGraphics g) {
        MainTabNew tab = getCurrentTab();
        GameScr.resetTranslate(g);
        // Button i is drawn at `yMenu + (h + 5) * i`; for example, with a 30-pixel button image
        // the buttons sit at 50, 85, 120 and so on.
        for (int i = 0; i < VecTabScreen.size(); i++) {
            g.drawImage(loadImageInterface.btnTab, xMenu, yMenu + ((Image.getHeight(loadImageInterface.btnTab) + 5) * i), 0);
        }

        for (int i = 0; i < VecTabScreen.size(); i++) {
            if (i != selectTab) {
                mFont.tahoma_7b_white.drawString(g, nameMenu[i], xMenu + Image.getWidth(loadImageInterface.btnTab) / 2, yMenu + ((Image.getHeight(loadImageInterface.btnTab) + 5) * i) + +Image.getHeight(loadImageInterface.btnTab) / 4, 2);
            }
        }
        // The frame and the panel are painted over the unselected buttons, and the selected button
        // is drawn after them so it stays on top.
        MainTabNew.gI().paintTab(g, tab.nameTab, selectTab, VecTabScreen, false);
        tab.paint(g);
        // Resets again so the focus image is drawn in screen coordinates, whatever translation
        // `tab.paint` left behind.
        GameScr.resetTranslate(g);

        g.drawImage(loadImageInterface.btnTabFocus, xMenu, yMenu + ((Image.getHeight(loadImageInterface.btnTab) + 5) * selectTab), 0);
        for (int i = 0; i < VecTabScreen.size(); i++) {
            if (i == selectTab) {
                mFont.tahoma_7b_white.drawString(g, nameMenu[i], xMenu + Image.getWidth(loadImageInterface.btnTab) / 2, yMenu + ((Image.getHeight(loadImageInterface.btnTab) + 5) * i) + +Image.getHeight(loadImageInterface.btnTab) / 4, 2);
            }
        }
        if (tab.isPaintCmdClose == true) {
            cmdClose.paint(g);
        }
    }

    @Override
    public void update() {
        // The previous screen is updated only while it is itself the current screen.
        if (lastScreen == GameCanvas.currentScreen) {
            lastScreen.update();
        }
        MainTabNew tab = getCurrentTab();
        tab.update();
        if (timeRepaint > 0) {
            timeRepaint--;
        }

    }

    private MainTabNew getCurrentTab() {
        // An index at or past the end wraps to 0, and one before the start to the last, so the
        // vector must not be empty.
        if (selectTab >= VecTabScreen.size()) {
            selectTab = 0;
        } else if (selectTab < 0) {
            selectTab = VecTabScreen.size() - 1;
        }
        return (MainTabNew) VecTabScreen.elementAt(selectTab);
    }

    public void updateKey() {
        // tab touch
        if (MainTabNew.Focus == 0) {
            // The menu has focus: the soft keys are cleared and the right one becomes `cmdBack`.
            timeRepaint = 10;
            left = null;
            center = null;
            right = cmdBack;
            int selectTab = this.selectTab;
            // Steps may leave the range; with 5 tabs, stepping down from 0 gives -1, which
            // `getCurrentTab` turns into 4.
            if (GameCanvas.keyHold[2]) {
                this.selectTab--;
                GameCanvas.clearKeyHold();
            } else if (GameCanvas.keyHold[8]) {
                this.selectTab++;
                GameCanvas.clearKeyHold();
            } else if (GameCanvas.keyHold[4] || GameCanvas.keyHold[6]) {
                // Clears both key arrays first so the same key is not read again once the panel
                // has focus.
                GameCanvas.clearKeyHold();
                GameCanvas.clearKeyPressed();
                SetInit();
            }

            MainTabNew msg = getCurrentTab();
            // Panels of these two types are re-initialised on every menu-focused key update, not
            // only when they are first chosen.
            if (msg.typeTab == MainTabNew.CONFIG || msg.typeTab == MainTabNew.FUNCTION) {
                msg.init();
            }
            super.updateKey();

        }
        // The selected panel gets key input in both focus states.
        MainTabNew tab = getCurrentTab();
        tab.updateKey();
        if (tab.isPaintCmdClose == true) {
            if ((GameCanvas.keyPressed[13] || Screen.getCmdPointerLast(cmdClose)) && cmdClose != null) {
                // Clears the pointer release, `keyPressed[5]` and `keyTouch` so the close press
                // does not also reach other handlers.
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.keyPressed[5] = false;
                Screen.keyTouch = -1;
                if (cmdClose != null) {
                    cmdClose.performAction();
                }

            }
        }
        // Every pending key press is used up once per call.
        GameCanvas.clearKeyPressed();
    }

    public void updatePointer() {
        MainTabNew msg = getCurrentTab();
        byte typeTab = msg.typeTab;
        int x, y;
        x = xMenu;
        y = yMenu;
        // The five hit boxes are fixed, one per button row and `hMenu + 5` apart, whatever the
        // size of `VecTabScreen`; each hit clears `isPointerClick`.
        if (GameCanvas.isPointer(x, y, wMenu, hMenu)) {
            selectTab = 0;
            ((TabBag) getCurrentTab()).idSelect = -1;
            GameCanvas.isPointerClick = false;
        }
        y += hMenu + 5;
        if (GameCanvas.isPointer(x, y, wMenu, hMenu)) {
            selectTab = 1;
            GameCanvas.isPointerClick = false;
        }
        y += hMenu + 5;
        if (GameCanvas.isPointer(x, y, wMenu, hMenu)) {
            selectTab = 2;
            GameCanvas.isPointerClick = false;
        }
        y += hMenu + 5;
        if (GameCanvas.isPointer(x, y, wMenu, hMenu)) {
            selectTab = 3;
            GameCanvas.isPointerClick = false;
        }
        y += hMenu + 5;
        if (GameCanvas.isPointer(x, y, wMenu, hMenu)) {
            selectTab = 4;
            GameCanvas.isPointerClick = false;
        }

        // Runs on every pointer update, whether or not a button was hit, so the panel keeps focus
        // and is re-initialised each time.
        SetInit();

        MainTabNew tab = getCurrentTab();
        tab.updatePointer();
    }

    public void SetInit() {
        // Gives focus to the panel and re-initialises the panel that is now selected.
        MainTabNew.Focus = 1;
        MainTabNew msg = getCurrentTab();
        msg.init();
    }

    @Override
    public void keyPress(int keyCode) {
        MainTabNew msg = getCurrentTab();
        // The panel sees the key before the base screen does.
        msg.keypress(keyCode);
        super.keyPress(keyCode);
    }

    @Override
    public void perform(int idAction, Object p) {
        switch (idAction) {
            case Contans.CMD_TAB_CLOSE:
                // Runs the main menu icon's close command and clears `GameScr.isBag`; going back
                // to `lastScreen` is done in `commandPointer`.
                MenuIcon menuIcon = GameScr.gI().guiMain.menuIcon;
                menuIcon.cmdClose.performAction();
                GameScr.isBag = false;
                break;
        }
    }
}
