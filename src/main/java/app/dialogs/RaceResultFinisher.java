/*
 * Runnable that ends the hosting activity and hands the race results back in the "raceResult"
 * extra of its result intent.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;

import app.menu.model.RaceResults;
import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceResultFinisher implements Runnable {
	public final RaceResults result;
	public final RaceView raceView;

	public RaceResultFinisher(RaceView raceview, RaceResults results) {
		raceView = raceview;
		result = results;
	}

	public void run() {
		Intent i = new Intent();
		i.putExtra("raceResult", result);
		// The RaceView's context must be an Activity, or this cast throws.
		Activity activity = (Activity) raceView.getContext();
		// The caller has to read the extra, not the code.
		activity.setResult(Activity.RESULT_CANCELED, i);
		activity.finish();
	}
}
