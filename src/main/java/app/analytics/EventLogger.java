/*
 * Names each app analytics event and its parameters and passes them to AnalyticsLogger. Each
 * public method calls the private log with alternating names and values, which builds one Event
 * and logs it.
 */
package app.analytics;

import android.content.Context;

/**
 * The app's analytics events, each logged through logger with its parameters.
 */
public class EventLogger {
    public final AnalyticsLogger logger = new AnalyticsLogger();

    public EventLogger(Context context) {
    }

    /**
     * Logs event name with the parameters given as name, value, name, value, ...
     */
    private void log(String name, Object... params) {
        AnalyticsLogger.Event event = logger.newEvent(name);
        // Stepping by two pairs each name with the value after it. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String name throws ClassCastException.
        for (int i = 0; i < params.length; i += 2) {
            // Null values are put as well, so a null error still appears as a parameter.
            event.put((String) params[i], params[i + 1]);
        }
        logger.log(event);
    }

    public void logTutorial(String tutorial, String start, String result) {
        log("tutorial", "tutorial", tutorial, "start", start, "result", result);
    }

    public void logSubmitBestTimeDialog(String result) {
        log("dialog_submit_best_time", "result", result);
    }

    public void logUsersByRecord(String trackId, int value) {
        // The int is boxed to an Integer parameter.
        log("screen_users_by_record", "track", trackId, "value", value);
    }

    public void logStartupMessageDialog(String action, String label) {
        log("dialog_startup_message", "action", action, "label", label);
    }

    public void logUpgradeDialog(String action, String error) {
        log("dialog_remove_ads", "action", action, "error", error);
    }

    public void logPromoCodeDialog(String action, String promoGuid, String error) {
        log("dialog_promo_code", "action", action, "promo", promoGuid, "error", error);
    }

    public void logRateItDialog(String action) {
        log("dialog_rate_it", "action", action);
    }

    public void logException(Throwable exception, String name) {
        // The caller's name becomes the event name, and the exception's toString (class and
        // message) is its only parameter.
        log(name, "exception", exception.toString());
    }
}
