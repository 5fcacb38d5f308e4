/*
 * Receiver of a request's parsed JSON body or its error.
 */
package app.leaderboard.api;

import org.json.JSONObject;

public abstract class JsonCallback
{
    public abstract void onSuccess(JSONObject json);

    public abstract void onError(Exception e);
}
