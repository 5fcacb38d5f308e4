/*
 * Handles the Skip button of the skip confirmation by ending the tutorial as not passed, which
 * moves the controller out of InProgress.
 */
package app.tutorial;

import android.content.DialogInterface;

public class TutorialSkipClickListener implements DialogInterface.OnClickListener {
    public final TutorialController controller;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        controller.finishTutorial(false);
    }

    public TutorialSkipClickListener(TutorialController controller) {
        this.controller = controller;
    }
}
