/*
 * Pairs a store response code with an optional message; isSuccess tests for 0 alone.
 */
package app.billing;

/**
 * A store's answer: 0 success, 1 cancelled by the user, 2 error, with the store's message.
 */
public class BillingResult {
    private final int responseCode;
    public final String message;

    public BillingResult(int responseCode) {
        this(responseCode, null);
    }

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public String toString() {
        // For example "BillingResult: 2 billing disabled"; a null message adds nothing, giving
        // "BillingResult: 0".
        return "BillingResult: " + responseCode + (message == null ? "" : " " + message);
    }
}
