/*
 * Shows an area-picking popup on top of the running game screen. update and paint first drive
 * GameScr, then draw a framed grid of five columns with one numbered cell per entry of listKhu,
 * colored by that entry's load level. While listKhu is null, only the frame and the close button
 * are painted. Releasing the pointer on a numbered cell sends that cell's zero-based index to
 * Service.requestChangeKhu. The close command or key 5 hands control back to GameScr, and the
 * shared instance from gI keeps its layout and selection between openings.
 */
package screen;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mFont;

import model.IActionListener;
import model.Paint;
import model.Screen;
import model.Scroll;

import real.Service;

public class KhuScreen extends Screen implements IActionListener {

    /**
     * Frame size in pixels. xpaint and ypaint below read these, so they must stay declared first.
     */
    public int wKhung = 170;
    public int hKhung = 150;
    public Scroll srclist = new Scroll();
    /**
     * Fewest cells drawn; shorter lists are padded with empty cells up to this count.
     */
    public int minKhu = 15;
    /**
     * Top-left of the frame, centered on the screen size at construction time; a 320 by 240 screen
     * gives xpaint 160 - 85 = 75 and ypaint 120 - 75 = 45.
     */
    public int xpaint = GameCanvas.w / 2 - wKhung / 2;
    public int ypaint = GameCanvas.h / 2 - hKhung / 2;
    /**
     * One row per area; element 0 is compared against the three region constants below to pick the
     * label color.
     */
    public byte[][] listKhu;

    public static final byte LOW_PLAYER_REGION = 0;
    public static final byte MED_PLAYER_REGION = 1;
    public static final byte HIGH_PLAYER_REGION = 2;

    /**
     * Action id 2 is routed to perform, which returns to the game screen.
     */
    Command cmdClose = new Command("", this, 2, null);

    public static KhuScreen instance;

    public KhuScreen() {
        // The close tab sits on the frame's top-right corner, shifted left by half its width so it
        // straddles the edge.
        cmdClose.setPos(xpaint + wKhung - loadImageInterface.closeTab.width / 2, ypaint, loadImageInterface.closeTab,
                loadImageInterface.closeTab);
    }

    public static KhuScreen gI() {
        if (instance == null) {
            instance = new KhuScreen();
        }
        return instance;
    }

    @Override
    public void updateKey() {
        // Pointer and key flags are cleared before the action so the same input is not handled
        // again by super.updateKey or the game screen.
        if (GameCanvas.keyPressed[5] || Screen.getCmdPointerLast(cmdClose)) {
            if (cmdClose != null) {
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.keyPressed[5] = false;
                Screen.keyTouch = -1;
                if (cmdClose != null) {
                    cmdClose.performAction();
                }
            }
        }
        // The scroll is updated every frame so dragging keeps working; its isFinish result gates
        // the selection check below.
        boolean isTap = srclist.updateKey().isFinish;
        srclist.updatecm();

        // A release that selects a cell asks the server for that area; padding cells past
        // listKhu.length and taps outside the grid send nothing.
        if (GameCanvas.isPointerJustRelease && isTap) {
            if (srclist.selectedItem != -1) {
                if (srclist.selectedItem < listKhu.length) {
                    Service.gI().requestChangeKhu((byte)srclist.selectedItem);
                    GameCanvas.isPointerJustRelease = false;
                }
            }
        }
        super.updateKey();
    }

    @Override
    public void updatePointer() {
        super.updatePointer();
    }

    @Override
    public void update() {
        super.update();
        GameScr.gI().update();
        // coutFc steps 0, 1, 2, advancing once every four ticks, a twelve-tick cycle passed to
        // paintFocus as its animation frame.
        if (GameCanvas.gameTick % 4 == 0) {
            coutFc++;
            if (coutFc > 2) {
                coutFc = 0;
            }
        }
    }
    public int coutFc;

    @Override
    public void paint(mGraphics g) {
        super.paint(g);
        GameScr.gI().paint(g);
        Paint.paintFrameNaruto(xpaint, ypaint, wKhung, hKhung + 2, g);
        Paint.PaintBoxName("Khu", xpaint + wKhung / 2 - 40, ypaint, 80, g);
        cmdClose.paint(g);
        if (listKhu != null) {
            // Row count is max(listKhu.length, minKhu) / 5, so eight areas still give 15 / 5 = 3
            // rows; the scroll setup and the drawing loop below use the same expression.
            srclist.setStyle(
                    (listKhu.length > minKhu ? listKhu.length : minKhu) / 5,
                    lib.Image.getWidth(loadImageInterface.ImgItem), xpaint + 15, ypaint + 22 + (lib.Image.getHeight(loadImageInterface.ImgItem) / 4), wKhung - 30, hKhung - 32, true, 5);
            srclist.setClip(g, xpaint + 15, ypaint + 22 + (lib.Image.getHeight(loadImageInterface.ImgItem) / 4), wKhung - 30, hKhung - 32);

            for (int i = 0; i < (listKhu.length > minKhu ? listKhu.length : minKhu) / 5; i++) {
                for (int j = 0; j < 5; j++) {
                    // Every cell, padding included, gets the background image; only real entries
                    // get a number.
                    g.drawImage(loadImageInterface.ImgItem, xpaint + 15 + lib.Image.getWidth(loadImageInterface.ImgItem) * j, ypaint + 30 + lib.Image.getHeight(loadImageInterface.ImgItem) * i + 2, 0, true);

                    if (i * 5 + j < listKhu.length) {
                        // Labels are 1-based. A low region is green, a medium one yellow, anything else red.
                        if (listKhu[i * 5 + j][0] == LOW_PLAYER_REGION) {
                            mFont.tahoma_7_green.drawString(g, (i * 5 + j +1) + "", xpaint + 15 + lib.Image.getWidth(loadImageInterface.ImgItem) * j + lib.Image.getWidth(loadImageInterface.ImgItem) / 2, ypaint + 23 + lib.Image.getHeight(loadImageInterface.ImgItem) * i + 2 + (lib.Image.getHeight(loadImageInterface.ImgItem) / 2), 2);
                        } else if (listKhu[i * 5 + j][0] == MED_PLAYER_REGION) {
                            mFont.tahoma_7_yellow.drawString(g, (i * 5 + j + 1) + "", xpaint + 15 + lib.Image.getWidth(loadImageInterface.ImgItem) * j + lib.Image.getWidth(loadImageInterface.ImgItem) / 2, ypaint + 23 + lib.Image.getHeight(loadImageInterface.ImgItem) * i + 2 + (lib.Image.getHeight(loadImageInterface.ImgItem) / 2), 2);
                        } else {
                            mFont.tahoma_7_red.drawString(g, (i * 5 + j + 1) + "", xpaint + 15 + lib.Image.getWidth(loadImageInterface.ImgItem) * j + lib.Image.getWidth(loadImageInterface.ImgItem) / 2, ypaint + 23 + lib.Image.getHeight(loadImageInterface.ImgItem) * i + 2 + (lib.Image.getHeight(loadImageInterface.ImgItem) / 2), 2);
                        }
                    }
                }
            }
            // The focus frame is placed from the selected index: column selectedItem % 5, row
            // selectedItem / 5, so item 7 lands in column 2 of row 1.
            if (srclist.selectedItem >= 0) {
                if (srclist.selectedItem < listKhu.length) {
                    Paint.paintFocus(g, xpaint + 15 + (srclist.selectedItem % 5) * lib.Image.getWidth(loadImageInterface.ImgItem) + 11 - loadImageInterface.ImgItem.getWidth() / 4, ypaint + 30 + (srclist.selectedItem / 5) * lib.Image.getHeight(loadImageInterface.ImgItem) + 13 - loadImageInterface.ImgItem.getWidth() / 4, loadImageInterface.ImgItem.getWidth() - 9, loadImageInterface.ImgItem.getWidth() - 9, coutFc);
                }
            }
            // Undoes the clip and translation set by the scroll before anything else paints.
            GameCanvas.resetTrans(g);
        }

    }

    @Override
    public void perform(int idAction, Object p) {
        switch (idAction) {
            case 2:
                GameScr.gI().switchToMe();
                break;
        }
    }
}
