/*
 * Click handler for the rate-it dialog that logs a "rate it" tracker event and a "rate_it"
 * analytics entry. It then starts the activity built by the owner's createMarketIntent from the
 * stored store URL.
 */
package app.ads.core;

import android.content.DialogInterface;

import app.analytics.GoogleTracker;

public class RateItPositiveListener implements DialogInterface.OnClickListener {
    public final MenuActivity owner;
    public final String storeUrl;

    public RateItPositiveListener(MenuActivity owner, String storeUrl) {
        this.owner = owner;
        this.storeUrl = storeUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder event = tracker.createEvent("Dialogs", "Rate it", "rate it", null);
        GoogleTracker.dispatchHit(tracker, event);

        owner.analytics.logRateItDialog("rate_it");
        // Logging comes first, so both events are already sent even if starting the activity
        // throws.
        owner.startActivity(owner.createMarketIntent(this.storeUrl));
    }
}
