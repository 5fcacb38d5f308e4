/*
 * Wraps one RaceActivity so that running this Runnable, on whichever thread runs it, calls the
 * static RaceActivity.showRaceViewFor with that activity.
 */
package app.ads.core;

import com.sollenia.android.paperracing.base.RaceActivity;

public class ActivityInitRunnable implements Runnable {
    public final RaceActivity activity;

    public ActivityInitRunnable(RaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RaceActivity.showRaceViewFor(activity);
    }
}
