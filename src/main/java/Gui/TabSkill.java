package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;
import Minovex.ModelDSkill;
import Minovex.SkillOption;
import Minovex.SkillTemplate;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.mFont;

import model.NClass;
import model.Screen;
import model.SmallImage;

import real.Service;

/**
 * "Kỹ năng", page 3 of GameCanvas.AllInfo: the skills of the character's class (nClass), each with
 * its level (mySkill[i].point of its maximum maxPoint[i]), and in the side frame the chosen one's
 * cost, cooldown, range and options. Learning asks the server (Service.HocSkill) for one more
 * level; it is refused here when the character's level is below the one the skill needs
 * (mySkill[i].level) or no skill point is left (pointSkill).
 */
public class TabSkill extends MainTabNew {
	public static NClass nClass = new NClass();
	public static ModelDSkill[] mySkill = new ModelDSkill[0];
	public static int[] maxPoint = new int[0];
	public static SkillOption[][] options = new SkillOption[0][];
	public static int pointSkill;

	int idSelect = -1;
	int hRow = 30;
	Command cmdHoc;

	public TabSkill(String nameTab) {
		typeTab = SKILLS;
		this.nameTab = nameTab;
		cmdHoc = new Command(T.cong, this, 1, null, 0, 0);
		cmdHoc.setPos(xSub + widthSubFrame / 2 - Image.getWidth(loadImageInterface.img_use) / 2,
				yTab + heightSubFrame - 12 - Image.getHeight(loadImageInterface.img_use), loadImageInterface.img_use,
				loadImageInterface.img_use_focus);
	}

	int size() {
		return nClass.skillTemplates == null ? 0 : Math.min(nClass.skillTemplates.length, mySkill.length);
	}

	@Override
	public void paint(mGraphics g) {
		mFont.tahoma_7b_yellow.drawString(g, T.diemkynang + pointSkill, xTab + 14, yTab + 26, 0);
		int y0 = yTab + 44;
		for (int i = 0; i < size(); i++) {
			SkillTemplate st = nClass.skillTemplates[i];
			int yp = y0 + i * hRow;
			if (i == idSelect) {
				g.setColor(color[1]);
				g.fillRect(xTab + 8, yp, wtab2 - 16, hRow - 2);
			}
			SmallImage.drawSmallImage(g, st.iconID, xTab + 24, yp + hRow / 2, 0, mGraphics.VCENTER | mGraphics.HCENTER);
			mFont.tahoma_7b_white.drawString(g, st.name, xTab + 42, yp + 2, 0);
			mFont.tahoma_7_yellow.drawString(g, T.Lv + " " + mySkill[i].point + "/" + maxPoint[i], xTab + 42, yp + 2 + GameCanvas.hText, 0);
		}
		if (idSelect < 0 || idSelect >= size())
			return;
		ModelDSkill d = mySkill[idSelect];
		String[] info = { nClass.skillTemplates[idSelect].name, T.LVyeucau + d.level, T.nangluong + d.manaUse, T.delay + d.timeReplay / 1000 + "s",
				T.phamvi + d.spaceFight };
		int yp = yTab + 12;
		for (int i = 0; i < info.length; i++, yp += GameCanvas.hText + 2)
			(i == 0 ? mFont.tahoma_7b_yellow : mFont.tahoma_7_white).drawString(g, info[i], xSub + 8, yp, 0);
		for (int i = 0; options[idSelect] != null && i < options[idSelect].length; i++, yp += GameCanvas.hText + 2)
			mFont.tahoma_7_green.drawString(g, options[idSelect][i].getOptionString(), xSub + 8, yp, 0);
		if (d.point < maxPoint[idSelect])
			cmdHoc.paint(g);
	}

	@Override
	public void updatePointer() {
		int y0 = yTab + 44;
		if (GameCanvas.isPointerClick && GameCanvas.isPointer(xTab + 8, y0, wtab2 - 16, hRow * size())) {
			idSelect = (GameCanvas.py - y0) / hRow;
			Focus = 1;
			GameCanvas.isPointerClick = false;
		}
		if (idSelect >= 0 && idSelect < size() && Screen.getCmdPointerLast(cmdHoc))
			cmdHoc.performAction();
	}

	/**
	 * With the focus on the page: 2 and 8 choose a skill, 5 learns it, 4 gives the focus back.
	 */
	@Override
	public void updateKey() {
		if (Focus != 1)
			return;
		if (GameCanvas.keyPressed[2] && idSelect > 0)
			idSelect--;
		else if (GameCanvas.keyPressed[8] && idSelect < size() - 1)
			idSelect++;
		else if (GameCanvas.keyPressed[4])
			Focus = 0;
		else if (GameCanvas.keyPressed[5] && idSelect >= 0)
			cmdHoc.performAction();
		else
			return;
		GameCanvas.clearKeyPressed();
	}

	@Override
	public void perform(int idAction, Object p) {
		if (idSelect < 0 || idSelect >= size())
			return;
		if (Char.myChar().clevel < mySkill[idSelect].level) {
			GameCanvas.startOKDlg(T.capdochuadu);
			return;
		}
		if (pointSkill <= 0) {
			GameCanvas.startOKDlg(T.khongthecong + pointSkill);
			return;
		}
		Service.gI().HocSkill((byte) 0, nClass.skillTemplates[idSelect].id);
	}
}
