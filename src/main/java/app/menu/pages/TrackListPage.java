/*
 * Shows the track list. Its layout resource comes from a LayoutSource kept in the page switcher's
 * page state, or a default layout when there is none. refreshLayout reinflates only when that
 * resource id changes, and bindPreviews then walks the view tree, giving each TrackPreview the
 * shared click listener and the id of the preview before it in tree order. onPageIntent reads the
 * "unlockTracks" and "scrollY" extras, getIntent writes them back, and onLayout applies a saved
 * scroll once. dispatchTouchEvent counts taps that end on the "more tracks" preview and, on the
 * twentieth, unlocks tracks and re-shows the page.
 */
package app.menu.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.ads.core.LayoutIds;
import app.ads.core.ViewIds;
import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.dialogs.Page;
import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.dialogs.ThemedDialog;
import app.ui.ViewStyler;

import com.sollenia.android.paperracing.base.widgets.PageSwitcher;
import com.sollenia.android.paperracing.base.widgets.TrackPreview;

public class TrackListPage extends Page {
    /**
     * Starts at 0, so the first refreshLayout always inflates; setting it back to 0 forces a
     * reinflate.
     */
    public int layoutId;
    /**
     * Set when a fresh layout was just bound, so the next onPageIntent skips refreshPreviews once.
     */
    public boolean pendingRebind;
    public View.OnClickListener previewClickListener;
    public TrackPreview moreTracksPreview;
    public int rapidTapCount;
    public String previousTrackId;
    public boolean tracksUnlocked;
    /**
     * A scroll position still waiting to be applied; any value above 0 means pending.
     */
    public int savedScrollY;
    public LayoutSource layoutSource;
    public ScrollView scrollView;

    public TrackListPage(Context context, PageSwitcher pageSwitcher) {
        super(context, pageSwitcher);
    }

    @Override
    public void init() {
        layoutSource = (LayoutSource) getPageSwitcher().getPageState(TrackListPage.class);
        previewClickListener = new TrackClickListener(this);
        refreshLayout();
    }

    public final void refreshLayout() {
        int newLayoutId = getLayoutId();
        if (layoutId != newLayoutId) {
            removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(newLayoutId, this);
            // Reset before binding, so the first preview gets no predecessor and a preview from
            // the old layout is never hit-tested.
            previousTrackId = null;
            moreTracksPreview = null;
            bindPreviews(this);
            scrollView = (ScrollView) findViewById(ViewIds.scrollView);
            ViewStyler.apply(this);
            pendingRebind = true;
            layoutId = newLayoutId;
        }
    }

    private int getLayoutId() {
        return layoutSource != null ? layoutSource.getLayoutResId() : LayoutIds.track_list_page;
    }

    @Override
    public void refresh() {
        EventLogger tracker = getPageSwitcher().getTracker();
        AnalyticsLogger logger = tracker.logger;
        AnalyticsLogger.Event event = logger.newEvent("screen_list");
        logger.log(event);
    }

    @Override
    public String getAliasForTrackingLegacy() {
        return "home/list";
    }

    @Override
    public void onPageIntent(PageIntent intent) {
        rapidTapCount = 0;
        Bundle extras = intent.extras;
        // Must be read before refreshLayout, because bindPreviews uses tracksUnlocked to decide
        // the predecessor ids.
        tracksUnlocked = extras.getBoolean("unlockTracks");
        refreshLayout();
        if (!pendingRebind) {
            refreshPreviews(this);
        }
        pendingRebind = false;
        savedScrollY = extras.getInt("scrollY", 0);
    }

    @Override
    public PageIntent getIntent() {
        PageIntent intent = super.getIntent();
        int scrollY;
        // An unapplied saved value wins, because before layout the ScrollView still reports its
        // old offset; a pending 300 is saved as 300.
        if (savedScrollY > 0) {
            scrollY = savedScrollY;
        } else {
            scrollY = scrollView.getScrollY();
        }
        intent.extras.putInt("scrollY", scrollY);
        if (tracksUnlocked) {
            intent.extras.putBoolean("unlockTracks", tracksUnlocked);
        }
        return intent;
    }

    /**
     * Depth-first walk that refreshes every TrackPreview in the tree, at any depth.
     */
    public static void refreshPreviews(View view) {
        if (view instanceof TrackPreview) {
            ((TrackPreview) view).refresh();
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, n = viewGroup.getChildCount(); i < n; i++) {
                refreshPreviews(viewGroup.getChildAt(i));
            }
        }
    }

    public final void bindPreviews(View view) {
        if (view instanceof TrackPreview) {
            TrackPreview trackPreview = (TrackPreview) view;
            trackPreview.setPreviewButtonListener(previewClickListener);
            // For previews A, B and C in tree order, B gets A and C gets B; once tracks are
            // unlocked, each gets null.
            trackPreview.setPreviousTrackId(tracksUnlocked ? null : previousTrackId);
            previousTrackId = trackPreview.getTrackId();
            if ("more_tracks".equals(trackPreview.getTrackId())) {
                moreTracksPreview = trackPreview;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, n = viewGroup.getChildCount(); i < n; i++) {
                bindPreviews(viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applied on the first layout pass after it is set, then cleared so later layouts don't
        // jump back to it.
        if (savedScrollY > 0) {
            scrollView.scrollTo(0, savedScrollY);
            savedScrollY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tapping the "more tracks" preview 20 times in a row unlocks all tracks.
        if (moreTracksPreview != null && !tracksUnlocked && ev.getAction() == MotionEvent.ACTION_UP) {
            // Raw screen coordinates are compared against the preview's on-screen bounds. The
            // strict checks exclude the edges: for left = 100 and width = 200, only x from 101 to
            // 299 counts.
            int x = Math.round(ev.getRawX());
            int y = Math.round(ev.getRawY());
            int[] xy = new int[2];
            moreTracksPreview.getLocationOnScreen(xy);
            int left = xy[0];
            int right = left + moreTracksPreview.getWidth();
            int top = xy[1];
            int bottom = top + moreTracksPreview.getHeight();

            if (left < x && x < right && top < y && y < bottom) {
                ++rapidTapCount;
                if (rapidTapCount >= 20) {
                    tracksUnlocked = true;
                    // Forces the next refreshLayout to reinflate and rebind with tracksUnlocked
                    // true; getIntent now carries unlockTracks.
                    layoutId = 0;
                    getPageSwitcher().showPage(getIntent(), false, true, true);
                }
            } else {
                // Any release outside the preview restarts the count from zero.
                rapidTapCount = 0;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void showMoreTracksDialog() {
        ThemedDialog d = new ThemedDialog(getContext());
        d.setCustomView(LayoutIds.more_tracks_dialog);
        View view = d.findViewById(ViewIds.closeButton);
        view.setOnClickListener(new DismissListener(this, d));
        d.setWidth(360);
        d.show();

        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder hit = tracker.createEvent("Dialogs", "More tracks", null, null);
        GoogleTracker.dispatchHit(tracker, hit);

        AnalyticsLogger logger = getPageSwitcher().getTracker().logger;
        AnalyticsLogger.Event event = logger.newEvent("dialog_more_tracks");
        logger.log(event);
    }

    public static LayoutSource getLayoutSource(TrackListPage page) {
        return page.layoutSource;
    }

    public static void callShowMoreTracksDialog(TrackListPage page) {
        page.showMoreTracksDialog();
    }

    /**
     * Supplies the list's layout resource and the unlock check that TrackClickListener uses to
     * suppress the more-tracks dialog.
     */
    public interface LayoutSource {
        int getLayoutResId();

        boolean isUnlocked();
    }
}
