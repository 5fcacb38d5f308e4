/*
 * Finishes a record submission. It sends a timing hit for the time elapsed since startTime and
 * saves server-issued credentials when the user had none. It then records the submitted tenths on
 * the local track, saves it, and reports success. On error it sends a failure timing hit and
 * reports failure.
 */
package app.leaderboard.api;

import app.analytics.GoogleTracker;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import org.json.JSONObject;

public class SubmitRecordCallback extends JsonCallback {
    public final long startTime;
    public final LeaderboardClient leaderboard;
    public final long userId;
    public final String trackId;
    public final int value;
    public final LeaderboardClient.Callback<Void> callback;

    @Override
    public void onSuccess(JSONObject json) {
        {
            GoogleTracker.HitBuilder eb = GoogleTracker.getInstance().createTiming("Leaderboard", "Submit record", "success", System.currentTimeMillis() - startTime);
            GoogleTracker.dispatchHit(eb.tracker, eb);
        }

        // -1 means submitRecord found no stored id, so the reply must carry userId and userSecret
        // or saveUserCredentials throws.
        if (userId == -1) {
            leaderboard.saveUserCredentials(json);
        }

        TrackRepository tl = PaperRacingApp.getTrackLoaderFrom(leaderboard.context);
        try
        {
            RaceInfo trackInfo = tl.getTrack(trackId);
            trackInfo.setSubmittedValue(value);
            tl.saveTrack(trackInfo);
        }
        catch (TrackRepository.TrackLoadException e)
        {
            // A load failure escapes unchecked, so the callback is not told.
            throw new RuntimeException(e);
        }
        // The callback is called without a null check, so callers must supply one.
        callback.onSuccess(null);
    }

    @Override
    public void onError(Exception e) {
        GoogleTracker.HitBuilder eb = GoogleTracker.getInstance().createTiming("Leaderboard", "Submit record", "failure", System.currentTimeMillis() - startTime);
        GoogleTracker.dispatchHit(eb.tracker, eb);
        callback.onFailure();
    }

    public SubmitRecordCallback(LeaderboardClient leaderboard, long startTime, long userId, String trackId, int value, LeaderboardClient.Callback<Void> callback) {
        this.leaderboard = leaderboard;
        this.startTime = startTime;
        this.userId = userId;
        this.trackId = trackId;
        this.value = value;
        this.callback = callback;
    }
}
