/*
 * Wraps a non-200 reply; its message holds the status code and the body text.
 */
package app.leaderboard.api;

public class HttpStatusException extends Exception {
    public HttpStatusException(int code, String bodyText) {
        super(String.format("status = %s, body = %s", code, bodyText));
    }
}
