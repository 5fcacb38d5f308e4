package app.analytics;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The startup message of the server config (key "sm"), a JSON object: "label" and "text" (HTML)
 * are required; "title", "link" with its button's "linkText", "blocking" (false) and
 * "intervalSeconds" (0), the least time between two showings, may be left out.
 */
public class ConfigEntry implements Serializable {
    public String label;
    public String title;
    public String text;
    public String link;
    public String linkText;
    public boolean blocking;
    public long intervalSeconds;

    public static ConfigEntry parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ConfigEntry entry = new ConfigEntry();
        // label and text throw JSONException when absent, so the whole entry fails to parse.
        entry.label = object.getString("label");
        entry.text = object.getString("text");
        // The null fallback keeps a missing key null instead of an empty string.
        entry.title = object.optString("title", null);
        entry.link = object.optString("link", null);
        entry.linkText = object.optString("linkText", null);
        // A missing blocking gives false, and a missing intervalSeconds gives 0, meaning no wait
        // between showings.
        entry.blocking = object.optBoolean("blocking");
        entry.intervalSeconds = object.optLong("intervalSeconds");
        return entry;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
