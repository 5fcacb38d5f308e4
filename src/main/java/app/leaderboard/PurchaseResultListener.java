/*
 * Receives the purchase dialog's outcome; only a successful result is stored on the page and
 * uploaded through confirmPurchase, and any other result leaves the page as it was.
 */
package app.leaderboard;

import app.billing.Billing;
import app.billing.BillingResult;
import app.billing.Purchase;

public class PurchaseResultListener implements Billing.PurchaseListener {

	public final TrackRecordsPage page;

	public PurchaseResultListener(TrackRecordsPage page) {
		this.page = page;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		if (result.isSuccess()) {
			TrackRecordsPage.setPurchase(page, purchase);
			TrackRecordsPage.confirmPurchase(page);
		}
	}
}
