/*
 * Keeps a per-install id and first-start date, plus a launch count, in one preferences file. The
 * constructor writes the id and date only when no id is stored. The static instance is set by init
 * and read through getInstance; SessionTracker bumps the count.
 */
package app.analytics;

import android.content.Context;

import java.util.UUID;

/**
 * The install id and date, made on the first start, and the count of launches (sessions).
 */
public class InstallInfo {
    public static InstallInfo instance;

    public final PrefsWrapper storage;

    public InstallInfo(PrefsWrapper storage) {
        this.storage = storage;
        // Only a file without an id gets one, so later constructions keep the first id and date.
        if (getInstallId() == null) {
            storage.edit().putString("id", UUID.randomUUID().toString())
                    .putLong("date", System.currentTimeMillis()).apply();
        }
    }

    public static void init(Context context, InstallInfoStorageProps storage) {
        instance = new InstallInfo(storage);
    }

    public static InstallInfo getInstance() {
        return instance;
    }

    public String getInstallId() {
        return storage.prefs.getString("id", null);
    }

    public long getInstallDate() {
        // 0 when no date is stored.
        return storage.prefs.getLong("date", 0L);
    }

    public int getLaunchCount() {
        return storage.prefs.getInt("launches", 0);
    }

    public void countLaunch() {
        // Adds one to the stored count, 0 if absent, so 4 becomes 5; apply writes it in the
        // background.
        storage.edit().putInt("launches", getLaunchCount() + 1).apply();
    }
}
