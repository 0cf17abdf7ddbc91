package Gui;

import Minovex.Char;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.mFont;

import model.Screen;

import real.Service;

/**
 * "Nhân vật", page 2 of GameCanvas.AllInfo: the character's four points (Char.diemTN, named by
 * T.mKyNang) with a "+" each, the free points (pointFree) and, in the side frame, level, exp, hp,
 * mp and money. A "+" with no free point left is refused here; otherwise one point is asked for
 * (Service.requestADD_BASE_POINT) and the server's answer sets the new values.
 */
public class TabInfoChar extends MainTabNew {
	public static int pointFree;
	Command[] cmdAdd = new Command[4];
	int idSelect;

	public TabInfoChar(String nameTab) {
		typeTab = MY_INFO;
		this.nameTab = nameTab;
		for (int i = 0; i < cmdAdd.length; i++) {
			cmdAdd[i] = new Command("+", this, i + 1, null, xTab + wtab2 - 44, yTab + 58 + i * 30);
			cmdAdd[i].w = 26;
			cmdAdd[i].h = 20;
		}
	}

	@Override
	public void paint(mGraphics g) {
		Char c = Char.myChar();
		mFont.tahoma_7b_yellow.drawString(g, T.diemtiemnang + pointFree, xTab + 14, yTab + 30, 0);
		for (int i = 0; i < cmdAdd.length; i++) {
			mFont.tahoma_7b_white.drawString(g, T.mKyNang[i] + ": " + c.diemTN[i], xTab + 14, cmdAdd[i].y + 4, 0);
			g.setColor(Focus == 1 && i == idSelect ? 0xC08030 : 0x6B3A1E);
			g.fillRoundRect(cmdAdd[i].x, cmdAdd[i].y, cmdAdd[i].w, cmdAdd[i].h, 6, 6);
			cmdAdd[i].paint(g);
		}
		String[] info = { T.level + c.clevel, "Exp: " + c.cEXP + "/" + c.cMaxEXP, T.mau + c.cHP + "/" + c.cMaxHP,
				"MP: " + c.cMP + "/" + c.cMaxMP, T.coin + ": " + c.xu, T.gold + ": " + c.luong };
		for (int i = 0; i < info.length; i++)
			mFont.tahoma_7_white.drawString(g, info[i], xSub + 8, yTab + 14 + i * (GameCanvas.hText + 4), 0);
	}

	@Override
	public void updatePointer() {
		for (int i = 0; i < cmdAdd.length; i++) {
			if (Screen.getCmdPointerLast(cmdAdd[i])) {
				idSelect = i;
				cmdAdd[i].performAction();
			}
		}
	}

	/**
	 * With the focus on the page: 2 and 8 choose a point, 5 adds to it, 4 gives the focus back.
	 */
	@Override
	public void updateKey() {
		if (Focus != 1)
			return;
		if (GameCanvas.keyPressed[2] && idSelect > 0)
			idSelect--;
		else if (GameCanvas.keyPressed[8] && idSelect < cmdAdd.length - 1)
			idSelect++;
		else if (GameCanvas.keyPressed[4])
			Focus = 0;
		else if (GameCanvas.keyPressed[5])
			cmdAdd[idSelect].performAction();
		else
			return;
		GameCanvas.clearKeyPressed();
	}

	@Override
	public void perform(int idAction, Object p) {
		if (pointFree <= 0) {
			GameCanvas.startOKDlg(T.khongthecong + pointFree);
			return;
		}
		Service.gI().requestADD_BASE_POINT((byte) (idAction - 1), (short) 1);
	}
}
