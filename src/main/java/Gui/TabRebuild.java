package Gui;

import Minovex.Item;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.mFont;

import model.Paint;

import real.Service;

/**
 * "Nâng cấp", page 4 of GameCanvas.AllInfo: the bag as on page 0; a chosen piece of equipment is
 * put in (NangCap_Dualen) or taken out (NangCap_ThaoXuong), and "Cường hóa" asks the server to
 * upgrade what was put in (NangCap_NangCap). indexDapdo is the bag slot that is in, -1 for none,
 * and rate its chance, both as the server last said; with nothing in, nothing is sent.
 */
public class TabRebuild extends TabBag {
	public static int indexDapdo = -1;
	public static int rate;
	Command cmdPut, cmdTake, cmdUp;

	public TabRebuild(String nameTab) {
		super(nameTab);
		typeTab = REBUILD;
		cmdPut = new Command(T.catvao, this, 1, null, 0, 0);
		cmdPut.setPos(cmdUse.x, cmdUse.y, cmdUse.img, cmdUse.imgFocus);
		cmdTake = new Command(T.layra, this, 2, null, 0, 0);
		cmdTake.setPos(cmdDrop.x, cmdDrop.y, cmdDrop.img, cmdDrop.imgFocus);
		cmdUp = new Command(T.dapdo, this, 3, null, 0, 0);
		cmdUp.setPos(cmdSell.x, cmdSell.y, cmdSell.img, cmdSell.imgFocus);
	}

	@Override
	public Command[] getCmds() {
		Item item = getItem(idSelect);
		boolean canPut = item != null && item.isTypeBody() && idSelect != indexDapdo;
		return new Command[] { cmdLeft, cmdRight, canPut ? cmdPut : null, getItem(indexDapdo) != null ? cmdTake : null, cmdUp };
	}

	/**
	 * The item put in, with its chance, or else the chosen one.
	 */
	@Override
	public void paintInfo(mGraphics g, Item item) {
		Item in = getItem(indexDapdo);
		if (in == null) {
			super.paintInfo(g, item);
			return;
		}
		Paint.paintItemInfo(g, in, xTab - widthSubFrame - 5, yTab + 10);
		mFont.tahoma_7b_yellow.drawString(g, T.tilemayman + " " + rate + "%", xSub + 8, cmdUse.y - 20, 0);
		if (indexDapdo / (NUM_W * NUM_H) == page) {
			int i = indexDapdo % (NUM_W * NUM_H);
			g.setColor(0xFFE14D);
			g.drawRect(xStart + (i % NUM_W) * wsize + 1, yStart + (i / NUM_W) * wsize + 1, wsize - 3, wsize - 3);
		}
	}

	@Override
	public void perform(int idAction, Object p) {
		switch (idAction) {
		case Contans.BTN_SELECT:
			if (getCmds()[2] != null)
				perform(1, p);
			break;
		case 1:
			Service.gI().NangCap_Dualen((byte) idSelect);
			break;
		case 2:
			Service.gI().NangCap_ThaoXuong((byte) indexDapdo);
			break;
		case 3:
			if (getItem(indexDapdo) == null)
				GameCanvas.startOKDlg(T.bovatphamvao);
			else
				Service.gI().NangCap_NangCap();
			break;
		default:
			super.perform(idAction, p);
		}
	}
}
