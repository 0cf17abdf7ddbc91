package Minovex;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mVector;

/**
 * One chat message: "name: text" wrapped to a width, each line an EmoLineText whose emoticons
 * (written in the text as ":n:", n an index of loadImageInterface.imgEmo) are drawn as images.
 */
public class NodeChat {
	public static final int HLINE = 12;
	public static final int WEMO = 16;
	/** Width of the last node built; ChatWorld uses it to right-align own nodes. */
	public static int wnode;
	public int hnode;
	public boolean isMe;
	/** The whole message on one line, for the ticker. */
	public String textdai;
	public String name;
	public String text;
	public EmoLineText[] lines;
	public int width;

	public NodeChat(String text, boolean isMe, String name, int width) {
		this.text = text;
		this.isMe = isMe;
		this.name = name;
		this.width = width;
		textdai = (name == null || name.length() == 0) ? text : name + ": " + text;
		String[] parts = mFont.tahoma_7_white.splitFontArray(textdai, width - 8);
		if (parts == null || parts.length == 0) {
			parts = new String[] { textdai };
		}
		lines = new EmoLineText[parts.length];
		for (int i = 0; i < parts.length; i++) {
			lines[i] = toLine(parts[i]);
		}
		hnode = lines.length * HLINE + 4;
		wnode = width;
	}

	/**
	 * Cuts a line at each ":n:" emoticon: listtext holds the text pieces and listEmo an EmoText
	 * (loai = emoticon index, vitri = the piece it follows) per emoticon; loai is the emoticon
	 * count.
	 */
	public static EmoLineText toLine(String s) {
		mVector texts = new mVector();
		mVector emos = new mVector();
		int start = 0;
		int i = s.indexOf(':');
		while (i >= 0) {
			int j = s.indexOf(':', i + 1);
			if (j < 0) {
				break;
			}
			int id = emoIndex(s.substring(i + 1, j));
			if (id >= 0) {
				texts.addElement(s.substring(start, i));
				emos.addElement(new EmoText(id, texts.size() - 1));
				start = j + 1;
				i = s.indexOf(':', start);
			} else {
				i = j;
			}
		}
		texts.addElement(s.substring(start));
		String[] arr = new String[texts.size()];
		texts.copyInto(arr);
		return new EmoLineText(emos.size(), arr, emos);
	}

	/**
	 * One line: its text pieces in f with the emoticons between them; x, y is the top-left.
	 */
	public static void paintLine(mGraphics g, EmoLineText line, int x, int y, mFont f) {
		for (int k = 0; k < line.listtext.length; k++) {
			f.drawString(g, line.listtext[k], x + line.wlist[k] + k * WEMO, y, 0);
		}
		for (int k = 0; k < line.listEmo.size(); k++) {
			EmoText e = (EmoText) line.listEmo.elementAt(k);
			int xe = x + line.wlist[e.vitri] + mFont.tahoma_7_yellow.getWidth(line.listtext[e.vitri]) + e.vitri * WEMO;
			g.drawImage(loadImageInterface.imgEmo[e.loai], xe, y - 2, 0);
		}
	}

	/**
	 * The emoticon index written as s, or -1 when s is not one.
	 */
	static int emoIndex(String s) {
		if (s.length() == 0 || s.length() > 2 || loadImageInterface.imgEmo == null) {
			return -1;
		}
		for (int k = 0; k < s.length(); k++) {
			if (!Character.isDigit(s.charAt(k))) {
				return -1;
			}
		}
		int id = Integer.parseInt(s);
		return id < loadImageInterface.imgEmo.length ? id : -1;
	}

	/**
	 * x, y is the top-left. isName draws the sender's name in yellow over the first line; isPlain
	 * leaves out the bubble behind the text (the list and ticker have their own background).
	 */
	public void paint(mGraphics g, int x, int y, boolean isName, boolean isPlain) {
		if (!isPlain) {
			g.setColor(isMe ? 0x1d3b5c : 0x2b2b2b);
			g.fillRoundRect(x - 3, y - 2, width, hnode, 6, 6);
		}
		for (int i = 0; i < lines.length; i++) {
			paintLine(g, lines[i], x, y + i * HLINE, mFont.tahoma_7_white);
		}
		if (isName && name != null && name.length() > 0 && lines.length > 0 && lines[0].listtext[0].startsWith(name)) {
			mFont.tahoma_7_yellow.drawString(g, name + ":", x, y, 0);
		}
	}
}
