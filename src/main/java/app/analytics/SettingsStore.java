package app.analytics;

import android.content.Context;

/**
 * The app's settings: user credentials, dialog flags, promo code, owned ghost products.
 */
public class SettingsStore extends PrefsWrapper {
    public SettingsStore(Context context) {
        // The preferences file "settings", private to this app.
        super(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
    }
}
