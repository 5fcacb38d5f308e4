package app.leaderboard;

import android.view.View;

/**
 * Triggers UsersByValuePage.reload for the page it was made with.
 */
public class BackClickListener implements View.OnClickListener {

	public final UsersByValuePage page;

	public BackClickListener(UsersByValuePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		UsersByValuePage.reload(page);
	}
}
