package app.util;

import android.content.Context;

/**
 * String building helpers.
 */
public class Strings {
    /**
     * Called at the start of the process; the helpers need nothing from the context.
     */
    public static void init(Context context) {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    public static String format(String text, Object value) {
        // Same as concat, with no pattern read: "a" and 5 give "a5", and a null value gives
        // "anull".
        return concat(text, value);
    }
}
