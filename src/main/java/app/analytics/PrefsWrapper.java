package app.analytics;

import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with its editor.
 */
public class PrefsWrapper {
    public final SharedPreferences prefs;

    public PrefsWrapper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public SharedPreferences.Editor edit() {
        // Each call gives a new editor; its changes take effect only through commit or apply on
        // it.
        return prefs.edit();
    }

    /**
     * Writes the changes at once.
     */
    public static void save(SharedPreferences.Editor editor) {
        // commit blocks the calling thread until the write ends.
        editor.commit();
    }

    /**
     * Writes the changes in the background.
     */
    public static void apply(SharedPreferences.Editor editor) {
        // apply changes the in-memory values at once, so reads see them before the disk write
        // ends.
        editor.apply();
    }
}
