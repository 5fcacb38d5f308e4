/*
 * Runs one race screen: it reads a track id and mode from the intent, shows a loading view while a
 * load task loads the track and builds the players, then reveals the race view. The mode picks the
 * line-up: in race mode a human, an optional ghost and three AI cars; in demo mode three AI cars;
 * in replay mode recorded moves. In race mode the player states and view state are saved and
 * rebuilt in the same order, and a restored race then waits behind a tap-to-continue overlay. The
 * destroyed flag is checked between load steps, and static accessors let helper classes drive each
 * step.
 */
package com.sollenia.android.paperracing.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import app.ui.ViewStyler;
import app.ads.core.ActivityInitRunnable;
import app.ads.core.ActivityRunnable;
import app.ads.core.AnimResources;
import app.ads.core.DrawableIds;
import app.ads.core.LayoutIds;
import app.ads.core.RaceEventListener;
import app.ads.core.RaceLoadTask;
import app.ads.core.RaceViewListener;
import app.ads.core.ResourceIds;
import app.ads.core.ViewHideClickListener;
import app.ads.core.ViewIds;
import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.analytics.SessionTracker;
import app.analytics.TrackedActivity;
import app.menu.catalog.TrackRepository;
import app.dialogs.DiscardRaceDialog;
import app.menu.model.FixedRoutePlayer;
import app.menu.model.Player;
import app.menu.model.PlayerBundles;
import app.menu.model.PlayerInfo;
import app.menu.model.QueuedRun;
import app.menu.model.Race;
import app.menu.model.RaceController;
import app.menu.model.RaceInfo;
import app.menu.model.RaceResults;
import app.menu.model.SeededRun;
import app.menu.model.TrackBitmap;
import app.menu.model.TrackData;
import app.menu.model.TrackMap;
import app.menu.model.TrackRenderer;
import app.menu.model.TrackSolver;
import app.menu.model.TurnController;

import com.sollenia.android.paperracing.base.widgets.RaceView;

import java.util.ArrayList;
import java.util.Random;

public class RaceActivity extends TrackedActivity {
    /**
     * startWhenReady holds the race back until this many milliseconds have passed since
     * startLoading; for example, a load that finishes after 1200 ms waits another 2300 ms.
     */
    private static final long MIN_WAITING_INDICATOR_VISIBLE_TIME_MS = 3500L;

    public EventLogger analytics = new EventLogger(this);

    /**
     * Kept only when the restored bundle holds both saved keys; while it is non-null,
     * createPlayers rebuilds players from it instead of starting fresh, and showRaceView clears
     * it.
     */
    public Bundle savedState;
    /**
     * Set by onRaceViewReady for a restored race and consumed once by showRaceView, which resets
     * it.
     */
    public boolean showTapToContinue;
    public String trackId;
    public int raceMode;

    public View loadingView;
    public View tapToContinueView;
    public RaceView raceView;

    public RaceInfo trackInfo;
    public TrackMap trackModel;
    public TrackBitmap trackImages;
    public TrackData aiRoutes;
    public Race raceModel;
    public RaceController raceController;

    public boolean loading;
    public long lastStartTime;

    /**
     * Skin slots for createSkinPlayerInfo. With no ghost, the fresh line-up red, yellow, blue,
     * green lands at positions 0 to 3, which match these values, so a restore can use the position
     * as the skin.
     */
    private static final int RUN_IDX_RED = 0;
    private static final int RUN_IDX_GREEN = 3;
    private static final int RUN_IDX_GHOST = 4;
    private static final int RUN_IDX_YELLOW = 1;
    private static final int RUN_IDX_BLUE = 2;

    private final static String KEY_SAVED_STATE_PLAYERS = "statePlayer";
    public final static String KEY_SAVED_STATE_RACEVIEW = "raceView";

    public static final int RACE_MODE_RACE = 0;
    public static final int RACE_MODE_DEMO = 1;
    public static final int RACE_MODE_REPLAY = 2;

    public boolean destroyed;
    public boolean hasFocus;
    /**
     * Records an onResume that arrived before window focus, so onWindowFocusChanged can resume the
     * animation later.
     */
    public boolean resumePending;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;

        // When SessionTracker's inSession flag is set, the activity finishes at once and skips all
        // setup, so raceView and the other fields stay null.
        if (SessionTracker.getInstance().inSession) {
            finish();
            return;
        }

        // parameter: track id
        trackId = getIntent().getStringExtra("trackId");
        // A missing or empty track id is fatal, because every load step looks the track up by it.
        if (TextUtils.isEmpty(trackId)) {
            throw new RuntimeException("trackId is not specified");
        }

        // parameter: race mode
        raceMode = getIntent().getIntExtra("raceMode", RACE_MODE_RACE);

        // establish visual elements
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.race_activity);

        loadingView = findViewById(ViewIds.loadingView);
        raceView = (RaceView) findViewById(ViewIds.raceView);
        tapToContinueView = findViewById(ViewIds.tapToContinueView);
        tapToContinueView.setOnClickListener(new ViewHideClickListener(this));
        tapToContinueView.setVisibility(View.GONE);

        ViewStyler.apply(loadingView);
        ViewStyler.apply(tapToContinueView);

        // see if we have any previously saved state of players
        if (savedInstanceState != null
                && savedInstanceState.containsKey(KEY_SAVED_STATE_PLAYERS)
                && savedInstanceState.containsKey(KEY_SAVED_STATE_RACEVIEW)) {
            savedState = savedInstanceState;
        }

        // load the track while the loading view is shown
        startLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        final GoogleTracker tracker = GoogleTracker.getInstance();
        // The screen path is home/list, then the track id, then the mode name; for example, mode 2
        // ends in /replay.
        final GoogleTracker.HitBuilder event = tracker.createAppView(
                String.format("%s/%s/%s", "home/list", trackId, getModeName(raceMode)));
        GoogleTracker.dispatchHit(tracker, event);

        final String modeName = getModeName(raceMode);
        final AnalyticsLogger logger = analytics.logger;
        final AnalyticsLogger.Event screenEvent = logger.newEvent("screen_race");
        screenEvent.put("track", trackId);
        screenEvent.put("race_mode", modeName);
        logger.log(screenEvent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // RaceView may still be null
        if (raceView != null) {
            raceView.pauseAnimation();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // The animation resumes only when the window has focus; otherwise the resume is deferred
        // to onWindowFocusChanged.
        if (hasFocus) {
            if (raceView != null) {
                raceView.resumeAnimation();
            }
        } else {
            Log.i("RaceActivity", "wait focus...");
            resumePending = true;
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only race mode with a built model is saved, because demo and replay are rebuilt from the
        // intent. Each player becomes a bundle in array order, which is the order createPlayers
        // maps back to skins on restore.
        if (raceModel != null && raceMode == RACE_MODE_RACE) {
            final Parcelable[] playerStates = new Parcelable[raceModel.players.length];
            for (int i = 0; i < raceModel.players.length; i++) {
                playerStates[i] = PlayerBundles.toBundle(raceModel.players[i]);
            }
            outState.putParcelableArray(KEY_SAVED_STATE_PLAYERS, playerStates);
            outState.putBundle(KEY_SAVED_STATE_RACEVIEW, raceView.saveState());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;

        // Recycles the rendered track bitmap and drops the reference. loadTrack checks destroyed
        // before each step, so a load still running does not render again into a closed screen.
        if (trackImages != null) {
            trackImages.bitmap.recycle();
            trackImages.bitmap = null;
            System.gc();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back gets default handling while loading, before any turn has been played, or
            // outside race mode. Otherwise a discard dialog asks first and the key is consumed.
            if (isLoading() || raceModel.turnCount <= 0 || raceMode != RACE_MODE_RACE) {
                return super.onKeyDown(keyCode, event);
            }

            new DiscardRaceDialog(this, new RaceEventListener(this)).show();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs a resume deferred by onResume when focus arrives, then clears the flag so it runs
        // only once.
        if (hasFocus && resumePending) {
            if (raceView != null) {
                raceView.resumeAnimation();
            }
            resumePending = false;
        }
        this.hasFocus = hasFocus;
    }

    /**
     * Loads the track in order: info, map, skin bytes, rendered images, then AI routes. If
     * destroyed becomes true between steps, it returns early and leaves the later fields unset. A
     * TrackLoadException is rethrown unchecked with the track id in the message.
     */
    public final void loadTrack() {
        final TrackRepository trackRepository = PaperRacingApp.getTrackLoaderFrom(this);

        try {
            if (destroyed) return;

            trackInfo = trackRepository.getTrack(trackId);
            if (destroyed) return;

            trackModel = trackRepository.loadTrackMeta(trackId);
            if (destroyed) return;

            final byte[] skinBytes = trackRepository.loadSkin(trackId);
            if (destroyed) return;

            trackImages = TrackRenderer.render(trackModel, skinBytes, getResources().getDisplayMetrics().density, trackImages);
            if (destroyed) return;

            aiRoutes = trackRepository.loadAiData(trackId);

        } catch (TrackRepository.TrackLoadException e) {
            throw new RuntimeException("Error loading track (id = " + trackId + ")", e);
        }
    }

    public final PlayerInfo buildPlayerInfo(final int nameResourceId, final int color, final int iconResourceId) {
        final String playerName = getString(nameResourceId);
        // The drawable must be a BitmapDrawable; any other drawable type fails this cast.
        final Bitmap playerIcon = ((BitmapDrawable) getResources().getDrawable(iconResourceId)).getBitmap();
        return new PlayerInfo(playerName, color, playerIcon);
    }

    public final Player createFakeAiPlayer(final int playerIndex, final int routesIdx1, final int routesIdx2) {
        final PlayerInfo playerInfo = createSkinPlayerInfo(playerIndex);
        // Picks a route uniformly from the inclusive range. For example, first 4 and last 6 give
        // nextInt(3) + 4, so 4, 5 or 6. A last value below the first makes the bound zero or
        // negative, and nextInt then throws IllegalArgumentException.
        final int routeIdx = new Random().nextInt(routesIdx2 - routesIdx1 + 1) + routesIdx1;

        final String debugInfo = String.format("fakeai: trackId = %s, routeIndex = %s", trackInfo.name, routeIdx);
        // The boolean is what a save stores under RETIRE_NO_MOVES_KEY; AI route players pass false
        // and replay players pass true.
        return new FixedRoutePlayer(playerInfo, aiRoutes.routes[routeIdx], false, debugInfo);
    }

    public final Player createReplayPlayer(final int playerIndex, final byte[] movesBytes) {
        final PlayerInfo playerInfo = createSkinPlayerInfo(playerIndex);

        final String debugInfo = String.format("replay: trackId = %s, name = %s", trackInfo.name, playerInfo.name);
        return new FixedRoutePlayer(playerInfo, movesBytes, true, debugInfo);
    }

    public final PlayerInfo createSkinPlayerInfo(final int playerIndex) {
        final int nameResourceId;
        final int color;
        final int carResourceId;

        // Any id outside 0 to 4 throws. Colours are ARGB values with full alpha.
        switch (playerIndex) {
            case RUN_IDX_RED:
                nameResourceId = ResourceIds.player_red;
                color = 0xFFFF473A;
                carResourceId = DrawableIds.car_red;
                break;

            case RUN_IDX_GREEN:
                nameResourceId = ResourceIds.player_green;
                color = 0xFF3DD941;
                carResourceId = DrawableIds.car_green;
                break;

            case RUN_IDX_GHOST:
                nameResourceId = ResourceIds.player_ghost;
                color = 0xFF7D7D7D;
                carResourceId = DrawableIds.car_ghost;
                break;

            case RUN_IDX_YELLOW:
                nameResourceId = ResourceIds.player_yellow;
                color = 0xFFF7CA00;
                carResourceId = DrawableIds.car_yellow;
                break;

            case RUN_IDX_BLUE:
                nameResourceId = ResourceIds.player_blue;
                color = 0xFF5782FF;
                carResourceId = DrawableIds.car_blue;
                break;

            default:
                throw new RuntimeException("Unknown skinId = " + playerIndex);
        }

        return buildPlayerInfo(nameResourceId, color, carResourceId);
    }

    public final void startLoading() {
        // Stops the view, posts an ActivityRunnable to the current thread's looper, and records
        // the start time that startWhenReady measures against.
        raceView.stop();
        new Handler().post(new ActivityRunnable(RaceActivity.this));
        lastStartTime = System.currentTimeMillis();
        loading = true;

        // loading stays true from here until showRaceView, so back presses during loading get
        // default handling.
        new RaceLoadTask(this).execute();
    }

    /**
     * Builds the race and its players; the order players are added is also the order saved and
     * restored, and restore gives player i the skin it had here.
     */
    public final void createPlayers() {
        // raceModel must exist before addAiPlayers, because its solver path passes the race to
        // TrackSolver.
        raceModel = new Race(trackInfo, trackModel);

        final ArrayList<Player> playerList = new ArrayList<Player>();
        if (raceMode == RACE_MODE_RACE) {  // RACE_MODE_RACE

            // A single turn controller, built over the race view, is given to the human player on
            // both the fresh path and the restore path.
            final TurnController turnController = new TurnController(raceView);
            if (savedState == null) {
                playerList.add(new QueuedRun(createSkinPlayerInfo(RUN_IDX_RED), turnController));

                if (trackInfo.ghostMoves != null) {
                    final String ghostDebugInfo = String.format("ghost_%s_%s", trackInfo.name, trackInfo.ghostProductId);
                    final Player ghostPlayer = new FixedRoutePlayer(
                            createSkinPlayerInfo(RUN_IDX_GHOST), trackInfo.ghostMoves, false, ghostDebugInfo);
                    // The ghost races beside the human but is left out of the places.
                    ghostPlayer.unranked = true;
                    playerList.add(ghostPlayer);
                }

                addAiPlayers(playerList);

                // The category is "initial" when no best total is recorded for the track yet, and
                // "subsequent" otherwise.
                final String eventCategory = trackInfo.bestTotalBefore == null
                        ? "initial"
                        : "subsequent";
                final GoogleTracker tracker = GoogleTracker.getInstance();
                final GoogleTracker.HitBuilder event;
                event = tracker.createEvent(
                        "Race started",
                        eventCategory, null, null
                );
                GoogleTracker.dispatchHit(tracker, event);

            } else {
                final Parcelable[] playerStates = savedState.getParcelableArray(KEY_SAVED_STATE_PLAYERS);
                if (playerStates == null)
                    throw new RuntimeException("playerStates is null");

                // Slot i gets the skin it had in the live order: red, the ghost when the track
                // has one, yellow, blue, green.
                for (int i = 0; i < playerStates.length; i++) {
                    // With a ghost: position 0 maps to 0 (red), position 1 to 4 (ghost), and
                    // positions 2 to 4 to 1 to 3; for example, i = 3 gives skin 2, blue. Without a
                    // ghost, position i is skin i.
                    final int skin = trackInfo.ghostMoves == null || i == 0 ? i : i == 1 ? RUN_IDX_GHOST : i - 1;
                    final PlayerInfo info = createSkinPlayerInfo(skin);
                    final Bundle state = (Bundle) playerStates[i];
                    // Type 1 rebuilds a human player with the new turn controller, and type 2
                    // rebuilds a fixed-route player from its saved moves, flag and debug text; any
                    // other type throws.
                    final int playerType = state.getInt(PlayerBundles.TYPE_KEY);
                    final Player player;

                    switch (playerType) {
                        case 1: { // human player
                            player = new QueuedRun(info, turnController);
                            break;
                        }

                        case 2: { // fixed route player
                            final byte[] moves = state.getByteArray(PlayerBundles.FIXED_ROUTE_MOVES_KEY);
                            final boolean retireNoMoves = state.getBoolean(PlayerBundles.RETIRE_NO_MOVES_KEY);
                            final String debugInfo = "restored: " + state.getString(PlayerBundles.DEBUG_INFO_KEY);
                            player = new FixedRoutePlayer(info, moves, retireNoMoves, debugInfo);
                            break;
                        }

                        default: {
                            throw new RuntimeException("Unknown player type: " + playerType);
                        }
                    }

                    // Puts back the moves the player had planned before the state was saved.
                    player.plannedMoves = state.getByteArray(PlayerBundles.PREV_MOVES_KEY);
                    // As in a fresh race, the ghost is left out of the places.
                    player.unranked = skin == RUN_IDX_GHOST;
                    playerList.add(player);
                }
            }

        } else if (raceMode == RACE_MODE_DEMO) {
            addAiPlayers(playerList);

        } else if (raceMode == RACE_MODE_REPLAY) {
            // The results must list red first, then the ghost if the track has one, then yellow,
            // blue and green. idx reads them in that order, five entries with a ghost and four
            // without; a shorter array throws ArrayIndexOutOfBoundsException.
            final RaceResults results = (RaceResults) getIntent().getExtras().getParcelable("raceResult");

            int idx = 0;
            playerList.add(createReplayPlayer(RUN_IDX_RED, results.results[idx++].moves));

            // best ghost - may be absent
            if (trackInfo.ghostMoves != null) {
                playerList.add(createReplayPlayer(RUN_IDX_GHOST, results.results[idx++].moves));
            }

            // participants (3)
            playerList.add(createReplayPlayer(RUN_IDX_YELLOW, results.results[idx++].moves));
            playerList.add(createReplayPlayer(RUN_IDX_BLUE, results.results[idx++].moves));
            playerList.add(createReplayPlayer(RUN_IDX_GREEN, results.results[idx++].moves));

        } else {
            throw new RuntimeException("Unknown race mode: " + raceMode);
        }

        // The array order fixes each player's position, which is the order used for saving and
        // restoring.
        raceModel.players = playerList.toArray(new Player[playerList.size()]);
        raceController = new RaceController(raceModel);
        raceController.listener = raceView;
        // The third argument is true outside race mode. The fourth is a boxed 0 in race and replay
        // modes and null in demo mode.
        raceView.setupRace(raceModel, trackImages, raceMode != RACE_MODE_RACE, raceMode != RACE_MODE_DEMO ? 0 : null);
        raceView.setRaceViewListener(raceController);
        // Each player is given the map's grid only after the controller exists.
        for (Player player : raceController.race.players) {
            player.grid = raceController.race.map.grid;
        }
        raceView.setMoveAnimEnabled(false);
        raceView.setPendingAction(new RaceViewListener(this));
    }

    public final void addAiPlayers(final ArrayList<Player> playerList) {
        // With precomputed routes, each AI car gets a random route from its colour's index range.
        // Without them, the three cars share one TrackSolver on the current thread's handler and
        // differ only in their last argument.
        if (aiRoutes != null) {
            // precomputed routes are available
            playerList.add(createFakeAiPlayer(RUN_IDX_YELLOW, aiRoutes.yellowFirst, aiRoutes.yellowLast));
            playerList.add(createFakeAiPlayer(RUN_IDX_BLUE, aiRoutes.blueFirst, aiRoutes.blueLast));
            playerList.add(createFakeAiPlayer(RUN_IDX_GREEN, aiRoutes.greenFirst, aiRoutes.greenLast));

        } else {
            // no precomputed routes: solve them during the race
            final TrackSolver routes = new TrackSolver(raceModel, new Handler());
            playerList.add(new SeededRun(createSkinPlayerInfo(RUN_IDX_YELLOW), routes, 3, 2));
            playerList.add(new SeededRun(createSkinPlayerInfo(RUN_IDX_BLUE), routes, 3, 3));
            playerList.add(new SeededRun(createSkinPlayerInfo(RUN_IDX_GREEN), routes, 3, 6));
        }
    }

    public void showLoadingView() {
        final View parent = (View) raceView.getParent();
        parent.setBackgroundResource(DrawableIds.bg);
        raceView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void startWhenReady() {
        final long loadedInMs = System.currentTimeMillis() - lastStartTime;
        // For example, a load that took 5000 ms shows the race now; one that took 1000 ms runs
        // ActivityInitRunnable after another 2500 ms.
        if (loadedInMs >= MIN_WAITING_INDICATOR_VISIBLE_TIME_MS) {
            showRaceView();
        } else {
            new Handler().postDelayed(
                    new ActivityInitRunnable(this),
                    MIN_WAITING_INDICATOR_VISIBLE_TIME_MS - loadedInMs);
        }
    }

    public final void showRaceView() {
        // loaded
        loading = false;

        // loading and savedState are cleared before the destroyed check, so they are reset even
        // for a closed screen, and a later load starts fresh.
        savedState = null;
        if (destroyed) {
            return;
        }

        ((View) raceView.getParent()).setBackgroundResource(0);
        raceView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        // A restored race shows the animated tap-to-continue overlay and keeps its pending action;
        // any other race clears the pending action at once.
        if (showTapToContinue) {
            tapToContinueView.setVisibility(View.VISIBLE);
            tapToContinueView.startAnimation(
                    AnimationUtils.loadAnimation(this, AnimResources.race_view_message));
            showTapToContinue = false;
        } else {
            raceView.setPendingAction(null);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Both analytics calls in onStart use this name, so a bad raceMode extra makes onStart throw.
     */
    public static String getModeName(int mode) {
        switch (mode) {
            case(RACE_MODE_RACE):
                return "race";

            case(RACE_MODE_DEMO):
                return "demo";

            case(RACE_MODE_REPLAY):
                return "replay";

            default:
                throw new RuntimeException("Unknown race mode: " + mode);
        }
    }

    // Static accessors used by helper classes

    public static Bundle getSavedState(RaceActivity activity) {
        return activity.savedState;
    }

    public static boolean isDestroyed(RaceActivity activity) {
        return activity.destroyed;
    }

    public static View getTapToContinueView(RaceActivity activity) {
        return activity.tapToContinueView;
    }

    public static void clearRaceViewListener(RaceActivity activity) {
        activity.raceView.setPendingAction(null);
    }

    public static void startLoadingFor(RaceActivity activity) {
        activity.startLoading();
    }

    public static void loadTrackFor(RaceActivity activity) {
        activity.loadTrack();
    }

    public static void createPlayersFor(RaceActivity activity) {
        activity.createPlayers();
    }

    public static RaceView getRaceView(RaceActivity activity) {
        return activity.raceView;
    }

    public static void startWhenReadyFor(RaceActivity activity) {
        activity.startWhenReady();
    }

    public static void showRaceViewFor(RaceActivity activity) {
        activity.showRaceView();
    }

    /**
     * Called once the replayed moves have caught up: a race restored from saved state waits behind
     * "tap to continue", any other is shown as soon as the loading time is up.
     */
    public static void onRaceViewReady(RaceActivity activity) {
        // savedState is still set at this point, because showRaceView clears it only afterwards.
        activity.showTapToContinue = activity.savedState != null;
        activity.startWhenReady();
    }

}
