/*
 * Operations a billing helper offers the game: loading product IDs, starting and stopping the
 * service with an activity, looking up product details, purchasing, consuming, taking purchase
 * results and a server-side step that takes an id and a token.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;

public abstract interface InappInterface {
	
	public String[] loadProductIDs();
	
	public void handleAllPurchases();
	
	public void initService(Activity activity);
		
	public void stopService(Activity activity);
	
	public void getProductDetail(String productId);
	
	public void purchase(String productId);
	
	public void consumePurchase(final String productId);
				
	public void notifyPurchase(int requestCode, Intent data);
	
	public void servicePurchaseServerSide(String id, String token);
}
