package app.menu.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.menu.model.RaceInfo;
import app.menu.model.RouteMapParser;
import app.menu.model.TrackData;
import app.menu.model.TrackMap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracks shipped in assets/tracks, which tracks.json lists in list order, with their progress
 * from the database. getTracks and getTrack hand out the same RaceInfo objects, so what callers
 * change on them is what saveTrack and saveAllTracks write.
 * Per track id: id.json (RouteMapParser's keys) and id.png (its cell map), optionally id.svg (the
 * skin) and id_ai.json (recorded computer routes).
 */
public class TrackRepository {
    /**
     * Cells of the cell map become this many pixels of the preview.
     */
    public static final int PREVIEW_CELL_SIZE = 4;

    public final Context context;
    public final TrackDatabaseHelper database;
    public RaceInfo[] tracks;

    public TrackRepository(Context context, TrackDatabaseHelper database) {
        this.context = context;
        this.database = database;
    }

    /**
     * Loaded once under the lock; later calls return the same array, even after the database
     * changes.
     */
    public synchronized RaceInfo[] getTracks() throws TrackLoadException {
        if (tracks == null) {
            try {
                JSONArray list = new JSONArray(readText("tracks/tracks.json"));
                RaceInfo[] loaded = new RaceInfo[list.length()];
                for (int i = 0; i < loaded.length; i++) {
                    JSONObject entry = list.getJSONObject(i);
                    String id = entry.getString("id");
                    // The title is the string resource named track_<id> (id "t1" needs track_t1);
                    // with none, getIdentifier gives 0 and getString throws.
                    int title = context.getResources().getIdentifier("track_" + id, "string", context.getPackageName());
                    loaded[i] = new RaceInfo(id, context.getString(title));
                    loaded[i].sectionClass = entry.getInt("sectionClass");
                    database.readProgress(loaded[i]);
                }
                // Assigned only once every entry has loaded, so a failure leaves tracks null and
                // the next call tries again.
                tracks = loaded;
            } catch (IOException | JSONException e) {
                throw new TrackLoadException("Track list not loaded", e);
            }
        }
        return tracks;
    }

    public RaceInfo getTrack(String id) throws TrackLoadException {
        // A linear search by id; an unknown id throws instead of returning null.
        for (RaceInfo track : getTracks()) {
            if (track.name.equals(id)) {
                return track;
            }
        }
        throw new TrackLoadException("Unknown track: " + id, null);
    }

    public TrackMap loadTrackMeta(String id) throws TrackLoadException {
        try {
            // The cell map loads with the metadata, so a missing id.png fails this call too.
            return RouteMapParser.parse(readText("tracks/" + id + ".json"), loadCellMap(id));
        } catch (IOException | JSONException e) {
            throw new TrackLoadException("Track not loaded: " + id, e);
        }
    }

    /**
     * The track's SVG skin, or null when it has none.
     */
    public byte[] loadSkin(String id) throws TrackLoadException {
        try {
            return readAsset("tracks/" + id + ".svg");
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            throw new TrackLoadException("Skin not loaded: " + id, e);
        }
    }

    /**
     * Recorded computer routes, or null when the track has none. Each route is a string of move
     * indexes; TrackData holds the routes and the inclusive range of route indexes per computer
     * player: yellowFirst..yellowLast, blueFirst..blueLast, greenFirst..greenLast.
     */
    public TrackData loadAiData(String id) throws TrackLoadException {
        try {
            JSONObject json = new JSONObject(readText("tracks/" + id + "_ai.json"));
            JSONArray routes = json.getJSONArray("routes");
            byte[][] moves = new byte[routes.length()][];
            for (int i = 0; i < moves.length; i++) {
                String route = routes.getString(i);
                moves[i] = new byte[route.length()];
                for (int j = 0; j < route.length(); j++) {
                    // Each character is one move index written as a digit, so "305" gives {3, 0,
                    // 5}.
                    moves[i][j] = (byte) (route.charAt(j) - '0');
                }
            }
            JSONArray yellow = json.getJSONArray("yellow");
            JSONArray blue = json.getJSONArray("blue");
            JSONArray green = json.getJSONArray("green");
            // TrackData takes the ranges green, blue, yellow, the reverse of the order they are
            // read; index 0 is the first route, 1 the last.
            return new TrackData(moves, green.getInt(0), green.getInt(1), blue.getInt(0), blue.getInt(1),
                    yellow.getInt(0), yellow.getInt(1));
        } catch (FileNotFoundException e) {
            // Only a missing id_ai.json means no routes; bad JSON still throws.
            return null;
        } catch (IOException | JSONException e) {
            throw new TrackLoadException("Computer routes not loaded: " + id, e);
        }
    }

    /**
     * The cell map, scaled.
     */
    public Bitmap loadPreview(String id) throws TrackLoadException {
        Bitmap cells = loadCellMap(id);
        // Example: a 40 x 30 cell map gives a 160 x 120 preview; false turns off filtering so cell
        // edges stay sharp.
        return Bitmap.createScaledBitmap(cells, cells.getWidth() * PREVIEW_CELL_SIZE,
                cells.getHeight() * PREVIEW_CELL_SIZE, false);
    }

    public void saveTrack(RaceInfo track) {
        database.writeProgress(track);
    }

    /**
     * Writes every track, loading the list first if it is not loaded yet.
     */
    public void saveAllTracks() throws TrackLoadException {
        for (RaceInfo track : getTracks()) {
            saveTrack(track);
        }
    }

    private Bitmap loadCellMap(String id) throws TrackLoadException {
        try (InputStream in = context.getAssets().open("tracks/" + id + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new TrackLoadException("Cell map not loaded: " + id, e);
        }
    }

    private byte[] readAsset(String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at the end of the stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private String readText(String path) throws IOException {
        // Assets are decoded as UTF-8.
        return new String(readAsset(path), StandardCharsets.UTF_8);
    }

    /**
     * Checked, so each caller decides whether a track that fails to load is fatal.
     */
    public static class TrackLoadException extends Exception {
        public TrackLoadException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
