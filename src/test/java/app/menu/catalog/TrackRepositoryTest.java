/*
 * Checks the track repository inside the Robolectric application. Progress written through one
 * repository is read back through new repositories built on new database helpers, so the values
 * must come from storage and not from shared objects. A second test takes every listed track
 * through preview, metadata, skin, render and AI-route loading, then races solver-driven and
 * recorded-route players to the end. runToEnd drives those races by replanning on each turn end
 * and pumping the main looper until the controller reports idle. A third test shows that a
 * solver-driven player with the most restrictive settings still completes three planned turns.
 */
package app.menu.catalog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import app.menu.MenuScreen;
import app.menu.model.FixedRoutePlayer;
import app.menu.model.Player;
import app.menu.model.PlayerInfo;
import app.menu.model.Race;
import app.menu.model.RaceController;
import app.menu.model.RaceInfo;
import app.menu.model.RaceListener;
import app.menu.model.SeededRun;
import app.menu.model.TrackBitmap;
import app.menu.model.TrackData;
import app.menu.model.TrackMap;
import app.menu.model.TrackRenderer;
import app.menu.model.TrackSolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savesAndReloadsProgress() throws Exception {
        TrackRepository repository = new TrackRepository(app, new TrackDatabaseHelper(app));
        // getTrack hands back the same object the list holds at index 4, so the edits below are
        // the ones saveAllTracks writes.
        RaceInfo track = repository.getTrack("serpentine");
        assertSame(track, repository.getTracks()[4]);
        track.starsBefore = 2;
        track.setBestResult(17.5f, new byte[]{5, 5, 8});
        track.unlocked = true;
        track.setGhostProductId("ghost_serpentine");
        track.setGhostValue(150);
        track.setGhostMoves(new byte[]{5, 4});
        track.setGlobalBest(120);
        track.setUserPosition(7);
        track.setSubmittedValue(175);
        // saveAllTracks stores globalBest 120 first. Saving this one track after clearing it must
        // overwrite the stored value, so the null read back proves that saveTrack writes nulls
        // too.
        repository.saveAllTracks();
        track.setGlobalBest(null);
        repository.saveTrack(track);

        // A fresh repository and helper cannot share objects with the first, so every field
        // checked below went through the database.
        RaceInfo reloaded = new TrackRepository(app, new TrackDatabaseHelper(app)).getTrack("serpentine");
        assertEquals("Serpentine", reloaded.title);
        assertEquals(2, reloaded.starsBefore);
        assertEquals(17.5f, reloaded.bestTotalBefore, 0f);
        assertArrayEquals(new byte[]{5, 5, 8}, reloaded.bestMoves);
        assertTrue(reloaded.unlocked);
        assertEquals("ghost_serpentine", reloaded.ghostProductId);
        assertEquals(Integer.valueOf(150), reloaded.ghostValue);
        assertArrayEquals(new byte[]{5, 4}, reloaded.getGhostMoves());
        assertNull(reloaded.globalBest);
        assertEquals(Integer.valueOf(7), reloaded.userPosition);
        assertEquals(Integer.valueOf(175), reloaded.submittedValue);
        // simple_maze never got a result, so its best total stays null even after every track was
        // saved.
        assertNull(new TrackRepository(app, new TrackDatabaseHelper(app)).getTrack("simple_maze").bestTotalBefore);

        // An unknown id throws TrackLoadException instead of returning null.
        try {
            repository.getTrack("no_such_track");
            fail();
        } catch (TrackRepository.TrackLoadException expected) {
        }
    }

    @Test
    public void everyTrackLoadsRendersAndComputerPlayersFinish() throws Exception {
        TrackRepository repository = new TrackRepository(app, new TrackDatabaseHelper(app));
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (RaceInfo track : repository.getTracks()) {
            Bitmap preview = repository.loadPreview(track.name);
            assertTrue(track.name, preview.getWidth() > 40);
            // more_tracks has a preview but no track data, so nothing after the preview check
            // applies to it.
            if (track.name.equals("more_tracks")) {
                continue;
            }
            TrackMap map = repository.loadTrackMeta(track.name);
            // Each track's metadata carries exactly one more route than it has checkpoints.
            assertEquals(track.name, map.checkpoints.size() + 1, map.routes.size());
            byte[] skin = repository.loadSkin(track.name);
            // Only serpentine ships a skin; every other track must come back with null.
            assertEquals(track.name, track.name.equals("serpentine"), skin != null);
            TrackBitmap image = TrackRenderer.render(map, skin, 1f, null);
            // At scale 1 the bitmap is exactly map.width cells of image.cellSize pixels each.
            assertEquals(map.width * image.cellSize, image.bitmap.getWidth());
            // the corner cell is wall: the skin paints it solid, the cell colours translucent
            assertEquals(track.name, skin != null ? 0xFF : 0x77, Color.alpha(image.bitmap.getPixel(6, 6)));

            Race race = new Race(track, map);
            TrackData routes = repository.loadAiData(track.name);
            TrackSolver solver = new TrackSolver(race, new Handler());
            // the solver's players, and every recorded route beside them
            Player[] players = new Player[3 + routes.routes.length];
            players[0] = new SeededRun(new PlayerInfo("yellow", 0, icon), solver, 3, 2);
            players[1] = new SeededRun(new PlayerInfo("blue", 0, icon), solver, 3, 3);
            players[2] = new SeededRun(new PlayerInfo("green", 0, icon), solver, 3, 6);
            for (int i = 0; i < routes.routes.length; i++) {
                players[3 + i] = new FixedRoutePlayer(new PlayerInfo("route " + i, 0, icon), routes.routes[i], false, "route " + i);
            }
            // The solver runs on its own executor, so the race is driven through runToEnd rather
            // than by calling planRoutes in a loop.
            race.players = players;
            runToEnd(new RaceController(race));
            // shutdownNow stops the solver's executor threads so they do not outlive this track's
            // race.
            solver.executor.shutdownNow();
            for (Player player : race.players) {
                assertTrue(track.name + ": " + player, player.isFinished());
            }
        }
    }

    @Test
    public void computerPlayerLookingOneMoveAheadThatDeclinesEveryMoveStillMoves() throws Exception {
        TrackRepository repository = new TrackRepository(app, new TrackDatabaseHelper(app));
        Race race = new Race(repository.getTrack("serpentine"), repository.loadTrackMeta("serpentine"));
        TrackSolver solver = new TrackSolver(race, new Handler());
        // chance 0 declines every move; one move ahead gives only 9 of them
        race.players = new Player[]{new SeededRun(new PlayerInfo("yellow", 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), solver, 1, 0)};
        RaceController controller = new RaceController(race);
        controller.listener = new RaceListener() {
            @Override
            public void onTurnEnd(boolean hasMoverPlayers) {
            }

            @Override
            public void onIdle() {
            }
        };
        // Planning happens on the solver's executor, so each turn waits for turnCount to reach
        // that turn before planning the next one. Three such waits prove the player moved three
        // times.
        for (int turn = 1; turn <= 3; turn++) {
            controller.planRoutes();
            final int planned = turn;
            MenuScreen.idleUntil(() -> race.turnCount == planned);
        }
        solver.executor.shutdownNow();
        assertEquals(3, race.turnCount);
    }

    /**
     * Plans turn after turn, as the race view does after each move, until no player moves.
     */
    private static void runToEnd(final RaceController controller) throws InterruptedException {
        // onTurnEnd posts the next planRoutes to the main looper instead of calling it directly,
        // so each turn runs only when the loop below idles the looper, as a view would.
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] idle = {false};
        controller.listener = new RaceListener() {
            @Override
            public void onTurnEnd(boolean hasMoverPlayers) {
                // After 200 turns no further turn is posted. A race that never ends then stops
                // replanning, and the test fails on its deadline instead of spinning forever.
                if (controller.race.turnCount < 200) {
                    handler.post(controller::planRoutes);
                }
            }

            @Override
            public void onIdle() {
                idle[0] = true;
            }
        };
        controller.planRoutes();
        // The loop runs queued main-looper tasks, then sleeps 1 ms so the solver threads can post
        // their results, for at most 30 seconds.
        long deadline = System.currentTimeMillis() + 30000;
        while (!idle[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1);
        }
        assertTrue("race ended", idle[0]);
    }
}
