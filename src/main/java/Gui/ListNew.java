package Gui;

import com.telriro.thelastlegend.GameCanvas;

/**
 * Vertical drag scroll for a tab's popup content. x, y, maxW and maxH are the visible box; cmx is
 * how far the content is scrolled up, kept between 0 and cmxLim (content height minus box height).
 */
public class ListNew {
	public int x, y, maxW, maxH;
	public int cmx, cmxLim;
	int pyLast;
	boolean isDowning;

	public ListNew(int x, int y, int maxW, int maxH, int hContent) {
		this.x = x;
		this.y = y;
		this.maxW = maxW;
		this.maxH = maxH;
		cmxLim = hContent - maxH;
		if (cmxLim < 0)
			cmxLim = 0;
	}

	/**
	 * Follows the finger while it is held: dragging up scrolls the content up.
	 */
	public void update_Pos_UP_DOWN() {
		if (GameCanvas.isPointerDown) {
			if (isDowning) {
				cmx -= GameCanvas.py - pyLast;
				if (cmx < 0)
					cmx = 0;
				if (cmx > cmxLim)
					cmx = cmxLim;
			}
			isDowning = true;
			pyLast = GameCanvas.py;
		} else {
			isDowning = false;
		}
	}
}
