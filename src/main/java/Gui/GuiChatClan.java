package Gui;

import com.telriro.thelastlegend.mGraphics;

public class GuiChatClan extends FatherChat {
    /**
     * Replaces the default 75, 54 position set by FatherChat.
     */
    public GuiChatClan(int x, int y) {
        popx = x;
        popy = y;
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
