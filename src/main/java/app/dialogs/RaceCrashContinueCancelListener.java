/*
 * Back on the crash dialog sends code 1 to the race view, as both buttons do, and realigns the
 * arrow as Continue does.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.sollenia.android.paperracing.base.widgets.RaceView;

/**
 * Crash dialog cancelled with Back: taken as Continue.
 */
public class RaceCrashContinueCancelListener implements DialogInterface.OnCancelListener {
    public final RaceView raceView;

    public RaceCrashContinueCancelListener(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The buttons pass true or false with code 1; Back passes null.
        RaceView.notifyListener(raceView, 1, null);
        RaceView.alignArrowUnderTimeBar(raceView);
    }
}
