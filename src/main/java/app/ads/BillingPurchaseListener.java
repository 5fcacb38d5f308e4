/*
 * Routes the outcome of a purchase started from a RemoveAdsDialog back to that dialog. A
 * successful result goes to onPurchaseSuccess; any other result goes to onPurchaseResult, which
 * receives the result itself.
 */
package app.ads;

import app.billing.Billing;
import app.billing.BillingResult;
import app.billing.Purchase;

public class BillingPurchaseListener implements Billing.PurchaseListener {
    public final RemoveAdsDialog dialog;

    public BillingPurchaseListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase info) {
        if (result.isSuccess()) {
            RemoveAdsDialog.onPurchaseSuccess(dialog);
        } else {
            RemoveAdsDialog.onPurchaseResult(dialog, result);
        }
    }
}
