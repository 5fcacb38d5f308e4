/*
 * Click handler for the rate-it dialog that logs exactly the same "cancel" tracker event and
 * analytics entry as RateItCancelListener, so a press of this button and a cancel are recorded
 * alike.
 */
package app.ads.core;

import android.content.DialogInterface;

import app.analytics.GoogleTracker;

public class RateItNegativeListener implements DialogInterface.OnClickListener {
    public final MenuActivity owner;

    public RateItNegativeListener(MenuActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder event = tracker.createEvent("Dialogs", "Rate it", "cancel", null);
        GoogleTracker.dispatchHit(tracker, event);

        owner.analytics.logRateItDialog("cancel");
    }
}
