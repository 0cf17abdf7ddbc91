/*
 * Menu2 builds, updates and draws one popup menu at a time, in one of three layouts picked by the
 * start method called: a NORMAL horizontal strip or vertical list (startAt, setinfoDynamic), an
 * NPC dialog with talk text and a grid of buttons (startAt_NPC), or a QUICK bar along the bottom
 * (setAt_Quick). Each start method resets the shared selection and scroll state and lays the menu
 * out. It keeps isLoadData false while it builds and sets it true at the end, then calls
 * resetBegin. Every frame, updateMenuKey reads keys and pointer, updateMenu runs the animations
 * and any queued selection, and paintMenu draws. A chosen item runs through performItem, which
 * sends items this menu created for itself back into commandPointer. The scroll fields cmx, cmtoX
 * and cmxLim are static, so all instances share them.
 */
package EvvaNix;

import Gui.Contans;
import Gui.MainTabNew;
import Gui.SubMenuContact;
import Gui.T;
import Gui.iCommand;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mBitmap;
import lib.mFont;
import lib.mVector;

import model.Res;
import model.Screen;

import screen.FlagScreen;
import screen.GameScr;
import screen.NapTienScr;
import screen.SettingScreen;

public class Menu2 {

	/**
	 * Box width in pixels, recomputed by every start method; in the pos -1 branch of startAt a
	 * loop-local w shadows it while captions are measured.
	 */
	public int w;
	String[] mStrTalk;
	private int cmRun;
	public static final byte QUICK_MENU = 2;
	public static final byte NPC_MENU = 1;
	public static final byte NORMAL = 0;
	/**
	 * Static, so the layout type is shared by every instance; paintMenu and updateMenuKey branch
	 * on it.
	 */
	public static byte typeMenu = 0;
	public static boolean isHelp = false;
	public static boolean isGiaotiep = false;
	public int SelectFocus;
	byte typeO;
	int IdNpc;
	/**
	 * Static copy of the last NPC id passed to startAt_NPC; it stays set after the menu closes.
	 */
	public static int IdNPCLast;
	boolean disableClose;
	/**
	 * When false, updateMenuKey ignores input and paintMenu stops before drawing the NORMAL items.
	 */
	public static boolean isPaint = true;
	/**
	 * False while a start method is laying out; updateMenu skips scrolling, sliding and queued
	 * actions until it is true again.
	 */
	public static boolean isLoadData = true;
	int anchorRunText;
	
	/**
	 * Quick-bar animation state: positive grows hShow by one cell per updateMenu, negative shrinks
	 * it and closes the menu at zero, zero is idle.
	 */
	byte timeShow = 0;
	/**
	 * Width of the quick bar currently revealed, from 0 up to w.
	 */
	int hShow;

	mVector vecFocus;
	int w2cmd, xBegin;
	int maxShow;
	boolean isPosPoint = false;
	
	
	/**
	 * Frames left before the selected item runs; input sets it to 1 so the item runs on the next
	 * updateMenu.
	 */
	private int waitToPerform;
	int IdMenu;
	int sizeMenu;
	/**
	 * cmdx carries the sub-pixel remainder of the eased scroll, in sixteenths of a pixel; cmvx is
	 * that frame's step times 16.
	 */
	int cmdx, cmvx;
	/**
	 * cmx is the drawn scroll offset, cmtoX the target it eases toward, and cmxLim the largest
	 * allowed offset.
	 */
	public static int cmtoX, cmx, cmxLim, cmdy, cmvy;
	private boolean isDownWhenRunning;
	/**
	 * menuTemY is the drawn top edge that slides toward menuY; hPlus is the height of the title
	 * area above the box.
	 */
	public int menuX, menuY, menuW, menuH, menuTemY, hPlus;
	/**
	 * -1 means nothing is selected; on touch screens every start method begins with -1, so the
	 * first tap chooses.
	 */
	public int menuSelectedItem;
	public mVector menuItems;
	public boolean isShowMenu;
	public RunText runText;
	/**
	 * Last three pointer samples on the scroll axis, newest at index 0; their differences give the
	 * fling speed on release.
	 */
	private int[] pointerDownLastX = new int[3];
	private boolean pointerIsDowning;
	/**
	 * Coordinate where the press began; set to -1000 after a hold selects, so the hold test cannot
	 * fire again in the same press.
	 */
	private int pointerDownFirstX;
	private int pointerDownTime;
	public static int xc;
	int pa = 0;
	String nameMenu = "";
	
	boolean trans = false;

	/**
	 * -1 lays NORMAL items out as a horizontal strip; other values pick a vertical list anchored
	 * by setPos.
	 */
	int pos;

	public Menu2() {
	}

	/**
	 * The given vector is kept by reference, so the added Close command is appended to the
	 * caller's vector. A null or empty vector returns right after the common reset, leaving
	 * isShowMenu as it was and isLoadData false.
	 */
	public void startAt(mVector menuItems, int pos, String name,boolean isFocus,mVector mfocus) {
		isLoadData = false;
		waitToPerform = 0;
		typeMenu = NORMAL;
		isGiaotiep = isFocus;
		vecFocus = mfocus;
		SelectFocus = 0;
		nameMenu = name;
		isHelp = false;
		disableClose = false;
		menuSelectedItem = 0;
		this.pos = pos;
		if (menuItems == null || menuItems.size() == 0) {
			return;
		}
		this.menuItems = menuItems;
		isShowMenu = true;
		// Horizontal strip of fixed 60x60 cells, with no title height.
		if (pos == -1)
		{
			this.menuItems.addElement(new Command("Close", 1, this));
			hPlus = 0;
			menuW = 60;
			menuH = 60;
			
			// Captions wider than 52 px (cell width minus 8) are split into lines that paintMenu
			// stacks inside the cell.
			for (int i = 0; i < menuItems.size(); i++) {
				Command c = ((Command) menuItems.elementAt(i));
				int w = mFont.tahoma_7_white.getWidth(c.caption);
				if (w > menuW - 8) {
					c.subCaption = mFont.tahoma_7b_yellow.splitFontArray(
							c.caption, menuW - 8);
				}
			}
			// Width is one cell per item less 1 px, capped at the screen width minus 2; for
			// example, 4 items give 239.
			w = menuItems.size() * menuW - 1;
			if (w > GameCanvas.w - 2) {
				w = GameCanvas.w - 2;
			}
			menuX = GameCanvas.hw - w / 2;
			if (menuX < 1) {
				menuX = 1;
			}

			// The strip sits above the command bar (3 px higher on touch), then 27 px lower.
			menuY = GameCanvas.h - menuH
					- (GameCanvas.hCommand + 1);
			if (GameCanvas.isTouch) {
				menuY -= 3;
			}
			menuY += 27;
			menuTemY = menuY;
			// Scroll range is the part of the strip past the screen edge; for example, 6 cells on
			// a 240 px screen give 360 - 240 = 120.
			cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
			if (cmxLim < 0) {
				cmxLim = 0;
			}
			cmtoX = 0;
			cmx = 0;
			// xc starts at 50 and updateMenu halves it to 0 over about seven frames.
			xc = 50;
		} else {
			// Vertical list: each row is menuW tall, the command height or 32 px on touch.
			menuW = GameCanvas.hCommand;
			if (GameCanvas.isTouch) {
				menuW = 32;
			}
			// Rows that fit in three quarters of the screen height, less one, or less two when a
			// focus strip takes a row. For example, h = 320 and menuW = 32 give 240 / 32 = 7, then
			// 6, and touch adds one back to give 7.
			sizeMenu = GameCanvas.h / 4 * 3
					/ menuW- (isFocus ? 2 : 1);
			if(GameCanvas.isTouch) sizeMenu++;
			// Width is the largest of a third of the screen, the title width plus 30, 120, and the
			// widest caption plus 30 (50 with a focus strip), capped at the screen width.
			w = GameCanvas.w / 3;
			if (w < mFont.tahoma_7b_white.getWidth(name) + 30) {
				w = mFont.tahoma_7b_white.getWidth(name) + 30;
			}
			hPlus = GameCanvas.hCommand;
			// The focus strip is drawn inside the title area, so the title area grows by one row.
			if(isFocus) hPlus += menuW ; 
			int maxW = 120;
			int sizePlus = 30;
			if(isFocus) sizePlus=50;
			for (int i = 0; i < menuItems.size(); i++) {
				Command cmd = (Command) menuItems.elementAt(i);
				int t = mFont.tahoma_7_white.getWidth(cmd.caption) + sizePlus;
				if (t > maxW) {
					maxW = t;
				}
			}
			if (w < maxW) {
				w = maxW;
			}
			if (w > GameCanvas.w) {
				w = GameCanvas.w;
			}

			cmtoX = 0;
			cmx = 0;
			if (!GameCanvas.isTouch) {
				this.menuItems.addElement(new Command("Close", 1, this));
			}
			// With more items than rows, the box shows sizeMenu rows and the rest becomes scroll
			// range. For example, 10 items, 7 rows and 32 px rows give menuH 232 and cmxLim 96.
			if (menuItems.size() > sizeMenu) {
				menuH = sizeMenu * menuW + 8;
				cmxLim = (menuItems.size() - sizeMenu) * menuW;
			} else {
				menuH = menuItems.size() * menuW + 8;
				cmxLim = 0;
			}
			setPos();
			menuTemY = menuY;
			System.out.println("Menu -----> X:: "+ menuX + " ::: " + menuY);
		}
		// Touch starts with nothing selected so that a tap, not a preset focus, decides.
		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		resetBegin();
	}
	
	/**
	 * Copies only the captions of menulist into new Commands with action 2 that this menu owns, so
	 * performItem sends them to commandPointer(2, 0). That falls to the default case, which only
	 * hides the menu. A null list returns after the partial reset with isLoadData still false.
	 */
	public void setinfoDynamic(mVector menulist,int pos,int idmenu,int idnpc,String name)
	{
		isLoadData = false;
		waitToPerform = 0;
		isGiaotiep = false;
		vecFocus = null;
			if(menulist==null) return;
			nameMenu = name;
			isHelp = false;
			typeMenu = NORMAL;
			menuSelectedItem = 0;
			IdMenu = idmenu;
			IdNpc = idnpc;
			this.pos = pos;
			disableClose = false;
			{
				
				isShowMenu = true;
				menuItems = new mVector();
				menuW = GameCanvas.hCommand;
				if (GameCanvas.isTouch) {
					menuW = 32;
				}
				sizeMenu = GameCanvas.h / 4 * 3
						/ menuW - 1;
				if(GameCanvas.isTouch) sizeMenu++;
				w = GameCanvas.w / 3;
				
				// The title takes exactly one row.
				hPlus = menuW;
				int maxW = 120;
				// Width starts at 120 or the title width plus 30, and then grows to the widest
				// bold caption plus 20.
				if (maxW < mFont.tahoma_7b_white.getWidth(name) + 30) {
					maxW = mFont.tahoma_7b_white.getWidth(name) + 30;
				}
				for (int i = 0; i < menulist.size(); i++) {
					Command cmd = (Command) menulist.elementAt(i);
					Command cmdnew = new Command(cmd.caption, 2, this);
					int t = mFont.tahoma_7b_white.getWidth(cmd.caption) + 20;
					if (t > maxW) {
						maxW = t;
					}
					menuItems.addElement(cmdnew);
				}
				if (!GameCanvas.isTouch) {
					menuItems.addElement(new Command("Close", 1, this));
				}
				w = maxW;
				if (w > GameCanvas.w) {
					w = GameCanvas.w;
				}
				
				if (menuItems.size() > sizeMenu) {
					menuH = sizeMenu * menuW + 8;
					cmxLim = (menuItems.size() - sizeMenu) * menuW;
				} else {
					menuH = menuItems.size() * menuW + 8;
					cmxLim = 0;
				}
				cmtoX = 0;
				cmx = 0;
				setPos();
				menuTemY = menuY;
			}
			if (GameCanvas.isTouch) {
				menuSelectedItem = -1;
			}
			isLoadData = true;
			resetBegin();
		
	}
	
	
	

	/**
	 * The name argument is the talk text, wrapped to w - 12 px into mStrTalk. A null or empty list
	 * becomes a fresh vector, so a quest dialog can have no buttons, and any other dialog gets a
	 * Close button appended.
	 */
	public void startAt_NPC(mVector menuItems, String name, int idNPC,
			byte typeO, boolean isQuest,int anchor) {
		isLoadData = false;
		waitToPerform = 0;
		typeMenu = NPC_MENU;
		SelectFocus = 0;
		nameMenu = name;
		isHelp = false;
		disableClose = false;
		isGiaotiep = false;
		IdNpc = idNPC;
		IdNPCLast = idNPC;
		this.typeO = typeO;
		anchorRunText = anchor;
		menuSelectedItem = 0;
		if (menuItems == null || menuItems.size() == 0) {
			this.menuItems = new mVector();
		} else {
			this.menuItems = menuItems;
		}
		{
			isShowMenu = true;
			menuW = GameCanvas.hCommand;
			if (GameCanvas.isTouch) {
				menuW = 32;
			}
			sizeMenu = 0;
			// Dialog width is the screen width less 10, at most 300.
			w = GameCanvas.w - 10;
			if (w > 300) {
				w = 300;
			}
			hPlus = GameCanvas.hCommand;

			cmtoX = 0;
			cmx = 0;
			mStrTalk = mFont.tahoma_7_white.splitFontArray(name, w - 12);
			if (!isQuest) {
				this.menuItems.addElement(new Command("Close", 1, this));
			}
			
			cmxLim = 0;
			// menuX and mStrTalk must be set before setPosNPC, which places the text box and
			// buttons from them.
			menuX = GameCanvas.hw - w / 2;
			setPosNPC();
			menuTemY = menuY;
		}
		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		resetBegin();
	}

	/**
	 * Shows a bottom bar of 64 px square cells holding seven iCommands. Setting timeShow to 1 with
	 * hShow 0 makes updateMenu reveal it one cell per frame.
	 */
	public void setAt_Quick()
	{
		timeShow = 1;
		isLoadData = false;
		waitToPerform = 0;
		typeMenu = QUICK_MENU;
		SelectFocus = 0;
		nameMenu 	="";
		isHelp 		= false;
		disableClose= false;
		isGiaotiep	= false;
		menuSelectedItem = 0;
		w			= GameCanvas.w - 40;
		isShowMenu 	= true;
		menuW 		= 64;
		cmtoX 		= 0;
		cmx 		= 0;
		hShow		= 0;
		menuH		= 64;
		// Visible cells are those fitting in the screen width less 40; for example, 240 px gives
		// 200 / 64 = 3.
		maxShow = w/menuH;
		menuItems = new mVector();
		iCommand cmdAuto = new iCommand(T.auto 	,3,2);
		iCommand cmdDSat = new iCommand(T.dosat,4,4);
		iCommand cmdPk	 = new iCommand(T.setPk	,5,3);
		iCommand cmdEvent = new iCommand(T.event ,6,0);
		iCommand cmdFriend = new iCommand(T.listFriend,7,1);
		iCommand cmdTouch = new iCommand(T.touch +"/"+T.keypad ,8,5);
		menuItems.addElement(cmdEvent);//0
		menuItems.addElement(cmdFriend);//1
		menuItems.addElement(cmdAuto);//2
		menuItems.addElement(cmdPk);//3
		menuItems.addElement(cmdDSat);//4
		menuItems.addElement(cmdTouch);//5
		menuItems.addElement(new iCommand(T.namenaptien, 9, 6));//6
		// The bar is never wider than its items, so w is the visible cell count times 64.
		if(maxShow>menuItems.size()) maxShow = menuItems.size();
			w = maxShow * menuH;
			cmxLim = 0;
		
		// isPosPoint pins the bar 20 px from the left instead of centring it.
		if(!isPosPoint) menuX = GameCanvas.hw - w / 2;
		else menuX = 20;
		menuY = GameCanvas.h - menuH;
		menuTemY = menuY;

		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		// Scroll range is the hidden cells times 64; for example, 7 items with 3 shown give 256.
		cmxLim = (menuItems.size() - maxShow) * menuH;
		// The selection is cleared on every device, not only touch.
		menuSelectedItem = -1;
		resetBegin();
	}
	/**
	 * Called at the end of each start method, so a press or fling from the previous menu cannot
	 * carry into the new one.
	 */
	public void resetBegin() {
		for (int i = 0; i < pointerDownLastX.length; i++) {
			pointerDownLastX[i] = 0;
		}
		pointerDownTime = 0;
		pointerDownFirstX = 0;
		pointerIsDowning = false;
		isDownWhenRunning = false;
		waitToPerform = 0;
		cmRun = 0;
	}

	/**
	 * Buttons are spaced 20 px apart when there are two or more; a single button has no gap.
	 */
	public void setPosNPC() {
		int t = menuItems.size();
		if (t == 1) {
			xBegin = menuX + w / 2;
			w2cmd =0;
		} else if (t == 2) {

			w2cmd =  20;
		} else {

			w2cmd =  20;
		}
		// The talk (at most 4 lines shown) is above, the buttons in rows under it.
		int cw = Image.getWidth(loadImageInterface.img_use), ch = Image.getHeight(loadImageInterface.img_use) + 4;
		// Buttons per row are (w + gap) / (button width + gap), at least 1; for example, w = 300
		// with 60 px buttons gives 320 / 80 = 4. The text area is up to four lines plus 8 px.
		int perRow = Math.max(1, (w + w2cmd) / (cw + w2cmd)), hText = Math.min(mStrTalk.length, 4) * GameCanvas.hText + 8;
		// Height is the text area plus the number of button rows, rounded up, times the row
		// height; for example, 5 buttons at 4 per row make 2 rows.
		menuH = hText + (t + perRow - 1) / perRow * ch + 4;
		// The dialog rests 10 px above the bottom edge and RunText is sized to its text area.
		menuY = GameCanvas.h - menuH - 10;
		runText = new RunText(mStrTalk, menuX, menuY, w, hText);
		for (int i = 0; i < t; i++) {
			// n is the number of buttons in this item's row: full rows hold perRow, the last holds
			// the rest. Each row is centred, so with 5 buttons at 4 per row, item 4 sits alone in
			// the middle.
			int n = Math.min(perRow, t - i / perRow * perRow);
			xBegin = menuX + w / 2 - (n * cw + (n - 1) * w2cmd) / 2;
			((Command) menuItems.elementAt(i)).setPos(xBegin + i % perRow * (cw + w2cmd), menuY + hText + 4 + i / perRow * ch,
					loadImageInterface.img_use, loadImageInterface.img_use_focus);
		}
	}

	/**
	 * Runs item i: a Command through its listener, or here when the menu made it for itself (p is
	 * this menu); an iCommand through its target, or here when it has none.
	 */
	void performItem(int i) {
		// Out-of-range indices, including the -1 "nothing selected" value, do nothing.
		if (i < 0 || i >= menuItems.size())
			return;
		Object o = menuItems.elementAt(i);
		if (o instanceof iCommand) {
			iCommand c = (iCommand) o;
			if (c.Pointer != null || c.action != null)
				c.perform();
			else
				commandPointer(c.indexMenu, c.subIndex);
		} else if (((Command) o).p == this) {
			// Menu-owned commands carry their action number in idAction; Close commands use 1,
			// which closes the menu.
			commandPointer(((Command) o).idAction, 0);
		} else {
			((Command) o).performAction();
		}
	}

	/**
	 * Anchors a vertical list. 0 is bottom-left and 1 bottom-right above the command bar (on touch
	 * moved down by one command height), 2 and 4 are centred, and 3 is top-left. Any other value
	 * leaves menuX and menuY as they were.
	 */
	public void setPos() {
		switch (pos) {
		case 0:
			menuX = 2;
			menuY = GameCanvas.h - GameCanvas.hCommand - menuH
					- 2;
			if (GameCanvas.isTouch) {
				menuY += GameCanvas.hCommand;
			}
			break;
		case 1:
			menuX = GameCanvas.w - w - 2;
			menuY = GameCanvas.h - GameCanvas.hCommand - menuH
					- 2;
			if (GameCanvas.isTouch) {
				menuY += GameCanvas.hCommand;
			}
			break;
		case 2:
		case 4:
			menuX = GameCanvas.hw - w / 2;
			menuY = GameCanvas.h / 2 - menuH / 2 - 2
					+ menuW / 2 + 6;
			
			break;
		case 3:
			menuX = 2;
			menuY = 2;
			break;
		}
	}

	/**
	 * Every branch hides the menu; cases 3, 5, 7 and 9 then open another screen or the friend
	 * list.
	 */
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0: 
		{	
			// Case 0 runs whatever item is selected, so the chosen item's own handler decides what
			// happens.
			isShowMenu = false;
			performItem(menuSelectedItem);
		}
		
			break;
		case 1:
			doCloseMenu();
			break;
		case 3:
			isShowMenu = false;
			SettingScreen.gI().switchToMe();
			break;
		case 5:
			isShowMenu = false;
			FlagScreen.gI().switchToMe();
			break;
		case 6:
			isShowMenu = false;
			break;
		case 7:
			isShowMenu = false;
			new SubMenuContact(0, 0).perform(Contans.ICON_SUB_FRIEND, null);
			break;
		case 9:
			isShowMenu = false;
			NapTienScr.gI().switchToMe();
			break;
		default:
			isShowMenu = false;
			break;
		}
	}

	public void updateMenuKey() {
		if (!isPaint || !isShowMenu) {
			return;
		}
		boolean changeFocus = false;
		// With a focus strip, slots 2 and 8 cycle the selected item with wraparound, and slots 4
		// and 6 step SelectFocus.
		if(isGiaotiep)
		{
			if (GameCanvas.keyPressed[2]) {
				changeFocus = true;
				menuSelectedItem--;
				if (menuSelectedItem < 0) {
					menuSelectedItem = menuItems.size() - 1;
				}
				GameCanvas.clearKeyPressed();
			} else if (GameCanvas.keyPressed[8]) {
				changeFocus = true;
				menuSelectedItem++;
				if (menuSelectedItem > menuItems.size() - 1) {
					menuSelectedItem = 0;
				}
				GameCanvas.clearKeyPressed();
			}
			if (GameCanvas.keyPressed[4]) {
				
				SelectFocus--;
				
				GameCanvas.clearKeyPressed();
			}
			if (GameCanvas.keyPressed[6]) {
				
				SelectFocus++;
				
				GameCanvas.clearKeyPressed();
			}
		}
		else if (typeMenu == NPC_MENU) {
			// Held keys move the NPC selection; the modulo wraps it, so -1 with 3 items becomes 2.
			// It is applied only after a change, so an untouched -1 stays -1.
			int t = menuSelectedItem;
			if (GameCanvas.keyHold[4] || GameCanvas.keyHold[2]) {
				menuSelectedItem--;
				GameCanvas.clearKeyHold();
				GameCanvas.clearKeyHold();
			} else if (GameCanvas.keyHold[6] || GameCanvas.keyHold[8]) {
				menuSelectedItem++;
				GameCanvas.clearKeyHold();
				GameCanvas.clearKeyHold();
			}
			if (t != menuSelectedItem) {
				menuSelectedItem = (menuSelectedItem + menuItems.size()) % menuItems.size();
			}

			// Slot 5 queues the current item for the next updateMenu; if nothing is selected,
			// updateMenu just hides the menu.
			if (GameCanvas.keyHold[5]) {
				GameCanvas.clearKeyHold();
				waitToPerform = 1;
			}
			if (GameCanvas.keyPressed[13]) {
				doCloseMenu();
			}
			// A tap on a button selects and queues it; if several report a tap, the last one wins.
			for (int i = 0; i < menuItems.size(); i++) {
				if (Screen.getCmdPointerLast((Command) menuItems.elementAt(i))) {
					menuSelectedItem = i;
					waitToPerform = 1;
				}
			}
		}

		else if (typeMenu == NORMAL) {
			if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[4]) {
				changeFocus = true;
				menuSelectedItem--;
				if (menuSelectedItem < 0) {
					menuSelectedItem = menuItems.size() - 1;
				}
				GameCanvas.clearKeyPressed();
				GameCanvas.clearKeyPressed();
			} else if (GameCanvas.keyPressed[8] || GameCanvas.keyPressed[6]) {
				changeFocus = true;
				menuSelectedItem++;
				if (menuSelectedItem > menuItems.size() - 1) {
					menuSelectedItem = 0;
				}
				GameCanvas.clearKeyPressed();
				GameCanvas.clearKeyPressed();
			}
		}

		// After a key move the scroll target follows the selection. For the strip it is (sel + 1)
		// * 60 - w/2, so sel 5 on a 240 px screen gives 240 before clamping.
		if (changeFocus) {
			if (pos == -1) {
				cmtoX = menuSelectedItem * menuW + menuW
						- GameCanvas.w / 2;
			} else {
				cmtoX = (menuSelectedItem + 1) * menuW
						- menuH / 2;
			}
			if (cmtoX > cmxLim) {
				cmtoX = cmxLim;
			}
			if (cmtoX < 0) {
				cmtoX = 0;
			}
			// When the selection wraps to the first or last item the offset jumps at once instead
			// of easing across the whole list.
			if (menuSelectedItem == menuItems.size() - 1
					|| menuSelectedItem == 0) {
				cmx = cmtoX;
			}
		}
		if (typeMenu == NORMAL) {
			if (pos == -1) {
				updatePos_LEFT_RIGHT();
			} else {
				update_Pos_UP_DOWN();
			}
		}
		else if(typeMenu == QUICK_MENU)
		{
			// A tap that does not start on the bar, or the back key, closes it.
			if ((GameCanvas.isPointerClick && !pointerIsDowning && !GameCanvas.isPoint(menuX, menuY, w, menuH)) || GameCanvas.keyPressed[13]) {
				doCloseMenu();
				return;
			}
			updatePos_LEFT_RIGHT();
		}
	}

	/**
	 * Handles drag, tap, hold and fling for horizontal layouts. A press counts only if it starts
	 * inside the box; if it lands while a fling is running it just stops the fling and cannot
	 * select.
	 */
	public void updatePos_LEFT_RIGHT() {
		if (GameCanvas.isPointerDown) {
			if (!pointerIsDowning
					&& GameCanvas.isPointer(menuX,
							menuY, w, menuH)) {
				for (int i = 0; i < pointerDownLastX.length; i++) {
					pointerDownLastX[i] = GameCanvas.px;
				}
				pointerDownFirstX = GameCanvas.px;
				pointerIsDowning = true;
				isDownWhenRunning = cmRun != 0;
				cmRun = 0;
			} else if (pointerIsDowning) {
				// Holding still for more than five frames selects the cell under the finger. For
				// example, cmtoX 120, px 70, menuX 10 and 60 px cells give (120 + 60) / 60 = 3.
				pointerDownTime++;
				if (pointerDownTime > 5
						&& pointerDownFirstX == GameCanvas.px
						&& !isDownWhenRunning) {
					pointerDownFirstX = -1000;
					menuSelectedItem = (cmtoX + GameCanvas.px - menuX)
							/ menuW;
				}
				// Any movement drops the selection, then the sample history shifts by one.
				int dx = GameCanvas.px - pointerDownLastX[0];
				if (dx != 0 && menuSelectedItem != -1) {
					menuSelectedItem = -1;
				}
				for (int i = pointerDownLastX.length - 1; i > 0; i--) {
					pointerDownLastX[i] = pointerDownLastX[i - 1];
				}
				pointerDownLastX[0] = GameCanvas.px;
				// The target follows the finger within 0..cmxLim, while the drawn offset moves at
				// half speed once it is outside that range.
				cmtoX -= dx;
				if (cmtoX < 0) {
					cmtoX = 0;
				}
				if (cmtoX > cmxLim) {
					cmtoX = cmxLim;
				}
				if (cmx < 0 || cmx > cmxLim) {
					dx /= 2;
				}
				cmx -= dx;
			}
		}
		// On release, a movement under 20 px from both the last sample and the start counts as a
		// tap: the cell under the finger is selected and queued.
		if (GameCanvas.isPointerClick && pointerIsDowning) {
			int dx = GameCanvas.px - pointerDownLastX[0];
			GameCanvas.isPointerClick = false;
			if (Res.abs(dx) < 20
					&& Res.abs(GameCanvas.px - pointerDownFirstX) < 20
					&& !isDownWhenRunning) {
				cmRun = 0;
				cmtoX = cmx;
				pointerDownFirstX = -1000;
				menuSelectedItem = (cmtoX + GameCanvas.px - menuX)
						/ menuW;
				pointerDownTime = 0;
				waitToPerform = 1;

			} else if (menuSelectedItem != -1 && pointerDownTime > 5) {
				// A cell already chosen by holding is queued on release.
				pointerDownTime = 0;
				waitToPerform = 1;
			} else if (menuSelectedItem == -1 && !isDownWhenRunning) {
				// After a plain drag, an offset past either end snaps back. Otherwise the movement
				// over the last three samples sets a fixed fling of 10 px per frame when it
				// exceeds 10 px, and no fling when it does not.
				if (cmx < 0) {
					cmtoX = 0;
				} else if (cmx > cmxLim) {
					cmtoX = cmxLim;
				} else {
					int s = GameCanvas.px - pointerDownLastX[0] + (
									pointerDownLastX[0] - pointerDownLastX[1]
											+ (	pointerDownLastX[1] - pointerDownLastX[2]));
					if (s > 10) {
						s = 10;
					} else if (s < -10) {
						s = -10;
					} else {
						s = 0;
					}
					cmRun = -s * 100;
				}
			}
			pointerIsDowning = false;
			pointerDownTime = 0;
			GameCanvas.isPointerClick = false;
		}
		// A release with no click event still ends the press.
		if (GameCanvas.isPointerJustRelease && pointerIsDowning) {
			pointerIsDowning = false;
		}
	}

	/**
	 * Same scheme as updatePos_LEFT_RIGHT along y: the X-named fields hold y values here. There is
	 * no quick-tap case, so a pointer selects only after a hold of more than five frames.
	 */
	private void update_Pos_UP_DOWN() {
		if (GameCanvas.keyPressed[5]) {
			
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();

			// The menu is closed before the item runs, so anything the item shows on this menu
			// stays shown.
			doCloseMenu();
			performItem(menuSelectedItem);
		}
		else if (GameCanvas.keyPressed[12]) {
			
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			
			
			doCloseMenu();
			performItem(menuSelectedItem);
		}
		
		if (GameCanvas.isPointerDown) {
			if (!pointerIsDowning
					&& GameCanvas.isPointer(menuX,
							menuY, w, menuH)) {
				for (int i = 0; i < pointerDownLastX.length; i++) {
					pointerDownLastX[i] = GameCanvas.py;
				}
				pointerDownFirstX = GameCanvas.py;
				pointerIsDowning = true;
				isDownWhenRunning = cmRun != 0;
				cmRun = 0;
			} else if (pointerIsDowning) {
				pointerDownTime++;
				// The row under the finger is (cmtoX + py - menuY) / menuW.
				if (pointerDownTime > 5
						&& pointerDownFirstX == GameCanvas.py
						&& !isDownWhenRunning) {
					pointerDownFirstX = -1000;
					menuSelectedItem = (cmtoX + GameCanvas.py - menuY)
							/ menuW;
				}
				int dx = GameCanvas.py - pointerDownLastX[0];
				if (dx != 0 && menuSelectedItem != -1) {
					menuSelectedItem = -1;
				}
				for (int i = pointerDownLastX.length - 1; i > 0; i--) {
					pointerDownLastX[i] = pointerDownLastX[i - 1];
				}
				pointerDownLastX[0] = GameCanvas.py;
				cmtoX -= dx;
				if (cmtoX < 0) {
					cmtoX = 0;
				}
				if (cmtoX > cmxLim) {
					cmtoX = cmxLim;
				}
				if (cmx < 0 || cmx > cmxLim) {
					dx /= 2;
				}
				cmx -= dx;
			}
		}
		if (GameCanvas.isPointerClick && pointerIsDowning) {
			int i = GameCanvas.py - pointerDownLastX[0];
			GameCanvas.isPointerClick = false;
			if (menuSelectedItem != -1 && pointerDownTime > 5) {
				pointerDownTime = 0;
				waitToPerform = 1;
			} else if (menuSelectedItem == -1 && !isDownWhenRunning) {
				if (cmx < 0) {
					cmtoX = 0;
				} else if (cmx > cmxLim) {
					cmtoX = cmxLim;
				} else {
					int s = GameCanvas.py
							- pointerDownLastX[0]
							+ (pointerDownLastX[0] - pointerDownLastX[1]
									+ (pointerDownLastX[1] - pointerDownLastX[2]));
					if (s > 10) {
						s = 10;
					} else if (s < -10) {
						s = -10;
					} else {
						s = 0;
					}
					cmRun = -s * 100;
				}
			}
			pointerIsDowning = false;
			pointerDownTime = 0;
			GameCanvas.isPointerClick = false;
		}
	}

	public void moveCamera() {
		if(cmRun != 0 && !pointerIsDowning) {
			// cmRun is speed times 100. Each frame it adds cmRun / 100 px and keeps nine tenths,
			// and it stops below 100, so a 1000 fling runs about 22 frames.
			cmtoX += cmRun/100;
			if(cmtoX<0) cmtoX = 0;
			else if(cmtoX>cmxLim) cmtoX = cmxLim;
			else cmx = cmtoX;
			cmRun = cmRun*9/10;
			if(cmRun < 100 && cmRun >-100) cmRun = 0;
		}
		// Easing: each frame moves a quarter of the gap, with the remainder kept in cmdx as
		// sixteenths. For example, a gap of 40 gives cmvx 160 and a step of 10 px.
		if (cmx != cmtoX && !pointerIsDowning) {
			cmvx = (cmtoX - cmx) << 2;
			cmdx += cmvx;
			cmx += cmdx >> 4;
			cmdx = cmdx & 0xf;			
		}
	}

	public void paintMenu(mGraphics g) {
		if (typeMenu == NPC_MENU) {
			paint_NPC_MENU(g);
		}

		else if (typeMenu == NORMAL) {
			
			 // NORMAL panels draw at menuTemY so they slide with it; the title is centred in the
			 // title area above the box.
			 paintRectNice(g, menuX, menuTemY, w, menuH,(byte) 2);
			
			mFont.tahoma_7b_white.drawString(g, nameMenu, menuX + w/2, menuTemY - hPlus +GameCanvas.hCommand/4, 2);
			if (isGiaotiep) {
				if(GameCanvas.lowGraphic)
				{
					MainTabNew.paintRectLowGraphic(g,menuX,menuY - hPlus+GameCanvas.hCommand+2,
							w,menuW-4,(byte)1);
				}
				else
				{
					// The focus strip is tiled from 32 px pieces; the last piece is right-aligned
					// so the strip ends exactly at the box edge.
					for(int i=0;i<=w/32;i++) {
						if(i<w/32) g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW-4,0, i*32+menuX, menuTemY - hPlus+GameCanvas.hCommand + 2, 0);
						else
							g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW-4,0, menuX+w-32, menuTemY - hPlus+GameCanvas.hCommand + 2, 0);
					}
				}
				// vecFocus must be non-null whenever isGiaotiep is set; arrows appear only when
				// there is more than one focus entry, jiggling by 0 to 2 px with gameTick.
				if(vecFocus.size()>1)
				{
					g.drawRegion(MainTabNew.imgTab[7], 0, 16, 13, 8, 6, menuX+8-GameCanvas.gameTick%3, 
							menuTemY - hPlus+GameCanvas.hCommand+menuW/2, mGraphics.VCENTER | mGraphics.HCENTER);
					g.drawRegion(MainTabNew.imgTab[7], 0, 24, 13, 8, 6, menuX+w-8+GameCanvas.gameTick%3, 
							menuTemY - hPlus+GameCanvas.hCommand+menuW/2, mGraphics.VCENTER | mGraphics.HCENTER);
				}
			}
			

			if (!isPaint)
				return;
			// Strip cells are shifted by -cmx through translate and clipped to the box interior
			// less 2 px on each side.
			if (pos == -1) {
				g.setClip(menuX + 2, menuTemY + 2, w - 4, menuH - 4);
				g.translate(-cmx,0);
				for (int i = 0; i < menuItems.size(); i++) {
					if (i == menuSelectedItem) {
						g.setColor(0X0);
						g.fillRoundRect(menuX + menuW * i + 3,
								menuTemY + 3, menuW - 8,
								menuH - 6, 6, 6);
					}
					String[] sc = ((Command) menuItems.elementAt(i)).subCaption;
					if (sc == null) {
						sc = new String[] { ((Command) menuItems.elementAt(i)).caption };
					}
					// Caption lines are 14 px apart and centred in the cell; for example, 2 lines
					// in 60 px start (60 - 28) / 2 + 1 = 17 px down.
					int yCaptionStart = menuTemY + (menuH - sc.length * 14) / 2 + 1;
					for (int k = 0; k < sc.length; k++) {
						if (i == menuSelectedItem) {
							mFont.tahoma_7b_white.drawString(g, sc[k],
									menuX + menuW * i + menuW / 2 - 1,
									yCaptionStart + k * 14, 2);
						} else {
							mFont.tahoma_7_white.drawString(g, sc[k],
									menuX + menuW * i + menuW / 2 - 1,
									yCaptionStart + k * 14, 2);
						}
					}
				}
			}

		}
		else if (typeMenu == QUICK_MENU && hShow > 0) {
			// The clip width hShow reveals the bar as updateMenu grows it; captions are re-split
			// each frame and offset by -cmx by hand, with the selected one in bold yellow.
			paintRectNice(g, menuX, menuY, hShow, menuH, (byte) 2);
			g.setClip(menuX, menuY, hShow, menuH);
			for (int i = 0; i < menuItems.size(); i++) {
				String[] sc = mFont.tahoma_7_white.splitFontArray(((iCommand) menuItems.elementAt(i)).caption, menuW - 6);
				for (int k = 0; k < sc.length; k++)
					(i == menuSelectedItem ? mFont.tahoma_7b_yellow : mFont.tahoma_7_white).drawString(g, sc[k],
							menuX + menuW * i - cmx + menuW / 2, menuY + (menuH - sc.length * 12) / 2 + k * 12, 2);
			}
		}
		// In every layout, items that are iCommands also paint their click caption at their own
		// stored position.
		for (int i = 0; i < menuItems.size(); i++) {
			if (!(menuItems.elementAt(i) instanceof iCommand))
				continue;
			iCommand cmd = (iCommand) menuItems.elementAt(i);
			cmd.paintClickCaption(g,cmd.xCmd,cmd.yCmd,2);
		}
	}

	private void paint_NPC_MENU(mGraphics g) {
		int textX = menuX + 6;
		int textY = menuY + 8;
		
		// The talk text is drawn with the anchor given to startAt_NPC, then the translation is
		// reset so buttons draw at the screen positions from setPosNPC.
		if (runText != null) {
			runText.paintText(g,anchorRunText);
		}
		 
		GameScr.resetTranslate(g);
		for(int i=0;i<menuItems.size();i++)
		{
			
			Command cmd = (Command) menuItems.elementAt(i);
			cmd.paint(g);
			// The selected button gets a 1 px white outline just outside its bounds.
			if (i == menuSelectedItem) {
				g.setColor(0xffffff);
				g.drawRect(cmd.x - 1, cmd.y - 1, cmd.w + 1, cmd.h + 1);
			}
		}
	}

	public void doCloseMenu() {
		isShowMenu = false;
		// Clearing the click flag keeps the click that closed the menu from being read again by
		// later code this frame.
		GameCanvas.isPointerClick = false;
	}
	
	public void updateMenu()
	{
		// Growing adds one 64 px cell per frame until hShow reaches w; for example, w = 192 takes
		// three frames.
		if(timeShow>0)
		{
			timeShow++;
			if(hShow<w)
			{
				hShow += menuH;
				if(hShow>=w) {
					hShow = w;
					timeShow = 0;
				}
			}
			
		}
		else if(timeShow<0)
		{
			// Shrinking removes one cell per frame and closes the menu when none is left.
			timeShow --;
			if(hShow>0)
			{
				hShow -= menuH;
				if(hShow<=0) {
					hShow = 0;
					timeShow = 0;
					doCloseMenu();
				}
			}
		}
		if (isLoadData) {
			moveCamera();
			// The drawn top halves its distance to menuY each frame, moving at least 1 px; a gap
			// of 20 moves 10, then 5, then 2.
			if (menuTemY > menuY) {
				int delta = (menuTemY - menuY) >> 1;
				if (delta < 1) {
					delta = 1;
				}
				menuTemY -= delta;
			}
			
			if (xc != 0) {
				xc = xc >> 1;
				if (xc < 0)
					xc = 0;
			}
			// When the countdown ends, the menu hides and, if an item is selected, keys are
			// cleared so the confirming press does not reach whatever the item opens.
			if (waitToPerform > 0) {
				waitToPerform--;
				if (waitToPerform == 0) {
					isShowMenu = false;
					if (menuSelectedItem >= 0) {
						GameCanvas.clearKeyHold();
						GameCanvas.clearKeyPressed();
						performItem(menuSelectedItem);
					}
				}
			}
		}
	}
	/**
	 * Draws a panel from 32 px tiles of imgTab[colorBack], or a plain rectangle in low-graphics
	 * mode.
	 */
	public static void paintRectNice(mGraphics g,int xTab,int yTab,int wTab,int hTab,byte colorBack)
	{
		
		// Odd heights are rounded up to even before drawing.
		if(hTab %2 == 1) hTab++;
		if(GameCanvas.lowGraphic)
		{
			// In low-graphics mode, colours above 2 are remapped: 8 and 12 become 4, all others
			// become 3.
			if(colorBack>2)
			{
				if(colorBack==0x08||colorBack==0x0c) colorBack = 0x04;
				else colorBack = 3;
			}
			
			MainTabNew.paintRectLowGraphic(g, xTab, yTab, wTab, hTab,colorBack);
		}
		else
		{
			for(int i=0;i<=wTab/32;i++)
				for(int j=0;j<=hTab/32;j++)
				{
					// The last column and row are aligned to the right and bottom edges and
					// overlap the tile before them; for example, a 100 px width puts tiles at 0,
					// 32, 64 and 68.
					if(i==wTab/32) 
					{
						if(j==hTab/32) g.drawImage(MainTabNew.imgTab[colorBack], xTab+wTab-32, yTab+hTab-32, 0);
						else g.drawImage(MainTabNew.imgTab[colorBack], xTab+wTab-32, j*32+yTab, 0);
					}
					else
					{
						if(j==hTab/32) g.drawImage(MainTabNew.imgTab[colorBack], i*32+xTab, yTab+hTab-32, 0);
						else g.drawImage(MainTabNew.imgTab[colorBack], i*32+xTab, j*32+yTab, 0);
					}
				}
		}
	}
}
