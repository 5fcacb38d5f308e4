package app.dialogs;

import android.view.View;

import app.analytics.GoogleTracker;
import com.sollenia.android.paperracing.base.widgets.RaceView;

public class TutorialButtonListener implements View.OnClickListener {
    public final RaceView raceView;

    public TutorialButtonListener(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The analytics event is sent only when the tutorial is not already active, so reopening
        // it does not count twice.
        if (!RaceView.getTutorialDialog(this.raceView).isActive()) {
            GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Tutorial", RaceView.getRaceSetup(this.raceView).track.name + " [by button]", "Started", null);
            GoogleTracker.dispatchHit(hit.tracker, hit);
        }
        // The argument is true only for levels 0 and 1.
        RaceView.getTutorialDialog(this.raceView).show(RaceView.getRaceSetup(this.raceView).level < 2);
    }
}
