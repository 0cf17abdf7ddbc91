package lib;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.telriro.thelastlegend.mGraphics;

/**
 * Text drawn with Android's Paint. Each constant is a face (7 or 8, b for bold) and a colour;
 * the colours are light, for the game's dark frames. Sizes and positions are game pixels, y is
 * the top of the text, and align is 0 left, 1 right, 2 centre (callers also pass
 * VCENTER|HCENTER, which centres too). The text size is taken from mGraphics.zoomLevel when
 * this class loads, so GameCanvas sets the zoom first.
 */
public class mFont {

    public static mFont tahoma_7 = new mFont(0xFFFFFF, false, 10);
    public static mFont tahoma_7_blue = new mFont(0x6FB4FF, false, 10);
    public static mFont tahoma_7_green = new mFont(0x5CE65C, false, 10);
    public static mFont tahoma_7_red = new mFont(0xFF5A5A, false, 10);
    public static mFont tahoma_7_white = new mFont(0xFFFFFF, false, 10);
    public static mFont tahoma_7_yellow = new mFont(0xFFE14D, false, 10);
    public static mFont tahoma_7b_blue = new mFont(0x6FB4FF, true, 10);
    public static mFont tahoma_7b_green = new mFont(0x5CE65C, true, 10);
    public static mFont tahoma_7b_white = new mFont(0xFFFFFF, true, 10);
    public static mFont tahoma_7b_yellow = new mFont(0xFFE14D, true, 10);
    public static mFont tahoma_8b = new mFont(0xFFFFFF, true, 12);

    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    // Paints are set once and never changed, so the game and UI threads can share them.
    private Paint paint;
    private Paint dark;
    private int size;

    private mFont(int color, boolean bold, int size) {
        this.size = size;
        this.paint = newPaint(0xFF000000 | color, bold);
        this.dark = newPaint(0xFF000000, bold);
    }

    private Paint newPaint(int color, boolean bold) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(bold ? Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD) : Typeface.SANS_SERIF);
        p.setTextSize(this.size * mGraphics.zoomLevel);
        p.setColor(color);
        return p;
    }

    public int getHeight() {
        Paint.FontMetrics fm = this.paint.getFontMetrics();
        return (int) Math.ceil((fm.descent - fm.ascent) / mGraphics.zoomLevel);
    }

    public int getWidth(String s) {
        return (int) Math.ceil(this.paint.measureText(s) / mGraphics.zoomLevel);
    }

    public void drawString(mGraphics g, String s, int x, int y, int align) {
        draw(g, s, x, y, align, this.paint, 0, 0);
    }

    /**
     * useClip changes nothing drawn: text is always clipped to the current clip.
     */
    public void drawString(mGraphics g, String s, int x, int y, int align, boolean useClip) {
        draw(g, s, x, y, align, this.paint, 0, 0);
    }

    /**
     * The text over a dark copy one pixel down and right.
     */
    public void drawStringShadow(mGraphics g, String s, int x, int y, int align) {
        draw(g, s, x, y, align, this.dark, 1, 1);
        draw(g, s, x, y, align, this.paint, 0, 0);
    }

    /**
     * The text over dark copies one pixel off in the four directions.
     */
    public void drawStringBorder(mGraphics g, String s, int x, int y, int align) {
        draw(g, s, x, y, align, this.dark, -1, 0);
        draw(g, s, x, y, align, this.dark, 1, 0);
        draw(g, s, x, y, align, this.dark, 0, -1);
        draw(g, s, x, y, align, this.dark, 0, 1);
        draw(g, s, x, y, align, this.paint, 0, 0);
    }

    /**
     * Breaks s into lines no wider than width: at spaces, at '\n', and inside a word that is
     * wider than a line by itself. Always at least one line.
     */
    public String[] splitFontArray(String s, int width) {
        mVector lines = new mVector();
        String[] paragraphs = Util.split(s, "\n");
        for (int i = 0; i < paragraphs.length; i++) {
            String[] words = Util.split(paragraphs[i], " ");
            String line = "";
            for (int j = 0; j < words.length; j++) {
                String word = words[j];
                String joined = line.length() == 0 ? word : line + " " + word;
                if (getWidth(joined) <= width) {
                    line = joined;
                    continue;
                }
                if (line.length() > 0) {
                    lines.addElement(line);
                }
                // a word too wide for a line of its own is cut by characters
                while (word.length() > 1 && getWidth(word) > width) {
                    int n = word.length() - 1;
                    while (n > 1 && getWidth(word.substring(0, n)) > width) {
                        n--;
                    }
                    lines.addElement(word.substring(0, n));
                    word = word.substring(n);
                }
                line = word;
            }
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) lines.elementAt(i);
        }
        return result;
    }

    private void draw(mGraphics g, String s, int x, int y, int align, Paint p, int dx, int dy) {
        if (s == null) {
            return;
        }
        int z = mGraphics.zoomLevel;
        int w = getWidth(s);
        if (align == RIGHT) {
            x -= w;
        } else if (align != LEFT) {
            x -= w / 2;
        }
        float px = (x + g.getTranslateX() + dx) * z;
        float py = (y + g.getTranslateY() + dy) * z - p.getFontMetrics().ascent;
        g.c.drawText(s, px, py, p);
    }
}
