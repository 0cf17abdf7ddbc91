/*
 * A world-chat tab that works on the fields it inherits from FatherChat: popx, popy, tfChar,
 * btnChat, btnIconChat, iconChat and scrMain. Update lays the input row out under the message list
 * each frame and sizes the scroll from ChatWorld.update(). UpdateKey hands input to the emoticon
 * picker while it is open, and otherwise to the text field, the two buttons or the list. Both
 * buttons call back into perform, which either sends the line or opens and closes the picker.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.ChatWorld;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.TField;

import model.Screen;
import model.Type_Chat;

import real.Service;

import screen.GameScr;

/**
 * World chat tab of the chat panel: the world's messages (ChatWorld.listNodeChat), a line to write
 * in, the send button and the emoticon picker, whose choice goes into the line as ":n:".
 */
public class GuiChatWorld extends FatherChat {
    public static final int W_CONTENT = 180;
    public int hList = 150;

    public GuiChatWorld(int x, int y) {
        popx = x;
        popy = y;
        tfChar = new TField();
        tfChar.setMaxTextLenght(80);
        btnChat = GuiContact.button(T.chat, this, Contans.BUTTON_SEND_CHAT_WORLD, 0, 0);
        btnIconChat = new Command("", this, Contans.BUTTON_ICON_CHAT_WORLD, null, 0, 0);
        btnIconChat.setPos(0, 0, loadImageInterface.imgEmo[0], loadImageInterface.imgEmo[0]);
        // The field gets whatever the two buttons and two 4 px gaps leave of the 180 px row, so
        // field, gap, icon button, gap and send button fit exactly. A 40 px send button and a 16
        // px icon would leave 116.
        tfChar.width = W_CONTENT - btnChat.w - btnIconChat.w - 8;
    }

    /**
     * Sends the line as world chat; the server hands it to every player, this one included.
     */
    public void ActionPerformSend() {
        // Trimmed first, so a line of spaces sends nothing and stays in the field.
        String text = tfChar.getText().trim();
        if (text.length() == 0) {
            return;
        }
        Service.gI().chatGlobal(text, Type_Chat.CHAT_WORLD);
        // Cleared only after the request is handed to Service.
        tfChar.setText("");
    }

    public void ActionPerformIconChat() {
        // The icon button toggles: a first tap opens the picker at the content's left edge, and a
        // second tap closes it.
        if (iconChat == null) {
            iconChat = new Iconchat(xContent(), popy);
            GameScr.isPaintZone = true;
        } else {
            Close();
        }
    }

    public void Update() {
        int x0 = xContent();
        // The input row sits 12 px below the bottom of the list, whose top is 6 px under popy.
        int yLine = popy + hList + 12;
        tfChar.x = x0;
        tfChar.y = yLine;
        btnIconChat.x = x0 + tfChar.width + 4;
        btnIconChat.y = yLine;
        btnChat.x = btnIconChat.x + btnIconChat.w + 4;
        btnChat.y = yLine;
        scrMain.setStyle(ChatWorld.update() + 12, 1, x0, popy + 6, W_CONTENT, hList, true, 1);
        scrMain.updatecm();
        // The picked emoticon is inserted only once the pointer is up. Close then sets iconChat to
        // null, so the same pick is not inserted again next frame.
        if (iconChat != null && iconChat.indexSelect >= 0 && !GameCanvas.isPointerDown) {
            tfChar.insertText(":" + iconChat.indexSelect + ":");
            Close();
        }
    }

    public void UpdateKey() {
        // An open picker takes every key and tap, so the field, the buttons and the list get none.
        if (iconChat != null) {
            iconChat.updateKeySelectIconChat();
            return;
        }
        tfChar.update();
        if (Screen.getCmdPointerLast(btnChat)) {
            btnChat.performAction();
        } else if (Screen.getCmdPointerLast(btnIconChat)) {
            btnIconChat.performAction();
        } else {
            scrMain.updateKey();
        }
    }

    public void KeyPress(int keyCode) {
        tfChar.keyPressed(keyCode);
    }

    public void Close() {
        iconChat = null;
        // Undoes the flag that ActionPerformIconChat set when it opened the picker.
        GameScr.isPaintZone = false;
    }

    public void paintContentChatWorld(mGraphics g) {
        int x0 = xContent();
        scrMain.setClip(g, x0, popy + 6, W_CONTENT, hList);
        ChatWorld.Paint(g, x0 - 12, popy + 6, W_CONTENT, scrMain);
        // The scroll's clip and translation are dropped, so the field and the buttons paint at
        // their own screen positions.
        GameScr.resetTranslate(g);
        tfChar.paint(g);
        GameScr.resetTranslate(g);
        btnChat.paint(g);
        btnIconChat.paint(g);
        if (iconChat != null) {
            iconChat.paint(g);
        }
    }

    @Override
    public void perform(int idAction, Object p) {
        switch (idAction) {
            case Contans.BUTTON_SEND_CHAT_WORLD:
                ActionPerformSend();
                break;
            case Contans.BUTTON_ICON_CHAT_WORLD:
                ActionPerformIconChat();
                break;
        }
    }
}
