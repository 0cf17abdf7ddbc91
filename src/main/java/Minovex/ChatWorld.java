/*
 * Receives world-chat messages and passes each one to GameScr.listWorld and ChatManager, and to
 * Info.addInfo unless global chat is blocked. It keeps a newest-first history in listNodeChat.
 * Paint draws that history with the oldest entry at the top, and update measures its height.
 */
package Minovex;

import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mVector;

import model.ChatManager;
import model.Info;
import model.InfoServer;
import model.Scroll;
import model.mResources;

import network.Message;

import screen.GameScr;

public class ChatWorld {

	public static mVector listNodeChat = new mVector();

	public static void ChatWorld(Message msg) {

		try {
			// The leading short is read and discarded.
			msg.reader().readShort();
			String namethanggui = msg.reader().readUTF();
			String mess = msg.reader().readUTF();

			NodeChat note = new NodeChat(mess, false, namethanggui, 170);
			NodeChat noteserver = new NodeChat(mess, false, namethanggui, 600);
			GameScr.listWorld.add(new InfoServer(InfoServer.CHATWORLD, noteserver));
			ChatManager.gI().addChat(
					mResources.GLOBALCHAT[0],
					namethanggui,
					mess
							);
			if(!ChatManager.blockGlobalChat)
			{
				Info.addInfo(namethanggui + ": " + mess, 80,
						mFont.tahoma_7b_yellow);
			}
			// The two reversing passes drop null entries and put the new node at index 0: [A, B,
			// C] becomes [C, B, A, N], then [N, A, B, C].
			mVector dem2 = new mVector();
			for (int j = listNodeChat.size() - 1; j >= 0; j--) {
				NodeChat nodechat = (NodeChat) listNodeChat.elementAt(j);
				if (nodechat != null) {
					dem2.addElement(nodechat);
				}
			}
			listNodeChat.removeAllElements();
			listNodeChat = dem2;
			listNodeChat.addElement(note);
			mVector dem = new mVector();
			for (int j = listNodeChat.size() - 1; j >= 0; j--) {
				NodeChat nodechat = (NodeChat) listNodeChat.elementAt(j);
				if (nodechat != null) {
					dem.addElement(nodechat);
				}
			}
			listNodeChat.removeAllElements();
			listNodeChat = dem;

			// Drops the oldest entry once the list reaches 200, so a list of 199 entries stays at
			// 199 after each new message.
			if (listNodeChat.size() >= 200) {
				listNodeChat.removeElementAt(listNodeChat.size() - 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void Paint(mGraphics g, int xTab, int yTab, int width,
			Scroll scrMain) {

		int notehdem = 1;
		// Walks from the last index down, so the oldest node is drawn first at the top and the
		// newest ends up at the bottom; each row moves down by hnode + 6.
		for (int i = listNodeChat.size() - 1; i >= 0; i--) {
			NodeChat node = (NodeChat) listNodeChat.elementAt(i);
			if (node != null) {
				if (!node.isMe) {
					node.paint(g, xTab + 12, yTab + 6 + notehdem, true, true);
				} else {

					node.paint(g, xTab + width - 12 - NodeChat.wnode + 40, yTab
							+ 6 + notehdem, true, true);
				}
				notehdem = notehdem + (node.hnode + 6);

			}
		}

		// Scrolls to the bottom when the content is taller than the view; a height of 100 with
		// content of 250 gives cmtoY 150.
		if (notehdem > scrMain.height) {
			scrMain.cmtoY = -scrMain.height + notehdem;
		}
	}

	/**
	 * Returns the same height sum Paint accumulates, without Paint's starting offset of 1.
	 */
	public static int update() {
		int dem = 0;
		for (int i = listNodeChat.size() - 1; i >= 0; i--) {
			NodeChat node = (NodeChat) ChatWorld.listNodeChat
					.elementAt(i);
			if (node != null) {
				dem = dem + (node.hnode + 6);
			}
		}
		return dem;
	}

}
