/*
 * Base class for the tabs of the sliding chat panel. Every hook is empty here; subclasses override
 * the ones they need, and GuiChatClanWorld calls them on whichever tab is selected.
 */
package Gui;

import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.TField;

import model.IActionListener;
import model.Scroll;

public class FatherChat implements IActionListener {
    public Command btnChat;
    public Command btnIconChat;
    public Iconchat iconChat;
    public Scroll scrMain = new Scroll();
    /**
     * Static panel size; GuiChatClanWorld derives its slide limit and its button offset from popw.
     */
    public static int popw = 158;
    public static int poph = 230;
    public int indexSize = 28;
    public TField tfChar;
    public int indexRow = -1;
    public int indexRowMax;
    public int popx = 75;
    public int popy = 54;
    public int xBtnChat;
    public int yBtnChat;

    public FatherChat() {

    }

    /**
     * Left edge of the tab's content where the sliding panel is now.
     */
    int xContent() {
        // With popx 75 and the panel slid to xMove 148, this gives 229.
        return popx + GuiChatClanWorld.xMove + 6;
    }

    public void ActionPerformSend(){
    }

    public void ActionPerformIconChat(){
    }

    public void Update(){
    }

    public void UpdateKey(){
    }

    public void KeyPress(int keyCode){
    }

    public void Close(){
    }

    public void paintContentChatWorld(mGraphics g){
    }

    @Override
    public void perform(int idAction, Object p) {
    }

}
