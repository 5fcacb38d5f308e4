/*
 * Renders one leaderboard row for a TrackRecord: rank with an optional cup, the last user's name,
 * how many others share the value, the value itself and a country flag. TrackRecordsAdapter calls
 * setRecord first, which hides the ghost widgets, and then may call showPurchaseButton,
 * showPurchasedGhost or showNotConfirmed to reveal them again. Flag drawable ids are looked up by
 * name once per country string and kept in a static map that all rows share.
 */
package app.leaderboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.core.DrawableIds;
import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;
import app.ui.ViewStyler;
import app.util.Strings;

import com.sollenia.android.paperracing.base.widgets.TrackPreview;

import java.util.HashMap;
import java.util.Map;

public class TrackRecordView extends LinearLayout {

	public ImageView medalImage;
	public TextView indexText;
	public TextView nameText;
	public TextView userCountText;
	public TextView valueText;
	public ImageView flagImage;

	public View ghostGroup;
	public ImageView ghostButton;
	public View notConfirmedText;

	/**
	 * Keyed by the country string as received; a stored 0 means no drawable exists, so a failed
	 * lookup is not repeated.
	 */
	public static Map<String, Integer> flagIdCache;

	public TrackRecordView(Context context) {
		super(context);

		setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.track_record, this);

		medalImage = (ImageView) findViewById(ViewIds.firstImageView);
		indexText = (TextView) findViewById(ViewIds.indexTextView);
		nameText = (TextView) findViewById(ViewIds.nameTextView);
		userCountText = (TextView) findViewById(ViewIds.userCountTextView);
		valueText = (TextView) findViewById(ViewIds.valueTextView);
		flagImage = (ImageView) findViewById(ViewIds.flagImageView);

		ghostGroup = findViewById(ViewIds.purchaseGhostGroup);
		ghostButton = (ImageView) findViewById(ViewIds.purchaseGhostButton);
		notConfirmedText = findViewById(ViewIds.notConfirmedTextView);

		ViewStyler.apply(this);
	}

	/**
	 * Never shows a pressed state.
	 */
	@Override
	public void setPressed(boolean pressed) {
	}

	public void setRecord(int index, TrackRecordsAdapter.TrackRecord record) {

		// Ranks above 100 show neither number nor cup; index is 1-based because the adapter passes
		// position + 1.
		if (index > 100) {
			indexText.setVisibility(View.GONE);
			medalImage.setVisibility(View.GONE);
		} else {
			indexText.setText(String.valueOf(index));
			indexText.setVisibility(View.VISIBLE);

			// A 0 from getCupResource means this rank has no cup, which hides the medal image.
			int cupImageId = TrackPreview.getCupResource(index);
			if (cupImageId != 0) {
				medalImage.setImageResource(cupImageId);
				medalImage.setVisibility(View.VISIBLE);
			} else {
				medalImage.setVisibility(View.GONE);
			}
		}

		nameText.setText(record.lastUserName);

		// userCount includes the named user, so 3 users format and_X_more_people with 2; with 1
		// user the text goes INVISIBLE and keeps its space in the row.
		int otherUsers = record.userCount - 1;
		if (otherUsers > 0) {
			userCountText.setText(getContext().getString(ResourceIds.and_X_more_people, otherUsers));
			userCountText.setVisibility(View.VISIBLE);
		} else {
			userCountText.setVisibility(View.INVISIBLE);
		}

		// Values are stored in tenths: 1234 shows as 123.4.
		valueText.setText(String.valueOf(record.value / 10f));

		int flagId = 0;
		if (record.lastUserCountry != null) {
			if (flagIdCache == null)
				flagIdCache = new HashMap<String, Integer>();

			Integer cachedId = flagIdCache.get(record.lastUserCountry);
			if (cachedId == null) {
				// For example country DE looks up drawable flag_de; getIdentifier yields 0 when no
				// such drawable exists.
				String flagResourceName = Strings.builder("flag_").append(record.lastUserCountry.toLowerCase()).toString();
				cachedId = getContext().getResources().getIdentifier(flagResourceName, "drawable", getContext().getPackageName());
				flagIdCache.put(record.lastUserCountry, cachedId);
			}
			flagId = cachedId;
		}

		if (flagId != 0) {
			flagImage.setImageResource(flagId);
			flagImage.setVisibility(View.VISIBLE);
		} else {
			flagImage.setVisibility(View.GONE);
		}

		// Reset for reused rows; the adapter reveals the ghost widgets again after setRecord where
		// the row needs them.
		ghostGroup.setVisibility(View.GONE);
		// The current user's row gets a translucent grey tint; every other row gets an explicit
		// Color.TRANSPARENT so a reused view loses the tint.
		setBackgroundColor(record.isCurrentUser ? 0x44aaaaaa : Color.TRANSPARENT);
	}

	public static ImageView getGhostButton(TrackRecordView view) {
		return view.ghostButton;
	}

	/**
	 * @see #showPurchaseButton(android.view.View.OnClickListener)
	 */
	public void shakeGhostButton() {
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the UI thread; the shake starts 500 ms later.
		new Handler().postDelayed(new GhostShakeTask(this), 500);
	}

	/**
	 * Shows the buyable ghost: the image becomes clickable with the given listener, and the
	 * not-confirmed label is hidden but keeps its space.
	 */
	public void showPurchaseButton(OnClickListener listener) {
		ghostButton.setImageResource(DrawableIds.ghost_button);
		ghostButton.setOnClickListener(listener);

		ghostGroup.setVisibility(View.VISIBLE);
		notConfirmedText.setVisibility(View.INVISIBLE);

		ghostButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Same layout as the buy state but with the purchased image and the click listener removed, so
	 * tapping it does nothing.
	 */
	public void showPurchasedGhost() {
		ghostButton.setImageResource(DrawableIds.ghost_purchased);
		ghostButton.setOnClickListener(null);

		ghostGroup.setVisibility(View.VISIBLE);
		notConfirmedText.setVisibility(View.INVISIBLE);

		ghostButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the label in place of the ghost; the button is INVISIBLE rather than GONE so the group
	 * keeps its size.
	 */
	public void showNotConfirmed() {
		ghostGroup.setVisibility(View.VISIBLE);
		notConfirmedText.setVisibility(View.VISIBLE);

		ghostButton.setVisibility(View.INVISIBLE);
	}
}
