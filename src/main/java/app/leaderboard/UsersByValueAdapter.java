/*
 * Pages through the users who share one value on a track, appending each page to users.
 * loadNextPage requests page number loadedPages through LeaderboardClient, and UsersLoadCallback
 * parses the reply with addPage, notifies the registered observers and clears loading. getView
 * both binds rows and requests the next page as the list nears its loaded end, starting no request
 * while loading is set.
 */
package app.leaderboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import app.analytics.SettingsStore;
import app.leaderboard.api.LeaderboardClient;
import app.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersByValueAdapter implements ListAdapter {

	public LeaderboardClient apiClient;
	public Context context;
	public String trackId;
	public int pageSize;
	public ArrayList<DataSetObserver> observers;
	public ArrayList<UserRecord> users;
	/**
	 * True from loadNextPage until UsersLoadCallback finishes, blocking further requests from
	 * getView.
	 */
	public boolean loading;
	public int loadedPages;
	/**
	 * Server-reported total, overwritten by each page; it is 0 until the first page arrives, so
	 * getView never starts the first load.
	 */
	public int totalCount;
	public UsersByValueOwner owner;
	/**
	 * Read from the uid preference, -1 when unset; rows whose userId matches are tinted.
	 */
	public long currentUserId;

	public interface UsersByValueOwner {}

	public UsersByValueAdapter(Context context, LeaderboardClient apiClient, String trackId, int pageSize) {
		this.context = context;
		this.apiClient = apiClient;
		this.trackId = trackId;
		this.pageSize = pageSize;

		SettingsStore settings = new SettingsStore(this.context);
		currentUserId = settings.prefs.getLong("uid", -1L);

		this.users = new ArrayList<UserRecord>();
		this.observers = new ArrayList<DataSetObserver>();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver dataSetObserver) {
		observers.add(dataSetObserver);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		observers.remove(dataSetObserver);
	}

	public static void notifyObservers(UsersByValueAdapter adapter) {
		for (DataSetObserver observer : adapter.observers)
			observer.onChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int i) {
		return users.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Prefetches once the shown row is within 50 of the loaded end and more users exist: with
		// 100 loaded of 250, row 51 starts a request but row 50 does not.
		if (!loading && totalCount > users.size() && i > users.size() - 50) {
			loadNextPage();
		}

		UserRecord record = users.get(i);

		UserRowView rowView = null;
		if (view != null) {
			rowView = (UserRowView) view;
		} else {
			rowView = new UserRowView(context);
		}

		// Ranks count down from the total: with totalCount 250, row 0 shows 250 and row 249 shows
		// 1.
		int index = totalCount - i;
		rowView.indexText.setText(String.valueOf(index));
		rowView.nameText.setText(record.userName);

		int flagId = 0;
		if (record.userCountry != null) {
			if (UserRowView.flagIdCache == null)
				UserRowView.flagIdCache = new HashMap<String, Integer>();

			Integer cachedId = UserRowView.flagIdCache.get(record.userCountry);
			if (cachedId == null) {
				String flagResourceName = Strings.builder("flag_").append(record.userCountry.toLowerCase()).toString();
				cachedId = rowView.getContext().getResources().getIdentifier(flagResourceName, "drawable", rowView.getContext().getPackageName());
				UserRowView.flagIdCache.put(record.userCountry, cachedId);
			}
			flagId = cachedId;
		}

		if (flagId != 0) {
			rowView.flagImage.setImageResource(flagId);
			rowView.flagImage.setVisibility(View.VISIBLE);
		} else {
			rowView.flagImage.setVisibility(View.GONE);
		}

		// recordDate is taken as epoch milliseconds and shown with date, year and time.
		rowView.dateText.setText(DateUtils.formatDateTime(rowView.getContext(), record.recordDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
		rowView.setBackgroundColor(record.isCurrentUser ? 0x44aaaaaa : Color.TRANSPARENT);

		return rowView;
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
	public boolean isEmpty() {
		return users.size() == 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int i) {
		// No row reacts to taps.
		return false;
	}

	public void loadNextPage() {
		// Set before the request so getView cannot start a second one meanwhile.
		loading = true;

		long startTime = System.currentTimeMillis();
		apiClient.fetchTrackPage(trackId, pageSize, loadedPages, new UsersLoadCallback(this, startTime));
	}

	/**
	 * Users are parsed into a temporary array first, so a JSONException leaves users and
	 * loadedPages unchanged, though totalCount may already be updated.
	 */
	public final void parsePage(JSONObject json) throws JSONException {
		totalCount = json.getInt("totalCount");

		JSONArray usersJson = json.getJSONArray("users");

		UserRecord[] records = new UserRecord[usersJson.length()];
		for (int i = 0; i < usersJson.length(); i++) {
			JSONObject userJson = usersJson.getJSONObject(i);

			UserRecord user = new UserRecord();
			user.userId = userJson.getLong("userId");
			user.userName = userJson.getString("userName");
			user.userCountry = userJson.getString("userCountry");

			user.recordDate = userJson.getLong("recordDate");
			user.isCurrentUser = user.userId == currentUserId;

			records[i] = user;
		}

		users.addAll(Arrays.asList(records));

		// Advances the page number that the next loadNextPage requests.
		loadedPages++;
	}

	public static int getLoadedPages(UsersByValueAdapter adapter) {
		return adapter.loadedPages;
	}

	public static void addPage(UsersByValueAdapter adapter, JSONObject json) throws JSONException {
		adapter.parsePage(json);
	}

	public static boolean setLoading(UsersByValueAdapter adapter, boolean loading) {
		return adapter.loading = loading;
	}

	public static UsersByValueOwner getOwner(UsersByValueAdapter adapter) {
		return adapter.owner;
	}

	public static class UserRecord {
		public long userId;
		public String userName;
		public String userCountry;
		public long recordDate;

		public boolean isCurrentUser;
	}

}
