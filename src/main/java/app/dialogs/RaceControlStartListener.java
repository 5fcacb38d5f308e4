/*
 * Click handler that calls zoomIn on the RaceView's track view, whichever view was clicked.
 */
package app.dialogs;

import android.view.View;

import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceControlStartListener implements View.OnClickListener {
    public final RaceView raceView;

    public RaceControlStartListener(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        RaceView.getTrackView(this.raceView).zoomIn();
    }
}
