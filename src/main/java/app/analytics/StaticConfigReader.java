package app.analytics;

import android.content.Context;

/**
 * Reads the config_* string resources by name, so that a config the build leaves out takes its
 * default.
 */
public class StaticConfigReader {
    public final Context context;

    public StaticConfigReader(Context context) {
        this.context = context;
    }

    public boolean getBooleanResource(String name, boolean defaultValue) {
        // getIdentifier gives 0 for a resource the build leaves out, which yields defaultValue.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // A present value other than "true" in any case reads as false, not as defaultValue.
        return id == 0 ? defaultValue : Boolean.parseBoolean(context.getString(id));
    }
}
