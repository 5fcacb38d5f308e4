/*
 * Dialog click callback that ignores the dialog and button it receives and calls
 * AboutDialog.sendFeedbackEmail with the AboutDialog held since construction.
 */
package app.dialogs;

import android.content.DialogInterface;

public class DialogOkClickListener implements DialogInterface.OnClickListener {
    public final AboutDialog dialog;

    public DialogOkClickListener(AboutDialog aboutDialog) {
        this.dialog = aboutDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        AboutDialog.sendFeedbackEmail(this.dialog);
    }
}
