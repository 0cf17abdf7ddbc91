/*
 * Draws a quest tab with two sub-tab headers, one for quests being done and one for finished
 * quests, above a list of quest names, and handles pointer taps that switch sub-tab or pick a row.
 * getList builds a new vector from the static Quest vectors on each call, and paint, getSelected,
 * updatePointer and resetTab all index into it through idSelect. Layout comes from MainTabNew's
 * measures (xTab, yTab, wOneItem, wOne5, wblack, hblack). The static me holds the most recently
 * built instance.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Quest;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mVector;

public class TabQuest extends MainTabNew {
	
	public static final byte WORKING_QUEST = 0;
	public static final byte DONE_QUEST = 1;
	public static String[] nameItemQuest = null;
	String str[] ={"đang làm","đã xong"};
	int maxSize;
	int hmax;
	int wMainTab;
	int tabSelect = WORKING_QUEST;
	int xselect;
	int xdich;
	int HQuest;
	int xMap;
	int yMap;
	
	mVector vecListCmd = new mVector();
	
	int idSelect;
	
	static TabQuest me;
	/**
	 * Row height is the text height, or the command height on touch screens; wMainTab must be set
	 * before init because init centres the headers from it.
	 */
	public TabQuest(String nameTab) {
		typeTab = QUEST; 
		me = this;
		this.nameTab = nameTab;
		this.HQuest = GameCanvas.hText;

		wMainTab = (wOneItem*3);

		if(GameCanvas.isTouch){
			HQuest = GameCanvas.hCommand;
		}

		
		xBegin = xTab + wOneItem + wOne5*3;
		yBegin = yTab + GameCanvas.h/5 + wOneItem;
		init();
		 
	}
	@Override
	public void init() {
		
			xdich = (wblack - wMainTab*2)/2;

		super.init();
	
	}


	@Override
	public void paint(mGraphics g) {
		int xp = xTab + wOneItem + wOne5*3;
		xp += xdich;
		int i = yTab + GameCanvas.h/5 + wOne5;
		g.drawImage(loadImageInterface.imgCharPoint,xTab + 10 + widthFrame / 2,yTab - 20 + GameCanvas.h/5 + heightFrame / 2 , mGraphics.HCENTER | mGraphics.VCENTER);
		if (tabSelect == DONE_QUEST) {
			xp+=wMainTab;	
		}
		xselect = xp;
		
		mFont tab = mFont.tahoma_7b_white;
		if (Focus == 0){
			tab = mFont.tahoma_7_white;
		}
		int x0 = xTab + wOneItem + wOne5*3;
		paintTabBig(g, x0 + xdich, i, wMainTab*2);
		paintTabFocus(g, xselect, i, wMainTab);
		for (int k = 0; k < 2; k++)
			(k == tabSelect ? tab : mFont.tahoma_7_white).drawString(g, str[k], x0 + xdich + k*wMainTab + wMainTab/2, i + 4, 2);
		mVector v = getList();
		i += wOneItem;
		if (v.size() == 0)
			mFont.tahoma_7_white.drawString(g, T.khongconhiemvu, x0 + wblack/2, i + 4, 2);
		for (int k = 0; k < v.size(); k++) {
			if (k == idSelect) {
				g.setColor(color[1]);
				g.fillRect(x0, i + k*HQuest, wblack, HQuest);
			}
			mFont.tahoma_7_white.drawString(g, ((Quest) v.elementAt(k)).name, x0 + 4, i + k*HQuest + (HQuest - GameCanvas.hText)/2, 0);
		}
	}

	/**
	 * The quests of the selected sub-tab: being done (main, then side) or done.
	 */
	public mVector getList() {
		mVector v = new mVector();
		if (tabSelect == DONE_QUEST) {
			v.addAll(Quest.vecQuestFinish);
		} else {
			v.addAll(Quest.vecQuestDoing_Main);
			v.addAll(Quest.vecQuestDoing_Sub);
		}
		return v;
	}

	/**
	 * Returns null when idSelect is outside the list, e.g. after the list shrinks.
	 */
	public Quest getSelected() {
		mVector v = getList();
		return idSelect >= 0 && idSelect < v.size() ? (Quest) v.elementAt(idSelect) : null;
	}
	
	/**
	 * Tiles 32-pixel slices: imgTab[11] on the left, imgTab[11] mirrored ending at x + w, and
	 * imgTab[10] in between. For w = 180, slices 0..5 are drawn and the last starts at x + 148.
	 * Low graphics draws a plain rectangle instead.
	 */
	public void paintTabBig(mGraphics g,int x , int y, int w){
		if(GameCanvas.lowGraphic)
			paintRectLowGraphic(g, x, y, w, wOneItem - wOne5+1, 3);
		else
			for(int i=0; i<=w/32;i++){
				if (i==0) {
					g.drawRegion(imgTab[11], 0, 0, 32, wOneItem - wOne5+1, 0, x, y, 0);
				} else
				if (i==w/32) {
					g.drawRegion(imgTab[11], 0, 0, 32, wOneItem - wOne5+1, 2, (x +w) - 32, y, 0);
				}else 
				g.drawRegion(imgTab[10], 0, 0, 32, wOneItem - wOne5+1, 0, i*32 + x, y, 0);
			}
	}
	
	/**
	 * Same tiling with imgTab[9] at both ends and imgTab[2] between, at a fixed height of 32.
	 */
	public void paintTabFocus(mGraphics g,int x , int y, int w){
		if(GameCanvas.lowGraphic)
			paintRectLowGraphic(g, x, y, w, 32, 2);
		else
			for(int i=0; i<=w/32;i++){
				if (i==0) {
					g.drawImage(imgTab[9], x, y, 0);
				} else
				if (i==w/32) {
					g.drawRegion(imgTab[9], 0, 0, 32, 32, 2, (x +w) - 32, y, 0);
				}else 
					g.drawImage(imgTab[2], i*32 + x, y, 0);
			}
	}
	
	@Override
	public void updatePointer() {
		if(GameCanvas.isPointerClick ){
			int xp = xTab + wOneItem + wOne5*3;
			xp += xdich;
			int i = yTab + GameCanvas.h/5 + wOne5;
			if (GameCanvas.isPointer(xp, i, wMainTab, wOneItem - wOne5 + 1)) {
				if(tabSelect != WORKING_QUEST){
					tabSelect = WORKING_QUEST;
					resetTab(true);
				}
				GameCanvas.isPointerClick = false;
			} else if (GameCanvas.isPointer(wMainTab + xp, i, wMainTab, wOneItem - wOne5 + 1)) {
				if(tabSelect != DONE_QUEST){
					tabSelect = DONE_QUEST;
					resetTab(true);
				}
				GameCanvas.isPointerClick = false;
			} else if (GameCanvas.isPointer(xp - xdich, i + wOneItem, wblack, HQuest*getList().size())) {
				idSelect = (GameCanvas.py - i - wOneItem)/HQuest;
				GameCanvas.isPointerClick = false;
			}
		}
	}
	
	/**
	 * Sets the repaint counter and moves the selection to row 0. hmax is the total row height
	 * minus the visible height plus 5, floored at 0, e.g. 10*15 - 120 + 5 = 35.
	 */
	public void resetTab(boolean isResetCmy){
		TabScreenNew.timeRepaint = 10;
		
		int rows = getList().size();
		idSelect = 0;
		hmax = HQuest * rows - hblack + 5; 
		if(hmax < 0) hmax = 0;
		wMainTab = (wOneItem*3);
	}

}
