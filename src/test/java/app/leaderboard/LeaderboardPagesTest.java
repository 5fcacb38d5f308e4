/*
 * Drives the track info, records and users pages through MenuScreen while GameServer runs
 * in-process. It checks name validation before a submit, the stats that come back after it, the
 * retry button after a failed load, paging through a value's users, and a ghost offer the store
 * refuses. Other players' records come from submitOthers, which clears the preferences before each
 * submit so the server creates a new user every time. Network answers arrive on other threads, so
 * waits go through MenuScreen.idleUntil.
 */
package app.leaderboard;

import static app.menu.MenuScreen.dialog;
import static app.menu.MenuScreen.idleUntil;
import static app.menu.MenuScreen.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.core.ViewIds;
import app.analytics.SettingsStore;
import app.dialogs.NameDialog;
import app.dialogs.PurchaseDialog;
import app.leaderboard.api.LeaderboardClient;
import app.menu.MenuScreen;
import app.menu.model.RaceInfo;
import app.menu.pages.TrackInfoPage;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** Submitting a record and the leaderboard pages, against the server stand-in run in-process. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GameServer server;

    @After
    public void stopServer() {
        // The retry test starts its server midway, so a failure before that leaves this null.
        if (server != null)
            server.stop();
    }

    private static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** Other players' records: each submit from a client without credentials makes a new user. */
    private void submitOthers(String trackId, float value, int count, byte[] moves) throws InterruptedException {
        LeaderboardClient client = new LeaderboardClient(app);
        for (int i = 0; i < count; i++) {
            // commit writes at once, so this submit already sees the cleared preferences.
            new SettingsStore(app).edit().clear().commit();
            // A one-element array, because the anonymous callback can change a captured local only
            // through an object.
            boolean[] done = {false};
            client.submitRecord("Racer " + i, trackId, value, moves, new LeaderboardClient.Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    done[0] = true;
                }

                @Override
                public void onFailure() {
                }
            });
            // idleUntil gives up silently after 500 rounds of 10 ms, about five seconds, hence the
            // assert that follows.
            idleUntil(() -> done[0]);
            assertTrue(done[0]);
        }
    }

    @Test
    public void submitRefusesAShortNameAndSendsTheRecordUnderAGoodOne() throws Exception {
        server = GameServer.start();
        RaceInfo track = track("tutorial_1");
        track.setBestResult(12.3f, new byte[]{4, 4, 4});
        PaperRacingApp.getTrackLoaderFrom(app).saveTrack(track);
        MenuScreen menu = new MenuScreen();
        TrackInfoPage info = menu.openTrackInfo("tutorial_1");
        // The personal best comes from the saved result; with no records on the server yet, the
        // global best reads N/A.
        assertEquals("12.3", text(info.personalBestView));
        assertEquals("N/A", text(info.globalBestView));
        assertTrue(info.submitButton.isEnabled());

        menu.click(ViewIds.submitButton);
        NameDialog names = (NameDialog) dialog();
        // Four characters counting the spaces, yet refused as under three, so the spaces are not
        // counted.
        names.editText.setText(" Al ");
        names.findViewById(ViewIds.button).performClick();
        assertEquals("The name needs at least 3 characters.", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isShowing());

        names.editText.setText("Alice");
        names.findViewById(ViewIds.button).performClick();
        // The dialog closes on a good name before the server has answered.
        assertFalse(names.isShowing());
        // The stats come back from the server: the global best is the record, a cup stands for the button.
        idleUntil(() -> text(info.globalBestView).equals("12.3"));
        assertEquals("12.3", text(info.globalBestView));
        // After the submit the button is disabled and the track holds position 1.
        assertFalse(info.submitButton.isEnabled());
        assertEquals(Integer.valueOf(1), track.userPosition);
    }

    @Test
    public void leaderboardRetriesAfterAFailureAndARowOpensItsUsersPageByPage() throws Exception {
        MenuScreen menu = new MenuScreen();
        menu.openTrackInfo("tutorial_1");
        menu.click(ViewIds.leaderboardButton);
        TrackRecordsPage records = menu.page(TrackRecordsPage.class);
        // No server is running yet, so the load fails and shows the retry button.
        idleUntil(() -> records.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, records.retryButton.getVisibility());

        server = GameServer.start();
        // 101 users at 12.3 and one at 15 make two distinct values, hence the two rows below.
        submitOthers("tutorial_1", 12.3f, 101, null);
        submitOthers("tutorial_1", 15f, 1, null);
        menu.click(ViewIds.retryButton);
        ListView list = records.listView;
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        TrackRecordView best = (TrackRecordView) list.getAdapter().getView(0, null, list);
        assertEquals("1", text(best.indexText));
        assertEquals("12.3", text(best.valueText));
        // The 12.3 row names one user and counts the other 100 of its 101.
        assertEquals("and 100 more", text(best.userCountText));
        assertEquals(View.VISIBLE, best.medalImage.getVisibility());

        list.performItemClick(best, 0, 0);
        MenuScreen.idle();
        UsersByValuePage users = menu.page(UsersByValuePage.class);
        // The title joins the track's name with the row's value.
        assertEquals("Tutorial 1: First moves (12.3)", text(users.titleView));
        idleUntil(() -> users.listView.getVisibility() == View.VISIBLE);
        // The first page holds 100 of the 101 users.
        assertEquals(100, users.listAdapter.getCount());
        // Rows near the end of what is loaded ask for the next page.
        users.listAdapter.getView(99, null, users.listView);
        // Asking for row 99, the last one loaded, fetched the next page, which adds the remaining
        // user.
        idleUntil(() -> users.listAdapter.getCount() == 101);
        assertEquals(101, users.listAdapter.getCount());
    }

    @Test
    public void ghostOfferOnARecordWithMovesIsRefusedByTheStoreAndNothingIsUploaded() throws Exception {
        server = GameServer.start();
        // A record with moves is what makes the server offer a ghost for the track.
        submitOthers("tutorial_1", 12.3f, 1, new byte[]{4, 4, 4});
        // The start-up sync finds the ghost, and the store query saves its product id.
        MenuScreen menu = new MenuScreen();
        idleUntil(() -> new LeaderboardClient(app).getProductIds().contains("ghost_tutorial_1"));
        menu.openTrackInfo("tutorial_1");
        menu.click(ViewIds.leaderboardButton);
        TrackRecordsPage records = menu.page(TrackRecordsPage.class);
        idleUntil(() -> records.listView.getVisibility() == View.VISIBLE);
        TrackRecordView row = (TrackRecordView) records.listView.getAdapter().getView(0, null, records.listView);
        // The row of the record with moves shows the ghost button.
        assertEquals(View.VISIBLE, row.ghostButton.getVisibility());

        // Confirming in the PurchaseDialog goes to the store, which refuses.
        row.ghostButton.performClick();
        ((PurchaseDialog) dialog()).positiveButton.performClick();
        MenuScreen.idle();
        // After the refusal no purchase is pending, the list is shown again and no ghost moves
        // reach the track.
        assertNull(records.purchase);
        assertEquals(View.VISIBLE, records.listView.getVisibility());
        assertNull(track("tutorial_1").ghostMoves);
    }
}
