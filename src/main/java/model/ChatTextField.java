package model;

import Gui.T;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.TField;
import lib.mFont;
import lib.myEditText;

/**
 * The chat line: a text field over the bottom of the screen with its soft commands, which
 * Screen.paint shows in the command bar. left sends the line to the IChatable that opened it (onChatFromMe(text, to)), right
 * cancels (onCancelChat). "Done" on the keyboard sends too. An empty line is not sent.
 */
public class ChatTextField implements IActionListener {
    static ChatTextField instance;
    public boolean isShow;
    public Command left;
    public Command center;
    public Command right;
    public TField tfChat;
    public IChatable parentScreen;
    public String to;
    public String strChat;
    public int x, y, w = 300, h = 48;

    public static ChatTextField gI() {
        if (instance == null) {
            instance = new ChatTextField();
        }
        return instance;
    }

    /**
     * Opens the line for parent, titled title; to is handed back with the text.
     */
    public void startChat(IChatable parent, String to, String title) {
        parentScreen = parent;
        this.to = to;
        strChat = title;
        x = GameCanvas.hw - w / 2;
        y = GameCanvas.h - GameCanvas.hCommand - h - 4;
        if (tfChat == null) {
            tfChat = new TField();
            tfChat.setMaxTextLenght(80);
        }
        tfChat.x = x + 6;
        tfChat.y = y + 20;
        tfChat.width = w - 12;
        tfChat.setText("");
        tfChat.isOKReturn = false;
        left = new Command(T.chat, this, 1, null, 0, 0);
        right = new Command(T.cancel, this, 2, null, 0, 0);
        Paint.layoutCmdBar(left, center, right);
        isShow = true;
        tfChat.setTextBox();
    }

    public void update() {
        tfChat.update();
        if (tfChat.isOKReturn) {
            tfChat.isOKReturn = false;
            perform(1, null);
        } else if (Screen.getCmdPointerLast(left)) {
            perform(1, null);
        } else if (Screen.getCmdPointerLast(right)) {
            perform(2, null);
        }
    }

    public void paint(mGraphics g) {
        Screen.resetTranslate(g);
        g.setColor(0x1c2833);
        g.fillRect(x, y, w, h);
        g.setColor(0x7fb3d5);
        g.drawRect(x, y, w - 1, h - 1);
        mFont.tahoma_7b_yellow.drawString(g, strChat, x + 6, y + 4, 0);
        tfChat.paint(g);
        Screen.resetTranslate(g);
    }

    public void perform(int idAction, Object p) {
        if (!isShow) {
            return;
        }
        isShow = false;
        if (tfChat.editText != null && tfChat.isFocus) {
            // The keyboard is still up: take the box away as "done" would.
            tfChat.isFocus = false;
            myEditText.isVisible = false;
            ((GameMidlet) GameCanvas.gCanvas).update(2, tfChat.editText);
        }
        String text = tfChat.getText().trim();
        if (idAction == 1 && text.length() > 0) {
            parentScreen.onChatFromMe(text, to);
        } else {
            parentScreen.onCancelChat();
        }
    }
}
