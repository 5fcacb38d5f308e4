/*
 * Binds a MoveSelector move-selected callback to the RaceView passed to its constructor.
 */
package app.dialogs;

import com.sollenia.android.paperracing.base.widgets.MoveSelector;
import com.sollenia.android.paperracing.base.widgets.RaceView;

public class MoveSelectorListener implements MoveSelector.OnMoveSelectedListener {
	public final RaceView raceView;

	public MoveSelectorListener(RaceView raceview) {
		raceView = raceview;
	}
}
