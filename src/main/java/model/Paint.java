package model;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import Minovex.Item;
import Minovex.ItemOption;

import Gui.T;

import lib.Command;
import lib.Util;
import lib.mFont;

/**
 * Painters of the frames, boxes and the command bar, drawn from plain shapes.
 */
public class Paint {

    static final int COLOR_BORDER = 0xC8782D;
    static final int COLOR_FILL = 0x2A1A10;
    static final int COLOR_SUB = 0x1A1410;
    static final int COLOR_ROW = 0x3A2C20;
    static final int COLOR_FOCUS = 0xFFD24A;
    static final int COLOR_BUTTON = 0x3C6E9E;
    static final int COLOR_BUTTON_FOCUS = 0xE0A030;

    /**
     * The band under the soft keys; a touch screen has none, its commands are buttons.
     */
    public void paintTabSoft(mGraphics g) {
        if (!GameCanvas.isTouch) {
            g.setColor(COLOR_SUB);
            g.fillRect(0, GameCanvas.h - GameCanvas.hCommand, GameCanvas.w, GameCanvas.hCommand);
        }
    }

    public void paintCmdBar(mGraphics g, Command left, Command center, Command right) {
        layoutCmdBar(left, center, right);
        paintCmd(g, left);
        paintCmd(g, center);
        paintCmd(g, right);
    }

    /**
     * Places the commands of the bar where they are drawn and hit: left at the left edge, center
     * in the middle, right at the right edge. A command with its own image keeps its place; one
     * without image or caption has no button.
     */
    public static void layoutCmdBar(Command left, Command center, Command right) {
        layoutCmd(left, 0);
        layoutCmd(center, 1);
        layoutCmd(right, 2);
    }

    private static boolean isBarCmd(Command cmd) {
        return cmd != null && cmd.img == null && cmd.caption != null && cmd.caption.length() > 0;
    }

    private static void layoutCmd(Command cmd, int slot) {
        if (!isBarCmd(cmd)) {
            return;
        }
        cmd.w = Math.max(Screen.cmdW, mFont.tahoma_7b_white.getWidth(cmd.caption) + 16);
        cmd.h = Screen.cmdH;
        cmd.y = GameCanvas.h - GameCanvas.hCommand + (GameCanvas.hCommand - cmd.h) / 2;
        cmd.x = slot == 0 ? 4 : (slot == 1 ? GameCanvas.hw - cmd.w / 2 : GameCanvas.w - cmd.w - 4);
    }

    private static void paintCmd(mGraphics g, Command cmd) {
        if (cmd == null || (cmd.img == null && !isBarCmd(cmd))) {
            return;
        }
        if (cmd.img == null) {
            g.setColor(cmd.isFocusing() ? COLOR_BUTTON_FOCUS : COLOR_BUTTON);
            g.fillRoundRect(cmd.x, cmd.y, cmd.w, cmd.h, 8, 8);
            g.setColor(0xFFFFFF);
            g.drawRect(cmd.x + 1, cmd.y + 1, cmd.w - 3, cmd.h - 3);
        }
        cmd.paint(g);
    }

    public static void paintFrameNaruto(int x, int y, int w, int h, mGraphics g) {
        paintFrameNaruto(x, y, w, h, g, false);
    }

    /**
     * The panel frame; inner true adds a second line inside the border.
     */
    public static void paintFrameNaruto(int x, int y, int w, int h, mGraphics g, boolean inner) {
        g.setColor(COLOR_BORDER);
        g.fillRoundRect(x, y, w, h, 12, 12);
        g.setColor(COLOR_FILL);
        g.fillRect(x + 4, y + 4, w - 8, h - 8);
        if (inner) {
            g.setColor(COLOR_BORDER);
            g.drawRect(x + 7, y + 7, w - 15, h - 15);
        }
    }

    /**
     * The small frame of notices and dialogs.
     */
    public static void paintFrame(int x, int y, int w, int h, mGraphics g) {
        g.setColor(COLOR_BORDER);
        g.fillRect(x, y, w, h);
        g.setColor(COLOR_FILL);
        g.fillRect(x + 2, y + 2, w - 4, h - 4);
    }

    /**
     * An inner panel beside a frame.
     */
    public static void SubFrame(int x, int y, int w, int h, mGraphics g) {
        g.setColor(COLOR_SUB);
        g.fillRect(x, y, w, h);
        g.setColor(COLOR_BORDER);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * The title plate on the top edge of a frame, w wide, the name centred on it.
     */
    public static void PaintBoxName(String name, int x, int y, int w, mGraphics g) {
        g.setColor(COLOR_BORDER);
        g.fillRoundRect(x, y - 2, w, 20, 10, 10);
        g.setColor(0x5A2A10);
        g.fillRoundRect(x + 2, y, w - 4, 16, 8, 8);
        mFont.tahoma_7b_yellow.drawString(g, name, x + w / 2, y + 2, 2);
    }

    /**
     * The background of one row of a list, 40 high.
     */
    public static void PaintBGListQuest(int x, int y, int w, mGraphics g) {
        g.setColor(COLOR_ROW);
        g.fillRoundRect(x, y, w, 40, 8, 8);
    }

    public static void PaintBGListQuestFocus(int x, int y, int w, mGraphics g) {
        g.setColor(COLOR_FOCUS);
        g.drawRect(x, y, w - 1, 39);
        g.drawRect(x + 1, y + 1, w - 3, 37);
    }

    /**
     * The bar behind n menu icons, 43 wide each.
     */
    public static void PaintBGMenuIcon(int x, int y, int n, mGraphics g) {
        g.setColor(COLOR_BORDER);
        g.fillRoundRect(x, y - 2, n * 43, 40, 12, 12);
        g.setColor(COLOR_FILL);
        g.fillRoundRect(x + 2, y, n * 43 - 4, 36, 10, 10);
    }

    /**
     * The box behind n sub-menu icons, 72 wide each and 50 high.
     */
    public static void PaintBGSubIcon(int x, int y, int n, mGraphics g) {
        g.setColor(COLOR_BORDER);
        g.fillRoundRect(x, y, n * 72, 50, 10, 10);
        g.setColor(COLOR_SUB);
        g.fillRoundRect(x + 2, y + 2, n * 72 - 4, 46, 8, 8);
    }

    /**
     * Corner marks around the focused cell; count (0..2) moves them out and back.
     */
    public static void paintFocus(mGraphics g, int x, int y, int w, int h, int count) {
        int d = count;
        int l = 6;
        g.setColor(COLOR_FOCUS);
        int x0 = x - d, y0 = y - d, x1 = x + w + d, y1 = y + h + d;
        g.fillRect(x0, y0, l, 2);
        g.fillRect(x0, y0, 2, l);
        g.fillRect(x1 - l, y0, l, 2);
        g.fillRect(x1 - 2, y0, 2, l);
        g.fillRect(x0, y1 - 2, l, 2);
        g.fillRect(x0, y1 - l, 2, l);
        g.fillRect(x1 - l, y1 - 2, l, 2);
        g.fillRect(x1 - 2, y1 - l, 2, l);
    }

    public static void paintItemInfo(mGraphics g, Item item, int x, int y) {
        paintItemInfo(g, item, x, y, false);
    }

    /**
     * The item's name, level, lock state, options and time left; isShop adds the price and shows
     * the time as a duration.
     */
    public static void paintItemInfo(mGraphics g, Item item, int x, int y, boolean isShop) {
        if (item == null || item.template == null) {
            return;
        }
        int lineH = mFont.tahoma_7.getHeight() + 2;
        String name = item.template.name + (item.upgrade > 0 ? " +" + item.upgrade : "");
        mFont.tahoma_7b_yellow.drawString(g, name, x, y, 0);
        y += lineH + 2;
        mFont.tahoma_7_white.drawString(g, T.LVyeucau + item.template.level, x, y, 0);
        y += lineH;
        mFont.tahoma_7_white.drawString(g, item.getLockString(), x, y, 0);
        y += lineH;
        if (item.options != null) {
            for (int i = 0; i < item.options.size(); i++) {
                ItemOption op = (ItemOption) item.options.elementAt(i);
                if (op.optionTemplate != null) {
                    mFont.tahoma_7_green.drawString(g, Util.replace(op.optionTemplate.name, "#", op.param + ""), x, y, 0);
                    y += lineH;
                }
            }
        }
        if (isShop) {
            mFont.tahoma_7_yellow.drawString(g, T.price + ": " + item.template.gia + (item.template.typeSell == 0 ? " xu" : " gold"), x, y, 0);
            y += lineH;
            if (item.expires > 0) {
                mFont.tahoma_7_white.drawString(g, item.getExpiresShopString(), x, y, 0);
            }
        } else if (item.expires > 0) {
            mFont.tahoma_7_white.drawString(g, item.getExpiresString(), x, y, 0);
        }
    }
}
