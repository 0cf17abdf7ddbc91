/*
 * Shows a settings popup over the running game screen with five on/off rows whose state lives in
 * isListAuto, indexed by the MUSIC to AUTO_NHAT constants. switchToMe reads the saved flags from
 * Rms, or stores and uses defaultAuto when nothing long enough is saved. It sets only isListAuto
 * and does not push the flags to Music, GameScr or GuiMain. Tapping a row flips its flag, applies
 * it to the matching global setting and saves all five flags at once.
 */
package screen;

import Gui.GuiMain;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Music;
import lib.Rms;
import lib.mFont;

import model.IActionListener;
import model.Paint;
import model.Screen;

public class SettingScreen extends Screen implements IActionListener {

    public static SettingScreen instance;
    /**
     * Toggle state per row; its order must match listText and the index constants.
     */
    public boolean[] isListAuto = new boolean[5];
    public String[] listText = new String[]{"Âm nhạc nền",
        "Âm thanh game",
        "Analog di chuyển",
        "Tự động đánh",
        "Tự động nhặt đồ"
    };

    public static final int MUSIC = 0;
    public static final int SOUND = 1;
    public static final int TYPE_MOVE = 2;
    public static final int AUTO_DANH = 3;
    public static final int AUTO_NHAT = 4;

    public int wkhung = 200;
    public int hKhung = 150;
    public int xpaint = GameCanvas.w / 2 - wkhung / 2;
    public int ypaint = GameCanvas.h / 2 - hKhung / 2 - 10;
    public Command cmdClose = new Command("", this, 2, null);
    /**
     * Defaults: music, sound and auto attack on; analog movement and auto pickup off.
     */
    public static byte[] defaultAuto = new byte[]{1, 1, 0, 1, 0};

    public static SettingScreen gI() {
        if (instance == null) {
            instance = new SettingScreen();
        }
        return instance;
    }

    public SettingScreen() {
        cmdClose.setPos(xpaint + wkhung - loadImageInterface.closeTab.width / 2, ypaint, loadImageInterface.closeTab,
                loadImageInterface.closeTab);
    }

    @Override
    public void switchToMe() {
        super.switchToMe();
        byte[] listauto = Rms.loadRMS(Rms.rms_Auto);
        // Saved data shorter than the defaults is treated as absent and overwritten.
        if (listauto != null && listauto.length >= defaultAuto.length) {
            for (int i = 0; i < listauto.length; i++) {
                // A stored 1 means on; any other byte means off.
                if (listauto[i] == 1) {
                    isListAuto[i] = true;
                } else {
                    isListAuto[i] = false;
                }
            }
        } else {
            Rms.saveRMS(Rms.rms_Auto, defaultAuto);
            for (int i = 0; i < defaultAuto.length; i++) {
                isListAuto[i] = defaultAuto[i] == 1;
            }
        }
    }

    @Override
    public void updateKey() {
        // Key 13 or a release on the close tab closes the popup; input flags are cleared first so
        // the release is not reused.
        if (GameCanvas.keyPressed[13] || Screen.getCmdPointerLast(cmdClose)) {
            if (cmdClose != null) {
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.keyPressed[5] = false;
                Screen.keyTouch = -1;
                if (cmdClose != null) {
                    cmdClose.performAction();
                }
            }
        }
        super.updateKey();
        for (int i = 0; i < listText.length; i++) {
            // Row hit boxes are 18 px tall on a 20 px pitch starting at ypaint + 31; row 2 spans
            // ypaint + 71 to ypaint + 89.
            if (GameCanvas.isPointerJustRelease && GameCanvas.isPoint(xpaint + 20, ypaint + 31 + i * 20, wkhung - 40, 18)) {
                // The release is consumed so a tap toggles only one row.
                GameCanvas.isPointerJustRelease = false;
                if (i == MUSIC) {
                    isListAuto[MUSIC] = !isListAuto[MUSIC];
                    Music.isplayMusic = isListAuto[MUSIC];
                    // Music is resumed or paused rather than restarted; turning sound off also
                    // stops the sound that is playing.
                    if (isListAuto[MUSIC]) {
                        Music.resumeMusic();
                    } else {
                        Music.pauseMusic();
                    }
                } else if (i == SOUND) {
                    isListAuto[SOUND] = !isListAuto[SOUND];
                    Music.isplaySound = isListAuto[SOUND];
                    if (!isListAuto[SOUND]) {
                        Music.stopSound(Music.currentSound);
                    }
                } else if (i == AUTO_DANH) {
                    isListAuto[AUTO_DANH] = !isListAuto[AUTO_DANH];
                    GameScr.isAutoDanh = isListAuto[AUTO_DANH];
                } else if (i == AUTO_NHAT) {
                    isListAuto[AUTO_NHAT] = !isListAuto[AUTO_NHAT];
                    GameScr.isAutoNhatItem = isListAuto[AUTO_NHAT];
                } else if (i == TYPE_MOVE) {
                    isListAuto[TYPE_MOVE] = !isListAuto[TYPE_MOVE];
                    GuiMain.isAnalog = isListAuto[TYPE_MOVE];
                }
                // All five flags are written as 1 or 0, and the method then returns, so no further
                // row is checked this frame.
                byte[] listauto = new byte[5];
                for (int j = 0; j < listauto.length; j++) {
                    if (isListAuto[j]) {
                        listauto[j] = 1;
                    }
                }
                Rms.saveRMS(Rms.rms_Auto, listauto);
                return;
            }
        }
    }

    @Override
    public void update() {
        super.update();
        GameScr.gI().update();
    }

    @Override
    public void paint(mGraphics g) {
        super.paint(g);
        GameScr.gI().paint(g);
        // Dims the game behind the popup using GameCanvas.opacityTab, then turns blending off
        // before drawing the frame.
        g.setColor(0xFF000000, GameCanvas.opacityTab);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
        g.disableBlending();
        Paint.paintFrameNaruto(xpaint, ypaint, wkhung, hKhung + 2, g);
        Paint.PaintBoxName("Cài Đặt", xpaint + wkhung / 2 - 40, ypaint, 80, g);

        for (int i = 0; i < listText.length; i++) {
            mFont.tahoma_7.drawString(g, listText[i], xpaint + 20, ypaint + 40 + i * 20, 0);
            // imgCheckSetting stacks two states vertically: an on flag draws the lower half, an
            // off flag the upper half.
            g.drawRegion(loadImageInterface.imgCheckSetting,
                    0, (isListAuto[i] ? 1 : 0) * loadImageInterface.imgCheckSetting.getHeight() / 2,
                    loadImageInterface.imgCheckSetting.getWidth(), loadImageInterface.imgCheckSetting.getHeight() / 2, 0, xpaint + wkhung - 30, ypaint + 45 + i * 20, mGraphics.VCENTER | mGraphics.HCENTER);
        }
        cmdClose.paint(g);
    }

    @Override
    public void perform(int idAction, Object p) {
        // Only id 2, from the close command, is handled.
        switch (idAction) {
            case 2:
                GameScr.gI().switchToMe();
                break;

        }
    }

}
