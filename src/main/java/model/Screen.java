/*
 * Base screen that holds three soft-key commands and three shared icon commands, and routes key
 * and pointer input and command-bar painting for the screen GameCanvas holds as current.
 * switchToMe clears pending input, unloads the outgoing screen and installs this one. updateKey
 * maps key codes 5, 12 and 13, or a pointer hit, to the center, left and right actions. paint
 * draws a single bar, in which a chat popup or a visible ChatTextField outranks the screen's own
 * commands.
 */
package model;

import Gui.iCommand;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;

import screen.GameScr;
import screen.LanguageScr;

public class Screen {

    /**
     * Both zoom-scaled sizes are computed once, when the class is initialized, from the zoom level
     * at that moment.
     */
    public static int ITEM_HEIGHT = 18*mGraphics.zoomLevel;
    public Command center;
    public Command right;
    public Command left;
    public Command cmdClose;
    public static iCommand iCmdCenter;
    public static iCommand iCmdRight;
    public static iCommand iCmdLeft;
    public static Screen lastScreen;
    public static int cmdW = 70*mGraphics.zoomLevel;
    /**
     * Stays 22 until initPos sets 26 for touch or 24 otherwise.
     */
    public static int cmdH = 22;
    /**
     * getCmdPointerLast sets this to 0, 1 or 2 while a left, center or right command is held, and
     * -1 means none. Switching screens or firing a command resets it.
     */
    public static int keyTouch = -1;

    /**
     * Clearing keys and pointer events first keeps input aimed at the old screen from reaching
     * this one.
     */
    public void switchToMe() {
        GameCanvas.clearKeyPressed();
        GameCanvas.clearPointerEvent();
        if (GameCanvas.currentScreen != null)
            GameCanvas.currentScreen.unLoad();
        GameCanvas.currentScreen = this;

        keyTouch = -1;
    }

    public void unLoad() {

    }

    public static void initPos() {
        if (GameCanvas.isTouch)
            cmdH = 26;
        else
            cmdH = 24;
    }

    public void keyPress(int keyCode) {

    }

    public void update() {

    }

    /**
     * The pointer test reads the current screen's commands, while the action uses this object's
     * fields, so this method must run on GameCanvas.currentScreen. Each trigger clears its key
     * flag and isPointerJustRelease before acting, so the same press or release cannot fire again
     * in this frame.
     */
    public void updateKey() {
        if (GameCanvas.keyPressed[5] || (getCmdPointerLast(GameCanvas.currentScreen.center))) {
            GameCanvas.keyPressed[5] = false;
            keyTouch = -1;
            GameCanvas.isPointerJustRelease = false;
            if (center != null)
                center.performAction();
            // Every pressed and held key is cleared before a shared icon command runs, so its
            // action starts with no pending input.
            if (iCmdCenter != null) {
                GameCanvas.clearKeyPressed();
                GameCanvas.clearKeyHold();
                iCmdCenter.perform();
            }
        }
        if (GameCanvas.keyPressed[12]
                || (getCmdPointerLast(GameCanvas.currentScreen.left))) {
            GameCanvas.keyPressed[12] = false;
            keyTouch = -1;
            GameCanvas.isPointerJustRelease = false;
            // While the chat field is shown, left and right go to its commands instead of the
            // screen's. The center key has no such redirection.
            if (ChatTextField.gI().isShow) {
                if (ChatTextField.gI().left != null)
                    ChatTextField.gI().left.performAction();
            } else {

                if (left != null)
                    left.performAction();
            }
            if (iCmdLeft != null) {
                GameCanvas.clearKeyPressed();
                GameCanvas.clearKeyHold();
                iCmdLeft.perform();
            }
        }
        if (GameCanvas.keyPressed[13]
                || (getCmdPointerLast(GameCanvas.currentScreen.right))) {
            GameCanvas.keyPressed[13] = false;
            keyTouch = -1;
            GameCanvas.isPointerJustRelease = false;
            if (ChatTextField.gI().isShow) {
                if (ChatTextField.gI().right != null)
                    ChatTextField.gI().right.performAction();
            } else {
                if (right != null)
                    right.performAction();
            }
            if (iCmdRight != null) {
                GameCanvas.clearKeyPressed();
                GameCanvas.clearKeyHold();
                iCmdRight.perform();
            }
        }
    }

    public void commandPointer(int index, int subIndex) {
    }

    /**
     * Returns whether cmd fired, and a null cmd gives false. With neither the team nor the alert
     * panel painted, it defers to cmd.input(). Otherwise only the commands listed for the open
     * panel or the language screen respond. They do so inside a hit box extended 10 pixels below
     * the command, and only when a click has just been released.
     */
    public static boolean getCmdPointerLast(Command cmd) {
        if (cmd != null) {
            if (GameScr.isPaintTeam || GameScr.isPaintAlert) {
                // The friend and chat branches are reached only when the alert panel is painted
                // without the team panel, because the outer test requires one of the two.
                if (GameScr.isPaintTeam) {
                    if (cmd == GameCanvas.currentScreen.left && GameCanvas.isPointerHoldIn(cmd.x, cmd.y, cmd.w, cmd.h + 10)) {
                        keyTouch = 0;
                        if (GameCanvas.isPointerClick && GameCanvas.isPointerJustRelease)
                            return cmd.input();
                    }
                    if (cmd == GameCanvas.currentScreen.center && GameCanvas.isPointerHoldIn(cmd.x, cmd.y, cmd.w, cmd.h + 10)) {
                        keyTouch = 1;
                        cmd.input();
                        if (GameCanvas.isPointerClick && GameCanvas.isPointerJustRelease)
                            return cmd.input();
                    }
                    if (cmd == GameCanvas.currentScreen.right && GameCanvas.isPointerHoldIn(cmd.x, cmd.y, cmd.w, cmd.h + 10)) {
                        keyTouch = 2;
                        if (GameCanvas.isPointerClick && GameCanvas.isPointerJustRelease)
                            return cmd.input();
                    }
                } else if (GameScr.isPaintFriend) {
                    if (cmd == GameScr.btnChat && GameCanvas.isPointerHoldIn(cmd.x, cmd.y, cmd.w, cmd.h + 10)) {
                        keyTouch = 2;
                        if (GameCanvas.isPointerClick && GameCanvas.isPointerJustRelease)
                            return cmd.input();
                    }
                } else if (GameScr.ispaintChat) {
                    if ((cmd == GameScr.chat || cmd == GameScr.btnIconChat) && GameCanvas.isPointerHoldIn(cmd.x, cmd.y, cmd.w, cmd.h + 10)) {
                        keyTouch = 0;
                        if (GameCanvas.isPointerClick && GameCanvas.isPointerJustRelease)
                            return cmd.input();
                    }
                }
                // Checked after whichever panel branch ran, so the language buttons still respond
                // while a team or alert panel is painted.
                if (GameCanvas.currentScreen == GameCanvas.languageScr) {
                    if ((cmd == LanguageScr.cmdEng || cmd == LanguageScr.cmdVn) && GameCanvas.isPointerHoldIn(cmd.x, cmd.y, cmd.w, cmd.h + 10)) {
                        keyTouch = 0;
                        if (GameCanvas.isPointerClick && GameCanvas.isPointerJustRelease) {
                            return cmd.input();
                        }
                    }
                }
            } else
                return cmd.input();
        }
        return false;
    }

    /**
     * On touch screens, a command with its own position handles the pointer itself. Otherwise a
     * tap performs it if it falls in a bottom strip running from 5 pixels above the command bar to
     * 5 below the screen edge. The left zone is the first 2 * wCommand pixels, the right zone the
     * last 2 * wCommand, and the center zone spans wCommand on either side of hw.
     */
    public void updatePointer() {
        if (GameCanvas.isTouch) {
            if (iCmdLeft != null) {
                if (iCmdLeft.isPosCmd()) {
                    iCmdLeft.updatePointer();
                } else {
                    if (GameCanvas.isPointSelect(0,
                            GameCanvas.h - GameCanvas.hCommand - 5,
                            GameCanvas.wCommand * 2, GameCanvas.hCommand + 10))
                        iCmdLeft.perform();
                }
            }
            if (iCmdRight != null) {
                if (iCmdRight.isPosCmd())
                    iCmdRight.updatePointer();
                else {
                    if (GameCanvas.isPointSelect(GameCanvas.w
                                    - GameCanvas.wCommand * 2,
                            GameCanvas.h - GameCanvas.hCommand - 5,
                            GameCanvas.wCommand * 2, GameCanvas.hCommand + 10))
                        iCmdRight.perform();
                }
            }
            if (iCmdCenter != null) {
                if (iCmdCenter.isPosCmd())
                    iCmdCenter.updatePointer();
                else {
                    if (GameCanvas.isPointSelect(GameCanvas.hw
                                    - GameCanvas.wCommand, GameCanvas.h
                                    - GameCanvas.hCommand - 5,
                            GameCanvas.wCommand * 2,
                            GameCanvas.hCommand + 10))
                        iCmdCenter.perform();
                }
            }
        }
    }

    /**
     * The clip height is h + 1, one row more than resetTranslate uses. Only one command bar is
     * drawn: the popup's next-line command alone, else the chat field's three commands, else this
     * screen's own commands, which are skipped while a dialog or menu is showing.
     */
    public void paint(mGraphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.w, GameCanvas.h + 1);
        GameCanvas.paint.paintTabSoft(g);
        if (ChatPopup.currentMultilineChatPopup != null) {
            GameCanvas.paint.paintCmdBar(g, null,
                    ChatPopup.currentMultilineChatPopup.cmdNextLine, null);
        } else if (ChatTextField.gI().isShow) {

            GameCanvas.paint.paintCmdBar(g, ChatTextField.gI().left,
                    ChatTextField.gI().center, ChatTextField.gI().right);
        } else if (GameCanvas.currentDialog == null && !GameCanvas.menu.isShowMenu)
            GameCanvas.paint.paintCmdBar(g, left, center, right);
    }

    /**
     * All three icon commands share the vertical position h - hButtonCmd / 2 - 1, with x at
     * wCommand, w - wCommand or the center hw.
     */
    public void paintCmd(mGraphics g) {
        if (iCmdLeft != null)
            iCmdLeft.paint(g, GameCanvas.wCommand, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
        if (iCmdRight != null)
            iCmdRight.paint(g, GameCanvas.w - GameCanvas.wCommand,
                    GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
        if (iCmdCenter != null)
            iCmdCenter.paint(g, GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
    }

    /**
     * Same reset as Res.resetTrans: removes the translation and clips to the full screen.
     */
    public static void resetTranslate(mGraphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.w, GameCanvas.h);
    }
}
