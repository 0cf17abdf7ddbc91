/*
 * Drives the game's payment paths with the test acting as the server, through the socket that
 * AsServer opens: request reads the framed messages the game sends, and reply writes answers back.
 * The card form is reached through the quick menu. It loads its card types from a 71 reply and
 * sends a 70 only once both fields hold text. A store purchase comes back as an activity result,
 * and only a paid one becomes a 70 carrying its token, followed by a consume broadcast with that
 * same token. Links and SMS are checked on the intents the activity starts.
 */
package com.android.vending.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;

import java.io.DataInputStream;

import lib.Command;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import real.AsServer;
import real.InWorld;

import screen.GameScr;
import screen.NapTienScr;

/**
 * Paying: the card top-up form, a purchase coming back from the store, links and SMS. The test is
 * the server: it reads what the game sends and answers as a server would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BillingTest extends AsServer {
	/** Replies with texts: for 71, the card types then the words, each a UTF string. */
	void reply(int cmd, String... texts) throws Exception {
		// For 71 the first byte counts the card types, which are every text but the last. For
		// example reply(71, "A", "B", "info") writes 2, then the three strings, and the last one
		// becomes form.info.
		reply(cmd, w -> {
			if (cmd == 71) {
				w.writeByte(texts.length - 1);
			}
			for (String s : texts) {
				w.writeUTF(s);
			}
		});
		// Gives the game time to read the reply before the caller checks the screen.
		phone.pass(50);
	}

	void tap(Command c) {
		// Taps the middle of the command's box, so a command at x 100 with w 60 is tapped at x
		// 130.
		phone.tap(c.x + c.w / 2, c.y + c.h / 2);
	}

	@Test
	public void topUpRefusedWhenEmptyAndAMadeUpCardIsNotValid() throws Exception {
		tap(GameScr.gI().guiMain.cmdQuick);
		phone.pass(300);
		// Taps inside the seventh menu entry, six entry widths right of menuX, which opens the
		// top-up form.
		phone.tap(GameCanvas.menu.menuX + 6 * GameCanvas.menu.menuW + 20, GameCanvas.menu.menuY + 20);
		phone.pass(300);
		NapTienScr form = NapTienScr.gI();
		assertEquals(form, GameCanvas.currentScreen);
		// Opening the form asks the server for the card types with a 71.
		assertNotNull(request(71));
		reply(71, "Viettel", "Mobifone", "Nhập mã thẻ.");
		assertEquals("Nhập mã thẻ.", form.info);
		// One tap on the type command selects index 1, and that value is later sent as the last
		// byte of the 70.
		tap(form.cmdType);
		assertEquals(1, form.indexType);

		tap(form.cmdNap);
		// Both fields are empty here, so the form shows a prompt and nothing reaches the server;
		// request returns null once the socket read times out.
		assertTrue(InWorld.dialog().startsWith("Vui lòng nhập"));
		assertNull(request(70));
		// Taps near the bottom centre to close the dialog before the next try.
		phone.tap(GameCanvas.hw, GameCanvas.h - 12);

		phone.tap(form.tfCode.x + 20, form.tfCode.y + 8);
		phone.pass(500);
		phone.text("123456789");
		phone.pass(300);
		// A code alone is still refused; the serial must be filled as well.
		tap(form.cmdNap);
		assertTrue(InWorld.dialog().startsWith("Vui lòng nhập"));
		assertNull(request(70));
		phone.tap(GameCanvas.hw, GameCanvas.h - 12);

		phone.tap(form.tfSeri.x + 20, form.tfSeri.y + 8);
		phone.pass(500);
		phone.text("987654321");
		phone.pass(300);
		tap(form.cmdNap);
		// The 70 payload is the code, then the serial, each as UTF, then the card type byte.
		DataInputStream r = request(70);
		assertEquals("123456789", r.readUTF());
		assertEquals("987654321", r.readUTF());
		assertEquals(1, r.readByte());
		reply(70, "Thẻ không hợp lệ.");
		// The server's text for the 70 is shown as the dialog, word for word.
		assertEquals("Thẻ không hợp lệ.", InWorld.dialog());
	}

	/** Starts a purchase and hands back to the game what the store answers (or a cancel). */
	void purchase(boolean cancel) {
		// The result is sent back through the shadow activity, so the game sees it the way it
		// would see a real store response.
		AndroidInappBilling.instance().purchase("xu_100");
		ShadowActivity sa = shadowOf(phone.activity);
		Intent buy = sa.getNextStartedActivityForResult().intent;
		assertEquals(AndroidInappBilling.ACTION_PURCHASE, buy.getAction());
		// A cancel returns RESULT_CANCELED with no data; otherwise RESULT_OK carries the answer
		// built from the purchase intent.
		sa.receiveResult(buy, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, cancel ? null : StoreStandIn.answer(buy));
		phone.pass(100);
	}

	@Test
	public void aPurchaseCancelledOrUnpaidGrantsNothing() throws Exception {
		purchase(true);
		assertEquals("Giao dịch đã bị hủy.", InWorld.dialog());
		// While paid is not set, the answer comes back unpaid and the game shows its own unpaid
		// message instead.
		purchase(false);
		assertEquals("Giao dịch chưa được thanh toán.", InWorld.dialog());
		assertNull(request(70));
		// No broadcast means no consume was sent for either failed purchase.
		assertEquals(0, shadowOf(phone.activity.getApplication()).getBroadcastIntents().size());
	}

	@Test
	public void onlyAPaidPurchaseGoesToTheServerAndIsConsumed() throws Exception {
		StoreStandIn.setPaid(true);
		try {
			purchase(false);
		} finally {
			// Restoring false in finally keeps a throw inside purchase from leaving the purchase
			// marked paid.
			StoreStandIn.setPaid(false);
		}
		// A store purchase uses the same 70 as a card: the token stands where the code was, the
		// product id where the serial was, and TYPE_STORE is the type byte.
		DataInputStream r = request(70);
		String token = r.readUTF();
		assertTrue(token.length() > 0);
		assertEquals("xu_100", r.readUTF());
		assertEquals(AndroidInappBilling.TYPE_STORE, r.readByte());
		Intent consume = shadowOf(phone.activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(AndroidInappBilling.ACTION_CONSUME, consume.getAction());
		// The consume must carry the token that went to the server.
		assertEquals(token, consume.getStringExtra(AndroidInappBilling.PURCHASE_TOKEN));
		// a result with no store data, or a store error, is not paid either
		AndroidInappBilling.instance().notifyPurchase(Activity.RESULT_OK, new Intent().putExtra(AndroidInappBilling.RESPONSE_CODE, 6));
		assertEquals("Giao dịch đã bị hủy.", InWorld.dialog());
		assertNull(request(70));
	}

	@Test
	public void aLinkAndAnSmsStartTheirIntentsAndAnEmptyLinkNothing() {
		ShadowActivity sa = shadowOf(phone.activity);
		GameMidlet.flatForm("http://example.com/napthe");
		Intent view = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/napthe", view.getDataString());
		// An empty link and a null link each start no activity.
		GameMidlet.flatForm("");
		GameMidlet.flatForm(null);
		assertNull(sa.getNextStartedActivity());
		// The SMS opens an smsto: intent for the number, with the text in the sms_body extra.
		GameMidlet.sendSMS("NAP 100", "8785", null, null);
		Intent sms = sa.getNextStartedActivity();
		assertEquals("smsto:8785", sms.getDataString());
		assertEquals("NAP 100", sms.getStringExtra("sms_body"));
	}
}
