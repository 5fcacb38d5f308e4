/*
 * Builds tiny tracks from rows of letters and checks the race rules turn by turn. track() paints
 * one pixel per letter and reads the bitmap through RouteMapParser, as the repository does.
 * planned() gives a player a fixed list of move codes, and race() wraps the players in a
 * controller. Each planRoutes call then plays exactly one turn. The tests cover wall stops,
 * checkpoint order and fractional finish times, how puddle and grass narrow the move map, how
 * fixed routes end, the parser's colour mapping, and result ranking with a Parcel round trip.
 */
package app.menu.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaceModelTest {
    /**
     * CELLS and COLOURS are parallel: a letter's index in CELLS picks the colour at the same
     * index, so both must keep the same length and order.
     */
    private static final String CELLS = "W.BGYRMCF";
    private static final int[] COLOURS = {Color.DKGRAY, Color.WHITE, Color.BLUE, Color.GREEN, Color.YELLOW,
            Color.RED, Color.MAGENTA, Color.CYAN, Color.BLACK};

    /** A track drawn in RouteMapParser's colours, one character a cell (CELLS), read as the repository reads it. */
    static TrackMap track(int startX, int startY, String... rows) throws Exception {
        // The bitmap is as wide as the first row, so every row must have that length. A letter
        // outside CELLS gives indexOf -1 and throws.
        Bitmap bitmap = Bitmap.createBitmap(rows[0].length(), rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                bitmap.setPixel(x, y, COLOURS[CELLS.indexOf(rows[y].charAt(x))]);
            }
        }
        // The metadata gives only size and start, and ai_route is empty, so routes come from
        // nothing but this JSON.
        String json = String.format("{width: %d, height: %d, start_x: %d, start_y: %d, ai_route: []}",
                rows[0].length(), rows.length, startX, startY);
        return RouteMapParser.parse(json, bitmap);
    }

    /**
     * plannedMoves is filled directly, so the player plays these codes in order, one per turn.
     */
    static Player planned(int... moves) {
        Player player = new Player();
        player.plannedMoves = new byte[moves.length];
        for (int i = 0; i < moves.length; i++) {
            player.plannedMoves[i] = (byte) moves[i];
        }
        return player;
    }

    static RaceController race(TrackMap map, Player... players) {
        // A bare RaceInfo is enough here because the controller only needs the map and the
        // players.
        Race race = new Race(new RaceInfo("test", "Test"), map);
        race.players = players;
        return new RaceController(race);
    }

    @Test
    public void moveCrossingWallStopsAtWall() throws Exception {
        Player player = planned(5, 5, 4);
        RaceController controller = race(track(1, 1, "WWWWWWW", "W....WW", "WWWWWWW"), player);
        // Two turns take the player from the start at x = 1 to x = 4, where it rests between
        // moves.
        controller.planRoutes();
        controller.planRoutes();
        assertEquals(new GridPoint(4, 1), player.position);
        assertFalse(player.isMoving());

        // speed 2 from x = 4 aims at x = 6 and meets the wall at x = 5, half way
        controller.planRoutes();
        // The wall stop leaves position at x = 4. moveTarget keeps the aimed cell, and progress
        // records how far the move got before the wall.
        assertEquals(new GridPoint(4, 1), player.position);
        assertTrue(player.isMoving());
        assertEquals(0.5f, player.getMoveProgress(), 0f);
        assertEquals(new GridPoint(6, 1), player.moveTarget);
        assertEquals(0, player.offsetDistance());
        assertEquals(2f, player.totalDistance, 0f);
        assertEquals(3, controller.race.turnCount);
    }

    @Test
    public void checkpointsCountInOrderAndFinishGivesFractionOfMove() throws Exception {
        // checkpoints yellow (x = 2), red (x = 4), finish (x = 6); both players start between red and finish
        Player racer = planned(3, 4, 4, 5, 5, 5, 4);
        // The cutter has one move, and true lets it retire when that move runs out instead of
        // throwing.
        Player cutter = new FixedRoutePlayer(null, new byte[]{5}, true, "cutter");
        RaceController controller = race(track(5, 1, "WWWWWWWWWW", "W.Y.R.F..W", "WWWWWWWWWW"), racer, cutter);
        // checkpoints holds the parsed cell codes of the yellow and red cells, in order.
        assertEquals(Arrays.asList(4, 5), controller.race.map.checkpoints);

        // On the first turn each player heads for the wrong cell first, so both moves are blocked
        // and neither index advances.
        controller.planRoutes();
        assertTrue("red before yellow", racer.wasBlocked);
        assertEquals(0, racer.checkpointIndex);
        assertTrue("finish before the checkpoints", cutter.wasBlocked);
        assertFalse(cutter.isFinished());

        // These two turns bring the racer onto yellow, so its checkpoint index moves to 1 and the
        // blocked flag clears.
        controller.planRoutes();
        controller.planRoutes();
        assertEquals(1, racer.checkpointIndex);
        assertFalse(racer.wasBlocked);

        // Turns 3 to 6 play the rest of the seven planned moves. The racer stays unfinished until
        // the last of them.
        for (int turn = 3; turn < 7; turn++) {
            assertFalse(racer.isFinished());
            controller.planRoutes();
        }
        assertEquals(2, racer.checkpointIndex);
        assertTrue(racer.isFinished());
        // the last move runs from x = 5 to x = 7 and meets the finish half way, in turn 6
        assertEquals(6.5f, racer.finishTime, 0f);
        // The blocked cutter never finishes, even after the racer does.
        assertFalse(cutter.isFinished());
    }

    @Test
    public void puddleAndGrassNarrowTheMovesMap() throws Exception {
        Player onPuddle = planned(5);
        Player onGrass = planned(7);
        Player onRoad = planned(1);
        RaceController controller = race(track(2, 2,
                "WWWWW",
                "W...W",
                "W..BW",
                "W.GGW",
                "W.GGW",
                "W.GGW",
                "WWWWW"), onPuddle, onGrass, onRoad);
        // The move maps are read after the second turn, from the cell each player reached. Puddle
        // B lies right of the start and grass G below it.
        controller.planRoutes();
        controller.planRoutes();

        // a puddle keeps the speed: only the centre move
        assertArrayEquals(new boolean[]{false, false, false, false, true, false, false, false, false},
                onPuddle.moveMap.allowed);
        // grass at speed 1 reaches less than 2 from the position: the row ahead is out
        assertArrayEquals(new boolean[]{true, true, true, true, true, true, false, false, false},
                onGrass.moveMap.allowed);
        // On plain road all nine entries of allowed stay true.
        assertArrayEquals(new boolean[]{true, true, true, true, true, true, true, true, true},
                onRoad.moveMap.allowed);
    }

    @Test
    public void fixedRouteRetiresOrThrowsWhenItRunsOut() throws Exception {
        // The corridor is open, so the route ends only because its move list runs out.
        TrackMap map = track(1, 1, "WWWWWWW", "W.....W", "WWWWWWW");
        FixedRoutePlayer retiring = new FixedRoutePlayer(null, new byte[]{5}, true, "retiring");
        RaceController controller = race(map, retiring);
        controller.planRoutes();
        controller.planRoutes();
        // After the single move is spent, the retiring player gets state 1 on turn 2, the same
        // value the results test gives its retired player. The race still counts that turn.
        assertEquals(1, retiring.state);
        assertEquals(2, controller.race.turnCount);

        // With false the same exhausted route throws FixedRouteException instead, and the message
        // carries the name passed in.
        FixedRoutePlayer strict = new FixedRoutePlayer(null, new byte[]{5}, false, "strict");
        controller = race(map, strict);
        controller.planRoutes();
        try {
            controller.planRoutes();
            fail();
        } catch (FixedRoutePlayer.FixedRouteException e) {
            assertTrue(e.getMessage().contains("strict"));
        }
    }

    @Test
    public void routeMapParserMapsColoursToCells() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(11, 1, Bitmap.Config.ARGB_8888);
        // The eleven pixels include light grey and an arbitrary colour outside the parser's set.
        // Both come back as code 0, like white.
        int[] colours = {Color.WHITE, Color.DKGRAY, Color.BLUE, Color.GREEN, Color.CYAN, Color.MAGENTA,
                Color.RED, Color.YELLOW, Color.BLACK, Color.LTGRAY, 0xFF123456};
        bitmap.setPixels(colours, 0, 11, 0, 0, 11, 1);
        // A null start_angle is read as 0. Each ai_route entry is a flat x, y list, so the second
        // route has three points.
        TrackMap map = RouteMapParser.parse("{width: 11, height: 1, start_x: 2, start_y: 0, start_angle: null,"
                + " ai_route: [[0, 0, 3, 0], [3, 0, 8, 0, 9, 0]]}", bitmap);

        byte[] cells = new byte[11];
        for (int x = 0; x < 11; x++) {
            cells[x] = map.grid[x][0];
        }
        assertArrayEquals(new byte[]{0, 1, 2, 3, 7, 6, 5, 4, 8, 0, 0}, cells);
        // The codes 4 to 7 come out ascending although cyan's pixel lies left of yellow's. So
        // checkpoints follow code order, not position on the row.
        assertEquals(Arrays.asList(4, 5, 6, 7), map.checkpoints);
        assertEquals(new GridPoint(2, 0), map.startPoint);
        assertEquals(0f, map.startAngle, 0f);
        assertEquals(2, map.routes.size());
        assertEquals(new GridPoint(9, 0), map.routes.get(1)[2]);
    }

    @Test
    public void raceResultsRankStarAndSurviveParcel() {
        RaceInfo info = new RaceInfo("test", "Test");
        info.starsBefore = 1;
        info.bestTotalBefore = 12f;
        Race race = new Race(info, null);
        // Total time is finish time plus distance, so the human's 10 + 1 gives the 11 asserted
        // below. Fast's 9 + 0 ranks it ahead, giving place 0 to fast and 1 to the human.
        Player human = finished(new QueuedRun(new PlayerInfo("human", 0, null), null), 10f, 1f);
        human.moveHistory.addAll(Arrays.asList(5, 5, 4));
        Player ghost = finished(new FixedRoutePlayer(new PlayerInfo("ghost", 0, null), null, false, ""), 5f, 0f);
        // An unranked player gets place -1, and the ranked places skip it. The retired player
        // therefore takes place 2 after the two finishers.
        ghost.unranked = true;
        Player fast = finished(new FixedRoutePlayer(new PlayerInfo("fast", 0, null), null, false, ""), 9f, 0f);
        Player retired = new FixedRoutePlayer(new PlayerInfo("retired", 0, null), null, true, "");
        retired.state = 1;
        race.players = new Player[]{human, ghost, fast, retired};

        RaceResults results = RaceResults.fromRace(race);
        // mainPlayerIndex points at the human, the one QueuedRun among the players.
        assertEquals(Integer.valueOf(0), results.mainPlayerIndex);
        assertEquals(1, results.results[0].place);
        assertEquals(-1, results.results[1].place);
        assertEquals(0, results.results[2].place);
        assertEquals(2, results.results[3].place);
        assertEquals(2, results.results[0].stars);
        assertEquals(0, results.results[2].stars);
        assertEquals(11f, results.results[0].totalTime, 0f);

        // The results are written, the read position is rewound to 0, and CREATOR reads them back.
        // Without the rewind, reading would start past the written data.
        Parcel parcel = Parcel.obtain();
        results.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RaceResults copy = RaceResults.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(results.mainPlayerIndex, copy.mainPlayerIndex);
        for (int i = 0; i < results.results.length; i++) {
            assertEquals(results.results[i].toString(), copy.results[i].toString());
        }
        assertArrayEquals(new byte[]{5, 5, 4}, copy.results[0].moves);
        // The retired player's null total time survives the round trip as null rather than 0.
        assertNull(copy.results[3].totalTime);
        // starsBefore and bestTotalBefore in each result come from the RaceInfo set up at the
        // start.
        assertEquals(1, copy.results[0].starsBefore);
        assertEquals(12f, copy.results[0].bestTotalBefore, 0f);
    }

    /**
     * finished sets state 2 with a finish time and distance, the inputs fromRace turns into total
     * time and place.
     */
    private static Player finished(Player player, float time, float distance) {
        player.state = 2;
        player.finishTime = time;
        player.totalDistance = distance;
        return player;
    }
}
