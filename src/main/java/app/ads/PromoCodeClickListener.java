/*
 * Click handler that opens a PromoCodeDialog on the remove-ads dialog's host context. It passes a
 * PromoCodeResultHandler holding this listener, so an accepted code can reach back to the
 * remove-ads dialog.
 */
package app.ads;

import android.view.View;

public class PromoCodeClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public PromoCodeClickListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PromoCodeDialog promoCodeDialog = new PromoCodeDialog(RemoveAdsDialog.getHostContext(dialog), new PromoCodeResultHandler(this));
        promoCodeDialog.show();
    }
}
