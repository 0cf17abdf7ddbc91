/*
 * Picker that draws the loadImageInterface.imgEmo images as a grid of 28-pixel cells, six per row,
 * in a scrolling area five rows high, and outlines the picked cell. paint recomputes the area and
 * the row count each time. updateKeySelectIconChat copies the scroll's selected item into
 * indexSelect on touch devices.
 */
package Gui;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import model.Scroll;
import model.ScrollResult;

import screen.GameScr;

public class Iconchat {
    public int zoneCol = 6;
    public int columns = 6;
    public int rows;
    public Scroll scrMain = new Scroll();
    /**
     * Static, so the last picker built sets the position for every instance.
     */
    public static int popupX;
    public static int popupY;
    public int popupW = 140;
    public int popupH = 160;
    public int indexSize = 28;
    public int indexTitle = 0;
    public int indexSelect = -1;
    public int indexRow = -1;
    public int indexMenu = 0;
    public int indexRowMax;
    public int indexCard=-1;
    public int xstart;
    public int ystart;
    public Iconchat(int x, int y) {
        popupX = x;
        popupY = y;
    }

    public void paint(mGraphics g) {
        if (GameScr.isPaintZone) {
            GameScr.resetTranslate(g);
            paintFrameIconchat(g);
            // For indexSelect 8 this gives row 1, column 2.
            int r = indexSelect / this.zoneCol;
            int c = indexSelect % this.zoneCol;
            // Rows round up and never fall below five: 20 images give 3 + 1 = 4, which is raised
            // to 5.
            this.rows = loadImageInterface.imgEmo.length / this.zoneCol;
            if (loadImageInterface.imgEmo.length % this.zoneCol > 0) {
                this.rows = this.rows + 1;
            }
            if (this.rows < 5) {
                this.rows = 5;
            }
            // The area is 6 × 28 + 2 = 170 pixels wide and 142 high, showing five rows.
            scrMain.setStyle(this.rows, this.indexSize, xstart, ystart, this.columns * this.indexSize+2, this.indexSize * 5 +2, true, 6);
            scrMain.setClip(g, xstart, ystart, this.columns * this.indexSize+2, this.indexSize * 5+2);
            g.drawImage(loadImageInterface.imgEmo[0], xstart + 10, ystart + 10, 0);
            int index = 0;
            for (int i = 0; i < this.rows; i++) {
                for (int j = 0; j < this.zoneCol; j++) {
                    if (index < loadImageInterface.imgEmo.length) {
                        if (loadImageInterface.imgEmo[index] != null) {
                            // Each image starts 6 pixels into its cell (centre 14 minus 8); a null
                            // entry is skipped but still uses up its cell.
                            g.drawImage(loadImageInterface.imgEmo[index], xstart + j * 28 + 14 - 8, ystart + i * 28 + 14 - 8, 0, true);
                        }
                        index++;
                    }
                }
            }
            if (indexSelect >= 0) {
                g.setColor(16777215);
                g.drawRect(xstart + this.indexSize * c, ystart+this.indexSize * r, this.indexSize, this.indexSize);
            }
            GameScr.resetTranslate(g);
        }
    }

    public void Updatecm() {
    }

    public void updateKeySelectIconChat() {
        // Selection runs only on touch devices with no dialog open.
        if (GameCanvas.currentDialog == null && GameCanvas.isTouch) {
            ScrollResult r = scrMain.updateKey();
            scrMain.updatecm();
            if (r.isDowning || r.isFinish) {
                indexSelect = scrMain.selectedItem;
            }
        }
    }

    private void paintFrameIconchat(mGraphics g) {
        xstart = popupX + 3;
        ystart = popupY + 32;
        g.setColor(0x1919);
        g.fillRect(xstart - 1, ystart - 1, this.columns * this.indexSize + 3, this.indexSize * 5 + 3);
    }
}
