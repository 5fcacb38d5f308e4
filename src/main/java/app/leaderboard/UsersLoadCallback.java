/*
 * Completes one page request for UsersByValueAdapter. A timing hit is sent only for the first
 * page, detected by loadedPages still being 0 before parsing. On success the page is appended and
 * observers notified before loading is cleared; on failure loading is cleared so a later getView
 * can ask again, and the owner's page, if there is an owner, is switched to state 2.
 */
package app.leaderboard;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.GoogleTracker;
import app.leaderboard.api.LeaderboardClient;

public class UsersLoadCallback implements LeaderboardClient.Callback {

	public final UsersByValueAdapter adapter;
	public final long startTime;

	public UsersLoadCallback(UsersByValueAdapter adapter, long startTime) {
		this.adapter = adapter;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject json = (JSONObject) result;
		try {
			if (UsersByValueAdapter.getLoadedPages(adapter) == 0) {
				long duration = System.currentTimeMillis() - startTime;
				GoogleTracker.HitBuilder hitBuilder = GoogleTracker.getInstance().createTiming("Leaderboard", "Users for value", "success", duration);
				GoogleTracker.dispatchHit(hitBuilder.tracker, hitBuilder);
			}

			UsersByValueAdapter.addPage(adapter, json);
			UsersByValueAdapter.notifyObservers(adapter);

			// Cleared last, so any getView run during the notification sees loading set and starts
			// no duplicate request.
			UsersByValueAdapter.setLoading(adapter, false);
		} catch (JSONException e) {
			// A malformed page is rethrown as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onFailure() {
		if (UsersByValueAdapter.getLoadedPages(adapter) == 0) {
			long duration = System.currentTimeMillis() - startTime;
			GoogleTracker.HitBuilder hitBuilder = GoogleTracker.getInstance().createTiming("Leaderboard", "Users for value", "failure", duration);
			GoogleTracker.dispatchHit(hitBuilder.tracker, hitBuilder);
		}

		UsersByValueAdapter.setLoading(adapter, false);
		// The owner is cast to ListAdapterListener; 2 is passed to UsersByValuePage.applyState.
		if (UsersByValueAdapter.getOwner(adapter) != null)
			UsersByValuePage.applyState(((ListAdapterListener) UsersByValueAdapter.getOwner(adapter)).owner, 2);
	}
}
