/*
 * Supplies the rows of one track's leaderboard from a JSON reply parsed once in the constructor;
 * the rows never change afterwards, so observers are not kept and the page sets a new adapter for
 * each reply. For each row it fills a TrackRecordView and, when the user's own value is known and
 * the ghost is owned or buyable, marks the row relative to that value.
 */
package app.leaderboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackRecordsAdapter implements ListAdapter {

	public Context context;
	/**
	 * The user's own value, or null to show no ghost widgets on any row.
	 */
	public Integer userValue;
	public boolean purchased;
	public TrackRecord[] records;
	public View.OnClickListener buyListener;

	/**
	 * Set once the first buy button shakes, so the shake plays once per adapter even as rows are
	 * rebound while scrolling.
	 */
	public boolean animationPlayed;

	public TrackRecordsAdapter(Context context, JSONObject json, Integer userValue, boolean purchased, View.OnClickListener buyListener) {
		this.context = context;
		this.userValue = userValue;
		this.purchased = purchased;
		this.buyListener = buyListener;

		try {
			this.records = parseRecords(json);
		} catch (JSONException e) {
			// Malformed JSON surfaces as an unchecked exception from the constructor.
			throw new RuntimeException(e);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrackRecord record = records[position];

		TrackRecordView view = null;
		if (convertView != null) {
			view = (TrackRecordView) convertView;
		} else {
			view = new TrackRecordView(context);
		}

		view.setRecord(position + 1, record);

		// Rows with a smaller value show the not-confirmed label, a row equal to userValue shows
		// the owned ghost or the buy button, and larger rows keep the ghost widgets hidden; with
		// userValue 500, rows 480, 500 and 520 get label, ghost and nothing.
		if (userValue != null && (purchased || buyListener != null)) {

			if (record.value < userValue) {
				view.showNotConfirmed();
			} else if (record.value == userValue) {

				if (purchased) {
					view.showPurchasedGhost();
				} else {
					view.showPurchaseButton(buyListener);

					if (!animationPlayed) {
						view.shakeGhostButton();
						animationPlayed = true;
					}
				}
			}
		}

		return view;
	}

	@Override
	public boolean isEmpty() {
		return records.length == 0;
	}

	public final TrackRecord parseRecord(JSONObject jsonObject) throws JSONException {
		TrackRecord record = new TrackRecord();

		record.value = jsonObject.getInt("value");
		// The date is read and discarded, but a record without a numeric lastDate still fails
		// here.
		jsonObject.getLong("lastDate");

		record.userCount = jsonObject.getInt("userCount");
		record.lastUserName = jsonObject.getString("lastUserName");
		record.lastUserCountry = jsonObject.getString("lastUserCountry");

		return record;
	}

	/**
	 * The current user's record replaces every listed record with the same value: values 100, 120,
	 * 150 with user 120 keep three rows and mark the second, while user 200 is appended as a
	 * fourth row.
	 */
	public final TrackRecord[] parseRecords(JSONObject result) throws JSONException {
		TrackRecord userRecord = null;
		if (result.has("userRecord")) {
			userRecord = parseRecord(result.getJSONObject("userRecord"));
			userRecord.isCurrentUser = true;
		}

		JSONArray jsonArray = result.getJSONArray("records");
		ArrayList<TrackRecord> records = new ArrayList<TrackRecord>();
		boolean isUserPresent = false;
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			TrackRecord record = parseRecord(jsonObject);

			if (userRecord != null && userRecord.value == record.value) {
				isUserPresent = true;
				record = userRecord;
			}

			records.add(record);
		}
		if (userRecord != null && !isUserPresent) {
			records.add(userRecord);
		}

		return records.toArray(new TrackRecord[records.size()]);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver dataSetObserver) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
	}

	@Override
	public int getCount() {
		return records.length;
	}

	@Override
	public Object getItem(int i) {
		return records[i];
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, and they stay stable because records never change after construction.
		return i;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int i) {
		return true;
	}

	public static class TrackRecord {
		public int value;
		public String lastUserName;
		public String lastUserCountry;
		public int userCount;

		public boolean isCurrentUser;
	}
}
