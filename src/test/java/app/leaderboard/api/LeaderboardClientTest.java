/*
 * Calls LeaderboardClient directly against GameServer and checks both the callbacks and what each
 * call leaves behind. That covers the user's "uid" and "uscr" in the preferences and each track's
 * submitted value, global best, position, ghost offer and unpacked ghost moves. Tracks are read
 * through the track loader and, in some tests, through TrackRepository. Each call gets a Result,
 * whose await or succeeded pumps the main looper until the callback has run. One test checks that
 * ServerConfigUpdater stores served keys and reports the changed ones; the last test stops the
 * server first to drive every call into its failure branch.
 */
package app.leaderboard.api;

import static app.menu.MenuScreen.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.ServerConfigUpdater;
import app.analytics.SettingsStore;
import app.billing.Purchase;
import app.menu.catalog.TrackDatabaseHelper;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/** The leaderboard client and server config, against the server stand-in run in-process. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GameServer server;
    private LeaderboardClient client;

    /** Collects what a callback delivers on the main looper. */
    static class Result<T> implements LeaderboardClient.Callback<T> {
        /**
         * Three states: null until a callback arrives, then true or false.
         */
        Boolean success;
        T value;

        @Override
        public void onSuccess(T result) {
            value = result;
            success = true;
        }

        @Override
        public void onFailure() {
            success = false;
        }

        /**
         * Pumps the main looper, where callbacks arrive, until one has run; idleUntil stops
         * silently after about five seconds, so the assert turns a missing callback into a
         * failure.
         */
        Result<T> await() throws InterruptedException {
            idleUntil(() -> success != null);
            assertNotNull("no callback", success);
            return this;
        }

        T succeeded() throws InterruptedException {
            // Fails with "failed" on onFailure; returns null for a Void call.
            assertTrue("failed", await().success);
            return value;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = GameServer.start();
        // A new client for each test, over a newly started server.
        client = new LeaderboardClient(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RaceInfo track(String id) throws Exception {
        // Reads the track through the loader; some tests also read it through TrackRepository to
        // check the database copy.
        return PaperRacingApp.getTrackLoaderFrom(app).getTrack(id);
    }

    private SharedPreferences settings() {
        // A new SettingsStore each time, over the preferences the client writes.
        return new SettingsStore(app).prefs;
    }

    private void submit(String name, String trackId, float value, byte[] moves) throws Exception {
        Result<Void> result = new Result<>();
        client.submitRecord(name, trackId, value, moves, result);
        // Fails the test at once if the submit reports failure.
        result.succeeded();
    }

    @Test
    public void submittedRecordCreatesTheUserAndShowsInRecordsAndUsers() throws Exception {
        submit("Alice", "simple_maze", 10.02f, new byte[]{1, 2, 3});
        long userId = settings().getLong("uid", -1);
        // The first submit creates the user, and the client stores its id under "uid" and a string
        // under "uscr".
        assertNotEquals(-1, userId);
        assertNotNull(settings().getString("uscr", null));
        // Values are kept in tenths rounded up: 10.02 gives 100.2 and is stored as 101, and 15 is
        // stored as 150.
        assertEquals(Integer.valueOf(101), track("simple_maze").submittedValue);

        // A known user signs with the stored credentials; the submitted value is kept locally even when worse.
        submit("Alice B", "simple_maze", 15f, null);
        // The same user id, so the second submit reused the stored credentials.
        assertEquals(userId, settings().getLong("uid", -1));
        assertEquals(Integer.valueOf(150), track("simple_maze").submittedValue);

        Result<JSONObject> records = new Result<>();
        client.fetchTrack("simple_maze", records);
        JSONObject json = records.succeeded();
        // One user makes one record, still at its better value 101 but now under the latest name.
        assertEquals(1, json.getJSONArray("records").length());
        JSONObject best = json.getJSONArray("records").getJSONObject(0);
        assertEquals(101, best.getInt("value"));
        assertEquals("Alice B", best.getString("lastUserName"));
        assertEquals(101, json.getJSONObject("userRecord").getInt("value"));

        Result<JSONObject> users = new Result<>();
        // Lists the users at value 101, page 0.
        client.fetchTrackPage("simple_maze", 101, 0, users);
        json = users.succeeded();
        assertEquals(1, json.getInt("totalCount"));
        assertEquals(userId, json.getJSONArray("users").getJSONObject(0).getLong("userId"));
    }

    @Test
    public void refusedSubmitFailsAndStoresNothing() throws Exception {
        // Credentials the server will not accept.
        settings().edit().putLong("uid", 42).putString("uscr", "stale").commit();
        Result<Void> result = new Result<>();
        client.submitRecord("Bob", "serpentine", 20f, null, result);
        // await rather than succeeded, since a failure is expected here.
        assertEquals(false, result.await().success);
        assertNull(track("serpentine").submittedValue);
        // The refused submit neither clears nor replaces the stored user.
        assertEquals(42, settings().getLong("uid", -1));
    }

    @Test
    public void fetchTracksWritesAndSavesGlobalBestPositionAndGhostOffer() throws Exception {
        submit("Alice", "simple_maze", 10f, new byte[]{4, 4});
        // Clearing the credentials makes Bob's submit come from a second user.
        settings().edit().clear().commit();  // a new user
        submit("Bob", "simple_maze", 12f, null);
        // Serpentine gets a local global best that the server has no record for.
        track("serpentine").setGlobalBest(99);

        Result<Void> result = new Result<>();
        client.fetchTracks(result);
        result.succeeded();

        // Reading through both the loader and a fresh TrackRepository over the database shows that
        // fetchTracks both set and saved the values.
        for (RaceInfo t : new RaceInfo[]{track("simple_maze"),
                new TrackRepository(app, new TrackDatabaseHelper(app)).getTrack("simple_maze")}) {
            assertEquals(Integer.valueOf(100), t.globalBest);
            // Alice's 100 is the best, so Bob, the current user, is second, and her record with
            // moves is the ghost offer.
            assertEquals(Integer.valueOf(2), t.userPosition);
            assertEquals(Integer.valueOf(100), t.ghostValue);
            assertEquals("ghost_simple_maze", t.ghostProductId);
        }
        // A track the server has no records of is cleared.
        assertNull(track("serpentine").globalBest);
    }

    @Test
    public void ghostMovesComeBackUnpackedIntoTheTrack() throws Exception {
        byte[] moves = {1, 8, 0, 5, 3};
        submit("Alice", "serpentine", 30f, moves);

        Result<Void> result = new Result<>();
        // A purchase of the product named after the track returns the submitted moves.
        client.uploadGhost("serpentine", new Purchase("ghost_serpentine", "order", "token"), result);
        result.succeeded();
        assertArrayEquals(moves, track("serpentine").ghostMoves);
        assertArrayEquals(moves, new TrackRepository(app, new TrackDatabaseHelper(app)).getTrack("serpentine").ghostMoves);

        // Another product's purchase gets no moves, which clears the stored ones.
        result = new Result<>();
        // A purchase of another track's product gets no moves.
        client.fetchGhostMoves(Map.of("serpentine", new Purchase("ghost_simple_maze", "order", "token")), result);
        result.succeeded();
        assertNull(track("serpentine").ghostMoves);
    }

    @Test
    public void configUpdaterStoresServedKeysAndTellsWhichChanged() throws Exception {
        File dir = Files.createTempDirectory("config").toFile();
        File file = new File(dir, "paperracing.json");
        File defaultDir = GameServer.configDir;
        // Points the server at a temporary directory; the finally block restores it even if an
        // assert fails.
        GameServer.configDir = dir;
        try {
            ServerConfigUpdater updater = new ServerConfigUpdater(app);
            List<Set<String>> changes = new ArrayList<>();
            ServerConfigUpdater.ConfigListener listener = changes::add;
            // Registered by putting it straight into the listeners map, with the updater's marker
            // as its value.
            updater.listeners.put(listener, updater.listenerMarker);

            Files.write(file.toPath(), "{\"sm\": {\"label\": \"hi\", \"text\": \"Hello\"}, \"rilc\": 3}".getBytes(StandardCharsets.UTF_8));
            updater.requestUpdate();
            awaitChanges(changes, 1);
            // Both keys are new on the first update, so both are reported.
            assertEquals(new HashSet<>(Arrays.asList("sm", "rilc")), changes.get(0));
            SharedPreferences prefs = app.getSharedPreferences("server_config", Context.MODE_PRIVATE);
            // The served number is stored as its string form, and the "sm" object as JSON text.
            assertEquals("3", prefs.getString("rilc", null));
            assertEquals("Hello", new JSONObject(prefs.getString("sm", null)).getString("text"));

            Files.write(file.toPath(), "{\"sm\": {\"label\": \"hi\", \"text\": \"Hello\"}, \"rilc\": 5}".getBytes(StandardCharsets.UTF_8));
            updater.requestUpdate();
            awaitChanges(changes, 2);
            // Only "rilc" changed, so it is the only key reported.
            assertEquals(Set.of("rilc"), changes.get(1));
            assertEquals("5", prefs.getString("rilc", null));
        } finally {
            GameServer.configDir = defaultDir;
        }
    }

    private static void awaitChanges(List<Set<String>> changes, int count) throws InterruptedException {
        idleUntil(() -> changes.size() >= count);
        // Checks the exact count, so an extra notification also fails.
        assertEquals(count, changes.size());
    }

    @Test
    public void unreachableServerEndsInEveryFailureBranch() throws Exception {
        // Stopping the server first makes every request below fail.
        server.stop();
        List<Result<?>> results = new ArrayList<>();
        Result<Void> submit = new Result<>();
        client.submitRecord("Alice", "serpentine", 20f, null, submit);
        results.add(submit);
        Result<Void> tracks = new Result<>();
        client.fetchTracks(tracks);
        results.add(tracks);
        Result<JSONObject> records = new Result<>();
        client.fetchTrack("serpentine", records);
        results.add(records);
        Result<JSONObject> users = new Result<>();
        client.fetchTrackPage("serpentine", 200, 0, users);
        results.add(users);
        Result<Void> ghosts = new Result<>();
        client.uploadGhost("serpentine", new Purchase("ghost_serpentine", "order", "token"), ghosts);
        results.add(ghosts);

        // Every call reports failure.
        for (Result<?> result : results)
            assertEquals(false, result.await().success);
        // The failed calls stored no user id and no submitted value.
        assertEquals(-1, settings().getLong("uid", -1));
        assertNull(track("serpentine").submittedValue);
    }
}
