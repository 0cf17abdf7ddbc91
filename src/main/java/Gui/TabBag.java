package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Item;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mFont;

import model.Paint;
import model.Screen;
import model.mResources;

import real.Service;

/**
 * "Hành trang", page 0 of GameCanvas.AllInfo: the inventory as a 5 x 5 grid per page, the chosen
 * item's info in the side frame with its buttons (use or wear, drop, sell), and arrows between
 * pages. arrItemBag holds the bag by slot as the server last sent it; idSelect is the chosen slot,
 * -1 for none.
 */
public class TabBag extends MainTabNew {
	public static Item[] arrItemBag = new Item[0];
	public static final int NUM_W = 5, NUM_H = 5;

	public int idSelect = -1;
	int page;
	int wsize = 30;
	int xStart, yStart;
	int coutFc;
	Command cmdUse, cmdDrop, cmdSell, cmdLeft, cmdRight;

	public TabBag(String nameTab) {
		typeTab = INVENTORY;
		this.nameTab = nameTab;
		xStart = xTab + (wtab2 - NUM_W * wsize) / 2;
		yStart = yTab + 35;
		int hBtn = Image.getHeight(loadImageInterface.img_use) + 4;
		int xBtn = xSub + widthSubFrame / 2 - Image.getWidth(loadImageInterface.img_use) / 2;
		int yBtn = yTab + heightSubFrame - 8 - hBtn * 3;
		cmdUse = new Command(T.use, this, Contans.BTN_USE_ITEM, null, 0, 0);
		cmdUse.setPos(xBtn, yBtn, loadImageInterface.img_use, loadImageInterface.img_use_focus);
		cmdDrop = new Command(T.vucbo, this, Contans.BTN_DROP_ITEM, null, 0, 0);
		cmdDrop.setPos(xBtn, yBtn + hBtn, loadImageInterface.img_use, loadImageInterface.img_use_focus);
		cmdSell = new Command(T.sell, this, Contans.BTN_SALE_ITEM, null, 0, 0);
		cmdSell.setPos(xBtn, yBtn + hBtn * 2, loadImageInterface.img_use, loadImageInterface.img_use_focus);
		int yArrow = yStart + NUM_H * wsize + 8;
		cmdLeft = new Command("<", this, Contans.BTN_LEFT_ARROW, null, xStart, yArrow);
		cmdRight = new Command(">", this, Contans.BTN_RIGHT_ARROW, null, xStart + NUM_W * wsize - 30, yArrow);
		cmdLeft.w = cmdRight.w = 30;
		cmdLeft.h = cmdRight.h = 20;
	}

	public static Item getItem(int index) {
		return index >= 0 && index < arrItemBag.length ? arrItemBag[index] : null;
	}

	public int getNumPage() {
		return (arrItemBag.length + NUM_W * NUM_H - 1) / (NUM_W * NUM_H);
	}

	/**
	 * A bag item can be used when it is a potion or can be worn in some slot.
	 */
	public static boolean isUsable(Item item) {
		return item != null && item.template != null
				&& (Item.isBlood(item.template.type) || Item.isMP(item.template.type) || Item.getPosWearingItem(item.template.type) >= 0);
	}

	@Override
	public void paint(mGraphics g) {
		if (GameCanvas.gameTick % 4 == 0 && ++coutFc > 2)
			coutFc = 0;
		int first = page * NUM_W * NUM_H;
		for (int i = 0; i < NUM_W * NUM_H; i++) {
			int xp = xStart + (i % NUM_W) * wsize + wsize / 2;
			int yp = yStart + (i / NUM_W) * wsize + wsize / 2;
			if (first + i < arrItemBag.length) {
				g.drawImage(loadImageInterface.ImgItem, xp, yp, mGraphics.VCENTER | mGraphics.HCENTER);
				Item item = arrItemBag[first + i];
				if (item != null && item.template != null)
					item.paintItem(g, xp, yp);
			}
		}
		if (getNumPage() > 1) {
			cmdLeft.paint(g);
			cmdRight.paint(g);
			mFont.tahoma_7b_white.drawString(g, (page + 1) + "/" + getNumPage(), xStart + NUM_W * wsize / 2, cmdLeft.y + 4, 2);
		}
		Item item = getItem(idSelect);
		if (item != null && idSelect / (NUM_W * NUM_H) == page) {
			int i = idSelect - first;
			Paint.paintFocus(g, xStart + (i % NUM_W) * wsize + 2, yStart + (i / NUM_W) * wsize + 2, wsize - 4, wsize - 4, coutFc);
		}
		paintInfo(g, item);
		Command[] cmds = getCmds();
		for (int i = 2; i < cmds.length; i++)
			if (cmds[i] != null)
				cmds[i].paint(g);
	}

	/**
	 * The side frame: the chosen item's info.
	 */
	public void paintInfo(mGraphics g, Item item) {
		if (item != null && item.template != null)
			Paint.paintItemInfo(g, item, xTab - widthSubFrame - 5, yTab + 10);
	}

	/**
	 * The page arrows, then the buttons the chosen item has (null for one it has not).
	 */
	public Command[] getCmds() {
		Item item = getItem(idSelect);
		return item == null ? new Command[] { cmdLeft, cmdRight }
				: new Command[] { cmdLeft, cmdRight, isUsable(item) ? cmdUse : null, cmdDrop, cmdSell };
	}

	@Override
	public void updatePointer() {
		if (GameCanvas.isPointerClick && GameCanvas.isPointer(xStart, yStart, NUM_W * wsize, NUM_H * wsize)) {
			int select = page * NUM_W * NUM_H + (GameCanvas.px - xStart) / wsize + (GameCanvas.py - yStart) / wsize * NUM_W;
			idSelect = getItem(select) != null ? select : -1;
			Focus = 1;
			GameCanvas.isPointerClick = false;
		}
		Command[] cmds = getCmds();
		for (int i = 0; i < cmds.length; i++) {
			if (cmds[i] != null && Screen.getCmdPointerLast(cmds[i])) {
				GameCanvas.isPointerJustRelease = false;
				cmds[i].performAction();
			}
		}
	}

	/**
	 * With the focus on the page, keys 2, 4, 6 and 8 move the selection (4 in the first column
	 * gives the focus back to the tab list) and 5 uses the chosen item.
	 */
	@Override
	public void updateKey() {
		if (Focus != 1)
			return;
		int sel = idSelect < 0 ? page * NUM_W * NUM_H : idSelect;
		if (GameCanvas.keyPressed[4]) {
			if (sel % NUM_W == 0)
				Focus = 0;
			else
				sel--;
		} else if (GameCanvas.keyPressed[6]) {
			sel++;
		} else if (GameCanvas.keyPressed[2]) {
			sel -= NUM_W;
		} else if (GameCanvas.keyPressed[8]) {
			sel += NUM_W;
		} else if (GameCanvas.keyPressed[5]) {
			perform(Contans.BTN_SELECT, null);
			return;
		} else {
			return;
		}
		GameCanvas.clearKeyPressed();
		if (sel >= 0 && sel < arrItemBag.length) {
			idSelect = sel;
			page = sel / (NUM_W * NUM_H);
		}
	}

	@Override
	public void perform(int idAction, Object p) {
		Item item = getItem(idSelect);
		switch (idAction) {
		case Contans.BTN_LEFT_ARROW:
			if (page > 0)
				page--;
			break;
		case Contans.BTN_RIGHT_ARROW:
			if (page < getNumPage() - 1)
				page++;
			break;
		case Contans.BTN_SELECT:
			GameCanvas.clearKeyPressed();
			if (isUsable(item))
				perform(Contans.BTN_USE_ITEM, null);
			break;
		case Contans.BTN_USE_ITEM:
			if (isUsable(item))
				Service.gI().useItem((byte) idSelect, item);
			break;
		case Contans.BTN_DROP_ITEM:
			if (item != null)
				GameCanvas.startYesNoDlg(T.hoiDelItem + item.template.name + "?", new Command(mResources.YES, this, 100 + Contans.BTN_DROP_ITEM, null),
						new Command(T.cancel, GameCanvas.instance, 8882, null));
			break;
		case Contans.BTN_SALE_ITEM:
			if (item != null)
				GameCanvas.startYesNoDlg(T.hoisell + item.template.name + "?", new Command(mResources.YES, this, 100 + Contans.BTN_SALE_ITEM, null),
						new Command(T.cancel, GameCanvas.instance, 8882, null));
			break;
		case 100 + Contans.BTN_DROP_ITEM:
			GameCanvas.endDlg();
			if (item != null)
				Service.gI().giveUpItem((byte) idSelect);
			break;
		case 100 + Contans.BTN_SALE_ITEM:
			GameCanvas.endDlg();
			if (item != null)
				Service.gI().SellItem((byte) idSelect);
			break;
		}
	}

	/**
	 * After a new bag arrives: a selection (of each page that shows the bag) that now points at an
	 * empty slot is cleared.
	 */
	public static void setBag(Item[] bag) {
		arrItemBag = bag;
		for (int i = 0; GameCanvas.AllInfo != null && i < GameCanvas.AllInfo.VecTabScreen.size(); i++) {
			if (!(GameCanvas.AllInfo.VecTabScreen.elementAt(i) instanceof TabBag))
				continue;
			TabBag tab = (TabBag) GameCanvas.AllInfo.VecTabScreen.elementAt(i);
			if (getItem(tab.idSelect) == null)
				tab.idSelect = -1;
			if (tab.page >= tab.getNumPage())
				tab.page = 0;
		}
	}
}
