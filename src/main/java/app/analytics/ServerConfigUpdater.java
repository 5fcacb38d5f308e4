/*
 * Fetches the server config over HTTP with OkHttp and stores each string pair that differs in the
 * "server_config" preferences. It then tells the weakly held listeners on the main thread.
 * requestUpdate enqueues the call, and onResponse runs on OkHttp's thread. The changed keys pass
 * to updateTask through the shared changedKeys field, and updateTask runs them through the
 * main-thread handler.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ads.core.ResourceIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the server config, a flat JSON object of string values, from config_server_config_url
 * with the app's config_server_config_id, stores each pair in the preferences "server_config" and
 * tells the listeners, on the main thread, which keys changed their values.
 */
public class ServerConfigUpdater implements Callback {
    public interface ConfigListener {
        void onConfigChanged(Set<String> updatedKeys);
    }

    /** The listeners are held weakly, as keys with this marker as their value. */
    public final Map<ConfigListener, Object> listeners = new WeakHashMap<>();
    /**
     * One shared value for every listener key; only the keys matter.
     */
    public final Object listenerMarker = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Iterates a copy of the keys, so a listener that adds or removes listeners does not
            // disturb the loop.
            for (ConfigListener listener : new ArrayList<>(listeners.keySet())) {
                listener.onConfigChanged(changedKeys);
            }
        }
    };
    public final Context context;
    /**
     * Written on the network thread and read by updateTask on the main thread; a second response
     * before the task runs replaces the first set.
     */
    public Set<String> changedKeys;

    public ServerConfigUpdater(Context context) {
        // The application context is kept, since the request can outlive the caller.
        this.context = context.getApplicationContext();
    }

    public void requestUpdate() {
        // The URL has the form config url plus ?id= and the config id; an invalid config url makes
        // HttpUrl.get throw.
        HttpUrl url = HttpUrl.get(context.getString(ResourceIds.config_server_config_url)).newBuilder()
                .addQueryParameter("id", context.getString(ResourceIds.config_server_config_id)).build();
        // Enqueue returns at once; onFailure or onResponse is then called on OkHttp's thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request only logs; the stored config and the listeners are left as they were.
        Log.w("ServerConfig", "Config update failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status is thrown so it shares the logging catch below.
                throw new IOException("HTTP " + response.code());
            }
            JSONObject config = new JSONObject(response.body().string());
            SharedPreferences prefs = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Set<String> changed = new HashSet<>();
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns non-string values into text, so 5 becomes "5".
                String value = config.getString(key);
                // Only new or changed keys are written and reported; keys missing from the
                // response stay stored.
                if (!value.equals(prefs.getString(key, null))) {
                    changed.add(key);
                    editor.putString(key, value);
                }
            }
            // Committed synchronously, before the listeners are told, so a listener that reads the
            // preferences sees the new values.
            editor.commit();
            // When nothing changed, no listener is called.
            if (!changed.isEmpty()) {
                changedKeys = changed;
                handler.post(updateTask);
            }
        } catch (IOException | JSONException e) {
            Log.w("ServerConfig", "Config update failed: " + e);
        } finally {
            // Closes the response on every path, including the exception paths.
            response.close();
        }
    }
}
