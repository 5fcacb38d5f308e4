/*
 * Loads the track for one RaceActivity on AsyncTask's background thread, keeping any Throwable in
 * error instead of letting it escape there; onPostExecute then runs on the UI thread, where a
 * stored failure stops it before players are created.
 */
package app.ads.core;

import android.os.AsyncTask;

import com.sollenia.android.paperracing.base.RaceActivity;

public class RaceLoadTask extends AsyncTask<Void, Void, Void> {
    public final RaceActivity activity;
    public Throwable error;

    public RaceLoadTask(RaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            RaceActivity.loadTrackFor(activity);
        } catch (Throwable error) {
            this.error = error;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // A failure from the background load is rethrown on the UI thread
        if (error != null) {
            throw new RuntimeException(error);
        }
        // Players are created only if the activity was not destroyed while the background load
        // ran.
        if (!RaceActivity.isDestroyed(activity)) {
            RaceActivity.createPlayersFor(activity);
        }
    }
}
