/*
 * Starts the drill-down from a track leaderboard row: the tapped TrackRecord's value and the
 * page's track id travel as extras in a PageIntent to the page switcher.
 */
package app.leaderboard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollenia.android.paperracing.base.widgets.PageIntent;

/**
 * Opens UsersByValuePage for the tapped record's value on the same track.
 */
public class TrackRecordClickListener implements AdapterView.OnItemClickListener {

	public final TrackRecordsPage page;

	public TrackRecordClickListener(TrackRecordsPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = TrackRecordsPage.getListView(page);
		// The item is read from the page's own list adapter at the tapped position, and that
		// adapter is always a TrackRecordsAdapter, which makes the cast hold.
		TrackRecordsAdapter.TrackRecord record = (TrackRecordsAdapter.TrackRecord) listView.getAdapter().getItem(position);

		PageIntent intent = new PageIntent(UsersByValuePage.class);
		intent.extras.putString("trackId", TrackRecordsPage.getTrackId(page));
		intent.extras.putInt("value", record.value);

		page.getPageSwitcher().showPage(intent);
	}
}
