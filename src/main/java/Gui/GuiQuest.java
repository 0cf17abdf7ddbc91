package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Quest;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mFont;
import lib.mVector;

import model.Paint;

/**
 * The quest panel of the bar's quest icon: a frame holding the TabQuest sub-tabs (being done /
 * done) with their quest list, and beside it the detail of the selected quest. listNhacNv holds
 * the reminder lines that QShortQuest shows (filled by Quest.refresh).
 */
public class GuiQuest {
	public static mVector listNhacNv = new mVector();

	TabQuest tab;
	int x, y, w, h = 232;
	int xsub, wsub = 145;

	public GuiQuest(int x, int y) {
		tab = new TabQuest(T.tabnhiemvu);
		w = MainTabNew.wblack + MainTabNew.wOneItem;
		int wAll = wsub + 10 + w;
		xsub = GameCanvas.hw - wAll / 2 < 2 ? 2 : GameCanvas.hw - wAll / 2;
		this.x = xsub + wsub + 10;
		this.y = GameCanvas.h - y - h < 0 ? GameCanvas.h - h : y;
		// TabQuest lays itself out from xTab and yTab; these put its sub-tabs 12 px inside the frame
		// and 30 px below its top.
		tab.xTab = this.x + 12 - (MainTabNew.wOneItem + MainTabNew.wOne5 * 3);
		tab.yTab = this.y + 30 - (GameCanvas.h / 5 + MainTabNew.wOne5);
		tab.init();
		tab.resetTab(true);
	}

	public void SetPosClose(Command cmd) {
		cmd.setPos(x + w - Image.getWidth(loadImageInterface.closeTab), y, loadImageInterface.closeTab, loadImageInterface.closeTab);
	}

	public void update() {
		if (tab.idSelect >= tab.getList().size())
			tab.idSelect = tab.getList().size() - 1;
	}

	/**
	 * Keys 4 and 6 switch the sub-tab, 2 and 8 move the selection; a tap picks a sub-tab or a row.
	 */
	public void updateKey() {
		if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6]) {
			tab.tabSelect = tab.tabSelect == TabQuest.WORKING_QUEST ? TabQuest.DONE_QUEST : TabQuest.WORKING_QUEST;
			tab.resetTab(true);
			GameCanvas.clearKeyPressed();
		} else if (GameCanvas.keyPressed[2] && tab.idSelect > 0) {
			tab.idSelect--;
			GameCanvas.clearKeyPressed();
		} else if (GameCanvas.keyPressed[8] && tab.idSelect < tab.getList().size() - 1) {
			tab.idSelect++;
			GameCanvas.clearKeyPressed();
		}
		tab.updatePointer();
	}

	public void paint(mGraphics g) {
		g.setColor(0xFF000000, GameCanvas.opacityTab);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
		g.disableBlending();
		Paint.paintFrameNaruto(x, y, w, h, g);
		Paint.PaintBoxName("NHIỆM VỤ", x + w / 2 - 50, y, 100, g);
		Paint.SubFrame(xsub, y, wsub, h, g);
		tab.paint(g);
		Quest q = tab.getSelected();
		if (q != null) {
			int yp = y + 10;
			mFont.tahoma_7b_yellow.drawString(g, q.name, xsub + wsub / 2, yp, 2);
			String[] lines = mFont.tahoma_7_white.splitFontArray(q.strDetailHelp == null ? "" : q.strDetailHelp, wsub - 12);
			for (int i = 0; i < lines.length; i++) {
				yp += GameCanvas.hText;
				mFont.tahoma_7_white.drawString(g, lines[i], xsub + 6, yp, 0);
			}
			yp += GameCanvas.hText;
			mFont.tahoma_7_green.drawString(g, q.getProgress(), xsub + 6, yp, 0);
		}
	}
}
