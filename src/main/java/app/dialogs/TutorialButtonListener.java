/*
 * Click handler for the tutorial button: reports a "Tutorial" / "Started" tracker event naming the
 * track with a " [by button]" suffix only when no tutorial is in progress, and then restarts the
 * tutorial dialog in every case.
 */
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
        // Skipping the event while a tutorial runs keeps a mid-tutorial press from being counted
        // as a second start.
        if (!RaceView.getTutorialDialog(this.raceView).isInProgress()) {
            GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Tutorial", RaceView.getRaceSetup(this.raceView).info.name + " [by button]", "Started", null);
            GoogleTracker.dispatchHit(hit.tracker, hit);
        }
        // Started by the button: finishing it neither marks nor saves the track.
        RaceView.getTutorialDialog(this.raceView).restart(true);
    }
}
