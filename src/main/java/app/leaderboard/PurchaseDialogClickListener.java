/*
 * Opens the ghost purchase dialog; TrackRecordsPage hands it to each adapter as the listener of
 * the buy button.
 */
package app.leaderboard;

import android.view.View;

public class PurchaseDialogClickListener implements View.OnClickListener {

	public final TrackRecordsPage page;

	public PurchaseDialogClickListener(TrackRecordsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		TrackRecordsPage.onPurchaseRequested(page);
	}
}
