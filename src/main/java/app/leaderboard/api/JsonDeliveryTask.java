/*
 * Runnable posted to the main looper that passes a parsed reply body, possibly null, to the
 * handler's listener as success.
 */
package app.leaderboard.api;

import org.json.JSONObject;

public class JsonDeliveryTask implements Runnable {
    public final ResponseHandler handler;
    public final JSONObject json;

    @Override
    public void run() {
        handler.listener.onSuccess(json);
    }

    public JsonDeliveryTask(ResponseHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }
}
