/*
 * On-screen button for the canvas UI, holding a caption, an action id with a payload, and optional
 * images and bounds. Each frame the owner calls input(), which reads GameCanvas pointer state to
 * set focus and report a tap, and can then call performAction(), which hands the id and payload to
 * the listener or, when there is none, to GameScr. The paint overloads draw the background, focus
 * overlay, image and caption in several layouts. setPos places the button and sizes it from its
 * image.
 */
package lib;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import model.IActionListener;
import model.Screen;

import screen.GameScr;

public class Command {
    public int x = 0;
    public int y = 0;
    /**
     * Width and height start at the screen's standard command size; setPos replaces them when it
     * is given an image.
     */
    public int w = Screen.cmdW;
    public int h = Screen.cmdH;
    public String caption;
    public int idAction;
    /**
     * Payload passed unchanged to actionListener.perform or GameScr.actionPerform.
     */
    public Object p;
    public mBitmap img;
    public mBitmap imgFocus;
    /**
     * back is drawn at (x, y) before anything else, and focus is drawn over it while the button is
     * focused.
     */
    public mBitmap back;
    public mBitmap focus;
    public IActionListener actionListener;
    int lenCaption = 0;
    /**
     * Rewritten by every input() call and read by all the paint methods except paintFocus.
     */
    private boolean isFocus = false;
    /**
     * Lines of a caption split on "#"; filled only by the two constructors that check for "#", and
     * null otherwise, in which case the caption is drawn as one line.
     */
    public String[] subCaption;
    /**
     * When true, paint(mGraphics) skips back, focus and img and draws only the caption; the other
     * paint methods do not read it.
     */
    public boolean isNoPaintImage;

    public Command(String caption, int idAction) {
        this.caption = caption;
        this.idAction = idAction;
    }

    public Command(String caption, int idAction, int x, int y) {
        this.caption = caption;
        this.idAction = idAction;
        this.x = x;
        this.y = y;
    }

    public Command(String caption, int idAction, Object p) {
        this.caption = caption;
        this.idAction = idAction;
        this.p = p;
    }

    /**
     * A "#" in the caption is split out by Util.split into subCaption lines, which
     * paint(mGraphics) draws 10 px apart; caption itself keeps the full string.
     */
    public Command(String caption, IActionListener actionListener, int action, Object p) {
        if (caption.contains("#")) {
            subCaption = Util.split(caption, "#");
        }
        this.caption = caption;
        this.idAction = action;
        this.actionListener = actionListener;
        this.p = p;
    }
    public Command(String caption, IActionListener actionListener, int action, Object p,int x,int y) {
        this.caption = caption;
        this.idAction = action;
        this.actionListener = actionListener;
        this.p = p;
        this.x = x;
        this.y = y;
        w = Screen.cmdW;
        h = Screen.cmdH;
        back = null;
        focus = null;
    }
    /**
     * The flag is stored as isNoPaintImage, so passing true suppresses images in paint(mGraphics).
     */
    public Command(String caption, IActionListener actionListener, int action, Object p, boolean ispaintImg) {
        if (caption.contains("#")) {
            subCaption = Util.split(caption, "#");
        }
        isNoPaintImage = ispaintImg;
        this.caption = caption;
        this.idAction = action;
        this.actionListener = actionListener;
        this.p = p;
    }

    /**
     * An idAction of 0 or below makes the command inert. A listener receives (idAction, p);
     * without one, the id and payload go to GameScr's shared handler.
     */
    public void performAction() {
        if (this.idAction > 0) {
            if (actionListener != null) {
                actionListener.perform(idAction, p);
            } else {
                GameScr.gI().actionPerform(idAction, p);
            }
        }
    }

    /**
     * Draw order is background, focus overlay when focused, then the image (imgFocus when focused)
     * centred on its own half size so its top-left corner lands on (x, y), then the caption
     * centred at x + w/2.
     */
    public void paint(mGraphics g) {
        if (back != null && !isNoPaintImage) {
            g.drawImage(back, x, y, 0);
        }
        if (focus != null && isFocus && !isNoPaintImage) {
            g.drawImage(focus, x, y, 0);
        }
        if (img != null) {
            if (isFocus && !isNoPaintImage) {
                g.drawImage(imgFocus, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
            } else if (!isNoPaintImage) {
                g.drawImage(img, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
            }
            if (img != null) {
                // Captions are placed from the middle of the image: with y = 100, image height 40
                // and font height 12, the line sits at 100 + 20 - 12 = 108, and the caption equal
                // to this literal goes 4 px lower, to 112.
                if (caption.equals("Đăng nhập")) {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 4, 2);
                } else if (subCaption == null) {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight(), 2);
                } else {
                    // Each subCaption line steps 10 px down from 5 px above the single-line
                    // position, so in the example above two lines land at 103 and 113.
                    for (int i = 0; i < subCaption.length; i++) {
                        mFont.tahoma_7b_white.drawString(g, subCaption[i], x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() - 5 + i * 10, 2);
                    }
                }
            } else {
                if (subCaption == null) {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 4, 2);
                } else {
                    for (int i = 0; i < subCaption.length; i++) {
                        mFont.tahoma_7b_white.drawString(g, subCaption[i], x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 4 - 5 + i * 10, 2);
                    }
                }
            }
        } else {
            // Without an image the caption sits at y + 6 with no vertical centring on the button.
            if (subCaption == null) {
                mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + 6, 2);
            } else {
                for (int i = 0; i < subCaption.length; i++) {
                    mFont.tahoma_7b_white.drawString(g, subCaption[i], x + w / 2, y + 6 - 5 + i * 10, 2);
                }
            }
        }
    }

    /**
     * Builds a wide button from the left w/2 - 2 columns of img, drawn twice: once plain and
     * centred at x + w/4, once with transform 2 and centred at x + 3w/4 - 2. For w = 100 that
     * gives two 48 px slices centred at x + 25 and x + 73. The caption is drawn as one line even
     * when subCaption is set.
     */
    public void paintW(mGraphics g) {
        if (back != null) {
            g.drawImage(back, x, y, 0);
        }
        if (focus != null && isFocus) {
            g.drawImage(focus, x, y, 0);
        }
        if (img != null) {
            if (isFocus) {
                g.drawRegion(img, 0, 0, w / 2 - 2, img.getHeight(), 0, x + w / 4, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
                g.drawRegion(img, 0, 0, w / 2 - 2, img.getHeight(), 2, x + w * 3 / 4 - 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
            } else {
                g.drawRegion(img, 0, 0, w / 2 - 2, img.getHeight(), 0, x + w / 4, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
                g.drawRegion(img, 0, 0, w / 2 - 2, img.getHeight(), 2, x + w * 3 / 4 - 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
            }

            if (img != null) {
                if (caption.equals("Đăng nhập")) {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2 - 1, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 2, 2);
                } else {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2 - 1, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 2, 2);
                }
            } else {
                mFont.tahoma_7b_white.drawString(g, caption, x + w / 2 - 1, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 2, 2);
            }
        } else {
            mFont.tahoma_7b_white.drawString(g, caption, x + w / 2 - 1, y + 6, 2);
        }
    }

    /**
     * Same layout as paint(mGraphics), but the focused look comes from the argument instead of
     * from input(). isNoPaintImage and subCaption are not applied, and the caption sits 2 px below
     * the single-line position.
     */
    public void paintFocus(mGraphics g, boolean isFocus) {
        if (back != null) {
            g.drawImage(back, x, y, 0);
        }
        if (focus != null && isFocus) {
            g.drawImage(focus, x, y, 0);
        }
        if (img != null) {
            if (isFocus) {
                g.drawImage(imgFocus, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
            } else {
                g.drawImage(img, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER);
            }
            if (img != null) {
                if (caption.equals("Đăng nhập")) {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 2, 2);
                } else {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 2, 2);
                }
            } else {
                mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight() + 2, 2);
            }
        } else {
            mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + 6, 2);
        }

    }

    /**
     * type is passed as the drawRegion transform for the whole image. The caption is centred at y
     * + 6 and shifted left by half the image height, 8 px more for the literal caption; for w = 80
     * and image height 30 it is centred at x + 25, or x + 17.
     */
    public void paint(mGraphics g, int type) {
        if (back != null) {
            g.drawImage(back, x, y, 0);
        }
        if (focus != null && isFocus) {
            g.drawImage(focus, x, y, 0);
        }
        if (img != null) {
            if (isFocus) {
                g.drawRegion(imgFocus, 0, 0, Image.getWidth(img), Image.getHeight(img), type, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER, false);
            } else {
                g.drawRegion(img, 0, 0, Image.getWidth(img), Image.getHeight(img), type, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER, false);
            }
            if (img != null) {
                if (caption.equals("Đăng nhập")) {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2 - Image.getHeight(img) / 2 - 8, y + 6, mGraphics.VCENTER | mGraphics.HCENTER);
                } else {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2 - Image.getHeight(img) / 2, y + 6, mGraphics.VCENTER | mGraphics.HCENTER);
                }
            } else {
                mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + 6, mGraphics.VCENTER | mGraphics.HCENTER);
            }
        } else {
            mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + 6, mGraphics.VCENTER | mGraphics.HCENTER);
        }
    }

    /**
     * Java picks this overload over paint(mGraphics, int) only for a boolean or Boolean argument.
     * When an image is set, it passes true as the extra flag of the drawImage and drawString
     * overloads; without an image it uses the plain drawString.
     */
    public void paint(mGraphics g, Boolean isUclip) {
        if (back != null) {
            g.drawImage(back, x, y, 0);
        }
        if (focus != null && isFocus) {
            g.drawImage(focus, x, y, 0);
        }
        if (img != null) {
            if (isFocus) {
                g.drawImage(imgFocus, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER, true);
            } else {
                g.drawImage(img, x + Image.getWidth(img) / 2, y + Image.getHeight(img) / 2, mGraphics.HCENTER | mGraphics.VCENTER, true);
            }
            if (img != null) {
                if (caption.equals("Đăng nhập")) {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight(), 2, true);
                } else {
                    mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight(), 2, true);
                }
            } else {
                mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + Image.getHeight(img) / 2 - mFont.tahoma_7b_white.getHeight(), 2, true);
            }
        } else {
            mFont.tahoma_7b_white.drawString(g, caption, x + w / 2, y + 6, 2);
        }
    }

    /**
     * Call once per frame. Focus is cleared first, so it holds only while the pointer is down and
     * held within (x, y, w, h). A release that GameCanvas.isPoint places within the bounds returns
     * true and clears GameCanvas.isPointerJustRelease, so commands checked later in the same frame
     * do not also act on that release.
     */
    public boolean input() {
        isFocus = false;
        if (GameCanvas.isPointerHoldIn(x, y, w, h) && GameCanvas.isPointerDown) {
            isFocus = true;
        }
        if (GameCanvas.isPoint(x, y, w, h) && GameCanvas.isPointerJustRelease) {
            GameCanvas.isPointerJustRelease = false;
            return true;
        }
        return false;
    }

    /**
     * w and h come from img with a minimum of 20 each, so a 16 x 30 image gives 20 x 30. With a
     * null img, the previous size is kept.
     */
    public void setPos(int _x, int _y, mBitmap img, mBitmap imgFocus) {
        this.img = img;
        this.imgFocus = imgFocus;
        this.x = _x;
        this.y = _y;
        if (img != null) {

            this.w = Image.getWidth(img) < 20 ? 20 : Image.getWidth(img);
            this.h = Image.getHeight(img) < 20 ? 20 : Image.getHeight(img);
        }
    }

    /**
     * Reports the focus state left by the last input() call.
     */
    public boolean isFocusing() {
        return isFocus;
    }
}
