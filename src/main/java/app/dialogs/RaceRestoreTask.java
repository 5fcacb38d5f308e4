/*
 * Runnable that completes the race screen's setup through the activity held by its callback: it
 * re-enables move animation, restores the RaceView from the saved state's "raceView" bundle when a
 * saved state exists, and then signals that the race view is ready.
 */
package app.dialogs;

import app.ads.core.RaceViewListener;
import com.sollenia.android.paperracing.base.RaceActivity;
import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceRestoreTask implements Runnable {
    public final RaceView.PendingAction callback;

    public RaceRestoreTask(RaceView raceView, RaceView.PendingAction pendingAction) {

        this.callback = pendingAction;
    }

    public void run() {
        // The callback must be a RaceViewListener, or each cast here throws ClassCastException.
        RaceActivity.getRaceView(((RaceViewListener) callback).activity).setMoveAnimEnabled(true);
        if (RaceActivity.getSavedState(((RaceViewListener) callback).activity) != null) {
            RaceActivity.getRaceView(((RaceViewListener) callback).activity).restoreState(RaceActivity.getSavedState(((RaceViewListener) callback).activity).getBundle("raceView"));
        }
        RaceActivity.onRaceViewReady(((RaceViewListener) callback).activity);
    }
}
