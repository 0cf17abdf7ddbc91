package EvvaNix;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

/**
 * Boxes for talk and notices: a dark border around a tiled background, the tile being
 * MainTabNew.imgTab[type].
 */
public class GuiCommunication {

	public static void paintDialog(mGraphics g, int x, int y, int w, int h, int type) {
		g.setColor(0xff000000);
		g.fillRect(x - 1, y - 1, w + 2, h + 2);
		g.setClip(x, y, w, h);
		Menu2.paintRectNice(g, x, y, w, h, (byte) type);
		g.setClip(-g.getTranslateX(), -g.getTranslateY(), GameCanvas.w, GameCanvas.h);
	}
}
