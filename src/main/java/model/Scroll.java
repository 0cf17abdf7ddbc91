/*
 * Turns pointer input into a scrolling list viewport with drag, fling, rubber-band overscroll and
 * item hit-testing. A caller first configures an instance with setStyle or setStyleWH (rectangle,
 * cell size, item count, scroll limits). Each frame it calls updateKey(), which reads the pointer
 * statics on GameCanvas and returns a ScrollResult, then updatecm(), which advances any fling and
 * eases the camera toward its target. The handlers mostly move the targets cmtoX/cmtoY, while
 * updatecm moves the camera cmx/cmy that setClip applies before drawing. Shared instances come
 * from the static scrMain and the lazy gI().
 */
package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

public class Scroll {
    public static int indexRowMax;
    /**
     * Created on the first gI() call; it is a separate instance from scrMain, so the two keep
     * independent scroll state.
     */
    public static Scroll gI;
    public static int indexSize = 28;
    public static int indexTitle = 0;
    public static int indexSelect = 0;
    public static int indexRow = -1; // con tro ngang
    public static int indexMenu = 0; // cac menu
    public static int indexCard = -1; // con tro doc dang card
    public static Scroll scrMain = new Scroll();
    /**
     * Columns per row; when above 1 the vertical hit tests turn a row and column into one index,
     * row * ITEM_PER_LINE + column.
     */
    public int ITEM_PER_LINE;
    /**
     * Square cell size used by setStyle, moveTo and every handler except updateKeyScrollUpDownWH.
     */
    public int ITEM_SIZE;
    /**
     * Cell height and width, set by setStyleWH and read only by updateKeyScrollUpDownWH.
     */
    public int ITEM_SIZEH;
    public int ITEM_SIZEW;

    /**
     * Read by the vertical handlers as the hold time (timedow + 1) % 100; nothing in this class
     * assigns it.
     */
    public int timedow;

    /**
     * Zeroes camera, targets, easing state, limits and size; fling speed, pointer tracking,
     * selection, position and style flags are left as they are.
     */
    public void clear() {
        cmtoX = cmtoY = cmx = cmy = cmvx = cmvy = cmdx = cmdy = cmxLim = cmyLim = width = height = 0;
    }

    /**
     * Clips to the given rectangle one pixel short in height, cancels the current translation,
     * then shifts by the camera so content drawn at (x, y) lands at (x - cmx, y - cmy).
     */
    public void setClip(mGraphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h - 1);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-cmx, -cmy);
    }

    public void setClip(mGraphics g) {
        g.setClip(xPos, yPos, width, height - 1);

        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-cmx, -cmy);
    }

    /**
     * iswh is checked first, then styleLeftRight, then styleUPDOWN; horizontal handling is chosen
     * when styleLeftRight is true or styleUPDOWN is false.
     */
    public ScrollResult updateKey() {
        return iswh ? updateKeyScrollUpDownWH() : (!styleLeftRight ? (styleUPDOWN ? updateKeyScrollUpDown() : updateKeyScrollLeftRight()) : updateKeyScrollLeftRight());
    }

    /**
     * Vertical handler for ITEM_SIZEW by ITEM_SIZEH cells: a press inside the rectangle starts
     * tracking and stops any fling; while held, a still pointer can select by long press and
     * movement drags the list; on release a tap selects, a long press finishes, or a flick starts
     * a fling.
     */
    private ScrollResult updateKeyScrollUpDownWH() {
        int xTT = xPos;
        int yTT = yPos;
        int wTT = width;
        int hTT = height;
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(xTT, yTT, wTT, hTT)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    // The history holds y samples here despite its name; filling all three slots
                    // with the press point keeps the first drag step and an early fling at zero.
                    pointerDownLastX[i] = GameCanvas.py;
                }
                pointerDownFirstX = GameCanvas.py;
                pointerIsDowning = true;
                selectedItem = -1;
                // Remembers whether this press stopped a running fling, so it is not also treated
                // as a tap or long press.
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                // Hold time comes from timedow rather than a frame count; selection by long press
                // needs it above 5.
                pointerDownTime = (timedow + 1) % 100;
                if (pointerDownTime > 5) {
                    if (pointerDownFirstX == GameCanvas.py && !isDownWhenRunning) {
                        // Setting -1000 makes the long-press selection fire once per press and
                        // makes the release tap test fail, so release goes to the long-press
                        // branch.
                        pointerDownFirstX = -1000;
                        if (ITEM_PER_LINE > 1) {
                            // Hit test in content coordinates: yPos 50, cmtoY 120, py 95 and
                            // ITEM_SIZEH 40 give row 165 / 40 = 4; xPos 10, cmtoX 0, px 75 and
                            // ITEM_SIZEW 30 give column 2; three per line gives item 14, not
                            // bounded by nITEM here.
                            int selectedRow = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZEH;
                            int selectedColumn = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZEW;
                            selectedItem = (ITEM_PER_LINE * selectedRow) + selectedColumn;
                        } else {
                            selectedItem = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZEH;
                        }
                    }
                }

                int dx = GameCanvas.py - pointerDownLastX[0];
                // Any movement since the previous sample cancels a long-press selection.
                if (dx != 0 && selectedItem != -1) {
                    selectedItem = -1;
                }

                // Shift the samples so index 0 holds the last frame's position and 1 and 2 older
                // ones.
                for (int i = pointerDownLastX.length - 1; i > 0; --i) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.py;

                // The target follows the finger but stays in 0..cmyLim, while the camera itself
                // may pass the ends.
                cmtoY -= dx;

                if (cmtoY < 0) {
                    cmtoY = 0;
                }
                if (cmtoY > cmyLim) {
                    cmtoY = cmyLim;
                }
                // Past an end the camera moves at half speed for a rubber-band feel: dx 7 at cmy
                // -3 becomes 3 and cmy goes to -6.
                if (cmy < 0 || cmy > cmyLim) {
                    dx = dx / 2;
                }
                cmy -= dx;
            }
        }

        boolean isFinish = false;
        if (GameCanvas.isPointerJustRelease && pointerIsDowning) {
            int dx = GameCanvas.py - pointerDownLastX[0];

            // A tap is a release with under 20 pixels of both last-frame and total movement;
            // setting cmtoY to cmy stops the camera where it is, and the item under the pointer is
            // selected.
            if (Math.abs(dx) < 20 && Math.abs(GameCanvas.py - pointerDownFirstX) < 20 && !isDownWhenRunning) {
                cmRun = 0;
                cmtoY = cmy;
                pointerDownFirstX = -1000;
                if (ITEM_PER_LINE > 1) {
                    int selectedRow = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZEH;
                    int selectedColumn = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZEW;
                    selectedItem = ITEM_PER_LINE * selectedRow + selectedColumn;
                } else {
                    selectedItem = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZEH;
                }
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem == -1 && !isDownWhenRunning) {
                // With nothing selected and no fling stopped, an overscrolled list springs back to
                // its nearest end; otherwise a flick may start a fling.
                if (cmy < 0) {
                    cmtoY = 0;
                } else if (cmy > cmyLim) {
                    cmtoY = cmyLim;
                } else {
                    // The sum telescopes to py minus the oldest sample: samples 100, 106, 112 and
                    // release at 118 give 18, clamped to 10.
                    int s = GameCanvas.py - pointerDownLastX[0]
                            + (pointerDownLastX[0] - pointerDownLastX[1])
                            + (pointerDownLastX[1] - pointerDownLastX[2]);
                    if (s > 10) {
                        s = 10;
                    } else if (s < -10) {
                        s = -10;
                    } else {
                        // Ten pixels or less over the last three frames counts as no flick.
                        s = 0;
                    }
                    // Fling speed is plus or minus 1000, i.e. 10 pixels per update, against the
                    // finger's direction like cmtoY -= dx.
                    cmRun = -s * 100;
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
        }

        // selected keeps its value on later frames until a new press or movement resets it, so
        // callers should act on isFinish.
        ScrollResult r = new ScrollResult();
        r.selected = selectedItem;
        r.isFinish = isFinish;
        r.isDowning = pointerIsDowning;
        return r;
    }

    /**
     * Same steps as updateKeyScrollUpDown, but the release is read from GameCanvas.isPointerClick
     * instead of isPointerJustRelease.
     */
    private ScrollResult updateKeyScrollUpDownOnClick() {
        int xTT = xPos;
        int yTT = yPos;
        int wTT = width;
        int hTT = height;
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(xTT, yTT, wTT, hTT)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.py;
                }
                pointerDownFirstX = GameCanvas.py;
                pointerIsDowning = true;
                selectedItem = -1;
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime = (timedow + 1) % 100;
                if (pointerDownTime > 5) {
                    if (pointerDownFirstX == GameCanvas.py && !isDownWhenRunning) {
                        pointerDownFirstX = -1000;
                        if (ITEM_PER_LINE > 1) {
                            int selectedRow = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                            int selectedColumn = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZE;
                            selectedItem = (ITEM_PER_LINE * selectedRow) + selectedColumn;
                        } else {
                            selectedItem = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                        }
                    }
                }

                int dx = GameCanvas.py - pointerDownLastX[0];
                if (dx != 0 && selectedItem != -1) {
                    selectedItem = -1;
                }

                for (int i = pointerDownLastX.length - 1; i > 0; --i) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.py;

                cmtoY -= dx;

                if (cmtoY < 0) {
                    cmtoY = 0;
                }
                if (cmtoY > cmyLim) {
                    cmtoY = cmyLim;
                }
                if (cmy < 0 || cmy > cmyLim) {
                    dx = dx / 2;
                }
                cmy -= dx;
            }
        }

        boolean isFinish = false;
        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int dx = GameCanvas.py - pointerDownLastX[0];

            if (Math.abs(dx) < 20 && Math.abs(GameCanvas.py - pointerDownFirstX) < 20 && !isDownWhenRunning) {
                cmRun = 0;
                cmtoY = cmy;
                pointerDownFirstX = -1000;
                if (ITEM_PER_LINE > 1) {
                    int selectedRow = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                    int selectedColumn = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZE;
                    selectedItem = ITEM_PER_LINE * selectedRow + selectedColumn;
                } else {
                    selectedItem = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                }
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem == -1 && !isDownWhenRunning) {
                if (cmy < 0) {
                    cmtoY = 0;
                } else if (cmy > cmyLim) {
                    cmtoY = cmyLim;
                } else {
                    int s = GameCanvas.py - pointerDownLastX[0]
                            + (pointerDownLastX[0] - pointerDownLastX[1])
                            + (pointerDownLastX[1] - pointerDownLastX[2]);
                    if (s > 10) {
                        s = 10;
                    } else if (s < -10) {
                        s = -10;
                    } else {
                        s = 0;
                    }
                    cmRun = -s * 100;
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
        }

        ScrollResult r = new ScrollResult();
        r.selected = selectedItem;
        r.isFinish = isFinish;
        r.isDowning = pointerIsDowning;
        return r;
    }

    /**
     * Vertical handler with square ITEM_SIZE cells; its steps match updateKeyScrollUpDownWH.
     */
    private ScrollResult updateKeyScrollUpDown() {
        int xTT = xPos;
        int yTT = yPos;
        int wTT = width;
        int hTT = height;
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(xTT, yTT, wTT, hTT)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.py;
                }
                pointerDownFirstX = GameCanvas.py;
                pointerIsDowning = true;
                selectedItem = -1;
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime = (timedow + 1) % 100;
                if (pointerDownTime > 5) {
                    if (pointerDownFirstX == GameCanvas.py && !isDownWhenRunning) {
                        pointerDownFirstX = -1000;
                        if (ITEM_PER_LINE > 1) {
                            int selectedRow = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                            int selectedColumn = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZE;
                            selectedItem = (ITEM_PER_LINE * selectedRow) + selectedColumn;
                        } else {
                            selectedItem = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                        }
                    }
                }

                int dx = GameCanvas.py - pointerDownLastX[0];
                if (dx != 0 && selectedItem != -1) {
                    selectedItem = -1;
                }

                for (int i = pointerDownLastX.length - 1; i > 0; --i) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.py;

                cmtoY -= dx;

                if (cmtoY < 0) {
                    cmtoY = 0;
                }
                if (cmtoY > cmyLim) {
                    cmtoY = cmyLim;
                }
                if (cmy < 0 || cmy > cmyLim) {
                    dx = dx / 2;
                }
                cmy -= dx;
            }
        }

        boolean isFinish = false;
        if (GameCanvas.isPointerJustRelease && pointerIsDowning) {
            int dx = GameCanvas.py - pointerDownLastX[0];

            if (Math.abs(dx) < 20 && Math.abs(GameCanvas.py - pointerDownFirstX) < 20 && !isDownWhenRunning) {
                cmRun = 0;
                cmtoY = cmy;
                pointerDownFirstX = -1000;
                if (ITEM_PER_LINE > 1) {
                    int selectedRow = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                    int selectedColumn = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZE;
                    selectedItem = ITEM_PER_LINE * selectedRow + selectedColumn;
                } else {
                    selectedItem = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                }
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem == -1 && !isDownWhenRunning) {
                if (cmy < 0) {
                    cmtoY = 0;
                } else if (cmy > cmyLim) {
                    cmtoY = cmyLim;
                } else {
                    int s = GameCanvas.py - pointerDownLastX[0]
                            + (pointerDownLastX[0] - pointerDownLastX[1])
                            + (pointerDownLastX[1] - pointerDownLastX[2]);
                    if (s > 10) {
                        s = 10;
                    } else if (s < -10) {
                        s = -10;
                    } else {
                        s = 0;
                    }
                    cmRun = -s * 100;
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
        }

        ScrollResult r = new ScrollResult();
        r.selected = selectedItem;
        r.isFinish = isFinish;
        r.isDowning = pointerIsDowning;
        return r;
    }

    /**
     * Horizontal handler using px; holding and dragging only record samples and never move cmx or
     * cmtoX, so the list moves only through a fling started on release.
     */
    private ScrollResult updateKeyScrollLeftRight() {
        int xTT = xPos;
        int yTT = yPos;
        int wTT = width;
        int hTT = height;
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(xTT, yTT, wTT, hTT)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.px;
                }
                pointerDownFirstX = GameCanvas.px;
                pointerIsDowning = true;
                selectedItem = -1;
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                // Here hold time counts updates while held, so a long press fires on the sixth
                // frame without movement.
                pointerDownTime++;
                if (pointerDownTime > 5) {
                    if (pointerDownFirstX == GameCanvas.px && !isDownWhenRunning) {
                        pointerDownFirstX = -1000;
                        selectedItem = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZE;
                    }
                }

                int dx = GameCanvas.px - pointerDownLastX[0];
                if (dx != 0 && selectedItem != -1) {
                    selectedItem = -1;
                }

                for (int i = pointerDownLastX.length - 1; i > 0; --i) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.px;
            }
        }

        boolean isFinish = false;
        if (GameCanvas.isPointerJustRelease && pointerIsDowning) {
            int dx = GameCanvas.px - pointerDownLastX[0];
            // Clears the shared release flag so code checking it later in the same frame does not
            // see this release.
            GameCanvas.isPointerJustRelease = false;
            if (Res.abs(dx) < 20 && Res.abs(GameCanvas.px - pointerDownFirstX) < 20 && !isDownWhenRunning) {
                cmRun = 0;
                pointerDownFirstX = -1000;
                // The tap hit test always combines row and column, also when ITEM_PER_LINE is 1.
                int selectedRow = (cmtoY + GameCanvas.py - yTT) / ITEM_SIZE;
                int selectedColumn = (cmtoX + GameCanvas.px - xTT) / ITEM_SIZE;
                selectedItem = ITEM_PER_LINE * selectedRow + selectedColumn;
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                isFinish = true;
            } else if (selectedItem == -1 && !isDownWhenRunning) {
                // Only the left end is checked for overscroll.
                if (cmx < 0) {
                    cmtoX = 0;
                } else {
                    int s = GameCanvas.px - pointerDownLastX[0]
                            + (pointerDownLastX[0] - pointerDownLastX[1])
                            + (pointerDownLastX[1] - pointerDownLastX[2]);
                    if (s > 10) {
                        s = 10;
                    } else if (s < -10) {
                        s = -10;
                    } else {
                        s = 0;
                    }
                    cmRun = -s * 100;
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerJustRelease = false;
        }

        ScrollResult r = new ScrollResult();
        r.selected = selectedItem;
        r.isFinish = isFinish;
        r.isDowning = pointerIsDowning;
        return r;
    }

    /**
     * A fling moves the target by cmRun / 100 and, inside the limits, the camera with it; both
     * axes then ease the camera toward the target. Nothing moves while the pointer is held.
     */
    public void updatecm() {
        if (cmRun != 0 && !pointerIsDowning) {
            if (!styleLeftRight) {
                if (styleUPDOWN) {
                    // With cmRun 1000 the target moves 10 pixels; at a limit the target is clamped
                    // and the camera eases there instead.
                    cmtoY += cmRun / 100;
                    if (cmtoY < 0) {
                        cmtoY = 0;
                    } else if (cmtoY > cmyLim) {
                        cmtoY = cmyLim;
                    } else {
                        cmy = cmtoY;
                    }
                } else {
                    cmtoX += cmRun / 100;
                    if (cmtoX < 0) {
                        cmtoX = 0;
                    } else if (cmtoX > cmxLim) {
                        cmtoX = cmxLim;
                    } else {
                        cmx = cmtoX;
                    }
                }
            } else {
                cmtoX += cmRun / 100;
                if (cmtoX < 0) {
                    cmtoX = 0;
                } else if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                } else {
                    cmx = cmtoX;
                }
            }
            // Decay by a tenth per update: 1000, 900, 810, 729 and so on, until a size under 100
            // becomes 0.
            cmRun = cmRun * 9 / 10;
            if (cmRun < 100 && cmRun > -100) {
                cmRun = 0;
            }
        }
        if (cmx != cmtoX && !pointerIsDowning) {
            // Fixed-point easing with 4 fraction bits: the gap times 4 is added to cmdx and its
            // whole part (cmdx / 16) moves the camera, about a quarter of the gap per step; a gap
            // of 40 moves 10 pixels.
            cmvx = cmtoX - cmx << 2;
            cmdx += cmvx;
            cmx += cmdx >> 4;
            // Keeping the fraction lets small gaps close: a gap of 3 adds 12 and moves nothing,
            // the next step reaches 24 and moves 1; for -3, -12 >> 4 is -1 with fraction 4 kept.
            cmdx &= 0xf;
        }
        if (cmy != cmtoY && !pointerIsDowning) {
            cmvy = cmtoY - cmy << 2;
            cmdy += cmvy;
            cmy += cmdy >> 4;
            cmdy &= 0xf;
        }
    }

    /**
     * Only the axis chosen by styleUPDOWN gets a new limit; the other keeps its previous value
     * floored at 0, and styleLeftRight is left unchanged.
     */
    public void setStyle(int nItem, int ITEM_SIZE, int xPos, int yPos, int width, int height, boolean styleUPDOWN,
            int ITEM_PER_LINE) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.ITEM_SIZE = ITEM_SIZE;
        this.nITEM = nItem;
        this.width = width;
        this.height = height;
        this.styleUPDOWN = styleUPDOWN;
        this.ITEM_PER_LINE = ITEM_PER_LINE;
        if (styleUPDOWN) {
            // Each item counts as a full row of ITEM_SIZE: 10 items of 40 in a 150-high view give
            // 250.
            cmyLim = nItem * ITEM_SIZE - height;
        } else {
            cmxLim = nItem * ITEM_SIZE - width;
        }
        // Content that fits the view gives a negative result, floored to 0 so it cannot scroll.
        if (cmyLim < 0) {
            cmyLim = 0;
        }
        if (cmxLim < 0) {
            cmxLim = 0;
        }
    }

    /**
     * Also sets styleLeftRight; the horizontal limit is always recomputed, the vertical one only
     * floored.
     */
    public void setStyle(int nItem, int ITEM_SIZE, int xPos, int yPos, int width, int height, boolean styleUPDOWN,
            boolean LeftRight, int ITEM_PER_LINE) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.ITEM_SIZE = ITEM_SIZE;
        this.nITEM = nItem;
        this.width = width;
        this.height = height;
        this.styleUPDOWN = styleUPDOWN;
        this.ITEM_PER_LINE = ITEM_PER_LINE;
        styleLeftRight = LeftRight;
        cmxLim = nItem * ITEM_SIZE - width;
        if (cmyLim < 0) {
            cmyLim = 0;
        }
        if (cmxLim < 0) {
            cmxLim = 0;
        }

    }

    /**
     * Sets a target so the cell starting at content offset to sits centred; the camera eases there
     * in updatecm. Height 150, ITEM_SIZE 40 and to 200 give 145 before clamping.
     */
    public void moveTo(int to) {
        if (!styleLeftRight) {
            if (styleUPDOWN) {
                cmtoY = to - ((height - ITEM_SIZE) / 2);
                if (cmtoY < 0) {
                    cmtoY = 0;
                }
                if (cmtoY > cmyLim) {
                    cmtoY = cmyLim;
                }
            } else {
                cmtoX = to - ((width - ITEM_SIZE) / 2);
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
            }
        } else {
            cmtoX = to - ((width - ITEM_SIZE) / 2);
            if (cmtoX < 0) {
                cmtoX = 0;
            }
            if (cmtoX > cmxLim) {
                cmtoX = cmxLim;
            }
        }
    }

    /**
     * Creates the shared instance on first call and returns that same one afterwards.
     */
    public static Scroll gI() {
        if (gI == null) {
            gI = new Scroll();
        }
        return gI;
    }

    /**
     * Sets up a grid of ITEM_SIZEW by ITEM_SIZEH cells and turns on iswh so updateKey routes to
     * the WH handler.
     */
    public void setStyleWH(int nItem, int ITEM_SIZEW, int ITEM_SIZEH, int xPos, int yPos, int width, int height,
            boolean styleUPDOWN, int ITEM_PER_LINE) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.ITEM_SIZEW = ITEM_SIZEW;
        this.ITEM_SIZEH = ITEM_SIZEH;
        this.nITEM = nItem;
        this.width = width;
        this.height = height;
        // The field is forced to true whatever is passed, while the parameter still picks which
        // limit below is recomputed.
        this.styleUPDOWN = true;
        iswh = true;
        this.ITEM_PER_LINE = ITEM_PER_LINE;
        if (styleUPDOWN) {
            cmyLim = nItem * ITEM_SIZEH - height;
        } else {
            cmxLim = nItem * ITEM_SIZEW - width;
        }
        if (cmyLim < 0) {
            cmyLim = 0;
        }
        if (cmxLim < 0) {
            cmxLim = 0;
        }
    }

    public boolean styleUPDOWN = true;
    public boolean styleLeftRight = false;
    public int width, height;
    /**
     * cmtoX/cmtoY are target offsets, cmx/cmy the drawn camera, cmvx/cmvy the last scaled gap and
     * cmdx/cmdy leftover fractions in sixteenths of a pixel.
     */
    public int cmtoX, cmtoY, cmx, cmy, cmvx, cmvy, cmdx, cmdy;
    private int cmxLim, cmyLim;
    /**
     * Last selected index, -1 when none; returned as ScrollResult.selected.
     */
    public int selectedItem;
    public int xPos, yPos;
    public int nITEM;
    /**
     * Last three pointer samples, newest at index 0: y in the vertical handlers, x in the
     * horizontal one.
     */
    private int[] pointerDownLastX = new int[3];
    /**
     * Position at press time, or -1000 once a long-press selection has fired.
     */
    private int pointerDownFirstX;
    private int pointerDownTime;
    /**
     * Fling speed in hundredths of a pixel per update; 0 means no fling.
     */
    private int cmRun;
    private boolean pointerIsDowning, isDownWhenRunning;

    /**
     * Set only by setStyleWH; clear() does not reset it.
     */
    boolean iswh = false;
}
