/*
 * Retire reports code 1 with false; unlike Continue, it leaves the arrow where it is.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.sollenia.android.paperracing.base.widgets.RaceView;

/**
 * Crash dialog's Retire: the player's race ends.
 */
public class RaceCrashRetireListener implements DialogInterface.OnClickListener {
    public final RaceView raceView;

    public RaceCrashRetireListener(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RaceView.notifyListener(raceView, 1, false);
    }
}
