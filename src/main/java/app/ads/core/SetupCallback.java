/*
 * Reports the outcome of the menu's billing setup and then asks the owner to run its query. A
 * successful setup is timed as "enabled" or "disabled" by the billing ready flag; a failed setup
 * is logged with the result text.
 */
package app.ads.core;

import app.billing.Billing;
import app.billing.AbstractBilling;
import app.billing.BillingResult;

public class SetupCallback implements Billing.SetupListener {
    public final MenuActivity owner;
    public final long startTime;

    public SetupCallback(MenuActivity owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            owner.trackTimedEvent("Setup", ((AbstractBilling) owner.getBilling()).isReady() ? "enabled" : "disabled", startTime);
        } else {
            owner.trackEvent("Setup", "failure", startTime, result.toString());
        }

        // Called after both the success and the failure branch.
        owner.queryIfReady();
    }
}
