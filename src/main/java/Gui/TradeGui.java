/*
 * Draws the player's bag beside both sides' offers and turns taps into server requests: a bag tap
 * offers that slot, a tap on one's own offered row takes it back, and the buttons send money, lock
 * or trade. The lists, money and lock flags are static and filled from the server's messages;
 * reset clears them and end also closes the window and drops the partner. Every request carries
 * partnerId, so each method that sends one needs Char.myChar().partnerTrade set.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;
import Minovex.Item;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Image;
import lib.TField;
import lib.mFont;
import lib.mVector;

import model.IActionListener;
import model.Paint;
import model.Screen;

import real.Service;

import screen.GameScr;

/**
 * The trade window (tab 38), open on both sides while Char.myChar().partnerTrade is set. Tapping
 * a bag item puts it in, tapping an offered one takes it back, and money goes in from the field.
 * Once locked a side can no longer change; "trade" is only possible when both have locked, and
 * the server swaps the goods when both have pressed it. Closing cancels for both.
 */
public class TradeGui implements IActionListener {
    /** What each side offers (Item.indexUI is the slot in its owner's bag), as the server says. */
    public static mVector myItems = new mVector(), partnerItems = new mVector();
    public static int myMoney, partnerMoney;
    public static boolean myLock, partnerLock;
    /**
     * COLS and CELL lay out the bag grid (6 cells of 30 px per row); ROW is the height of one
     * offered line.
     */
    public static final int COLS = 6, CELL = 30, ROW = 24;
    public int x, y, w = 560, h = 400;
    int xBag, xMine, xPartner, yList;
    public TField tfMoney;
    Command cmdMoney, cmdLock, cmdTrade;

    public TradeGui(int x, int y) {
        this.x = x;
        this.y = y;
        xBag = x + 12;
        xMine = x + 212;
        xPartner = x + 392;
        yList = y + 62;
        // The field and all three buttons share one row, 38 px above the window's bottom edge.
        int yb = y + h - 38;
        tfMoney = new TField("", 9, TField.INPUT_TYPE_NUMERIC);
        tfMoney.x = xBag;
        tfMoney.y = yb;
        tfMoney.width = 110;
        cmdMoney = GuiContact.button(T.chuyentien, this, Contans.MOVE_MONEY, xBag + 118, yb);
        cmdLock = GuiContact.button(T.khoa, this, Contans.LOCK_TRADE, xMine + 60, yb);
        cmdTrade = GuiContact.button(T.buySell, this, Contans.TRADE, xPartner + 40, yb);
        // the bag is shown to put items in from
        Service.gI().requestinventory();
    }

    /**
     * A new trade with nothing in it.
     */
    public static void reset() {
        myItems.removeAllElements();
        partnerItems.removeAllElements();
        myMoney = partnerMoney = 0;
        myLock = partnerLock = false;
    }

    /**
     * The trade has ended (done or cancelled): the window closes.
     */
    public static void end() {
        MenuIcon m = GameScr.gI().guiMain.menuIcon;
        if (m.trade != null) {
            m.cmdClose.performAction();
        }
        Char.myChar().partnerTrade = null;
        reset();
    }

    /**
     * The trade can be done once both sides have locked.
     */
    public static boolean canTrade() {
        return myLock && partnerLock;
    }

    public void updateKey() {
        // Once locked, the money field and taps on the bag and on the own list are ignored; only
        // the buttons still react.
        if (!myLock) {
            tfMoney.update();
            if (GameCanvas.isPointSelect(xBag, yList, COLS * CELL, 8 * CELL)) {
                // Cell index is row times COLS plus column. For example, a tap 65 px right of xBag
                // and 40 px below yList gives row 1, column 2, so slot 8.
                int i = (GameCanvas.py - yList) / CELL * COLS + (GameCanvas.px - xBag) / CELL;
                // An empty slot or one already offered sends nothing.
                if (TabBag.getItem(i) != null && !isOffered(i)) {
                    Service.gI().moveItemTrade(Contans.MOVE_ITEM_TRADE, partnerId(), (byte) 0, (short) i);
                }
                // Returning after one handled tap keeps it to one request per frame.
                return;
            }
            // The hit area is exactly myItems.size() rows tall, so the row index below stays
            // inside the list.
            if (GameCanvas.isPointSelect(xMine, yList, 170, myItems.size() * ROW)) {
                Item it = (Item) myItems.elementAt((GameCanvas.py - yList) / ROW);
                // Byte 1 asks to take the item back by its bag slot, where a bag tap sends byte 0.
                Service.gI().moveItemTrade(Contans.MOVE_ITEM_TRADE, partnerId(), (byte) 1, (short) it.indexUI);
                return;
            }
        }
        Command[] cmds = { cmdMoney, cmdLock, cmdTrade };
        for (int i = 0; i < cmds.length; i++) {
            if (Screen.getCmdPointerLast(cmds[i])) {
                cmds[i].performAction();
                return;
            }
        }
    }

    static short partnerId() {
        return (short) Char.myChar().partnerTrade.charID;
    }

    static boolean isOffered(int bagIndex) {
        // Linear scan of the own offers. A slot found here is left out of the bag grid and cannot
        // be offered twice.
        for (int i = 0; i < myItems.size(); i++) {
            if (((Item) myItems.elementAt(i)).indexUI == bagIndex) {
                return true;
            }
        }
        return false;
    }

    public void SetPosClose(Command cmd) {
        cmd.setPos(x + w - Image.getWidth(loadImageInterface.closeTab), y, loadImageInterface.closeTab, loadImageInterface.closeTab);
    }

    public void paint(mGraphics g) {
        Screen.resetTranslate(g);
        Paint.paintFrameNaruto(x, y, w, h, g, true);
        Paint.PaintBoxName(T.buySell + " - " + Char.myChar().partnerTrade.cName, x + w / 2 - 100, y + 10, 200, g);
        mFont.tahoma_7b_yellow.drawString(g, T.tabhanhtrang, xBag, yList - 16, 0);
        // At most 48 cells (6 by 8) are drawn, the same area updateKey hit-tests.
        for (int i = 0; i < TabBag.arrItemBag.length && i < COLS * 8; i++) {
            int xc = xBag + i % COLS * CELL, yc = yList + i / COLS * CELL;
            g.drawImage(loadImageInterface.ImgItem, xc + CELL / 2, yc + CELL / 2, mGraphics.VCENTER | mGraphics.HCENTER);
            Item it = TabBag.arrItemBag[i];
            if (it != null && it.template != null && !isOffered(i)) {
                it.paintItem(g, xc + CELL / 2, yc + CELL / 2);
            }
        }
        paintSide(g, xMine, Char.myChar().cName, myItems, myMoney, myLock);
        paintSide(g, xPartner, Char.myChar().partnerTrade.cName, partnerItems, partnerMoney, partnerLock);
        mFont.tahoma_7_white.drawString(g, T.nhapsotien, xBag, tfMoney.y - 14, 0);
        tfMoney.paint(g);
        // The translation is reset again after the field is painted, so the buttons use screen
        // coordinates.
        Screen.resetTranslate(g);
        cmdMoney.paint(g);
        // The lock button disappears once locked, and the trade button appears only while both
        // sides are locked.
        if (!myLock) {
            cmdLock.paint(g);
        }
        if (canTrade()) {
            cmdTrade.paint(g);
        }
    }

    void paintSide(mGraphics g, int xs, String name, mVector items, int money, boolean lock) {
        mFont.tahoma_7b_yellow.drawString(g, name, xs, yList - 16, 0);
        for (int i = 0; i < items.size(); i++) {
            Item it = (Item) items.elementAt(i);
            int yr = yList + i * ROW;
            if (it.template != null) {
                it.paintItem(g, xs + 12, yr + ROW / 2);
            }
            String s = (it.template != null ? it.template.name : "?") + (it.quantity > 1 ? " x" + it.quantity : "");
            mFont.tahoma_7_white.drawString(g, s, xs + 28, yr + 6, 0);
        }
        // The money and lock lines sit 9 rows below the list top, which is 216 px.
        int yb = yList + 9 * ROW;
        mFont.tahoma_7_yellow.drawString(g, T.coin + ": " + GameCanvas.getMoneys(money), xs, yb, 0);
        (lock ? mFont.tahoma_7b_green : mFont.tahoma_7_red).drawString(g, lock ? T.khoa : "-", xs, yb + 16, 0);
    }

    public void perform(int idAction, Object p) {
        switch (idAction) {
            case Contans.MOVE_MONEY:
                // The field holds at most 9 digits, so parseInt cannot overflow an int. Amounts
                // above Short.MAX_VALUE are sent capped; for example, typing 50000 sends 32767.
                if (!myLock && tfMoney.getText().length() > 0) {
                    Service.gI().moveItemTrade(Contans.MOVE_MONEY, partnerId(), (byte) 0, (short) Math.min(Integer.parseInt(tfMoney.getText()), Short.MAX_VALUE));
                }
                break;
            case Contans.LOCK_TRADE:
                // myLock is not set here; only the request goes to the server.
                Service.gI().confirmTrade(Contans.LOCK_TRADE, partnerId());
                break;
            case Contans.TRADE:
                if (canTrade()) {
                    // Trading takes two steps: this dialog's confirm command comes back as 100 +
                    // TRADE.
                    GameCanvas.startYesNoDlg(T.banmuongiaodich, new Command(T.xacnhan, this, 100 + Contans.TRADE, null),
                            new Command(T.cancel, GameCanvas.instance, 8882, null));
                }
                break;
            case 100 + Contans.TRADE:
                // The dialog is closed before the final trade request is sent.
                GameCanvas.endDlg();
                Service.gI().doTrade(Contans.TRADE, partnerId());
                break;
        }
    }
}
