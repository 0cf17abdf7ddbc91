/*
 * Base quest window. The constructor builds one tab Command per entry of menu and a completion
 * button. Paint draws the tabs, then the frames, the title box and that button on top; perform
 * handles no action yet.
 */
package Gui;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;

import model.IActionListener;
import model.Paint;

public class QuestMain extends FatherChat implements IActionListener {
	String deScript;
	String nameQuest;
	String nameTab;
	int idSelectTab = -1;
	public String[] menu = new String[] { "Chính tuyến", "Phụ tuyến", "Phó bản" };
	public Command[] cmdQuest = new Command[3];
	public int x, y;
	public Command cmdBtn;

	public QuestMain() {
		creatMenuShop(menu, cmdQuest);
		this.x = GameCanvas.w / 2;
		this.y = GameCanvas.h / 2;
		// Action id 5, placed at a fixed offset and showing the same image in both states.
		cmdBtn = new Command("Hoàn thành", 5);
		this.cmdBtn.setPos(GameCanvas.h / 2 + 250,
				230,
				loadImageInterface.img_use, loadImageInterface.img_use);

	}

	public void paintContentQuest() {
	}

	public void update() {

	}

	public void paintMenuQuest() {

	}

	/**
	 * Each tab sits one btnTab height below the last; menubtn needs at least as many slots as name
	 * has.
	 */
	public void creatMenuShop(String[] name, Command[] menubtn) {
		for (int i = 0; i < name.length; i++) {
			menubtn[i] = new Command(name[i], i);
			menubtn[i].setPos(GameCanvas.w / 2 - 200 + 250, y + 80 + 5
					+ Image.getHeight(loadImageInterface.btnTab) * i,
					loadImageInterface.btnTab, loadImageInterface.btnTabFocus);

		}
	}

	public void updatekey() {
	}

	public void updatePointer() {
	}

	public void Paint(mGraphics g) {
		// Tabs are painted before the frames, so the frames cover them wherever the two overlap.
		for (int i = 0; i < cmdQuest.length; i++) {
			cmdQuest[i].paint(g);

		}
		Paint.paintFrameNaruto(GameCanvas.w / 2 - 200, 80,250, 200, g);
		Paint.SubFrame(GameCanvas.h / 2 + 200,80,150, 200, g);
		Paint.PaintBoxName("NHIỆM VỤ", GameCanvas.w / 2 - 200+50, 90,150, g);
		cmdBtn.paint(g);
	}

	@Override
	public void perform(int idAction, Object p) {
		switch (idAction) {
		default:
			break;
		}

	}

}
