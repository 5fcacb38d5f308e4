/*
 * Passes a fetched track's JSON unchanged to the caller's Callback; on error the caller only gets
 * onFailure, without the exception.
 */
package app.leaderboard.api;

import org.json.JSONObject;

public class TrackCallback extends JsonCallback {
    public final LeaderboardClient.Callback<JSONObject> callback;

    @Override
    public void onSuccess(JSONObject json) {
        callback.onSuccess(json);
    }

    @Override
    public void onError(Exception e) {
        callback.onFailure();
    }

    public TrackCallback(LeaderboardClient leaderboardClient, final LeaderboardClient.Callback<JSONObject> callback) {
        this.callback = callback;
    }
}
