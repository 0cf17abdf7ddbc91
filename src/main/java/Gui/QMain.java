/*
 * Main-quest tab, a QuestMain with a fixed tab title.
 */
package Gui;

public class QMain extends QuestMain {
	public QMain() {
		nameTab = "Nhiệm vụ chính";
		nameQuest = "";
	}
}
