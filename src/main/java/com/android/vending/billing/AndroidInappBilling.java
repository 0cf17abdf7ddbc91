package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;

import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONObject;

import real.Service;

/**
 * The game's side of in-app billing. The store is another app: purchase() opens its purchase
 * screen for request 1002, and GameMidlet.onActivityResult hands its answer to notifyPurchase.
 * Only a paid answer goes on: it is reported to the game server (servicePurchaseServerSide), which
 * decides what it is worth, and then consumed at the store. Any other answer grants nothing and the
 * player is told.
 */
public class AndroidInappBilling implements InappInterface {
	public static final int REQUEST_CODE = 1002;
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String ACTION_CONSUME = "com.android.vending.billing.CONSUME";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String PURCHASE_DATA = "PURCHASE_DATA";
	public static final String PRODUCT_ID = "productId";
	public static final String PURCHASE_STATE = "purchaseState";
	public static final String PURCHASE_TOKEN = "purchaseToken";
	/** RESPONSE_CODE of a purchase the store went through with. */
	public static final int RESPONSE_OK = 0;
	/** purchaseState of a paid purchase; any other state is not paid. */
	public static final int STATE_PURCHASED = 0;
	/** Card type sent with Service.Payment_Sendcode for a store purchase. */
	public static final byte TYPE_STORE = 42;

	static AndroidInappBilling me;
	Activity activity;
	Vector productIds = new Vector();
	// product id -> purchase token of paid purchases not yet consumed
	Hashtable owned = new Hashtable();

	public static AndroidInappBilling instance() {
		if (me == null)
			me = new AndroidInappBilling();
		return me;
	}

	public String[] loadProductIDs() {
		String[] ids = new String[productIds.size()];
		productIds.copyInto(ids);
		return ids;
	}

	/**
	 * Reports again every paid purchase that was not consumed yet.
	 */
	public void handleAllPurchases() {
		String[] ids = new String[owned.size()];
		owned.keySet().toArray(ids);
		for (int i = 0; i < ids.length; i++) {
			servicePurchaseServerSide(ids[i], (String) owned.get(ids[i]));
			consumePurchase(ids[i]);
		}
	}

	public void initService(Activity activity) {
		this.activity = activity;
	}

	public void stopService(Activity activity) {
		this.activity = null;
	}

	public void getProductDetail(String productId) {
		if (!productIds.contains(productId))
			productIds.addElement(productId);
	}

	/**
	 * The game's activity as set by initService, or the one running now when that one has gone.
	 */
	Activity activity() {
		if (activity == null || activity.isDestroyed())
			initService(GameMidlet.instance);
		return activity;
	}

	public void purchase(String productId) {
		getProductDetail(productId);
		try {
			activity().startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(PRODUCT_ID, productId), REQUEST_CODE);
		} catch (Exception e) {
			GameCanvas.startOKDlg("Không mở được cửa hàng.");
		}
	}

	public void consumePurchase(final String productId) {
		String token = (String) owned.remove(productId);
		if (token != null)
			activity().sendBroadcast(new Intent(ACTION_CONSUME).putExtra(PURCHASE_TOKEN, token));
	}

	/**
	 * The int is the activity's result code for request 1002 (GameMidlet passes resultCode).
	 */
	public void notifyPurchase(int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getIntExtra(RESPONSE_CODE, -1) != RESPONSE_OK) {
			GameCanvas.startOKDlg("Giao dịch đã bị hủy.");
			return;
		}
		String id, token;
		try {
			JSONObject o = new JSONObject(data.getStringExtra(PURCHASE_DATA));
			if (o.optInt(PURCHASE_STATE, -1) != STATE_PURCHASED) {
				GameCanvas.startOKDlg("Giao dịch chưa được thanh toán.");
				return;
			}
			id = o.getString(PRODUCT_ID);
			token = o.getString(PURCHASE_TOKEN);
		} catch (Exception e) {
			GameCanvas.startOKDlg("Giao dịch chưa được thanh toán.");
			return;
		}
		owned.put(id, token);
		servicePurchaseServerSide(id, token);
		consumePurchase(id);
	}

	public void servicePurchaseServerSide(String id, String token) {
		Service.gI().Payment_Sendcode(token, id, TYPE_STORE);
	}
}
