package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Stand-in for the store app's billing (the real store can't be had here). It answers the purchase
 * screen the game opens (AndroidInappBilling.ACTION_PURCHASE) the way the store would, with result
 * data for request 1002; every answer says the purchase is not paid. Only a test's own call to
 * setPaid(true) makes it answer paid.
 */
public class StoreStandIn {
	static boolean paid;
	static int nextToken;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static Intent answer(Intent purchase) {
		try {
			JSONObject o = new JSONObject();
			o.put(AndroidInappBilling.PRODUCT_ID, purchase.getStringExtra(AndroidInappBilling.PRODUCT_ID));
			o.put(AndroidInappBilling.PURCHASE_STATE, paid ? AndroidInappBilling.STATE_PURCHASED : 2);
			o.put(AndroidInappBilling.PURCHASE_TOKEN, paid ? "token" + (++nextToken) : "");
			return new Intent().putExtra(AndroidInappBilling.RESPONSE_CODE, AndroidInappBilling.RESPONSE_OK)
					.putExtra(AndroidInappBilling.PURCHASE_DATA, o.toString());
		} catch (Exception e) {
			return null;
		}
	}
}
