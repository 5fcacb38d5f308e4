package com.sollenia.android.paperracing.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import app.ads.core.ResourceIds;
import app.analytics.SessionTracker;
import app.dialogs.DiscardRaceDialog;
import app.dialogs.ThemedDialog;
import app.menu.catalog.TrackDatabaseHelper;
import app.menu.catalog.TrackRepository;
import app.menu.model.Player;
import app.menu.model.RaceResults;
import app.menu.model.RaceResults.PlayerResult;
import app.menu.model.TrackRenderer;
import app.tutorial.TutorialDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Races started with the intent the menu sends. The app's classes are instrumented so that their
 * clock (the loading time, the move animation) is the main looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app", "com.sollenia"})
public class RaceActivityTest {
    private static final int UP = 1, STAY = 4, RIGHT = 5, UP_LEFT = 0, LEFT = 3, UP_RIGHT = 2;

    private final Application app = RuntimeEnvironment.getApplication();
    private final TrackRepository tracks = PaperRacingApp.getTrackLoaderFrom(app);

    @Before
    public void menuHasStartedTheSession() {
        SessionTracker.getInstance().onActivityCreated(app);
        SessionTracker.getInstance().inSession = false;
    }

    private ActivityController<RaceActivity> start(String trackId, int raceMode, RaceResults replayed) {
        Intent intent = new Intent(app, PaperRacingApp.getApp(app).getRaceActivityClass());
        intent.putExtra("trackId", trackId);
        intent.putExtra("raceMode", raceMode);
        intent.putExtra("raceResult", replayed);
        return Robolectric.buildActivity(RaceActivity.class, intent).setup();
    }

    /** Starts a race and waits until the human is to move. */
    private RaceActivity race(String trackId) throws InterruptedException {
        RaceActivity activity = start(trackId, RaceActivity.RACE_MODE_RACE, null).get();
        waitForTurn(activity);
        return activity;
    }

    /** Runs the main looper until the condition holds; loading and the solver run on threads of their own. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void waitForTurn(RaceActivity activity) throws InterruptedException {
        runUntil(() -> !activity.isLoading() && activity.raceView.activePlayer != null || activity.isFinishing());
    }

    private static void select(RaceActivity activity, int move) {
        activity.raceView.moveSelector.buttons[move].performClick();
    }

    /** Selects and commits a move, then waits for the next turn. */
    private static void move(RaceActivity activity, int... moves) throws InterruptedException {
        for (int move : moves) {
            select(activity, move);
            select(activity, move);
            waitForTurn(activity);
        }
    }

    private static ThemedDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return (ThemedDialog) dialog;
    }

    private static void click(View button) {
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String string(int id) {
        return app.getString(id);
    }

    private static RaceResults results(RaceActivity activity) throws InterruptedException {
        runUntil(activity::isFinishing);
        return shadowOf(activity).getResultIntent().getParcelableExtra("raceResult");
    }

    @Test
    public void humanRacesToTheFinishAndTheBestTimeIsSaved() throws Exception {
        RaceActivity activity = start("simple_maze", RaceActivity.RACE_MODE_RACE, null).get();
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        long started = SystemClock.uptimeMillis();
        waitForTurn(activity);
        assertTrue(SystemClock.uptimeMillis() - started >= 3500);  // the loading view stays up 3.5 s at least
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.raceView.getVisibility());
        assertEquals(4, activity.raceModel.players.length);

        // a recorded computer route leads the human to the finish
        move(activity, toInts(tracks.loadAiData("simple_maze").routes[0]));

        RaceResults results = results(activity);
        PlayerResult human = results.results[results.mainPlayerIndex];
        assertEquals(2, human.state);
        assertTrue(human.place >= 0);
        assertEquals(Math.max(0, 3 - human.place), human.stars);
        RaceInfoAssert saved = new RaceInfoAssert("simple_maze");
        assertEquals(human.totalTime, saved.bestTotal);
        assertEquals(human.stars, saved.stars);
    }

    @Test
    public void crashOffersContinueOrRetireAndRetireEndsTheHumansRace() throws Exception {
        RaceActivity activity = race("simple_maze");
        move(activity, UP, UP);  // the second move hits the top wall

        ThemedDialog crash = shownDialog();
        assertEquals(string(ResourceIds.crashed_dialog_title), crash.title);
        click(crash.positiveButton);  // continue: the arrow points at the penalty
        assertEquals(View.VISIBLE, activity.raceView.penaltyTextView.getVisibility());
        assertEquals(View.VISIBLE, activity.raceView.arrowUpImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.raceView.moveSelector.getVisibility());

        move(activity, UP);  // from a standstill into the wall again
        crash = shownDialog();
        assertEquals(string(ResourceIds.retire), crash.negativeButton.getText().toString());
        click(crash.negativeButton);

        assertFalse(crash.isShowing());
        assertEquals(1, activity.raceModel.players[0].state);
        RaceResults results = results(activity);
        assertEquals(1, results.results[results.mainPlayerIndex].state);
        assertEquals(0, results.results[results.mainPlayerIndex].stars);
    }

    @Test
    public void finishBeforeTheCheckpointsShowsTheMissedCheckpointDialog() throws Exception {
        tracks.getTrack("tutorial_2").setUnlocked(true);  // tutorial seen before
        RaceActivity activity = race("tutorial_2");
        // left along the bottom, then up across the finish line before either checkpoint
        move(activity, LEFT, LEFT, UP_RIGHT, UP_RIGHT, STAY);

        ThemedDialog missed = shownDialog();
        assertEquals(string(ResourceIds.checkpoint_missed_dialog_title), missed.title);
        click(missed.positiveButton);
        assertEquals(View.VISIBLE, activity.raceView.arrowUpImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.raceView.moveSelector.getVisibility());
    }

    @Test
    public void backAsksThenRestartAndDiscardDoWhatTheySay() throws Exception {
        RaceActivity activity = race("simple_maze");
        move(activity, RIGHT);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DiscardRaceDialog dialog = (DiscardRaceDialog) shownDialog();
        click(dialog.positiveButton);  // resume
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.raceModel.turnCount);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(shownDialog().neutralButton);  // restart
        assertTrue(activity.isLoading());
        waitForTurn(activity);
        assertEquals(0, activity.raceModel.turnCount);
        // the first race's lines are gone: the track is drawn as on a fresh load
        float density = app.getResources().getDisplayMetrics().density;
        assertTrue(TrackRenderer.render(activity.trackModel, null, density, null).bitmap.sameAs(activity.trackImages.bitmap));

        move(activity, RIGHT);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(shownDialog().negativeButton);  // discard
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void recreatedRaceReplaysItsMovesBehindTapToContinue() throws Exception {
        tracks.getTrack("serpentine").setGhostMoves(tracks.loadAiData("serpentine").routes[0]);  // a ghost
        ActivityController<RaceActivity> controller = start("serpentine", RaceActivity.RACE_MODE_RACE, null);
        waitForTurn(controller.get());
        move(controller.get(), UP, UP_LEFT);  // as the track's first recorded route begins
        Player[] before = controller.get().raceModel.players;

        RaceActivity activity = controller.recreate().get();
        runUntil(() -> !activity.isLoading());
        assertEquals(View.VISIBLE, activity.tapToContinueView.getVisibility());
        Player human = activity.raceModel.players[0];
        for (int i = 0; i < before.length; i++) {
            assertEquals(before[i].position, activity.raceModel.players[i].position);
            assertEquals(before[i].info.color, activity.raceModel.players[i].info.color);
            assertEquals(before[i].unranked, activity.raceModel.players[i].unranked);
        }
        assertEquals(2, activity.raceModel.turnCount);
        assertNull(activity.raceView.activePlayer);

        click(activity.tapToContinueView);
        assertEquals(View.GONE, activity.tapToContinueView.getVisibility());
        waitForTurn(activity);
        assertSame(human, activity.raceView.activePlayer);
    }

    @Test
    public void firstTutorialShowsPagesAnswersMovesAndSkippingMarksTheTrack() throws Exception {
        RaceActivity activity = race("tutorial_1");
        TutorialDialog pages = (TutorialDialog) shownDialog();
        assertEquals(string(ResourceIds.tutorial_1_please), pages.textView.getText().toString());
        // the text wraps inside the dialog: it ends where the title, as wide as the content, ends
        int[] text = new int[2], title = new int[2];
        pages.textView.getLocationInWindow(text);
        pages.titleView.getLocationInWindow(title);
        assertTrue(text[0] + pages.textView.getWidth() <= title[0] + pages.titleView.getWidth());
        pages.dismiss();
        shadowOf(getMainLooper()).idle();

        assertEquals(string(ResourceIds.tutorial_move_select_hint), activity.raceView.moveHintTextView.getText().toString());
        select(activity, UP_LEFT);
        assertEquals(string(ResourceIds.tutorial_move_wrong_hint), activity.raceView.moveHintTextView.getText().toString());
        select(activity, RIGHT);
        assertEquals(string(ResourceIds.tutorial_move_right_hint), activity.raceView.moveHintTextView.getText().toString());
        select(activity, RIGHT);
        assertEquals(View.GONE, activity.raceView.moveHintTextView.getVisibility());
        waitForTurn(activity);
        move(activity, RIGHT);

        // the next pages; leaving them asks whether to skip the tutorial
        shownDialog().cancel();
        shadowOf(getMainLooper()).idle();
        ThemedDialog skip = shownDialog();
        assertEquals(string(ResourceIds.tutorial_skip_message), skip.message.toString());
        click(skip.negativeButton);
        assertTrue(new RaceInfoAssert("tutorial_1").tutorialShown);
    }

    @Test
    public void demoAndReplayEndWithTheMessage() throws Exception {
        RaceActivity demo = start("simple_maze", RaceActivity.RACE_MODE_DEMO, null).get();
        runUntil(() -> demo.raceView.messageTextView.getVisibility() == View.VISIBLE);
        assertEquals(3, demo.raceModel.players.length);

        byte[][] routes = tracks.loadAiData("simple_maze").routes;
        PlayerResult[] recorded = new PlayerResult[4];
        for (int i = 0; i < recorded.length; i++) {
            recorded[i] = new PlayerResult("p" + i, 2, 20f, 0f);
            recorded[i].moves = routes[i];
        }
        RaceActivity replay = start("simple_maze", RaceActivity.RACE_MODE_REPLAY, new RaceResults(recorded, 0)).get();
        runUntil(() -> replay.raceView.messageTextView.getVisibility() == View.VISIBLE);
        for (int i = 0; i < recorded.length; i++) {
            assertEquals(routes[i].length, replay.raceModel.players[i].movesMade);
        }
        assertFalse(replay.isFinishing());
    }

    private static int[] toInts(byte[] moves) {
        int[] result = new int[moves.length];
        for (int i = 0; i < moves.length; i++) {
            result[i] = moves[i];
        }
        return result;
    }

    /** The track as the database holds it, read by a repository of its own. */
    private class RaceInfoAssert {
        final Float bestTotal;
        final int stars;
        final boolean tutorialShown;

        RaceInfoAssert(String trackId) throws Exception {
            app.menu.model.RaceInfo info = new TrackRepository(app, new TrackDatabaseHelper(app)).getTrack(trackId);
            bestTotal = info.bestTotalBefore;
            stars = info.starsBefore;
            tutorialShown = info.unlocked;
        }
    }
}
