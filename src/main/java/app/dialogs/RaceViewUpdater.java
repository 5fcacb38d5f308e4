/*
 * Runnable that advances the RaceView's move animation with one RaceView.advanceMoveAnimation call
 * each time it runs.
 */
package app.dialogs;

import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceViewUpdater implements Runnable {
    public final RaceView raceView;

    public RaceViewUpdater(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override
    public void run() {
        RaceView.advanceMoveAnimation(this.raceView);
    }
}
