/*
 * Handles the reply to uploading a bought ghost: on success it clears the stored purchase and
 * rebuilds the rows from the already loaded list data, and on failure it switches the page to its
 * retry state.
 */
package app.leaderboard;

import app.leaderboard.api.LeaderboardClient;

public class PurchaseCallback implements LeaderboardClient.Callback {

	public final TrackRecordsPage page;

	public PurchaseCallback(TrackRecordsPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(Object result) {
		TrackRecordsPage.setPurchase(page, null);
		TrackRecordsPage.setListDataOf(page, TrackRecordsPage.getListData(page));
	}

	@Override
	public void onFailure() {
		TrackRecordsPage.setPageState(page, 2);
	}
}
