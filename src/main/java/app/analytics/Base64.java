package app.analytics;

/**
 * Base64 of android.util.Base64, in the standard alphabet.
 */
public class Base64 {
    public static byte[] decode(String text) {
        // DEFAULT tolerates line breaks in text; malformed Base64 throws IllegalArgumentException.
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    /**
     * With wrap, lines break every 76 characters.
     */
    public static String encode(byte[] data, boolean wrap) {
        // DEFAULT also ends the text with a newline; NO_WRAP gives one line with none.
        return android.util.Base64.encodeToString(data, wrap ? android.util.Base64.DEFAULT : android.util.Base64.NO_WRAP);
    }
}
