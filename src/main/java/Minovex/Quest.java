package Minovex;

import Gui.GuiQuest;
import Gui.T;

import com.telriro.thelastlegend.GameCanvas;

import lib.Command;
import lib.mVector;

import model.IActionListener;

import real.Service;

import screen.GameScr;

/**
 * A quest as the server sends it. Each quest sits in one of the four lists: offered by idNPC_From
 * and not yet taken, being done (main or side), or done and waiting to be handed in to idNPC_To.
 * Taking and handing in go to the server through Service.Quest; the server answers with the new
 * lists.
 */
public class Quest implements IActionListener {
	public static mVector listUnReceiveQuest = new mVector();
	public static mVector vecQuestDoing_Main = new mVector();
	public static mVector vecQuestDoing_Sub = new mVector();
	public static mVector vecQuestFinish = new mVector();

	// first byte of Service.Quest
	public static final byte RECEIVE = 0;
	public static final byte RETURN = 1;
	// mainSub
	public static final byte MAIN = 0;
	public static final byte SUB = 1;

	public short id;
	public byte mainSub;
	public int idNPC_From;
	public int idNPC_To;
	public String name;
	public String strDetailHelp;
	public String[] mstrTalk;
	public int killed;
	public int need;

	/**
	 * Shows the quest's talk from its NPC with one button: take it when it is offered, hand it in
	 * when it is done.
	 */
	public void beginQuest() {
		boolean isReturn = vecQuestFinish.contains(this);
		mVector menu = new mVector();
		menu.addElement(new Command(isReturn ? T.tra : T.nhan, this, isReturn ? RETURN + 1 : RECEIVE + 1, null));
		GameCanvas.menu.startAt_NPC(menu, getTalk(), isReturn ? idNPC_To : idNPC_From, (byte) 0, false, 0);
	}

	/**
	 * Shows the talk of a quest being done, with its progress.
	 */
	public void show_Info_Quest_Doing() {
		GameCanvas.menu.startAt_NPC(new mVector(), getTalk() + " " + getProgress(), idNPC_To, (byte) 0, false, 0);
	}

	public String getTalk() {
		String s = "";
		if (mstrTalk != null) {
			for (int i = 0; i < mstrTalk.length; i++)
				s += (i > 0 ? " " : "") + mstrTalk[i];
		}
		return s;
	}

	public String getProgress() {
		return need > 0 ? T.mucdohoanthanh + killed + "/" + need : "";
	}

	@Override
	public void perform(int idAction, Object p) {
		GameCanvas.menu.doCloseMenu();
		Service.gI().Quest((byte) (idAction - 1), id, mainSub);
	}

	/**
	 * Whether the NPC gives a quest not taken yet, or takes back one being done or done.
	 */
	public static boolean hasQuest(int npcId) {
		for (int i = 0; i < listUnReceiveQuest.size(); i++)
			if (((Quest) listUnReceiveQuest.elementAt(i)).idNPC_From == npcId)
				return true;
		mVector[] v = { vecQuestDoing_Main, vecQuestDoing_Sub, vecQuestFinish };
		for (int k = 0; k < v.length; k++)
			for (int i = 0; i < v[k].size(); i++)
				if (((Quest) v[k].elementAt(i)).idNPC_To == npcId)
					return true;
		return false;
	}

	/**
	 * After the lists change: rebuilds the reminder lines of GuiQuest.listNhacNv and the quest
	 * marks over the NPCs (row 0 has a quest to give, row 1 one to take back).
	 */
	public static void refresh() {
		GuiQuest.listNhacNv.removeAllElements();
		for (int k = 0; k < 2; k++) {
			mVector v = k == 0 ? vecQuestDoing_Main : vecQuestDoing_Sub;
			for (int i = 0; i < v.size(); i++) {
				Quest q = (Quest) v.elementAt(i);
				GuiQuest.listNhacNv.addElement(new InfoItem(q.name + " " + q.killed + "/" + q.need));
			}
		}
		for (int i = 0; i < vecQuestFinish.size(); i++)
			GuiQuest.listNhacNv.addElement(new InfoItem(T.traNv + ((Quest) vecQuestFinish.elementAt(i)).name));
		if (GameScr.vNpc == null)
			return;
		for (int i = 0; i < GameScr.vNpc.size(); i++) {
			Npc npc = (Npc) GameScr.vNpc.elementAt(i);
			npc.typeNV = -1;
			for (int j = 0; j < listUnReceiveQuest.size(); j++)
				if (((Quest) listUnReceiveQuest.elementAt(j)).idNPC_From == npc.npcId)
					npc.typeNV = 0;
			for (int j = 0; j < vecQuestFinish.size(); j++)
				if (((Quest) vecQuestFinish.elementAt(j)).idNPC_To == npc.npcId)
					npc.typeNV = 1;
		}
	}
}
