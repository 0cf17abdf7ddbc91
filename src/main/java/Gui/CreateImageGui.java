/*
 * Loads shared GUI images: the paint-info resources first, then one picture for each
 * MainTabNew.imgTab slot.
 */
package Gui;

import com.telriro.thelastlegend.GameCanvas;

import model.FrameImage;

public class CreateImageGui   {
    public static FrameImage fralevelup;
    public static FrameImage fraEvent;
    public static FrameImage fraButton;
    public static FrameImage fraClose;
    public static FrameImage fraCloseMenu;
    public static FrameImage fraContact;
    public static FrameImage fraButton2;
    public static FrameImage fraStatusArea;
    public static FrameImage fraMenu;
    public static FrameImage fraFocusIngame;
    public static FrameImage fraBack;

    public static void LoadImage(){
        PaintInfoGameScreen.loadPaintInfo();
        for (int i = 0; i < MainTabNew.imgTab.length; i++) {
            // Slot i reads screentab followed by i, so a three-slot array loads screentab0.png,
            // screentab1.png and screentab2.png.
            MainTabNew.imgTab[i] = GameCanvas.loadImage("/interface/screentab" + i + ".png");
        }
    }
}
