/*
 * OkHttp callback that turns a finished call into a JsonCallback notification on the main thread.
 * Only status 200 counts as success, and its body is parsed as JSON. Any other status becomes an
 * HttpStatusException. Transport failures and parse errors take the same error route.
 */
package app.leaderboard.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public class ResponseHandler implements Callback
{
    public JsonCallback listener;

    @Override
    public void onResponse(Call call, Response response)
    {
        try
        {
            ResponseBody body = response.body();
            switch (response.code())
            {
                case 200:
                    final JSONObject json = body != null ? new JSONObject(body.string()) : null;
                    // Enqueued OkHttp calls report on background threads, so results are posted to
                    // the main looper; this check only skips the post when already on it.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        listener.onSuccess(json);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new JsonDeliveryTask(this, json));
                    }
                    break;
                default:
                    // The body is read here as text for the message, or "null" when there is none.
                    notifyError(new HttpStatusException(response.code(), body != null ? body.string() : "null"));
                    break;
            }
        }
        catch (final Exception e)
        {
            notifyError(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException exception)
    {
        notifyError(exception);
    }

    public final void notifyError(final Exception e)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            listener.onError(e);
        } else {
            new Handler(Looper.getMainLooper()).post(new ErrorDeliveryTask(this, e));
        }
    }

    public ResponseHandler(JsonCallback listener)
    {
        this.listener = listener;
    }
}
