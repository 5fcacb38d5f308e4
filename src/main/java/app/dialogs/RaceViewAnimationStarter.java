/*
 * Runnable that starts the RaceView's tutorial-button animation on its tutorial button.
 */
package app.dialogs;

import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceViewAnimationStarter implements Runnable {
	public final RaceView raceView;

	public RaceViewAnimationStarter(RaceView raceview) {
		raceView = raceview;
	}

	public void run() {
		RaceView.getTutorialButton(raceView)
				.startAnimation(RaceView.getTutorialButtonAnim(raceView));
	}
}
