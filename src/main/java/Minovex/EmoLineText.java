/*
 * Stores a line split into text segments with emoticons and precomputes the starting x offset of
 * each segment.
 */
package Minovex;

import lib.mFont;
import lib.mVector;

public class EmoLineText {

	public mVector listEmo;

	public String[] listtext;

	public int loai;

	public int[] wlist;

	public EmoLineText(int loaii, String[] text, mVector listEmoo) {
		// wlist[i] is the sum of the widths of earlier segments: widths 10, 20, 5 give {0, 10,
		// 30}. text must hold at least one segment.
		wlist = new int[text.length];
		wlist[0] = 0;

		for (int i = 0; i < text.length; i++) {
			int with = mFont.tahoma_7_yellow.getWidth(text[i]);
			if (i < (wlist.length - 1)) {
				wlist[i + 1] = wlist[i] + with;
			}
		}
		loai = loaii;
		listtext = text;
		listEmo = listEmoo;
	}
}
