/*
 * Builds a ThemedDialog from a ConfigEntry: a title, HTML message text, an optional link button in
 * the positive slot and a close or quit button in the negative slot. A blocking entry makes the
 * dialog non-cancelable and adds a key listener for the back and search keys. Every listener
 * receives the same "Startup [label]" string, so the analytics events of one dialog carry the same
 * title.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import app.ads.core.ResourceIds;
import app.analytics.ConfigEntry;
import app.analytics.EventLogger;

public class StartupDialog extends ThemedDialog {
    public EventLogger analytics;

    public StartupDialog(Context context, ConfigEntry info) {
        super(context);
        // Shared with the listeners through getAnalytics.
        this.analytics = new EventLogger(context);
        if (info.getTitle() != null) {
            setTitle(info.getTitle());
        }
        this.message = Html.fromHtml(info.text);
        // A label of "promo" gives "Startup [promo]".
        String title = String.format("Startup [%s]", info.label);
        // Without a link the positive slot keeps empty text, and onCreate hides that button.
        if (info.getLink() != null) {
            setButton(BUTTON_POSITIVE, info.linkText, new StartupLinkClickListener(this, title, info, context));
        }
        int buttonTextId = ResourceIds.close;
        DialogInterface.OnClickListener listener = new StartupCloseClickListener(this, title, info);
        if (info.blocking) {
            buttonTextId = ResourceIds.quit;
            listener = new StartupQuitClickListener(this, title, info, context);
        }
        // The negative slot holds either close or quit, never both.
        setButton(BUTTON_NEGATIVE, buttonTextId, listener);

        if (info.blocking) {
            // Back presses and outside touches no longer cancel the dialog, so StartupKeyListener
            // turns back into a quit instead.
            setCancelable(false);
            setOnKeyListener(new StartupKeyListener(this, title, info, context));
        }
        // Registered for every entry, and logs "quit" or "close" according to blocking.
        setOnCancelListener(new StartupCancelListener(this, title, info));
    }

    public static EventLogger getAnalytics(StartupDialog startupDialog) {
        return startupDialog.analytics;
    }
}
