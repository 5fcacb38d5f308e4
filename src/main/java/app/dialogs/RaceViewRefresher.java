/*
 * Runnable that has the RaceView execute its pending action through RaceView.runPendingAction.
 */
package app.dialogs;

import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceViewRefresher implements Runnable {
    public final RaceView raceView;

    public RaceViewRefresher(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override
    public void run() {
        RaceView.runPendingAction(this.raceView);
    }
}
