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
        // Runs after either button; the tutorial still being in progress means the user chose not
        // to skip.
        controller.canceledByUser = false;

        if (controller.isInProgress()) {
            GoogleTracker.HitBuilder event = GoogleTracker.getInstance().createEvent("Dialogs", "Skip tutorial", "cancel", null);
            GoogleTracker.dispatchHit(event.tracker, event);
            AnalyticsLogger.Event event1 = controller.tracker.logger.newEvent("dialog_skip_tutorial");
            event1.put("result", "not_skip");
            event1.logger.log(event1);
            // Reopens the cancelled page dialog so the tutorial continues.
            dialog.show();
        } else {
            GoogleTracker.HitBuilder event = GoogleTracker.getInstance().createEvent("Dialogs", "Skip tutorial", "skip", null);
            GoogleTracker.dispatchHit(event.tracker, event);
            AnalyticsLogger.Event event1 = controller.tracker.logger.newEvent("dialog_skip_tutorial");
            event1.put("result", "skip");
            event1.logger.log(event1);
        }
    }

    public TutorialSkipDismissListener(TutorialController controller, ThemedDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }
}
