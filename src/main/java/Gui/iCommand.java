/*
 * Models an on-screen button that either runs an `IAction` or forwards its `indexMenu` and
 * `subIndex` to a `Screen`. A `setPos` call fixes its position and hit size, either from a frame
 * image (at least 28×28) or from the default button size. The `updatePointer` variants test the
 * pointer against a padded box around the centre (`xCmd`, `yCmd`). They set `frameCmd` to 1 while
 * it is pressed, which selects the drawn frame and gates `paintClickCaption`, and they call
 * `perform`. Caption icons cycle through animation frames driven by `GameCanvas.gameTick`.
 */
package Gui;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;

import model.ChatTextField;
import model.FrameImage;
import model.Screen;

/**
 * Button that forwards indexMenu and subIndex to a Screen, or runs its action and clears input;
 * with xCmd and yCmd set it ignores the coordinates its caller passes.
 */
public class iCommand {

    /**
     * Size used for hit testing when no frame image is given.
     */
    public static int wButtonCmd = 70;
    public static int hButtonCmd = 24;
    /**
     * Stored as a byte, so a `TypeIndex` of 200 becomes -56.
     */
    public byte indexMenu;
    public byte subIndex = -1; //khi có nhiều items trong 1 command
    public boolean isSelect = false;
    public String[] subCaption;
    public IAction action;

    /**
     * Receives `commandPointer(indexMenu, subIndex)` when no action is set.
     */
    public Screen Pointer;
    //common
    public int frameCmd;
    /**
     * -1 marks the position as unset; see `isPosCmd`.
     */
    public int xCmd = -1, yCmd = -1;//vị trí command
    public String caption;//tiêu đề command
    FrameImage fraImgCaption;// icon items
    FrameImage fraImageCmd;//frame
    int wimgCaption, himgCaption;
    int wimgCmd, himgCmd;
    int nframe;
    /**
     * Caption text width, measured only by `setFraCaption`, used to shift the icon left of a
     * centred caption.
     */
    int wstr;
    public String clickCaption = "";
    /**
     * Offset from the draw point at which `paintClickCaption` draws `clickCaption`.
     */
    public int xdich;
    public int ydich;
    int beginframe;
    public int IdGiaotiep = 0;

    public iCommand(String caption, int TypeIndex) {
        this.caption = caption;
        this.indexMenu = (byte) TypeIndex;
    }

    public iCommand(String caption, int TypeIndex, int subIndex) {
        this.caption = caption;
        this.indexMenu = (byte) TypeIndex;
        this.subIndex = (byte) subIndex;
    }

    public iCommand(String caption, int TypeIndex, int subIndex, Screen p) {
        this.caption = caption;
        this.indexMenu = (byte) TypeIndex;
        this.subIndex = (byte) subIndex;
        this.Pointer = p;
    }

    public iCommand(String caption, int TypeIndex, Screen p) {
        this.caption = caption;
        this.indexMenu = (byte) TypeIndex;
        this.Pointer = p;
    }

    public iCommand(String caption, IAction action) {
        this.caption = caption;
        this.action = action;
    }

    /**
     * Animates over all of the image's frames, starting at frame 0.
     */
    public void setFraCaption(FrameImage fra) {
        this.fraImgCaption = fra;
        this.wimgCaption = fraImgCaption.frameWidth;
        this.himgCaption = fraImgCaption.frameHeight;
        this.nframe = fraImgCaption.nFrame;
        this.beginframe = 0;
        wstr = mFont.tahoma_7b_white.getWidth(caption);
    }

    /**
     * Animates over `iframe` frames starting at `begin`; `iframe` must be positive because it is
     * used as a modulus.
     */
    public void setFraCaption(FrameImage fra, int iframe, int begin) {
        this.fraImgCaption = fra;
        this.wimgCaption = fraImgCaption.frameWidth;
        this.himgCaption = fraImgCaption.frameHeight;
        this.nframe = iframe;
        this.beginframe = begin;

        wstr = mFont.tahoma_7b_white.getWidth(caption);
    }

    public void setPos(int x, int y, FrameImage fra, String caption) {
        this.caption = caption;
        this.xCmd = x;
        this.yCmd = y;
        this.fraImageCmd = fra;
        if (fraImageCmd != null) {
            this.wimgCmd = fraImageCmd.frameWidth;
            this.himgCmd = fraImageCmd.frameHeight;
            // Keeps the hit area at least 28 pixels wide and high for small images.
            if (wimgCmd < 28) {
                wimgCmd = 28;
            }
            if (himgCmd < 28) {
                himgCmd = 28;
            }
        } else {
            // Without an image the button is wButtonCmd (70) wide and hButtonCmd (24) high.
            wimgCmd = wButtonCmd;
            himgCmd = hButtonCmd;
        }
    }

    public void setPos_ShowName(int x, int y, FrameImage fra, String clickcaption, int xdich, int ydich) {
        // Clears `caption` and keeps `clickCaption`, which shows only while the button is pressed.
        this.caption = "";
        this.clickCaption = clickcaption;
        this.xCmd = x;
        this.yCmd = y;

        this.xdich = xdich;
        this.ydich = ydich;
        this.fraImageCmd = fra;
        if (fraImageCmd != null) {
            this.wimgCmd = fraImageCmd.frameWidth;
            this.himgCmd = fraImageCmd.frameHeight;
            if (wimgCmd < 28) {
                wimgCmd = 28;
            }
            if (himgCmd < 28) {
                himgCmd = 28;
            }
        } else {
            wimgCmd = wButtonCmd;
            himgCmd = hButtonCmd;
        }
    }

    public void setPosXY(int x, int y) {
        this.xCmd = x;
        this.yCmd = y;
    }

    public void perform() {
        // Precedence: action, then target screen, then an open dialog, then the chat field. With a
        // dialog open nothing runs and input is cleared.
        if (this.action != null) {
            this.action.perform();
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
        } else if (this.Pointer != null) {
            Pointer.commandPointer(this.indexMenu, this.subIndex);
        } else if (GameCanvas.currentDialog != null) {
            GameCanvas.isPointerClick = false;
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            return;
        } else if (ChatTextField.gI().isShow) {
            // With the chat field showing, nothing runs and input is left uncleared.
            return;
        }
        // Reached after an action, a forwarded command, or when nothing applies; clears the click
        // and keys so they are not handled twice.
        GameCanvas.isPointerClick = false;
        GameCanvas.clearKeyHold();
        GameCanvas.clearKeyPressed();
    }

    public void update() {
    }

    public void paint(mGraphics g, int x, int y) {
        if (isPosCmd()) {
            if (fraImageCmd != null) {
                fraImageCmd.drawFrame(frameCmd, xCmd, yCmd, 0, 3, g);
            } else {
                paintbutton(g, xCmd, yCmd);
            }
            // The caption icon is drawn 6 pixels above the button's centre.
            paintCaptionImage(g, xCmd, yCmd - 6, 2);
        } else {
            if (fraImageCmd != null) {
                fraImageCmd.drawFrame(frameCmd, x, y, 0, 3, g);
            } else {
                paintbutton(g, x, y);
            }
            paintCaptionImage(g, x, y - 6, 2);
        }
    }

    public void paintCaptionImage(mGraphics g, int x, int y, int align) {
        if (caption != null && fraImgCaption != null) {
            if (align == 2) {
                // Each frame lasts two ticks: with `beginframe` 3, `nframe` 4 and `gameTick` 10,
                // it draws frame 3 + (5 % 4) = 4.
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, x - wimgCaption / 2 - wstr / 2, y + himgCaption / 2 - 3, 0, 3, g);
            } else if (align == 0) {
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, x + wimgCaption / 2, y + himgCaption / 2 - 4, 0, 3, g);
            }
        }
    }

    public void paintClickCaption(mGraphics g, int x, int y, int align) {
        // Drawn only while `frameCmd` is 1, the pressed state that the pointer updates set.
        if (frameCmd == 1 && clickCaption.length() > 0) {
            AvMain.Font3dColor(g, clickCaption, x + xdich, y + ydich, align, (byte) 0);
        }
    }

    public void paintCaptionImageMenu(mGraphics g, int x, int y, int align) {
        if (fraImgCaption != null) {
            if (align == 2) {
                // Unlike `paintCaptionImage`, this does not check `caption` and has no upward
                // nudge.
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, x - wimgCaption / 2 - wstr / 2, y + himgCaption / 2, 0, 3, g);
            } else if (align == 0) {
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, x + wimgCaption / 2, y + himgCaption / 2, 0, 3, g);
            }
        }
    }

    public void updatePointer() {
        if (isPosCmd()) {
            if (GameCanvas.isPointerDown) {
                // Padded 5 pixels on each side: a 70×24 button at (100, 50) accepts x from 60 over
                // 80 pixels and y from 33 over 34 pixels. It fires as soon as the pointer is down,
                // not on release.
                if (GameCanvas.isPoint(xCmd - this.wimgCmd / 2 - 5, yCmd - this.himgCmd / 2 - 5, this.wimgCmd + 10, this.himgCmd + 10)) {
                    this.frameCmd = 1;
                    perform();
                    GameCanvas.isPointerClick = false;
                } else {
                    this.frameCmd = 0;
                }
            } else {
                this.frameCmd = 0;
            }
        }

    }

    public void updatePointer(int cmx, int cmy) {
        if (isPosCmd()) {
            if (GameCanvas.isPointerDown) {
                // `cmx` and `cmy` are subtracted from the button position to shift the hit box,
                // here padded by 3 pixels; pressing only highlights the button.
                if (GameCanvas.isPoint(xCmd - this.wimgCmd / 2 - 3 - cmx, yCmd - this.himgCmd / 2 - 3 - cmy, this.wimgCmd + 6, this.himgCmd + 6)) {
                    this.frameCmd = 1;
                } else {
                    this.frameCmd = 0;
                }
            } else {
                this.frameCmd = 0;
            }
            // The action fires on `isPointSelect` over the same box, then the highlight is reset.
            if (GameCanvas.isPointSelect(xCmd - this.wimgCmd / 2 - 3 - cmx, yCmd - this.himgCmd / 2 - 3 - cmy, this.wimgCmd + 6, this.himgCmd + 6)) {
                this.perform();
                GameCanvas.isPointerClick = false;
                this.frameCmd = 0;
            }
        }
    }

    public void updatePointerShow(int cmx, int cmy) {
        if (isPosCmd()) {
            if (GameCanvas.isPointerDown) {
                // Same highlight test as above, but it never performs the action.
                if (GameCanvas.isPoint(xCmd - this.wimgCmd / 2 - 3 - cmx, yCmd - this.himgCmd / 2 - 3 - cmy, this.wimgCmd + 6, this.himgCmd + 6)) {
                    this.frameCmd = 1;
                } else {
                    this.frameCmd = 0;
                }
            } else {
                this.frameCmd = 0;
            }
        }
    }

    public void paintbutton(mGraphics g, int x, int y) {
        // Frameless buttons have a background only on touch devices.
        if (GameCanvas.isTouch) {
            PaintInfoGameScreen.fraButton.drawFrame(frameCmd, x, y, 0, 3, g);
        }
    }

    public boolean isPosCmd() {
        // A coordinate of 0 also counts as unset, so a button placed at x = 0 is drawn at the
        // caller's coordinates instead.
        return (xCmd > 0 && yCmd > 0);
    }

}
