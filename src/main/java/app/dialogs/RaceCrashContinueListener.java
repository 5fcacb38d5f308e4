package app.dialogs;

import android.content.DialogInterface;

import com.sollenia.android.paperracing.base.widgets.RaceView;

/**
 * Crash dialog's Continue: the player goes on from where the move stopped, and the arrow
 * points at the penalty.
 */
public class RaceCrashContinueListener implements DialogInterface.OnClickListener {
    public final RaceView raceView;

    public RaceCrashContinueListener(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // true is the Continue choice; the arrow is realigned after the listener has been told.
        RaceView.notifyListener(raceView, 1, true);
        RaceView.alignArrowUnderTimeBar(raceView);
    }
}
