/*
 * Handles a cancel of the tutorial dialog, such as the back key. An optional tutorial flags the
 * cancel, which stops the dismiss that follows from advancing, and asks whether to skip; a
 * mandatory one ends as not passed.
 */
package app.tutorial;

import android.content.DialogInterface;

import app.dialogs.ThemedDialog;

public class TutorialCancelListener implements DialogInterface.OnCancelListener {
    public final TutorialController controller;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (!controller.mandatory) {
            controller.canceledByUser = true;
            controller.showSkipDialog((ThemedDialog) dialogInterface);
        } else {
            controller.finishTutorial(false);
        }
    }

    public TutorialCancelListener(TutorialController controller) {
        this.controller = controller;
    }
}
