package app.util;

import android.content.Context;

/**
 * String building helpers.
 */
public class Strings {
    /** The application context, kept from the start of the process. */
    public static Context context;

    public static void init(Context context) {
        Strings.context = context.getApplicationContext();
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    public static String format(String text, Object value) {
        return concat(text, value);
    }
}
