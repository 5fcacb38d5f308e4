/*
 * Binds a TrackView listener callback to the RaceView passed to its constructor.
 */
package app.dialogs;

import com.sollenia.android.paperracing.base.widgets.RaceView;
import com.sollenia.android.paperracing.base.widgets.TrackView;

public class TrackViewListener implements TrackView.Listener {
	public final RaceView raceView;

	public TrackViewListener(RaceView raceview) {
		raceView = raceview;
	}
}
