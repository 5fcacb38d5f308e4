/*
 * Click handler that cancels the RemoveAdsDialog it was built for.
 */
package app.ads;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public CancelClickListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
