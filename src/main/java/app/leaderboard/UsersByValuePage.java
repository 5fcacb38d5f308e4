/*
 * A page that lists users for one track and value, loaded a page at a time through a
 * LeaderboardClient-backed adapter. init inflates the views and must run before onPageIntent,
 * which reads the views and the client. onPageIntent reads trackId and value from the intent
 * extras, titles the page from the loaded track, then wires the adapter, its observer and its
 * listener. It shows the loading state and requests the first page. The page moves between three
 * states, list (0), loading (1) and retry (2); AdapterChangeObserver and ListAdapterListener reach
 * it through the static helpers.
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
import app.dialogs.Page;
import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.leaderboard.api.LeaderboardClient;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.widgets.PageSwitcher;

public class UsersByValuePage extends Page {
    /**
     * Extra keys written by getIntent and read back by onPageIntent, so the two must stay in step.
     */
    private static final String PARAM_TRACK_ID = "trackId";
    private static final String PARAM_VALUE = "value";

    public String trackId;
    public int value;
    public TextView titleView;
    public View loadingView;
    public ListView listView;
    public View retryView;
    public UsersByValueAdapter listAdapter;
    public LeaderboardClient apiClient;

    public UsersByValuePage(Context context, PageSwitcher pageSwitcher) {
        super(context, pageSwitcher);
    }

    @Override
    public void init() {
        // Inflating into this page is what lets the findViewById calls below find the views.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.track_records_page, this);

        titleView = (TextView) findViewById(ViewIds.titleTextView);
        loadingView = findViewById(ViewIds.loadingView);
        listView = (ListView) findViewById(ViewIds.listView);
        retryView = findViewById(ViewIds.retryButton);
        retryView.setOnClickListener(new BackClickListener(this));

        apiClient = new LeaderboardClient(getContext());
        app.ui.ViewStyler.apply(this);
    }

    @Override
    public String getAliasForTrackingLegacy() {
        // For example, trackId "t1" and value 25 give "home/list/t1/leaderboard/25".
        return String.format("%s/%s/leaderboard/%s", "home/list", trackId, value);
    }

    @Override
    public void refresh() {
        getPageSwitcher().getTracker().logUsersByRecord(trackId, value);
    }

    @Override
    public PageIntent getIntent() {
        PageIntent pageIntent = super.getIntent();
        // Stores the same extras onPageIntent requires, so the returned intent can rebuild this
        // page.
        pageIntent.extras.putString(PARAM_TRACK_ID, trackId);
        pageIntent.extras.putInt(PARAM_VALUE, value);
        return pageIntent;
    }

    @Override
    public void onPageIntent(PageIntent pageIntent) {
        trackId = pageIntent.extras.getString(PARAM_TRACK_ID);
        // Both a null and an empty track id are rejected.
        if (TextUtils.isEmpty(trackId))
            throw new RuntimeException("trackId is not specified");

        // -1 is the missing-value marker, so a real value of -1 is rejected too.
        value = pageIntent.extras.getInt(PARAM_VALUE, -1);
        if (value == -1)
            throw new RuntimeException("value is not specified");

        TrackRepository trackLoader = PaperRacingApp.getTrackLoaderFrom(getContext());
        RaceInfo track;
        try {
            track = trackLoader.getTrack(trackId);
        } catch (TrackRepository.TrackLoadException e) {
            throw new RuntimeException("Error loading track (id = " + trackId + ")");
        }
        // The value is shown in tenths: 25 appears as "(2.5)".
        titleView.setText(track.title + " (" + ((float) value / 10) + ")");

        listAdapter = new UsersByValueAdapter(getContext(), apiClient, trackId, value);
        // The observer moves the page from loading to the list once the adapter first reports
        // data.
        listAdapter.registerDataSetObserver(new AdapterChangeObserver(this));
        listAdapter.owner = new ListAdapterListener(this);
        listView.setAdapter(listAdapter);

        // Loading is shown before the request starts, so the list stays hidden until data arrives.
        setState(1);
        listAdapter.loadNextPage();
    }

    private void setState(int state) {
        // All three views are hidden first, so each known state leaves exactly one of them
        // visible.
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        switch (state) {
            case 0:
                listView.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 2:
                retryView.setVisibility(View.VISIBLE);
                break;
            default:
                // An unknown state throws after everything is already hidden.
                throw new RuntimeException("Unknown state: " + state);
        }
    }

    public static void applyState(UsersByValuePage page, int state) {
        page.setState(state);
    }

    public static ListView getListView(UsersByValuePage page) {
        return page.listView;
    }

    /**
     * Shows loading again and asks the adapter for its next page.
     */
    public static void reload(UsersByValuePage page) {
        page.setState(1);
        page.listAdapter.loadNextPage();
    }
}
