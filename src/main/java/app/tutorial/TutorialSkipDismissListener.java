/*
 * Runs when the skip confirmation closes, whichever way it closes. It clears the cancel flag and
 * then reads the controller state to tell the outcome. A tutorial still InProgress means the user
 * chose not to skip, so not_skip is logged and the paused tutorial dialog is shown again at its
 * current page. Otherwise the tutorial has ended, so skip is logged. Each outcome is sent to both
 * the Google tracker and the event logger.
 */
package app.tutorial;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;
import app.analytics.GoogleTracker;
import app.dialogs.ThemedDialog;

public class TutorialSkipDismissListener implements DialogInterface.OnDismissListener {
    public final TutorialController controller;
    public final ThemedDialog dialog;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cleared so that the next dismiss of the tutorial dialog advances as usual.
        controller.canceledByUser = false;

        if (controller.isInProgress()) {
            GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Dialogs", "Skip tutorial", "cancel", null);
            GoogleTracker.dispatchHit(hit.tracker, hit);
            AnalyticsLogger.Event event = controller.tracker.logger.newEvent("dialog_skip_tutorial");
            event.put("result", "not_skip");
            event.logger.log(event);
            dialog.show();
        } else {
            GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Dialogs", "Skip tutorial", "skip", null);
            GoogleTracker.dispatchHit(hit.tracker, hit);
            AnalyticsLogger.Event event = controller.tracker.logger.newEvent("dialog_skip_tutorial");
            event.put("result", "skip");
            event.logger.log(event);
        }
    }

    public TutorialSkipDismissListener(TutorialController controller, ThemedDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }
}
