/*
 * Click handler for the purchase button that starts the purchase flow of the RemoveAdsDialog it
 * belongs to.
 */
package app.ads;

import android.view.View;

public class PurchaseClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public PurchaseClickListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RemoveAdsDialog.startPurchase(dialog);
    }
}
