/*
 * Holds the views of one row in the users-by-value list, which UsersByValueAdapter fills. Its
 * static flagIdCache maps country strings to flag drawable ids, is filled lazily by that adapter,
 * and is separate from TrackRecordView's cache.
 */
package app.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.core.LayoutIds;
import app.ads.core.ViewIds;
import app.ui.ViewStyler;

import java.util.Map;

public class UserRowView extends LinearLayout {

	public TextView indexText;
	public TextView nameText;
	public TextView dateText;
	public ImageView flagImage;

	/**
	 * Shared by all rows; 0 is stored for countries with no drawable.
	 */
	public static Map<String, Integer> flagIdCache;

	public UserRowView(Context context) {
		super(context);

		setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.users_by_value_item, this);

		indexText = (TextView) findViewById(ViewIds.indexTextView);
		nameText = (TextView) findViewById(ViewIds.nameTextView);
		dateText = (TextView) findViewById(ViewIds.dateTextView);
		flagImage = (ImageView) findViewById(ViewIds.flagImageView);

		ViewStyler.apply(this);
	}
}
