/*
 * Shows one track's leaderboard and the ghost purchase flow. onPageIntent resolves the track from
 * the trackId extra, decides whether the ghost can be bought, then either restores the list saved
 * by getIntent or fetches it, with TrackRecordsLoadCallback filling the list. A buy tap opens
 * PurchaseDialog; a successful purchase is kept in purchase and uploaded by confirmPurchase, after
 * which PurchaseCallback clears it and rebuilds the rows. setState keeps exactly one of the
 * loading view, list and retry button visible.
 */
package app.leaderboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.core.LayoutIds;
import app.ads.core.ViewIds;
import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.billing.Billing;
import app.billing.AbstractBilling;
import app.billing.Purchase;
import app.dialogs.Page;
import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.dialogs.PurchaseDialog;
import app.leaderboard.api.LeaderboardClient;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;
import app.ui.ViewStyler;
import app.util.Strings;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.widgets.PageSwitcher;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackRecordsPage extends Page {

	public TextView titleText;
	public View loadingView;
	public ListView listView;
	public View retryButton;

	public String trackId;
	public RaceInfo track;
	/**
	 * Non-null only when the ghost can be bought; every new adapter receives it as the buy
	 * listener.
	 */
	public OnClickListener purchaseListener;

	/**
	 * A purchase the server has not yet accepted; it is kept after an upload failure so the retry
	 * button resends it.
	 */
	public Purchase purchase;

	public LeaderboardClient apiClient;
	public JSONObject listData;

	public TrackRecordsPage(Context context, PageSwitcher switcher) {
		super(context, switcher);
	}

	@Override
	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.track_records_page, this);

		titleText = (TextView) findViewById(ViewIds.titleTextView);
		loadingView = findViewById(ViewIds.loadingView);
		listView = (ListView) findViewById(ViewIds.listView);
		listView.setOnItemClickListener(new TrackRecordClickListener(this));

		retryButton = findViewById(ViewIds.retryButton);
		retryButton.setOnClickListener(new PurchaseClickListener(this));

		// init must run before onPageIntent, which uses these views and this client.
		apiClient = new LeaderboardClient(getContext());

		ViewStyler.apply(this);
	}

	@Override
	public void onPageIntent(PageIntent intent) {
		trackId = intent.extras.getString("trackId");
		// A missing or empty id is a hard error rather than an empty page.
		if (TextUtils.isEmpty(trackId))
			throw new RuntimeException("trackId is not specified");

		TrackRepository trackLoader = PaperRacingApp.getTrackLoaderFrom(getContext());
		try {
			track = trackLoader.getTrack(trackId);
		} catch (TrackRepository.TrackLoadException e) {
			// A track that fails to load is also fatal; the message carries the id.
			throw new RuntimeException(Strings.builder("Error loading track (id = ").append(trackId).append(")").toString());
		}

		titleText.setText(track.title);

		this.purchaseListener = null;
		// The ghost is offered only when the track has a ghost value but no moves, a product id is
		// set, billing reports ready and the leaderboard client lists that product; otherwise
		// purchaseListener stays null and no buy button appears.
		if (track.ghostValue != null && track.ghostMoves == null) {
			String productId = track.ghostProductId;
			if (!TextUtils.isEmpty(productId)) {
				Billing billing = getPageSwitcher().getBilling();
				// The cast assumes the billing object is an AbstractBilling.
				if (billing != null && ((AbstractBilling) billing).isReady()) {
					if (apiClient.getProductIds().contains(productId)) {
						this.purchaseListener = new PurchaseDialogClickListener(this);
					}
				}
			}
		}

		String savedData = intent.extras.getString("listData");
		if (savedData != null) {
			try {
				setListData(new JSONObject(savedData));
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			// The adapter is set before restoring list state so the saved scroll position has rows
			// to apply to.
			listView.onRestoreInstanceState(intent.extras.getParcelable("listState"));
		} else {
			setState(STATE_SHOW_LOADING);

			long startTime = System.currentTimeMillis();
			apiClient.fetchTrack(trackId, new TrackRecordsLoadCallback(this, startTime));
		}
	}

	/**
	 * Replaces the whole adapter for every reply, since TrackRecordsAdapter keeps no observers and
	 * never changes its rows.
	 */
	private void setListData(JSONObject json) {
		listData = json;
		// The user's value is track.ghostValue; having ghostMoves counts as already owning the
		// ghost.
		listView.setAdapter(new TrackRecordsAdapter(getContext(), listData, track.ghostValue, track.ghostMoves != null, purchaseListener));
		setState(STATE_SHOW_LIST);
	}

	/**
	 * Callbacks pass these as plain ints, such as 2 for the retry button.
	 */
	private static final int STATE_SHOW_LIST = 0;
	private static final int STATE_SHOW_LOADING = 1;
	private static final int STATE_SHOW_RETRY = 2;

	private void setState(int state) {
		// All three views are hidden first so exactly one is visible afterwards.
		loadingView.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);

		switch (state) {
			case STATE_SHOW_LIST:
				listView.setVisibility(View.VISIBLE);
				break;
			case STATE_SHOW_LOADING:
				loadingView.setVisibility(View.VISIBLE);
				break;
			case STATE_SHOW_RETRY:
				retryButton.setVisibility(View.VISIBLE);
				break;
			default:
				throw new RuntimeException(Strings.format("Unknown state: ", state));
		}
	}

	@Override
	public void refresh() {
		// Logs a screen_track_records event tagged with the track id each time the page refreshes.
		EventLogger tracker = getPageSwitcher().getTracker();
		AnalyticsLogger.Event event = tracker.logger.newEvent("screen_track_records");
		event.put("track", trackId);
		event.logger.log(event);
	}

	public final void showPurchaseDialog() {
		PurchaseDialog dlg = new PurchaseDialog(getContext(), getPageSwitcher().getBilling(), track.ghostProductId);
		dlg.listener = new PurchaseResultListener(this);
		dlg.show();
	}

	public static void confirmPurchase(TrackRecordsPage page) {
		page.setState(STATE_SHOW_LOADING);
		// Shows loading while the stored purchase is sent; PurchaseCallback handles the reply.
		page.apiClient.uploadGhost(page.trackId, page.purchase, new PurchaseCallback(page));
	}

	@Override
	public String getAliasForTrackingLegacy() {
		// For example trackId t1 gives home/list/t1/leaderboard.
		return String.format("%s/%s/leaderboard", "home/list", trackId);
	}

	public static void loadTrackRecords(TrackRecordsPage page) {
		page.setState(STATE_SHOW_LOADING);

		long startTime = System.currentTimeMillis();
		page.apiClient.fetchTrack(page.trackId, new TrackRecordsLoadCallback(page, startTime));
	}

	@Override
	public PageIntent getIntent() {
		PageIntent intent = super.getIntent();
		intent.extras.putString("trackId", trackId);
		// List state and data are saved only after a load has finished, so a page restored without
		// them fetches again.
		if (listData != null) {
			intent.extras.putParcelable("listState", listView.onSaveInstanceState());
			intent.extras.putString("listData", listData.toString());
		}
		return intent;
	}

	/**
	 * The static accessors below let the listener and callback classes reach the page's state and
	 * private methods.
	 */
	public static ListView getListView(TrackRecordsPage page) {
		return page.listView;
	}

	public static Purchase setPurchase(TrackRecordsPage page, Purchase purchase) {
		page.purchase = purchase;
		return purchase;
	}

	public static void setPageState(TrackRecordsPage page, int state) {
		page.setState(state);
	}

	public static void setListDataOf(TrackRecordsPage page, JSONObject json) {
		page.setListData(json);
	}

	public static String getTrackId(TrackRecordsPage page) {
		return page.trackId;
	}

	public static Purchase getPurchase(TrackRecordsPage page) {
		return page.purchase;
	}

	public static void onPurchaseRequested(TrackRecordsPage page) {
		page.showPurchaseDialog();
	}

	public static JSONObject getListData(TrackRecordsPage page) {
		return page.listData;
	}
}
