package Gui;

import com.telriro.thelastlegend.mGraphics;

/**
 * Text with a shadow ("3d"), in the bold colour fonts of MainTabNew.setTextColorName.
 */
public class AvMain {

	public static void Font3dColor(mGraphics g, String s, int x, int y, int align, byte color) {
		MainTabNew.setTextColorName(color).drawStringShadow(g, s, x, y, align);
	}

	public static void Font3dWhite(mGraphics g, String s, int x, int y, int align) {
		Font3dColor(g, s, x, y, align, MainTabNew.COLOR_WHITE);
	}
}
