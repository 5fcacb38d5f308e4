/*
 * Stores each RaceInfo's progress in one table keyed by track name. readProgress copies a row's
 * columns onto an existing RaceInfo, and writeProgress writes all of them back over any earlier
 * row. The nullable number columns go through getInteger, so a stored NULL comes back as a null
 * Integer and not as 0.
 */
package app.menu.catalog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.menu.model.RaceInfo;

/**
 * Keeps each track's progress in SQLite, one row per track id.
 */
public class TrackDatabaseHelper extends SQLiteOpenHelper {

    public TrackDatabaseHelper(Context context) {
        // The file is tracks.db at schema version 1; onUpgrade does nothing, so raising the
        // version changes no table.
        super(context, "tracks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, which lets writeProgress's CONFLICT_REPLACE overwrite a track's
        // row instead of adding a second one.
        db.execSQL("CREATE TABLE progress (id TEXT PRIMARY KEY, stars INTEGER, best_total REAL,"
                + " best_moves BLOB, tutorial_shown INTEGER, ghost_product TEXT, ghost_value INTEGER,"
                + " ghost_moves BLOB, global_best INTEGER, user_position INTEGER, submitted_value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Puts the stored progress of info's track on it; a track with no row keeps what it has.
     */
    public void readProgress(RaceInfo info) {
        Cursor c = getReadableDatabase().query("progress", null, "id = ?", new String[]{info.name},
                null, null, null);
        try {
            // With no row, no field of info is touched, so a new track keeps the values it was
            // built with.
            if (c.moveToFirst()) {
                info.starsBefore = c.getInt(c.getColumnIndexOrThrow("stars"));
                int bestTotal = c.getColumnIndexOrThrow("best_total");
                // Checked for NULL so a track without a best time stays null rather than becoming
                // 0.0.
                info.bestTotalBefore = c.isNull(bestTotal) ? null : c.getFloat(bestTotal);
                info.bestMoves = c.getBlob(c.getColumnIndexOrThrow("best_moves"));
                // Any nonzero stored value counts as unlocked; writeProgress stores 1 or 0.
                info.unlocked = c.getInt(c.getColumnIndexOrThrow("tutorial_shown")) != 0;
                info.ghostProductId = c.getString(c.getColumnIndexOrThrow("ghost_product"));
                info.ghostValue = getInteger(c, "ghost_value");
                info.ghostMoves = c.getBlob(c.getColumnIndexOrThrow("ghost_moves"));
                info.globalBest = getInteger(c, "global_best");
                info.userPosition = getInteger(c, "user_position");
                info.submittedValue = getInteger(c, "submitted_value");
            }
        } finally {
            // Closed in finally, so a missing column, which makes getColumnIndexOrThrow throw,
            // still releases the cursor.
            c.close();
        }
    }

    public void writeProgress(RaceInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.name);
        values.put("stars", info.starsBefore);
        values.put("best_total", info.bestTotalBefore);
        values.put("best_moves", info.bestMoves);
        values.put("tutorial_shown", info.unlocked ? 1 : 0);
        values.put("ghost_product", info.ghostProductId);
        values.put("ghost_value", info.ghostValue);
        values.put("ghost_moves", info.ghostMoves);
        values.put("global_best", info.globalBest);
        values.put("user_position", info.userPosition);
        values.put("submitted_value", info.submittedValue);
        // CONFLICT_REPLACE removes the row with the same id and inserts this one, so every column
        // is taken from info, nulls included.
        getWritableDatabase().insertWithOnConflict("progress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null-preserving read: a NULL cell gives null, any other gives its int value, boxed.
     */
    private static Integer getInteger(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getInt(index);
    }
}
