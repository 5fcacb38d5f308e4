/*
 * After the tutorial dialog closes, moves the controller on to its next item unless the close came
 * from a user cancel or the tutorial has already ended.
 */
package app.tutorial;

import android.content.DialogInterface;

public class TutorialDismissListener implements DialogInterface.OnDismissListener {
    public final TutorialController controller;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!controller.canceledByUser && controller.isInProgress()) {
            controller.showNext();
        }
    }

    public TutorialDismissListener(TutorialController controller) {
        this.controller = controller;
    }
}
