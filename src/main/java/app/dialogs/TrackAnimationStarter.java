/*
 * Runnable that starts the tutorial-button animation of the RaceView reached through its
 * RaceMessageListener owner, the same call RaceViewAnimationStarter makes.
 */
package app.dialogs;

import com.sollenia.android.paperracing.base.widgets.RaceView;

public class TrackAnimationStarter implements Runnable {
    public final RaceMessageListener owner;

    public TrackAnimationStarter(RaceMessageListener raceMessageListener) {
        this.owner = raceMessageListener;
    }

    @Override
    public void run() {
        RaceView.getTutorialButton(this.owner.raceView).startAnimation(RaceView.getTutorialButtonAnim(this.owner.raceView));
    }
}
