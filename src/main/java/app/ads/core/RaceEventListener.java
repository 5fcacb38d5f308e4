package app.ads.core;

import app.dialogs.DiscardRaceDialog;

import com.sollenia.android.paperracing.base.RaceActivity;

/**
 * Discard-race dialog listener bound to one activity: Restart loads the race anew, Discard leaves.
 */
public class RaceEventListener implements DiscardRaceDialog.DiscardListener  {
    public final RaceActivity activity;

    public RaceEventListener(RaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart() {
        RaceActivity.startLoadingFor(activity);
    }

    @Override
    public void onDiscard() {
        activity.finish();
    }
}
