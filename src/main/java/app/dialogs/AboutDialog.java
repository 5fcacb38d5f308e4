/*
 * Builds the dialog from resources: title, help text, a custom layout whose build line shows the
 * installed version name, and a send and a close button. sendFeedbackEmail is static and takes the
 * dialog, so a listener holding the dialog can call it; it starts a chooser for a mail message to
 * the support address from resources.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;

/**
 * The game's name and version; its button sends the developers a feedback e-mail.
 */
public class AboutDialog extends ThemedDialog {

    public AboutDialog(Context context) {
        super(context);
        setTitle(ResourceIds.app_name);
        setMessage(ResourceIds.help_us);
        setCustomView(LayoutIds.about_dialog);
        String version;
        try {
            // Reads the version of the running package. NameNotFoundException is rethrown
            // unchecked, so the constructor fails rather than showing a dialog without a version.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        ((TextView) findViewById(ViewIds.buildTextView)).setText(context.getString(ResourceIds.build_with_value, version));
        setButton(BUTTON_POSITIVE, ResourceIds.send_email, new DialogOkClickListener(this));
        // A null listener makes Close only dismiss the dialog.
        setButton(BUTTON_NEGATIVE, ResourceIds.close, null);
    }

    public static void sendFeedbackEmail(AboutDialog dialog) {
        Context context = dialog.getContext();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // This type limits the chooser to apps that handle mail messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(ResourceIds.config_support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(ResourceIds.feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(ResourceIds.feedback_message));
        // The chooser's title is the same send_email string as the button that led here.
        context.startActivity(Intent.createChooser(emailIntent, context.getString(ResourceIds.send_email)));
    }
}
