package EvvaNix;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;

/**
 * An NPC's words in a box. When there are more lines than the box holds, the text scrolls up one
 * line every 40 ticks and starts again from the top after the last line.
 */
public class RunText {
	String[] lines;
	int x, y, w, h;
	int nShow;
	int tickBegin;

	public RunText(String[] lines, int x, int y, int w, int h) {
		this.lines = lines == null ? new String[0] : lines;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		nShow = (h - 8) / GameCanvas.hText;
		if (nShow < 1)
			nShow = 1;
		tickBegin = GameCanvas.gameTick;
	}

	/**
	 * anchor is the text alignment of mFont: 0 left, 2 centred.
	 */
	public void paintText(mGraphics g, int anchor) {
		GuiCommunication.paintDialog(g, x, y, w, h, 2);
		int first = 0;
		if (lines.length > nShow)
			first = (GameCanvas.gameTick - tickBegin) / 40 % (lines.length - nShow + 1);
		int xp = anchor == 2 ? x + w / 2 : x + 6;
		for (int i = 0; i < nShow && first + i < lines.length; i++)
			mFont.tahoma_7_white.drawString(g, lines[first + i], xp, y + 4 + i * GameCanvas.hText, anchor);
	}
}
