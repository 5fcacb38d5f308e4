/*
 * Completes fetchTracks. It sends a success or failure timing hit measured from startTime and
 * applies the reply to local tracks on success. It then tells the optional callback.
 */
package app.leaderboard.api;

import app.analytics.GoogleTracker;

import org.json.JSONObject;

public class UpdateLeaderboardCallback extends JsonCallback {
    public final long startTime;
    public final LeaderboardClient.Callback<Void> callback;
    public final LeaderboardClient leaderboard;

    @Override
    public void onSuccess(JSONObject json) {
        {
            GoogleTracker.HitBuilder eb = GoogleTracker.getInstance().createTiming("Leaderboard", "Update leaderboard info [10%]", "success", System.currentTimeMillis() - startTime);
            GoogleTracker.dispatchHit(eb.tracker, eb);
        }
        // Any JSON or load error from applyTracks is rethrown unchecked on the main thread, so the
        // callback is never reached for that reply.
        try {
            leaderboard.applyTracks(json);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onError(Exception e) {
        {
            GoogleTracker.HitBuilder eb = GoogleTracker.getInstance().createTiming("Leaderboard", "Update leaderboard info [10%]", "failure", System.currentTimeMillis() - startTime);
            GoogleTracker.dispatchHit(eb.tracker, eb);
        }

        // The failure hit above is sent even when no callback was given.
        if (callback != null) callback.onFailure();
    }

    public UpdateLeaderboardCallback(LeaderboardClient leaderboard, long startTime, LeaderboardClient.Callback<Void> callback) {
        this.leaderboard = leaderboard;
        this.startTime = startTime;
        this.callback = callback;
    }
}
