package app.leaderboard;

import android.view.View;

/**
 * Triggers TrackRecordsPage2.reload for the page it was made with.
 */
public class BackClickListener implements View.OnClickListener {

	public final TrackRecordsPage2 page;

	public BackClickListener(TrackRecordsPage2 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		TrackRecordsPage2.reload(page);
	}
}
