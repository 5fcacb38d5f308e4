/*
 * Shows one track's details: title, preview image, earned stars, personal and global best times,
 * and a submit-or-cup button, plus start, practice and leaderboard buttons. init inflates the
 * layout and attaches the listeners. onPageIntent must come next, with a "trackId" extra; it loads
 * the track from the app's repository and fills the views, ending in updateStats. A race result
 * returned through onActivityResult opens RaceResultPage for the same track. The static call and
 * get helpers let the listener classes built in init reach this page's private flow: askName,
 * submitScore, updateStats and the track state.
 */
package app.menu.pages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.ads.core.AnimResources;
import app.ads.core.DrawableIds;
import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;
import app.dialogs.NameDialog;
import app.dialogs.Page;
import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.leaderboard.api.LeaderboardClient;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;
import app.ui.ViewStyler;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.widgets.PageSwitcher;
import com.sollenia.android.paperracing.base.widgets.TrackPreview;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public class TrackInfoPage extends Page {
    public TextView titleView;
    public TextView personalBestView;
    public TextView globalBestView;
    public ImageView submitButton;
    public ViewGroup starsLayout;
    public ImageView previewImage;
    public View leaderboardButton;

    public String trackId;
    public RaceInfo track;
    /**
     * Created per page in init; refresh logs through the page switcher's tracker instead.
     */
    public EventLogger tracker;

    /**
     * Loaded once in init and handed out through getHintAnimation.
     */
    public Animation hintAnimation;

    public TrackInfoPage(Context context, PageSwitcher pageSwitcher) {
        super(context, pageSwitcher);
    }

    @Override
    public void init() {
        tracker = new EventLogger(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.track_info_page, this);
        titleView = (TextView) findViewById(ViewIds.titleTextView);
        personalBestView = (TextView) findViewById(ViewIds.personalBestTextView);
        globalBestView = (TextView) findViewById(ViewIds.globalBestTextView);
        previewImage = (ImageView) findViewById(ViewIds.previewImageView);
        starsLayout = (ViewGroup) findViewById(ViewIds.starsLayout);
        submitButton = (ImageView) findViewById(ViewIds.submitButton);
        submitButton.setOnClickListener(new UnlockClickListener(this));
        hintAnimation = AnimationUtils.loadAnimation(getContext(), AnimResources.move_hint_text);
        findViewById(ViewIds.startButton).setOnClickListener(new TrackStartClickListener(this));
        findViewById(ViewIds.demoButton).setOnClickListener(new PracticeClickListener(this));
        leaderboardButton = findViewById(ViewIds.leaderboardButton);
        leaderboardButton.setOnClickListener(new TrackDetailsClickListener(this));
        ViewStyler.apply(this);
    }

    @Override
    public void onPageIntent(PageIntent intent) {
        // A missing or empty id is a hard failure, because every later step looks the track up by
        // this id.
        trackId = intent.extras.getString("trackId");
        if (TextUtils.isEmpty(trackId)) {
            throw new RuntimeException("trackId is not specified");
        }

        {
            TrackRepository loader = PaperRacingApp.getTrackLoaderFrom(getContext());
            try {
                // Load failures are rethrown unchecked with the id in the message, so the page is
                // never shown with a null track.
                track = loader.getTrack(trackId);
            } catch (TrackRepository.TrackLoadException e) {
                throw new RuntimeException("Error loading track (id = " + trackId + ")");
            }

            titleView.setText(track.title);
            try {
                previewImage.setImageBitmap(loader.loadPreview(trackId));
            } catch (TrackRepository.TrackLoadException e) {
                throw new RuntimeException(e);
            }

            // Assumes starsLayout's first three children are ImageViews. Stars below starsBefore
            // are lit; for example, starsBefore = 2 gives two big stars and one grey star.
            for (int i = 0; i < 3; i++) {
                ImageView starView = (ImageView) starsLayout.getChildAt(i);
                if (i < track.starsBefore) {
                    starView.setImageResource(DrawableIds.star_big);
                } else {
                    starView.setImageResource(DrawableIds.star_big_grey);
                }
            }

            // Must run after track is assigned, since updateStats reads it without a null check.
            updateStats();
        }
    }


    @Override
    public void refresh() {
        // Each time the page is refreshed, a screen event tagged with the current track id is
        // logged.
        EventLogger tracker = getPageSwitcher().getTracker();
        AnalyticsLogger logger = tracker.logger;
        AnalyticsLogger.Event event = logger.newEvent("screen_track_info");
        event.put("track", trackId);
        logger.log(event);
    }

    @Override
    public PageIntent getIntent() {
        // Adds trackId so that re-showing this intent goes through onPageIntent and reloads the
        // same track.
        PageIntent intent = super.getIntent();
        intent.extras.putString("trackId", trackId);
        return intent;
    }

    @Override
    public String getAliasForTrackingLegacy() {
        // For trackId "t5" this yields "home/list/t5".
        return String.format("%s/%s", "home/list", trackId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result opens the result page, and the raceResult parcel is forwarded
        // unchanged.
        if (data != null) {
            PageIntent intent = new PageIntent(RaceResultPage.class);
            intent.extras.putString("trackId", trackId);
            intent.extras.putParcelable("raceResult", data.getParcelableExtra("raceResult"));
            getPageSwitcher().showPage(intent, true, true, false);
        }
    }

    /**
     * The submit button shows only when a personal best exists and it beats the submitted value in
     * tenths, or nothing was submitted yet. For example, 123 tenths against a submitted 125 shows
     * it; 125 against 125 does not. Otherwise the button becomes a disabled cup icon for the
     * user's position, or is hidden when getCupResource returns 0.
     */
    public final void updateStats() {
        boolean showSubmitButton = false;
        Float totalBefore = track.bestTotalBefore;
        if (totalBefore != null) {
            personalBestView.setText(LeaderboardClient.formatTenths(totalBefore));
            int tenths = LeaderboardClient.toTenths(totalBefore);
            Integer submittedValue = track.submittedValue;
            showSubmitButton = submittedValue == null || tenths < submittedValue;
        } else {
            personalBestView.setText(ResourceIds.na);
        }

        if (showSubmitButton) {
            submitButton.setVisibility(VISIBLE);
            submitButton.setEnabled(true);
            submitButton.setImageResource(DrawableIds.submit_button);
            Handler handler = new Handler();
            // After 800 ms, ButtonFadeRunnable runs for this page. The Handler posts to the
            // calling thread's looper, so this must be called on a thread that has one.
            handler.postDelayed(new ButtonFadeRunnable(this), 800);
        } else {
            int cup = TrackPreview.getCupResource(track.userPosition);
            if (cup != 0) {
                submitButton.setVisibility(VISIBLE);
                submitButton.setEnabled(false);
                submitButton.setImageResource(cup);
            } else {
                submitButton.setVisibility(GONE);
            }
        }

        // globalBest is held in tenths: 1234 shows as "123.4", formatted with the default locale's
        // decimal separator.
        Integer limit = track.globalBest;
        if (limit != null) {
            globalBestView.setText(String.format("%.1f", limit / 10f));
        } else {
            globalBestView.setText(ResourceIds.na);
        }
    }

    public final void submitScore(String username) {
        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder hit = tracker.createEvent("Dialogs", "Submit from inf", "submit", null);
        GoogleTracker.dispatchHit(tracker, hit);

        // The button is disabled before the network call, so it cannot start a second submission
        // while this one is pending.
        submitButton.setEnabled(false);

        LeaderboardClient client = new LeaderboardClient(getContext());
        // Sends the stored best total and moves; SubmitCallback receives this page and the same
        // client instance.
        client.submitRecord(username, trackId, track.bestTotalBefore, track.bestMoves,
                new SubmitCallback(this, client)
        );
    }

    public final void askName() {
        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder hit = tracker.createEvent("Dialogs", "Submit from inf", "ask name", null);
        GoogleTracker.dispatchHit(tracker, hit);

        // One flag, starting true, is shared by the name dialog's success callback and its dismiss
        // listener, so both see the same open state.
        final AtomicBoolean dialogOpen = new AtomicBoolean(true);
        Dialog nameDialog = new NameDialog(getContext(), new SubmitSuccessCallback(this, dialogOpen));
        nameDialog.setOnDismissListener(new SubmitDismissListener(this, dialogOpen));
        nameDialog.show();
    }

    /**
     * Bridges used by the listener classes; they simply forward to the instance members.
     */
    public static void callAskName(TrackInfoPage page) {
        page.askName();
    }

    public static void callSubmitScore(TrackInfoPage page, String username) {
        page.submitScore(username);
    }

    public static RaceInfo getTrack(TrackInfoPage page) {
        return page.track;
    }

    public static String getTrackId(TrackInfoPage page) {
        return page.trackId;
    }

    public static Animation getHintAnimation(TrackInfoPage page) {
        return page.hintAnimation;
    }

    public static ImageView getSubmitButton(TrackInfoPage page) {
        return page.submitButton;
    }

    public static EventLogger getTracker(TrackInfoPage page) {
        return page.tracker;
    }

    public static void callUpdateStats(TrackInfoPage page) {
        page.updateStats();
    }

    public static View getLeaderboardButton(TrackInfoPage page) {
        return page.leaderboardButton;
    }
}
