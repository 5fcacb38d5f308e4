/*
 * Captures one RaceActivity so that running this Runnable calls that activity's showLoadingView,
 * wherever a Runnable is accepted.
 */
package app.ads.core;

import com.sollenia.android.paperracing.base.RaceActivity;

public class ActivityRunnable implements Runnable {
    public final RaceActivity activity;

    public ActivityRunnable(RaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingView();
    }
}
