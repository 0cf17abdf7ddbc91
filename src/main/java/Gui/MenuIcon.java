/*
 * Draws a bar of icon commands and routes taps or the centre key to them, with one panel current
 * at a time: quest, shop, trade, contact sub menu or party. Opened tab ids are kept as a stack in
 * the static lastTab. perform is the single action handler. Opening an icon sets indexpICon,
 * pushes its id and moves the shared cmdClose onto that panel. CMD_TAB_CLOSE pops the stack, drops
 * the closed panel and restores the previous one through setPosCloseTab. Each frame, update and
 * updateKey dispatch on indexpICon, and paint draws the bar, each non-null panel and then the
 * close button.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Cout;
import lib.Image;
import lib.mVector;

import model.IActionListener;
import model.Paint;
import model.Screen;
import model.mResources;

import real.Service;

import screen.FlagScreen;
import screen.GameScr;
import screen.SettingScreen;

/**
 * Every Command here is built with this as its listener, so taps and performAction calls come back
 * into perform with the command's id.
 */
public class MenuIcon extends Screen implements IActionListener {
	/**
	 * Set when a panel opens and cleared by CMD_TAB_CLOSE; paint draws cmdClose only while it is
	 * true.
	 */
	public boolean paintButtonClose;
	public Command iconLogout;
	public Command iconChar;
	public Command iconShop;
	public Command iconImprove;
	public Command iconContact;
	public Command iconTrade;
	public Command iconMission;
	public Command iconPK;
	/**
	 * Recomputed at the end of perform as lastTab.size() > 0; update reads it together with the
	 * stack size to reset indexpICon.
	 */
	public static boolean isShowTab;

	/**
	 * Once set, updateKey waits until the pointer is no longer down, then clears it and discards
	 * subMenu.
	 */
	public static boolean isCloseSub = false;

	// ids of the opened tabs, as strings, most recent last
	public static mVector lastTab = new mVector();

	public TradeGui trade;
	MenuIcon subMenu;
	TabParty party;
	GuiQuest quest;
	ShopMain shop;
	GuiFriend friend;

	public GuiContact contact;

	/**
	 * Top-left corner of the bar; InitCommand lays the icons out from it, and paint places them
	 * again from y.
	 */
	int x, y;
	int width = 430;
	/**
	 * Id of the panel that receives update and key input. 0 means the bare icon bar; other values
	 * are the Contans ids that are also pushed to lastTab.
	 */
	public int indexpICon;
	QuestMain questMain;

	/**
	 * Every icon command is built here at once, so x and y must be set before InitCommand runs.
	 */
	public MenuIcon(int x, int y) {
		this.x = x;
		this.y = y;

		InitCommand();

	}

	public void InitCommand() {
		int indexcong = 20;
		// Each icon x is this.x + width/2 + offset + 20. With width 430, logout lands at this.x +
		// 79, trade and PK share this.x + 110, then improve is at +151, mission +188, char +225,
		// shop +262 and contact +299.
		int x = this.x + width / 2 - 156 + indexcong, y = this.y;
		iconLogout = new Command("", this, Contans.ICON_LOGOUT, null, 0, 0);
		iconLogout.setPos(x, y, loadImageInterface.imgLogout,
				loadImageInterface.imgLogout);

		x = this.x + width / 2 - 125 + indexcong;
		iconTrade = new Command("", this, Contans.ICON_TRADE, null, 0, 0);
		iconTrade.setPos(x, y + 1, loadImageInterface.imgIconDeoCo,
				loadImageInterface.imgIconDeoCo);

		// iconPK takes the same x and image as iconTrade. paint draws iconPK but not iconTrade,
		// and updateKey checks iconPK only.
		iconPK = new Command("", this, Contans.ICON_DEO_CO, null, 0, 0);
		iconPK.setPos(x, y + 1, loadImageInterface.imgIconDeoCo,
				loadImageInterface.imgIconDeoCo);
		x = this.x + width / 2 - 84 + indexcong;
		iconImprove = new Command("", this, Contans.ICON_IMPROVE, null, 0, 0);
		iconImprove.setPos(x, y + 1, loadImageInterface.imgSettingIcon,
				loadImageInterface.imgSettingIcon);

		x = this.x + width / 2 - 47 + indexcong;
		iconMission = new Command("", this, Contans.ICON_MISSION, null, 0, 0);
		iconMission.setPos(x, y + 4, loadImageInterface.imgMissionIcon,
				loadImageInterface.imgMissionIcon);

		x = this.x + width / 2 - 10 + indexcong;
		iconChar = new Command("", this, Contans.ICON_CHAR, null, 0, 0);
		iconChar.setPos(x, y, loadImageInterface.imgCharIcon,
				loadImageInterface.imgCharIcon);

		x = this.x + width / 2 + 27 + indexcong;
		iconShop = new Command("", this, Contans.ICON_SHOP, null, 0, 0);
		iconShop.setPos(x, y + 2, loadImageInterface.imgShopIcon,
				loadImageInterface.imgShopIcon);

		x = this.x + width / 2 + 64 + indexcong;
		iconContact = new Command("", this, Contans.ICON_CONTACT, null, 0,
				0);
		iconContact.setPos(x, y + 2, loadImageInterface.imgContactIcon,
				loadImageInterface.imgContactIcon);

		// cmdClose starts relative to the screen half width, not this.x, and each panel's
		// SetPosClose moves it when that panel opens.
		cmdClose = new Command(" ", this, Contans.CMD_TAB_CLOSE, null, 0, 0);
		cmdClose.setPos(GameCanvas.hw + 180, y, loadImageInterface.closeTab,
				loadImageInterface.closeTab);

	}

	public void updatePointer() {
		if (shop != null)
			shop.updatePointer();
	}

	public void update() {
		// With no tab shown and an empty stack, a leftover indexpICon is reset so the bar takes
		// input again.
		if (!isShowTab && lastTab.size() == 0 && indexpICon != 0) {

			Cout.println("indexpICon  " + indexpICon);
			indexpICon = 0;
		}

		// Only the panel named by indexpICon gets its per-frame update; trade and the bare bar
		// have no case here.
		switch (indexpICon) {
		case Contans.ICON_MISSION:

			quest.update();
			break;
		case Contans.ICON_SHOP:
			if (shop != null)
				shop.update();
			break;
		case Contans.ICON_CONTACT:
			if (contact != null)
				contact.Update();
			break;
		case Contans.ICON_SUB_FRIEND:
			if (friend != null)
				friend.update();
			break;
		case Contans.ICON_TEAM:
			if (party != null)
				party.update();
			break;
		case Contans.ICON_GIAOTIEP:
			if (contact != null)
				contact.Update();
			break;
		}
	}

	public void updateKey() {

		// Key 5 or a release on cmdClose closes the top tab. keyPressed[5] and the pointer release
		// are cleared first, so the same input does not also fire an icon below in this frame.
		if ((GameCanvas.keyPressed[5] || getCmdPointerLast(cmdClose))
				&& iconShop != null) {
			GameCanvas.isPointerJustRelease = false;

			GameCanvas.keyPressed[5] = false;

			keyTouch = -1;

			if (cmdClose != null)
				cmdClose.performAction();
		}
		switch (indexpICon) {
		// Each icon test follows the same pattern. Because each handler clears keyPressed[5], key
		// 5 triggers at most the first icon reached, in the order char, shop, logout, PK, contact,
		// mission, improve.
		case 0:
			if ((GameCanvas.keyPressed[5] || getCmdPointerLast(iconChar))
					&& iconChar != null) {
				GameCanvas.isPointerJustRelease = false;

				Cout.println("menucicon iconChar "
						+ GameCanvas.isPointerJustRelease);

				GameCanvas.keyPressed[5] = false;

				keyTouch = -1;

				if (iconChar != null)
					iconChar.performAction();
			}
			if ((GameCanvas.keyPressed[5] || getCmdPointerLast(iconShop))
					&& iconShop != null) {
				GameCanvas.isPointerJustRelease = false;

				GameCanvas.keyPressed[5] = false;

				keyTouch = -1;

				if (iconShop != null)
					iconShop.performAction();
			}

			if ((GameCanvas.keyPressed[5] || getCmdPointerLast(iconLogout))
					&& iconLogout != null) {
				GameCanvas.isPointerJustRelease = false;

				GameCanvas.keyPressed[5] = false;

				keyTouch = -1;

				if (iconLogout != null)
					iconLogout.performAction();
			}

			if ((GameCanvas.keyPressed[5] || getCmdPointerLast(iconPK))
					&& iconPK != null) {
				GameCanvas.isPointerJustRelease = false;

				GameCanvas.keyPressed[5] = false;

				keyTouch = -1;

				if (iconPK != null)
					iconPK.performAction();
			}
			if ((GameCanvas.keyPressed[5] || getCmdPointerLast(iconContact))
					&& iconContact != null) {
				GameCanvas.isPointerJustRelease = false;

				GameCanvas.keyPressed[5] = false;

				keyTouch = -1;

				if (iconContact != null)
					iconContact.performAction();
			}
			if ((GameCanvas.keyPressed[5] || getCmdPointerLast(iconMission))
					&& iconMission != null) {
				GameCanvas.isPointerJustRelease = false;

				GameCanvas.keyPressed[5] = false;

				keyTouch = -1;

				if (iconMission != null)
					iconMission.performAction();
			}
			if ((GameCanvas.keyPressed[5] || getCmdPointerLast(iconImprove))
					&& iconImprove != null) {
				GameCanvas.isPointerJustRelease = false;

				GameCanvas.keyPressed[5] = false;

				keyTouch = -1;

				if (iconImprove != null)
					iconImprove.performAction();
			}
			break;
		case Contans.ICON_MISSION:
			// An open panel takes all key input, and returning skips the subMenu and isCloseSub
			// handling at the end.
			if (quest != null) {
				quest.updateKey();
				return;
			}
			break;
		case Contans.ICON_SHOP:
			if (shop != null) {

				shop.updateKey();
				return;
			}
			break;
		case Contans.ICON_TRADE:
			if (trade != null) {
				trade.updateKey();
				return;
			}
			break;
		case Contans.ICON_CONTACT:
			if (contact != null) {
				contact.UpdateKey();
				return;
			}
			break;
		case Contans.ICON_SUB_FRIEND:
			// Friend and ICON_GIAOTIEP do not return, so the subMenu check below still runs for
			// them.
			if (friend != null)
				friend.updateKey();
			break;
		case Contans.ICON_TEAM:
			if (party != null) {
				party.updateKey();
				return;
			}
			break;

		case Contans.ICON_GIAOTIEP:
			if (contact != null)
				contact.UpdateKey();
			break;
		}

		// Reached when indexpICon is 0 or its panel is null. For example, ICON_CONTACT opens
		// subMenu while contact stays null, so subMenu takes the keys.
		if (subMenu != null) {
			subMenu.updateKey();
		}
		if (!GameCanvas.isPointerDown && isCloseSub) {
			isCloseSub = false;
			subMenu = null;
		}

	}

	public void perform(int idAction, Object p) {
		// Every action first clears guiMain.moveClose.
		GameScr.gI().guiMain.moveClose = false;
		Cout.println(lastTab.size() + " idAction " + idAction);

		switch (idAction) {
		case Contans.ICON_CHAR:

			GameScr.gI().guiMain.moveClose = false;
			indexpICon = Contans.ICON_CHAR;
			GameScr.isBag = true;
			// Treats the first element of AllInfo.VecTabScreen as a TabBag and clears its
			// selection before the inventory is requested from the server.
			TabBag ts = (TabBag) GameCanvas.AllInfo.VecTabScreen.elementAt(0);
			ts.idSelect = -1;

			Service.gI().requestinventory();
			lastTab.add("" + Contans.ICON_CHAR);

			Cout.println("adđ ICON_CHAR " + lastTab.size());

			break;
		case Contans.ICON_MISSION:
			GameScr.gI().guiMain.moveClose = false;

			indexpICon = Contans.ICON_MISSION;

			// Panels are created on first use and kept until a close nulls them. Reopening a
			// still-open tab pushes its id again without building a new object.
			if (quest == null) {
				quest = new GuiQuest(GameCanvas.wd6 - 20, 20);
			}

			lastTab.add("" + Contans.ICON_MISSION);

			Cout.println("adđ ICON_MISSION " + lastTab.size());
			paintButtonClose = true;
			quest.SetPosClose(cmdClose);
			break;
		case Contans.ICON_SHOP:
			// A null nameMenu shows a dialog and returns before anything is pushed, and it also
			// skips the isShowTab update at the end.
			if (ShopMain.nameMenu == null) {
				GameCanvas.startOKDlg("Cửa hàng chưa mở cửa. Vui lòng quay lại sau !");
				return;
			}
			GameScr.gI().guiMain.moveClose = false;

			indexpICon = Contans.ICON_SHOP;

			if (shop == null) {
				shop = new ShopMain(GameCanvas.wd6 - 20, 20);
			}
			ShopMain.indexidmenu = 0;
			paintButtonClose = true;
			shop.SetPosClose(cmdClose);
			lastTab.add("" + Contans.ICON_SHOP);

			Cout.println("adđ ICON_SHOP " + lastTab.size());
			break;
		case Contans.ICON_TRADE:
			// The trade tab opens only while a partner is set, and each opening builds a new
			// TradeGui.
			if (Char.myChar().partnerTrade != null) {

				GameScr.gI().guiMain.moveClose = false;
				indexpICon = Contans.ICON_TRADE;
				trade = new TradeGui(GameCanvas.wd6 - 20, 20);

				trade.SetPosClose(cmdClose);
				paintButtonClose = true;
				lastTab.add("" + Contans.ICON_TRADE);

				Cout.println("adđ ICON_TRADE " + lastTab.size());
			}
			break;
		case Contans.ICON_CONTACT:
			indexpICon = Contans.ICON_CONTACT;
			GameScr.gI().guiMain.moveClose = false;
			paintButtonClose = true;
			if (subMenu == null) {
				// The contact sub menu is placed to the left of the contact icon, shifted by
				// width2, and 50 pixels above it (below it when the bar is at the top).
				subMenu = new SubMenuContact(iconContact.x
						- SubMenuContact.width2, iconContact.y >= 50 ? iconContact.y - 50 : iconContact.y + 40);
			}

			subMenu.SetPosClose(cmdClose);

			lastTab.add("" + Contans.ICON_CONTACT);

			Cout.println("adđ contact " + lastTab.size());

			break;
		case Contans.ICON_IMPROVE:
			// Settings, flag and logout switch screens or show a dialog without changing
			// indexpICon or lastTab.
			SettingScreen.gI().switchToMe();
			break;

		case Contans.ICON_LOGOUT:
			Cout.println("showwwwwwww dialog");
			GameCanvas.startYesNoDlg("Bạn có muốn thoát game?", new Command(
					mResources.YES, GameCanvas.instance,
					9990, null), new Command(
					mResources.CANCEL, GameCanvas.instance,
					8882, null));
			break;

		case Contans.ICON_DEO_CO:
			GameScr.gI().guiMain.moveClose = false;
			FlagScreen.gI().switchToMe();
			break;
		case Contans.ICON_TEAM:
			indexpICon = Contans.ICON_TEAM;
			if (party == null) {
				party = new TabParty(GameCanvas.hw, 20);
			}
			lastTab.add("" + Contans.ICON_TEAM);

			Cout.println("adđ ICON_TEAM " + lastTab.size());
			paintButtonClose = true;
			party.SetPosClose(cmdClose);
			break;
		case Contans.CMD_TAB_CLOSE:
			// close the most recent tab and fall back to the previous one
			indexpICon = 0;
			paintButtonClose = false;
			if (lastTab.size() > 0) {
				String indextabx = (String) lastTab.elementAt(lastTab.size() - 1);

				try {
					int indextab = Integer.parseInt(indextabx);
					// The previous tab is read before the pop, because after the removal it would
					// be the last element.
					if (lastTab.size() > 1) {
						indexpICon = Integer.parseInt((String) lastTab.elementAt(lastTab
								.size() - 2));
						setPosCloseTab(indexpICon);
					}
					lastTab.removeElementAt(lastTab.size() - 1);

					switch (indextab) {
					// Closing the bag clears the whole stack. The end of perform then resets
					// indexpICon to 0, even if a previous tab was just restored.
					case Contans.ICON_CHAR:
						GameScr.isBag = false;
						lastTab.removeAllElements();
						break;
					case Contans.ICON_MISSION:

						if (quest != null) {
							quest = null;
						}

						break;
					case Contans.ICON_TEAM:
						if (party != null) {
							party = null;
						}
						break;
					case Contans.ICON_GIAOTIEP:
						if (contact != null) {
							contact = null;
						}
						break;
					case Contans.ICON_SHOP:
						if (shop != null) {
							shop = null;
						}
						break;
					case Contans.ICON_SUB_FRIEND:
						if (friend != null) {
							friend = null;
						}
						break;
					case Contans.ICON_TRADE:

						if (trade != null) {
							// Leaving an active trade asks the server to cancel it, passing the
							// partner's charID narrowed to short.
							if (Char.myChar().partnerTrade != null)
								Service.gI().cancelTrade(Contans.CANCEL_TRADE,
										(short) Char.myChar().partnerTrade.charID);

							trade = null;
						}
						break;
					case Contans.ICON_CONTACT:

						if (subMenu != null) {
							subMenu = null;
						}
						break;

					}
				} catch (Exception e) {
				}
			}
			Cout.println(GameScr.gI().guiMain.moveClose + " lasstTab  "
					+ lastTab.size());
			// Only with no previous tab to go back to is the whole stack dropped.
			if (indexpICon == 0)
				lastTab.removeAllElements();

			// When guiChatClanWorld has moveClose set, the bar returns to state 0 and that panel's
			// open button is placed again from its x, y, xBtnMove and the size of imgShortQuest.
			if (GameScr.gI().guiChatClanWorld.moveClose) {
				GameScr.gI().guiMain.menuIcon.indexpICon = 0;
				GameScr.gI().guiChatClanWorld.moveClose = false;
				GameScr.gI().guiChatClanWorld.btnOpen.setPos(
						GameScr.gI().guiChatClanWorld.x
								+ GameScr.gI().guiChatClanWorld.xBtnMove
								- Image.getWidth(loadImageInterface.imgShortQuest)
								+ 35,
						GameScr.gI().guiChatClanWorld.y
								+ 65
								- Image.getHeight(loadImageInterface.imgShortQuest)
								/ 2 + 25,
						loadImageInterface.imgShortQuest,
						loadImageInterface.imgShortQuest);
			}
			break;
		}
		// Runs for every action that reaches the end, so isShowTab is true exactly when the stack
		// is non-empty.
		isShowTab = lastTab.size() > 0;
		if (!isShowTab && lastTab.size() == 0) {
			indexpICon = 0;
		}
		Cout.println(lastTab.size() + " endddd idAction " + idAction
				+ " moveLose " + GameScr.gI().guiMain.moveClose);
	}

	/**
	 * Called when a tab becomes current again after a close. Only the ids listed here get cmdClose
	 * placed and paintButtonClose set, and ICON_CONTACT places it on contact, not subMenu.
	 */
	public void setPosCloseTab(int indexTab) {
		switch (indexTab) {
		case Contans.ICON_MISSION:
			GameScr.gI().guiMain.moveClose = false;

			if (quest != null) {
				quest.SetPosClose(cmdClose);
			}
			paintButtonClose = true;
			break;
		case Contans.ICON_TEAM:
			if (party != null) {
				party.SetPosClose(cmdClose);
			}
			paintButtonClose = true;
			break;
		case Contans.ICON_TRADE:
			GameScr.gI().guiMain.moveClose = false;

			indexpICon = Contans.ICON_TRADE;
			if (trade != null) {
				trade.SetPosClose(cmdClose);
			}
			paintButtonClose = true;
			break;
		case Contans.ICON_CONTACT:

			GameScr.gI().guiMain.moveClose = false;

			paintButtonClose = true;
			if (contact != null) {
				contact.SetPosClose(cmdClose);
			}
			break;
		case Contans.ICON_SHOP:
			GameScr.gI().guiMain.moveClose = false;

			if (shop != null) {
				shop.SetPosClose(cmdClose);
			}
			paintButtonClose = true;
			break;
		}
	}

	public void SetPosClose(Command cmd) {
		Cout.println(getClass(), "menuicon setposclose");

		// Places the button flush with the right edge of the 430-wide bar, at x + 430 minus the
		// close image width.
		cmd.setPos(
				this.x + width - Image.getWidth(loadImageInterface.closeTab),
				this.y
				, loadImageInterface.closeTab, loadImageInterface.closeTab);
	}

	public void paint(mGraphics g) {
		Paint.PaintBGMenuIcon(this.x, y, 10, g);
		// The y offsets are set again on every frame, so the icons follow any change to y. These
		// values override the ones set in InitCommand; for example, iconImprove is drawn at y + 7
		// rather than y + 1.
		iconPK.y = y + 1;
		iconImprove.y = y + 7;
		iconMission.y = y + 4;
		iconChar.y = y;
		iconShop.y = y + 2;
		iconContact.y = y + 2;
		iconLogout.y = y + 1;
		iconLogout.paint(g);

		iconPK.paint(g);

		iconMission.paint(g);

		iconChar.paint(g);

		iconShop.paint(g);

		iconImprove.paint(g);

		iconContact.paint(g);

		// Panels are drawn after the icons and cmdClose is drawn last, so the close button sits on
		// top of whichever panel is open.
		if (shop != null)
			shop.paint(g);
		if (party != null)
			party.paint(g);
		if (quest != null)
			quest.paint(g);
		if (trade != null)
			trade.paint(g);
		if (contact != null)
			contact.Paint(g);
		if (subMenu != null) {
			subMenu.paint(g);
		}
		if (friend != null)
			friend.paint(g);
		if (paintButtonClose) {

			cmdClose.paint(g);
		}
		GameScr.resetTranslate(g);

	}

}
