/*
 * Reports the end of billing setup back to the RemoveAdsDialog that started it, so the dialog can
 * enable or disable purchasing.
 */
package app.ads;

import app.billing.Billing;
import app.billing.AbstractBilling;
import app.billing.BillingResult;

public class BillingSetupListener implements Billing.SetupListener {
    public final RemoveAdsDialog dialog;

    public BillingSetupListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // A successful result alone is not enough: the dialog's billing object must also report
        // itself ready before purchasing is enabled.
        if (result.isSuccess() && ((AbstractBilling) RemoveAdsDialog.getBilling(dialog)).isReady()) {
            RemoveAdsDialog.onBillingEnabled(dialog);
        } else {
            RemoveAdsDialog.onBillingDisabled(dialog, result);
        }
    }
}
