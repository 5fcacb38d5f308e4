package app.analytics;

import android.content.Context;
import android.util.Log;

import app.ads.core.ResourceIds;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screen, event and timing hits of the app, with the tracking id, the install id as client id
 * and the properties set so far. The analytics service is not part of this build: with
 * config_ga_dryRun true, as shipped, a dispatched hit goes to the log.
 */
public class GoogleTracker {
    /** The percentage of sessions whose sampled hits are counted, the "[10%]" in their actions. */
    public static final double sessionSampleRate = 10;

    /**
     * Null until initialize runs; getInstance returns it as is.
     */
    public static GoogleTracker instance;

    public final String trackingId;
    public final boolean dryRun;
    public final Map<String, String> properties = new LinkedHashMap<>();

    public GoogleTracker(String trackingId, boolean dryRun) {
        this.trackingId = trackingId;
        this.dryRun = dryRun;
    }

    public static void initialize(Context context) {
        // parseBoolean gives true only for "true" in any case; any other text gives false.
        instance = new GoogleTracker(context.getString(ResourceIds.config_ga_trackingId),
                Boolean.parseBoolean(context.getString(ResourceIds.config_ga_dryRun)));
    }

    public static GoogleTracker getInstance() {
        return instance;
    }

    public static void dispatchHit(GoogleTracker tracker, HitBuilder hit) {
        if (tracker.dryRun) {
            // With dryRun the hit's parameters, in insertion order, go to the log.
            Log.i("GoogleTracker", hit.params.toString());
        }
    }

    /**
     * Sent with every later hit.
     */
    public void setProperty(String name, String value) {
        // Copied into a HitBuilder when it is created, so a hit built before this call does not
        // carry it.
        properties.put(name, value);
    }

    public HitBuilder createAppView(String screenName) {
        return new HitBuilder(this, "screenview").with("cd", screenName);
    }

    public HitBuilder createEvent(String category, String action, String label, Long value) {
        // A null label or value leaves el or ev out of the hit.
        return new HitBuilder(this, "event").with("ec", category).with("ea", action).with("el", label).with("ev", value);
    }

    public HitBuilder createTiming(String category, String variable, String label, long timeMs) {
        return new HitBuilder(this, "timing").with("utc", category).with("utv", variable).with("utl", label).with("utt", timeMs);
    }

    /**
     * A hit's parameters, in the names of the measurement protocol; null values are left out.
     */
    public static class HitBuilder {
        public final GoogleTracker tracker;
        public final Map<String, String> params = new LinkedHashMap<>();

        public HitBuilder(GoogleTracker tracker, String type) {
            this.tracker = tracker;
            // Needs InstallInfo set up first, or getInstance gives null and this throws
            // NullPointerException.
            with("tid", tracker.trackingId).with("cid", InstallInfo.getInstance().getInstallId()).with("t", type);
            // Properties go in after tid, cid and t, so a property with one of those names
            // replaces them.
            params.putAll(tracker.properties);
        }

        private HitBuilder with(String name, Object value) {
            if (value != null) {
                // Values are kept as text: withSampleRate(10) stores sf as "10.0".
                params.put(name, String.valueOf(value));
            }
            return this;
        }

        /**
         * Custom dimension number index.
         */
        public HitBuilder withParam(int index, String value) {
            // withParam(3, v) sets cd3 to v.
            return with("cd" + index, value);
        }

        public HitBuilder withSampleRate(double percent) {
            return with("sf", percent);
        }

        public HitBuilder withSessionSampleRate() {
            return withSampleRate(sessionSampleRate);
        }
    }
}
