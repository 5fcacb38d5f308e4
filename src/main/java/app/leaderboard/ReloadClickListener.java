package app.leaderboard;

import android.view.View;

/**
 * Triggers UsersByValuePage.reload for the page it was made with.
 */
public class ReloadClickListener implements View.OnClickListener {

	public final UsersByValuePage page;

	public ReloadClickListener(UsersByValuePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		UsersByValuePage.reload(page);
	}
}
