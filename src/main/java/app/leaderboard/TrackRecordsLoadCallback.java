/*
 * Completes a track records fetch started by TrackRecordsPage: it reports the time elapsed since
 * startTime as a success or failure timing hit, then either shows the returned JSON as the list or
 * switches the page to its retry state, 2.
 */
package app.leaderboard;

import org.json.JSONObject;

import app.analytics.GoogleTracker;
import app.leaderboard.api.LeaderboardClient;

public class TrackRecordsLoadCallback implements LeaderboardClient.Callback {

	public final TrackRecordsPage page;
	public final long startTime;

	public TrackRecordsLoadCallback(TrackRecordsPage page, long startTime) {
		this.page = page;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(Object result) {
		// The client is expected to deliver a JSONObject here; any other type fails this cast.
		JSONObject json = (JSONObject) result;

		long duration = System.currentTimeMillis() - startTime;
		GoogleTracker.HitBuilder hitBuilder = GoogleTracker.getInstance().createTiming("Leaderboard", "Track records", "success", duration);
		GoogleTracker.dispatchHit(hitBuilder.tracker, hitBuilder);

		TrackRecordsPage.setListDataOf(page, json);
	}

	@Override
	public void onFailure() {
		long duration = System.currentTimeMillis() - startTime;
		GoogleTracker.HitBuilder hitBuilder = GoogleTracker.getInstance().createTiming("Leaderboard", "Track records", "failure", duration);
		GoogleTracker.dispatchHit(hitBuilder.tracker, hitBuilder);

		TrackRecordsPage.setPageState(page, 2);
	}
}
