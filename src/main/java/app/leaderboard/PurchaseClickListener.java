/*
 * Drives the retry button: while a purchase is still stored it resends the ghost upload, and
 * otherwise it fetches the track records again.
 */
package app.leaderboard;

import android.view.View;

public class PurchaseClickListener implements View.OnClickListener {

	public final TrackRecordsPage page;

	public PurchaseClickListener(TrackRecordsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (TrackRecordsPage.getPurchase(page) != null) {
			TrackRecordsPage.confirmPurchase(page);
		} else {
			TrackRecordsPage.loadTrackRecords(page);
		}
	}
}
