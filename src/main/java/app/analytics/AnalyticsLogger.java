package app.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named events with parameters. No analytics service is part of this build: a logged event goes
 * to the log.
 */
public class AnalyticsLogger {
    public Event newEvent(String name) {
        return new Event(this, name);
    }

    public void log(Event event) {
        // Parameters print in the order they were put, since params is a LinkedHashMap.
        Log.i("AnalyticsLogger", event.name + " " + event.params);
    }

    public static class Event {
        public final AnalyticsLogger logger;
        public final String name;
        public final Map<String, Object> params = new LinkedHashMap<>();

        public Event(AnalyticsLogger logger, String name) {
            this.logger = logger;
            this.name = name;
        }

        /**
         * Returns this for chaining. A repeated key keeps its first position but takes the new
         * value.
         */
        public Event put(String key, Object value) {
            params.put(key, value);
            return this;
        }
    }
}
