/*
 * Base screen for the tabbed panels: the constructor works out a grid layout from the canvas size,
 * and the paint methods use it to draw the tab column, a side detail panel and text popups. Layout
 * values such as wOneItem, longwidth, xlongwidth and hMaxContent are static, so each construction
 * rewrites them for every instance. paintTab draws the frame and one icon per tab in the Vector it
 * is given. paintPopupContent then draws item text either into the side panel, when longwidth is
 * above zero, or as a floating box at xCon/yCon. Item names too wide for their box are split into
 * two lines and cached in static fields.
 */
package Gui;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import java.util.Vector;

import lib.Util;
import lib.mBitmap;
import lib.mFont;
import lib.mImage;
import lib.mVector;

import model.IActionListener;
import model.Paint;
import model.Screen;

import screen.GameScr;

public class MainTabNew extends Screen implements IActionListener {
	public static final byte TAB = 0;

	// type cua tab
	public static final byte INVENTORY = 0;
	public static final byte EQUIP = 1;
	public static final byte MY_INFO = 2;
	public static final byte SKILLS = 3;
	public static final byte QUEST = 4;
	public static final byte CHAT = 5;
	public static final byte GOLD = 6;
	public static final byte CONFIG = 7;
	public static final byte SHOP = 8;
	public static final byte CHEST = 9;
	public static final byte REBUILD = 10;
	public static final byte FUNCTION = 11;
	public static final byte CLAN_INVENTORY = 12;

	// dinh nghia mau
	public static final byte COLOR_WHITE = 0;
	public static final byte COLOR_BLUE = 1;
	public static final byte COLOR_YELLOW = 2;
	public static final byte COLOR_VIOLET = 3;
	public static final byte COLOR_ORANGE = 4;
	public static final byte COLOR_GREEN = 5;
	public static final byte COLOR_RED = 6;
	public static final byte COLOR_BLACK = 7;

	public int widthFrame = 237;
	public int heightFrame = 230;
	/**
	 * widthSubFrame and heightSubFrame size the frame drawn at xSub, and the constructor uses them
	 * to centre xTab and yTab.
	 */
	public int widthSubFrame = 145;
	public int heightSubFrame = 230;

	/**
	 * Width of the side detail panel; 0 means no panel, so paintPopupContent falls back to the
	 * floating box in paintContent.
	 */
	public static int longwidth = 0;
	public static int ylongwidth, xlongwidth;
	public static int timeRequest = 15;
	/**
	 * Side of one grid cell in pixels, 20 or 24 after construction; wOne5 is a fifth of it and
	 * serves as a small gap.
	 */
	public static byte wOneItem = 20;
	public static byte wOne5;
	public static boolean is320 = false;
	public static int wbackground;
	public static int hbackground;

	/**
	 * Size of the grid area under the title row, rounded down to whole cells.
	 */
	public static int wblack;
	public static int hblack;
	/**
	 * Upper bound on a popup's height and on the clip height of scrolled list content.
	 */
	public static int hMaxContent = 0;

	public byte typeTab;
	public String nameTab = "";
	public int wtab2 = 176;
	/**
	 * mcolor, mSubContent and mSubColor are read with the same index as mContent, so when present
	 * they need at least as many entries; the colour values are COLOR_ ids.
	 */
	public String[] mContent;
	public String[] mSubContent;
	public int[] mcolor;
	public int[] mSubColor;
	public int colorName;
	public String name;
	public int wContent;
	public int xCon, yCon;
	/**
	 * Extra lines drawn before mContent, each coloured by mPlusColor at the same index.
	 */
	public String[] mPlusContent = null;
	public int[] mPlusColor;

	public boolean isPaintCmdClose = true;
	/**
	 * When 0, the tab column has focus: on non-touch screens it gets a focus outline, and the
	 * selected icon jitters.
	 */
	public static byte Focus = 0;
	public static mBitmap[] imgTab = new mBitmap[14];
	/**
	 * When set, its cmx is the vertical scroll offset applied to the popup body.
	 */
	public ListNew listContent = null;
	/**
	 * Flat fill colours for low-graphic mode, chosen by index 0 to 4 in paintRectLowGraphic.
	 */
	static int[] colorLow = { -2701394, -6517641, -9411756, -7832985, -11844807 };

	int xBegin;
	int yBegin;

	public static int[] color = { -5727870, -4543854, -477112, -1315861, -5859456, -3689060, -4807282, -9411756,
			-1845826, -5267575, -460632 };

	/**
	 * Highest typeTab with its own row in the icon strip imgTab[3]; larger values use this tab's
	 * own icon.
	 */
	public static byte maxTypeTab = 12;
	/**
	 * Title shown for idSelect in the full-graphics branch of paintTab, so idSelect must be 0 to 4
	 * there.
	 */
	String[] cNameMenu = { "HÀNH TRANG", "TRANG BỊ", "NHÂN VẬT", "KỸ NĂNG", "NÂNG CẤP" };
	int width = 256;
	int height = 256;

	public static MainTabNew instance;

	/**
	 * Creates the shared instance on the first call and returns the same object afterwards.
	 */
	public static MainTabNew gI() {
		if (instance == null)
			instance = new MainTabNew();
		return instance;
	}

	iCommand cmdBack;
	Paint paint = new Paint();
	mImage imgStarRebuild;
	public int wSmall;
	public int xTab;
	public int yTab;
	public int hSmall;
	public int numWSmall;
	public int numHSmall;
	public int numWBlack;
	public int numHBlack;
	public int xMoney;
	public int yMoney;
	public int xChar;
	public int yChar;
	public int sizeFocus;
	/**
	 * Cells are 24px on touch screens or screens at least 240 wide, and otherwise keep the default
	 * 20.
	 */
	public MainTabNew() {
		if (GameCanvas.isTouch)// touch
		{
			wOneItem = 24;
		} else if (GameCanvas.w >= 240) {
			wOneItem = 24;
		}
		if (GameCanvas.h < 240 && (wOneItem > 24)) {
			wOneItem = 24;
		}
		hMaxContent = GameCanvas.h - GameCanvas.hCommand * 2;
		wOne5 = (byte) (wOneItem / 5);
		wbackground = GameCanvas.w / 32 + 1;
		hbackground = GameCanvas.h / 32 + 1;

		// Column count, capped at 9; for example w=320 with 24px cells gives 13, which is capped
		// to 9.
		int tw = GameCanvas.w / wOneItem;
		if (tw > 9) {
			tw = 9;
		}
		// Rows fit into four fifths of the height minus half a command bar; touch screens get that
		// half bar back. The result is capped at 8 rows.
		int htam = GameCanvas.h / 5 * 4 - GameCanvas.hCommand / 2;
		if (GameCanvas.isTouch) {
			htam += GameCanvas.hCommand / 2;
		}
		int th = htam / wOneItem;
		if (th > 8) {
			th = 8;
		}
		// Grid width is one column less than tw, minus two gaps; with tw=9, wOneItem=24 and
		// wOne5=4 this gives 8*24-8=184.
		wSmall = (tw - 1) * wOneItem - wOne5 * 3 + wOne5;
		hSmall = wOneItem * th + wOne5;
		// Kept even so hSmall/2 lands on a whole pixel.
		if (hSmall % 2 != 0) {
			hSmall--;
		}
		// Only touch screens wider than 315 get a side panel: 170px at widths of 380 or more,
		// otherwise the is320 layout with a 7-column grid.
		if (GameCanvas.isTouch)// touch
		{
			if (GameCanvas.w >= 380) {
				longwidth = 170;
				timeRequest = 5;
				hMaxContent = hSmall - wOneItem - wOne5;
				xTab = (GameCanvas.w - wOneItem * tw - longwidth) / 2;
				xlongwidth = GameCanvas.w - xTab - longwidth;
				ylongwidth = yTab + GameCanvas.h / 5;
			} else if (GameCanvas.w > 315) {
				is320 = true;
				tw = 8;
				wSmall = wOneItem * 7 - wOne5 * 3;
				longwidth = 130;
				timeRequest = 5;
				hMaxContent = hSmall - wOneItem - wOne5;
				xlongwidth = GameCanvas.w - xTab - longwidth + 5;
				ylongwidth = yTab + GameCanvas.h / 5;
			}
		}
		// In the is320 layout the panel starts one cell plus two gaps right of the grid and runs
		// to the screen edge.
		if (is320) {
			xTab = -5;
			xlongwidth = xTab + wSmall + wOneItem + wOne5 * 2;
			longwidth = GameCanvas.w - xlongwidth;

		} else {
			xTab = (GameCanvas.w - wOneItem * tw - longwidth) / 2;
		}
		yTab = 0;

		numWSmall = wSmall / 32;
		numHSmall = hSmall / 32;

		// For example wSmall=184 with 24px cells gives wblack=168 and numWBlack=5; hblack leaves
		// out one row for the title.
		wblack = (wSmall / wOneItem) * wOneItem;
		hblack = (hSmall / wOneItem - 1) * wOneItem;

		numWBlack = wblack / 32;
		numHBlack = hblack / 32;

		// Uses xTab as set just above; the final xTab is worked out below and does not move the
		// money box.
		xMoney = GameCanvas.w - (xTab - 9) - 72;

		if (GameCanvas.isTouch && xMoney > GameCanvas.w - 112) {
			xMoney = GameCanvas.w - 112;
		}
		yMoney = 5;

		xChar = 0;
		yChar = GameCanvas.h / 10 - 21;

		// Focus box is one cell plus a gap, capped at the 32px tile size.
		sizeFocus = (wOne5 + wOneItem);
		if (sizeFocus > 32) {
			sizeFocus = 32;
		}
		// Centres the tab frame (wtab2) and the side frame together; for w=480 this is 60, so
		// xTab=210 and xSub=55. For w=320 it is negative, so xTab=150 and xSub=-5.
		int xpaint2khung = GameCanvas.w / 2 - wtab2 / 2 - widthSubFrame / 2 - 20;
		if (xpaint2khung < 0) {
			xTab = widthSubFrame;
		} else {
			xTab = widthSubFrame + xpaint2khung;
		}
		xTab +=5;
		xSub = xTab - widthSubFrame - 10;
		// Vertically centres the 230px frame, clamped at 0 on short screens.
		yTab = GameCanvas.h / 2 - heightSubFrame / 2 < 0 ? 0 : GameCanvas.h / 2 - heightSubFrame / 2;
	}

	public int xSub;

	public void init() {

	}

	/**
	 * Each element of vec must be a MainTabNew; its typeTab picks the icon row, and its position
	 * picks the grid row.
	 */
	public void paintTab(mGraphics g, String nameTab, int idSelect, Vector vec, boolean isClan) {
		int size = vec.size();

		// Low-graphic mode draws flat rectangles and the icon column; the other branch draws
		// framed boxes through Paint.
		if (GameCanvas.lowGraphic) {
			paintRectLowGraphic(g, 0, 0, GameCanvas.w, GameCanvas.h, 0);

			paintRectLowGraphic(g, xMoney, yMoney, 66, 32, 1);

			paintRectLowGraphic(g, xTab, yTab, wSmall, hSmall, 1);
			// Title is centred over the grid, one cell plus two gaps right of xTab.
			AvMain.Font3dWhite(g, nameTab, xTab + wOneItem + wOne5 * 2 + wSmall / 2,
					yTab + GameCanvas.h / 5 + wOneItem / 2 - 6, 2);
			// Two 14px frames of imgTab[4], stacked inside the money box.
			g.drawRegion(imgTab[4], 0, 0, 14, 14, 0, xMoney + 4, yMoney + 2, 0);
			g.drawRegion(imgTab[4], 0, 14, 14, 14, 0, xMoney + 4, yMoney + 17, 0);
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g, xTab + wOne5, (yTab + GameCanvas.h / 5) + wOneItem * idSelect,
						wOneItem + wOne5, wOneItem, 1);

			} else if (wOne5 + wOneItem > 32) {
				g.drawRegion(imgTab[1], 0, 0, wOneItem, wOneItem, 0, xTab + wOne5,
						(yTab + GameCanvas.h / 5) + wOneItem * idSelect, 0);
				g.drawRegion(imgTab[1], 0, 0, wOne5, wOneItem, 0, xTab + wOne5 + wOneItem,
						(yTab + GameCanvas.h / 5) + wOneItem * idSelect, 0);
			} else {
				g.drawRegion(imgTab[1], 0, 0, wOne5 + wOneItem, wOneItem, 0, xTab + wOne5,
						(yTab + GameCanvas.h / 5) + wOneItem * idSelect, 0);
			}
			if (!GameCanvas.isTouch && Focus == 0) {
				g.setColor(color[3]);
				g.drawRect(xTab + wOne5 + 1, (yTab + GameCanvas.h / 5) + wOneItem * idSelect + 1,
						wOne5 + wOneItem - 3, wOneItem - 5);
			}
			int indexp;
			g.setColor(color[0]);
			// Icon rows are 16px high in imgTab[3], so typeTab n starts at y=16n; each icon is
			// centred in its cell.
			for (int i = 0; i < size; i++) {// paint icon
				MainTabNew tab = (MainTabNew) vec.elementAt(i);
				int t = 0;
				indexp = tab.typeTab;
				if (indexp >maxTypeTab) {
					indexp = this.typeTab;
				}

				g.drawRegion(imgTab[3], 0, indexp * 16, 16, 16, 0,
						xTab + wOne5 + wOne5 / 2 + wOneItem / 2 + t,
						yTab + GameCanvas.h / 5 + wOneItem / 2 + wOneItem * i,
						mGraphics.VCENTER | mGraphics.HCENTER);
			}
			// Second pass outlines every unselected cell and redraws the icons. The selected one
			// shifts by t, which cycles -1, 0, 1 every two ticks of gameTick.
			for (int i = 0; i < size; i++) {
				MainTabNew tab = (MainTabNew) vec.elementAt(i);
				int t = 0;
				if (i != idSelect) {
					g.drawRect(xTab + wOne5, (yTab + GameCanvas.h / 5) + wOneItem * i, wOne5 + wOneItem,
							wOneItem);
				} else if (Focus == 0 || GameCanvas.isTouch) {
					t = GameCanvas.gameTick / 2 % 3 - 1;
				}
				indexp = tab.typeTab;
				if (indexp > maxTypeTab) {
					indexp = this.typeTab;
				}

				g.drawRegion(imgTab[3], 0, indexp * 16, 16, 16, 0,
						xTab + wOne5 + wOne5 / 2 + wOneItem / 2 + t,
						yTab + GameCanvas.h / 5 + wOneItem / 2 + wOneItem * i,
						mGraphics.VCENTER | mGraphics.HCENTER);
			}

			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g, xTab + wOneItem + wOne5 * 3, (yTab + GameCanvas.h / 5) + wOneItem, wblack,
						hblack, 2);

			} else {
				for (int i = 0; i <= numWBlack; i++) {
					for (int j = 0; j <= numHBlack; j++) {
						if (i == numWBlack) {
							if (j == numHBlack) {
								g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + wblack - 32,
										(yTab + GameCanvas.h / 5) + wOneItem + hblack - 32, 0);
							} else {
								g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + wblack - 32,
										(yTab + GameCanvas.h / 5) + wOneItem + j * 32, 0);
							}
						} else {
							if (j == numHBlack) {
								g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + i * 32,
										(yTab + GameCanvas.h / 5) + wOneItem + hblack - 32, 0);
							} else {
								g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + i * 32,
										(yTab + GameCanvas.h / 5) + wOneItem + j * 32, 0);
							}
						}
					}
				}
			}

			// Side panel sits at xlongwidth/ylongwidth and has the same height as the grid.
			if (longwidth > 0) {
				GameScr.resetTranslate(g);
				int indexPaint = 12;
				if (GameCanvas.lowGraphic) {
					paintRectLowGraphic(g,xlongwidth, ylongwidth, longwidth,hSmall, 2);
				} else {
					int maxw = longwidth / 32;
					int maxh = hSmall / 32;
					for (int i = 0; i <= maxw; i++) {
						for (int j = 0; j <= maxh; j++) {
							indexPaint = 12;
							if (j == 0) {
								indexPaint = 12;
							}
							if (i == maxw) {
								if (j == maxh) {
									g.drawImage(imgTab[indexPaint], xlongwidth + longwidth - 32, ylongwidth + hSmall - 32, 0);
								} else {
									g.drawImage(imgTab[indexPaint], xlongwidth + longwidth - 32, ylongwidth + j * 32, 0);
								}
							} else {
								if (j == maxh) {
									g.drawImage(imgTab[indexPaint], xlongwidth + i * 32, ylongwidth + hSmall - 32, 0);
								} else {
									g.drawImage(imgTab[indexPaint], xlongwidth + i * 32, ylongwidth + j * 32, 0);
								}
							}

						}
					}
				}

				// Dashed line under the panel's title row: a 4px dash every 6px.
				for (int i = xlongwidth; i < xlongwidth + longwidth; i += 6) {
					g.fillRect(i, ylongwidth + wOneItem, 4, 1);
				}
			}

		} else {
			Paint.paintFrameNaruto(xTab, yTab, wtab2, heightSubFrame + 2, g);// vong box
			Paint.PaintBoxName(cNameMenu[idSelect], xTab + wtab2 / 2 - 50, yTab, 100, g);// chu paint tren cung
			Paint.SubFrame(xSub, yTab, widthSubFrame, heightSubFrame, g);
		}
	}

	/**
	 * indexColor must be 0 to 4, the size of colorLow.
	 */
	public static void paintRectLowGraphic(mGraphics g, int x, int y, int w, int h, int indexColor) {
		g.setColor(colorLow[indexColor]);
		g.fillRect(x, y, w, h);
	}

	public void keypress(int keyCode) {

	}

	public void backTab() {

	}

	/**
	 * Draws into the side panel, clipped 1px inside its border. The name fills the first wOneItem
	 * row, and the body is clipped below it and scrolled by listContent.cmx.
	 */
	public void paintContentNew(mGraphics g, boolean isOnlyName) {
		int begin = 4;
		TabScreenNew.timeRepaint = 10;
		int xpaint, ypaint;
		GameScr.resetTranslate(g);
		xpaint = xlongwidth;
		ypaint = ylongwidth;
		int yp = ypaint;
		g.setClip(xpaint + 1,yp + 1,longwidth - 2,hSmall - 2);
		if (!isOnlyName) {
			paintNameItem(g, xpaint + longwidth / 2, (yp + wOneItem / 2) - 5, longwidth, name, colorName);
			if (listContent != null) {
				g.setClip(xpaint,yp + wOneItem + 2,longwidth,hMaxContent - wOneItem - 2);
				g.translate(0, -listContent.cmx);
			}
			// Moves the text start past the title row, so the first line drawn below is about a
			// quarter line under it.
			yp += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;

		}

		if (mPlusContent != null) {

			for (int i = 0; i < mPlusContent.length; i++) {
				yp += GameCanvas.hText;
				setTextColor(mPlusColor[i]).drawString(g, mPlusContent[i], xpaint + begin, yp + 2, 0);
			}
		}

		// yp already includes any plus lines, so content line i goes (i+1) text heights below
		// them.
		if (mContent != null) {
			mFont m;

			for (int i = 0; i < mContent.length; i++) {

				if (mcolor != null) {

					m = setTextColor(mcolor[i]);

				} else {
					m = mFont.tahoma_7_white;
				}

				m.drawString(g, mContent[i], xpaint + begin, (yp + 2) + (i + 1) * GameCanvas.hText,
						0);

				if (mSubContent != null) {
					// Sub text continues on the same line, 5px after the main text's width.
					int t = m.getWidth(mContent[i]) + 5;
					m = setTextColor(mSubColor[i]);

					m.drawString(g, mSubContent[i], xpaint + t + begin, (yp + 2) + (i + 1) * GameCanvas.hText,
							0);
				}
			}

		} else {
			if (isOnlyName) {

				paintNameItem(g, xpaint + longwidth / 2, (yp + wOneItem / 2) - 5, longwidth, name, colorName);
			}

		}

		// Undoes the scroll translation so later painting is not shifted.
		GameScr.resetTranslate(g);

	}

	/**
	 * Chooses the side panel when one exists, otherwise a floating box.
	 */
	public void paintPopupContent(mGraphics g, boolean isOnlyName) {
		if (longwidth > 0) {
			paintContentNew(g, isOnlyName);
		} else {
			paintContent(g, isOnlyName);
		}
	}

	public void paintContent(mGraphics g, boolean isOnlyName) {
		int begin = 4;
		TabScreenNew.timeRepaint = 10;

		// Opens the clip to the whole screen in untranslated coordinates, whatever translation is
		// active.
		g.setClip(-g.getTranslateX(), -g.getTranslateY(), GameCanvas.w, GameCanvas.h);

		int xpaint, ypaint;
		// Height counts content lines (at least 1) plus plus lines, plus one line for the name and
		// 8px; for example 3 lines at hText=12 give 4*12+8=56, capped at hMaxContent.
		int th = 1;
		if (mContent != null) {
			th = mContent.length;
		}
		if (mPlusContent != null) {
			th += mPlusContent.length;
		}
		int h = (th + 1) * GameCanvas.hText + 8;
		if (h > hMaxContent) {
			h = hMaxContent;
		}
		xpaint = xCon;
		ypaint = yCon;
		// A box that would overrun the right edge is centred, and xCon is updated so later paints
		// keep that position.
		if (wContent + xpaint > GameCanvas.w) {
			xpaint =xCon =  GameCanvas.w / 2 - wContent / 2;
		}
		int yp = ypaint;
		g.setColor(color[10]);
		// A 1px border of color[10] goes around the box, with a color[2] fill inside it.
		g.fillRect(xpaint - 1, yp - 1, wContent + 2, h + 2);
		g.setColor(color[2]);
		g.fillRect(xpaint, yp, wContent + 1, h + 1);
		if (GameCanvas.lowGraphic) {
			paintRectLowGraphic(g,xpaint, yp, wContent, h,4);
		} else {
			// 32px tiles fill the box. The last column and row are aligned to the right and bottom
			// edges, so they overlap earlier tiles instead of spilling out; for wContent=100 the
			// columns land at 0, 32, 64 and 68.
			int maxw = wContent / 32;
			int maxh = h / 32;
			for (int i = 0; i <= maxw; i++) {
				for (int j = 0; j <= maxh; j++) {
					if (i == maxw) {
						if (j == maxh) {
							g.drawImage(imgTab[12], xpaint + wContent - 32, yp + h - 32, 0);
						} else {
							g.drawImage(imgTab[12], xpaint + wContent - 32, yp + j * 32, 0);
						}
					} else {
						if (j == maxh) {
							g.drawImage(imgTab[12], xpaint + i * 32, yp + h - 32, 0);
						} else {
							g.drawImage(imgTab[12], xpaint + i * 32, yp + j * 32, 0);
						}
					}
				}
			}
		}
		g.setClip(xpaint + 1, yp + 1, wContent - 2, h - 2);
		// The name sits at the top and yp is not advanced here, so content starts one text height
		// below it.
		if (!isOnlyName) {
			if (name != null) {
				paintNameItem(g, xpaint + wContent / 2, yp + 2, wContent, name, colorName);
			}
			if (listContent != null) {
				g.setClip(xpaint, yp + GameCanvas.hText, wContent, hMaxContent - GameCanvas.hText);
				g.translate(0, -listContent.cmx);
			}
		}

		if (mPlusContent != null) {

			for (int i = 0; i < mPlusContent.length; i++) {
				yp += GameCanvas.hText;
				setTextColor(mPlusColor[i]).drawString(g, mPlusContent[i], xpaint + begin, yp + 2, 0);
			}
		}

		if (mContent != null) {
			mFont m;

			for (int i = 0; i < mContent.length; i++) {

				if (mcolor != null) {

					m = setTextColor(mcolor[i]);

				} else {
					m = mFont.tahoma_7_white;
				}

				m.drawString(g, mContent[i], xpaint + begin, (yp + 2) + (i + 1) * GameCanvas.hText,
						0);

				if (mSubContent != null) {
					int t = m.getWidth(mContent[i]) + 5;
					m = setTextColor(mSubColor[i]);

					m.drawString(g, mSubContent[i], xpaint + t + begin, (yp + 2) + (i + 1) * GameCanvas.hText,
							0);
				}
			}

		} else {
			if (!isOnlyName) {
				if (name != null) {
					paintNameItem(g, xpaint + wContent / 2, yp + 2, wContent, name, colorName);
				}

			} else {
				if (name != null) {
					paintNameItem(g, xpaint + wContent / 2, yp + GameCanvas.hText / 4, wContent, name, colorName);

				}
			}
		}

		GameScr.resetTranslate(g);

	}

	/**
	 * Lays out the buttons along the bottom of the side panel: one is centred, two sit at the
	 * quarter and three-quarter points, and more form two columns.
	 */
	public void setPosCmd(mVector vecListCmd) {

		if (vecListCmd == null)
			return;
		try {
			int size = vecListCmd.size();
			if (size == 0)
				return;
			int yp = ylongwidth + hSmall;
			int xp = xlongwidth;
			if (size == 1) {
				iCommand cmd = (iCommand) vecListCmd.elementAt(0);
				if (is320) {
					cmd.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton, cmd.caption);

				} else {
					cmd.setPos(longwidth / 2 + xp, yp - 15, null, cmd.caption);
				}
			} else if (size == 2) {
				iCommand cmd = (iCommand) vecListCmd.elementAt(0);
				if (is320) {
					cmd.setPos(longwidth / 4 + xp, yp - 10, PaintInfoGameScreen.fraButton, cmd.caption);
				} else {
					cmd.setPos(longwidth / 4 + xp, yp - 15, null, cmd.caption);
				}
				cmd = (iCommand) vecListCmd.elementAt(1);
				if (is320) {
					cmd.setPos(longwidth / 4 * 3 + xp + 2, yp - 10, PaintInfoGameScreen.fraButton, cmd.caption);
				} else {
					cmd.setPos(longwidth / 4 * 3 + xp + 2, yp - 15, null, cmd.caption);
				}
			} else

			{
				for (int i = 0; i < size; i++) {
					iCommand cmd = (iCommand) vecListCmd.elementAt(i);
					if (i == size - 1 && size % 2 == 1) {
						if (is320) {
							cmd.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton, cmd.caption);

						} else {
							// Rows stack upward so the last row sits at yp-15. For size=5, items 0
							// and 1 go at yp-75, items 2 and 3 at yp-45, and item 4 is centred at
							// yp-15; is320 uses 22px rows and the button frame.
							cmd.setPos(longwidth / 2 + xp, yp - 15 - (size - 1) / 2 * 30 + i / 2 * 30, null,
									cmd.caption);
						}
					} else {
						if (is320) {
							cmd.setPos(longwidth / 4 + xp + ((i % 2) * (longwidth / 2 + 2)),
									yp - 10 - (size - 1) / 2 * 22 + i / 2 * 22, PaintInfoGameScreen.fraButton,
									cmd.caption);

						} else {
							cmd.setPos(longwidth / 4 + xp + ((i % 2) * (longwidth / 2 + 2)),
									yp - 15 - (size - 1) / 2 * 30 + i / 2 * 30, null, cmd.caption);
						}
					}
				}

			}

		} catch (Exception e) {
			// Any failure, such as an element that is not an iCommand, is printed and the
			// remaining buttons are left where they were.
			e.printStackTrace();
		}

	}

	public static final byte INFO = 1;
	public static int timePaintInfo ;

	@Override
	public void perform(int idAction, Object p) {

	}

	/**
	 * Cache for paintNameItem: the trimmed name last split, and its two lines.
	 */
	static String nameCur = "";
	static String[] namePaint = new String[2];

	/**
	 * The fit is measured with the bold yellow font. A name that fits is drawn bold in its colour;
	 * otherwise its two cached lines are drawn 6px above and below y in the regular font.
	 */
	public static void paintNameItem(mGraphics g, int x, int y, int w, String name, int colorName) {
		if (mFont.tahoma_7b_yellow.getWidth(name) <= w) {
			mFont fontname = setTextColorName(colorName);
			fontname.drawString(g, name, x, y, 0);
		} else {
			// Splits again only when the trimmed name differs from the cached one.
			if (nameCur.compareTo(name.trim()) != 0) {
				getTextName(name);
			}
			mFont fontname = setTextColor(colorName);
			fontname.drawString(g, namePaint[0], x, y - 6, 0);
			fontname.drawString(g, namePaint[1], x, y + 6, 0);
		}
	}

	/**
	 * Violet, orange and green all map to green; black and unknown ids give white.
	 */
	public static mFont setTextColor(int id) {
		mFont f;
		switch (id) {
		case COLOR_WHITE:
			f = mFont.tahoma_7_white;
			break;
		case COLOR_BLUE:
			f = mFont.tahoma_7_blue;
			break;
		case COLOR_YELLOW:
			f = mFont.tahoma_7_yellow;
			break;
		case COLOR_VIOLET:
		case COLOR_ORANGE:
		case COLOR_GREEN:
			f = mFont.tahoma_7_green;
			break;
		case COLOR_RED:
			f = mFont.tahoma_7_red;
			break;
		default:
			f = mFont.tahoma_7_white;
		}
		return f;
	}

	// splits the name into two lines of roughly equal word count
	public static void getTextName(String name) {
		nameCur = name.trim();
		namePaint = new String[2];
		for (int i = 0; i < namePaint.length; i++) {
			namePaint[i] = "";
		}
		String[] m = Util.split(nameCur, " ");
		for (int i = 0; i < m.length; i++) {
			// The first line gets the first ceil(n/2) words, with spaces only between words; "A B
			// C" becomes "A B" and "C".
			if (i < (m.length + 1) / 2) {
				namePaint[0] += m[i];
				if (i < (m.length + 1) / 2 - 1) {
					namePaint[0] += " ";
				}

			} else {
				namePaint[1] += m[i];
				if (i < m.length - 1) {
					namePaint[1] += " ";
				}
			}
		}

	}

	/**
	 * Bold set: violet, orange and green give green; red, black and unknown ids give bold white.
	 */
	public static mFont setTextColorName(int id) {
		mFont f;
		switch (id) {
		case COLOR_WHITE:
			f = mFont.tahoma_7b_white;
			break;
		case COLOR_BLUE:
			f = mFont.tahoma_7b_blue;
			break;
		case COLOR_YELLOW:
			f = mFont.tahoma_7b_yellow;
			break;
		case COLOR_VIOLET:
		case COLOR_ORANGE:
		case COLOR_GREEN:
			f = mFont.tahoma_7b_green;
			break;
		default:
			f = mFont.tahoma_7b_white;
		}
		return f;
	}

}
