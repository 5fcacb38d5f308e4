package app.util;

import app.analytics.InstallInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    /**
     * The install id, which stands for the device in reports, promo codes and analytics.
     */
    public static String getDeviceId() {
        return InstallInfo.getInstance().getInstallId();
    }

    /**
     * For example "2024-03-01 14:05:09 +0100".
     */
    public static String formatDate(long timeMs) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // digits ASCII, and the zone is the device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date(timeMs));
    }
}
