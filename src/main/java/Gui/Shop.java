/*
 * Shop data holder; its Paint only resets the tab title and quest name.
 */
package Gui;

import com.telriro.thelastlegend.mGraphics;

public class Shop {
	String deScript;
	String nameQuest;
	String nameTab;
	int idSelectTab = -1;
	String[] menuShop;

	void Paint(mGraphics g) {
		nameTab = "Item";
		nameQuest = "";

	}
}
