package app.analytics;

import android.content.Context;

/**
 * The preferences file that holds the install info.
 */
public class InstallInfoStorageProps extends PrefsWrapper {
    public InstallInfoStorageProps(Context context, String name) {
        // MODE_PRIVATE: only this app can read the file called name.
        super(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
