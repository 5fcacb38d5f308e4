package app.ads.core;

import app.dialogs.DiscardRaceDialog;

import com.sollenia.android.paperracing.base.RaceActivity;

/**
 * Discard-race dialog listener bound to one activity; it declares no members of its own here.
 */
public class RaceEventListener implements DiscardRaceDialog.DiscardListener  {
    public final RaceActivity activity;

    public RaceEventListener(RaceActivity activity) {
        this.activity = activity;
    }
}
