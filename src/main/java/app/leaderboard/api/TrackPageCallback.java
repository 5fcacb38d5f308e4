/*
 * Passes one fetched page of a track's records unchanged to the caller's Callback; errors become
 * onFailure and the exception is dropped.
 */
package app.leaderboard.api;

import org.json.JSONObject;

public class TrackPageCallback extends JsonCallback {
    public final LeaderboardClient.Callback<JSONObject> callback;

    @Override
    public void onSuccess(JSONObject json) {
        callback.onSuccess(json);
    }

    @Override
    public void onError(Exception e) {
        callback.onFailure();
    }

    public TrackPageCallback(LeaderboardClient leaderboardClient, final LeaderboardClient.Callback<JSONObject> callback) {
        this.callback = callback;
    }
}
