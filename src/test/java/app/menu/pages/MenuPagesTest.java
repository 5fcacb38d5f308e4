/*
 * Drives the menu's pages and dialogs through the MenuScreen helper, with no server, so server
 * fetches take their failure path. Tests go from the main page through the track list to a track's
 * info page and its demo. They cover track locking and the twenty-tap unlock on more_tracks, and
 * the about dialog's e-mail chooser. Race results arrive through startActivityForResult:
 * Robolectric's shadow hands over the started intent, receiveResult feeds a RaceResults back, and
 * the result page and its dialogs are checked.
 */
package app.menu.pages;

import static app.menu.MenuScreen.dialog;
import static app.menu.MenuScreen.idle;
import static app.menu.MenuScreen.track;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.core.ViewIds;
import app.dialogs.AboutDialog;
import app.dialogs.BestTimeDialog;
import app.dialogs.ThemedDialog;
import app.menu.MenuScreen;
import app.menu.model.RaceInfo;
import app.menu.model.RaceResults;
import app.menu.model.RaceResults.PlayerResult;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.RaceActivity;
import com.sollenia.android.paperracing.base.widgets.TrackPreview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The menu's pages and dialogs, without the server: its fetches take their failure branch. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
    /**
     * JUnit builds a new instance for each test, so each test starts from a fresh menu screen.
     */
    private final MenuScreen menu = new MenuScreen();

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * nextRace pops the next activity started for a result and checks that it is the race activity
     * for this track id. A test that starts no race fails here on the null.
     */
    private IntentForResult nextRace(String trackId) {
        IntentForResult started = shadowOf(menu.activity).getNextStartedActivityForResult();
        assertEquals(RaceActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(trackId, started.intent.getStringExtra("trackId"));
        return started;
    }

    @Test
    public void mainPageOpensTheTrackListWhoseTrackOpensItsInfoAndDemo() {
        menu.page(MainMenuPage.class);
        menu.click(ViewIds.startRaceButton);
        List<String> ids = new ArrayList<>();
        for (TrackPreview preview : menu.previews())
            ids.add(preview.getTrackId());
        // The list shows the tracks in this fixed order, with more_tracks last.
        assertEquals(Arrays.asList("tutorial_1", "tutorial_2", "tutorial_3", "simple_maze", "serpentine", "steep_bends", "more_tracks"), ids);
        assertEquals("Simple maze", text(menu.preview("simple_maze").titleTextView));

        menu.preview("serpentine").previewButton.performClick();
        idle();
        TrackInfoPage info = menu.page(TrackInfoPage.class);
        assertEquals("Serpentine", text(info.titleView));
        // No best is stored and no server answers, so both best fields read N/A and the submit
        // button stays hidden.
        assertEquals("N/A", text(info.personalBestView));
        assertEquals("N/A", text(info.globalBestView));
        assertEquals(View.GONE, info.submitButton.getVisibility());
        assertTrue(info.previewImage.getDrawable() != null);

        menu.click(ViewIds.demoButton);
        // The demo starts the race with raceMode 1. A normal start sends no raceMode, and a replay
        // sends 2.
        assertEquals(1, nextRace("serpentine").intent.getIntExtra("raceMode", -1));

        // Back from the info page returns to the track list, which page() then asserts.
        menu.activity.onBackPressed();
        menu.page(TrackListPage.class);
    }

    @Test
    public void trackIsLockedUntilThePreviousHasABestTimeAndTwentyTapsOnMoreTracksUnlockAll() throws Exception {
        menu.click(ViewIds.startRaceButton);
        assertTrue(menu.preview("tutorial_1").previewButton.isEnabled());
        assertFalse(menu.preview("tutorial_2").previewButton.isEnabled());

        // A finished race stores the best time; the list shows it when it is shown again.
        RaceInfo first = track("tutorial_1");
        // The best time is saved through the application's track loader. Going back and reopening
        // the list makes it read the tracks again, and only then is tutorial_2 enabled.
        first.setBestResult(31.5f, new byte[]{4, 4});
        PaperRacingApp.getTrackLoaderFrom(RuntimeEnvironment.getApplication()).saveTrack(first);
        menu.activity.onBackPressed();
        menu.click(ViewIds.startRaceButton);
        assertTrue(menu.preview("tutorial_2").previewButton.isEnabled());
        assertFalse(menu.preview("tutorial_3").previewButton.isEnabled());

        TrackListPage list = menu.page(TrackListPage.class);
        TrackPreview more = menu.preview("more_tracks");
        // Each tap is an ACTION_UP 10 px inside the more_tracks preview, sent to the list page.
        // The preview stays disabled before every tap, and after the twentieth all previews are
        // enabled.
        int[] xy = new int[2];
        more.getLocationOnScreen(xy);
        for (int tap = 1; tap <= 20; tap++) {
            assertFalse(menu.preview("more_tracks").previewButton.isEnabled());
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[0] + 10, xy[1] + 10, 0));
        }
        for (TrackPreview preview : menu.previews())
            assertTrue(preview.getTrackId(), preview.previewButton.isEnabled());

        // Once unlocked, more_tracks opens a dialog instead of a track info page, and closing it
        // leaves the list showing.
        menu.preview("more_tracks").previewButton.performClick();
        ThemedDialog moreTracks = dialog();
        assertTrue(moreTracks.isShowing());
        moreTracks.findViewById(ViewIds.closeButton).performClick();
        assertFalse(moreTracks.isShowing());
        menu.page(TrackListPage.class);
    }

    @Test
    public void aboutDialogSendsAFeedbackEmail() {
        // The about dialog's positive button starts a chooser. The ACTION_SEND intent with the
        // address sits inside it as EXTRA_INTENT.
        menu.click(ViewIds.infoButton);
        AboutDialog about = (AboutDialog) dialog();
        assertTrue(about.isShowing());
        about.positiveButton.performClick();
        idle();
        assertFalse(about.isShowing());
        Intent chooser = shadowOf(menu.activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    private static PlayerResult result(String name, int place, Float time, int stars, int starsBefore, Float bestBefore) {
        // A result with a time gets state 2 and distance 0. A null time gives state 1 and a null
        // distance, which shows as retired.
        PlayerResult result = new PlayerResult(name, time != null ? 2 : 1, time, time != null ? 0f : null);
        result.place = place;
        result.stars = stars;
        result.starsBefore = starsBefore;
        result.bestTotalBefore = bestBefore;
        return result;
    }

    @Test
    public void raceResultComesBackAsTheResultPageWithItsDialogsAndButtons() {
        menu.openTrackInfo("tutorial_1");
        menu.click(ViewIds.startButton);
        IntentForResult race = nextRace("tutorial_1");
        assertFalse(race.intent.hasExtra("raceMode"));

        RaceResults results = new RaceResults(new PlayerResult[]{
                result("Red", 0, 31.5f, 3, 1, 40f), result("Blue", 1, 35f, 0, 0, null), result("Green", 2, null, 0, 0, null)}, 0);
        // The result comes back for the same intent the race was started with, with result code 0
        // and the results under raceResult.
        shadowOf(menu.activity).receiveResult(race.intent, 0, new Intent().putExtra("raceResult", results));
        idle();
        RaceResultPage page = menu.page(RaceResultPage.class);
        assertEquals("Red", text(page.resultRows[0].nameTextView));
        assertEquals("31.5", text(page.resultRows[0].timeTextView));
        assertEquals("retired", text(page.resultRows[2].timeTextView));
        // Only three results were sent, so the fourth row is hidden.
        assertEquals(View.GONE, page.resultRows[3].getVisibility());

        // The new star first, then the new best time.
        ThemedDialog star = dialog();
        assertEquals("New star earned!", star.title.toString());
        assertEquals("You finished 1st", text(star.findViewById(ViewIds.placeTextView)));
        star.negativeButton.performClick();
        idle();
        BestTimeDialog best = (BestTimeDialog) dialog();
        assertEquals("31.5", text(best.findViewById(ViewIds.newBestTextView)));
        assertEquals("was 40.0", text(best.findViewById(ViewIds.wasBestTextView)));
        best.negativeButton.performClick();
        idle();

        // A replay returns to the result page.
        menu.click(ViewIds.viewReplayButton);
        IntentForResult replay = nextRace("tutorial_1");
        assertEquals(2, replay.intent.getIntExtra("raceMode", -1));
        // The replay intent carries the same RaceResults object, and a null result from the replay
        // keeps the existing page instead of making a new one.
        assertSame(results, replay.intent.getParcelableExtra("raceResult"));
        shadowOf(menu.activity).receiveResult(replay.intent, 0, null);
        idle();
        assertSame(page, menu.page(RaceResultPage.class));

        // Race again gives a new result page; a slower finish shows no dialog.
        menu.click(ViewIds.raceAgainButton);
        race = nextRace("tutorial_1");
        // 50 is slower than the best of 31.5 and stars stay at 3, so the new result page shows no
        // dialog.
        RaceResults slower = new RaceResults(new PlayerResult[]{result("Red", 0, 50f, 3, 3, 31.5f)}, 0);
        shadowOf(menu.activity).receiveResult(race.intent, 0, new Intent().putExtra("raceResult", slower));
        idle();
        assertEquals("50.0", text(menu.page(RaceResultPage.class).resultRows[0].timeTextView));
        assertFalse(dialog().isShowing());

        // Choose track opens the list, and back from there goes to the main page.
        menu.click(ViewIds.chooseTrackButton);
        menu.page(TrackListPage.class);
        menu.activity.onBackPressed();
        menu.page(MainMenuPage.class);
    }
}
