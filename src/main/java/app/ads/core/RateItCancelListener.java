/*
 * Records that the rate-it dialog was cancelled, both as a tracker event under "Dialogs" and "Rate
 * it" with label "cancel" and through the owner's analytics logger.
 */
package app.ads.core;

import android.content.DialogInterface;

import app.analytics.GoogleTracker;

public class RateItCancelListener implements DialogInterface.OnCancelListener {
    public final MenuActivity owner;

    public RateItCancelListener(MenuActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder event = tracker.createEvent("Dialogs", "Rate it", "cancel", null);
        GoogleTracker.dispatchHit(tracker, event);

        owner.analytics.logRateItDialog("cancel");
    }
}
