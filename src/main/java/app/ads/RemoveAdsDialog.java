/*
 * Offers the remove-ads purchase and follows it from setup to result. The constructor wires the
 * purchase, cancel and promo code views, disables the purchase button and starts billing setup,
 * after which BillingSetupListener calls onBillingEnabled or onBillingDisabled. A click runs
 * startPurchase, whose BillingPurchaseListener reports to onPurchaseSuccess or onPurchaseResult.
 * onStop logs a cancel when billing is ready and the purchased flag is unset, then disposes
 * billing. Success and a failed purchase both set that flag, so neither is later counted as a
 * cancel.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.billing.Billing;
import app.billing.AbstractBilling;
import app.billing.BillingResult;

import com.sollenia.android.paperracing.R;

public class RemoveAdsDialog extends app.dialogs.ThemedDialog {

    /**
     * The context passed in, kept apart from getContext(). startPurchase casts it to Activity, so
     * it must be one for a purchase to start.
     */
    public Context context;
    public RemoveAdsListener listener;
    public Button purchaseButton;
    /**
     * Set on success and also on a failed purchase; onStop reads it to decide whether to log a
     * cancel.
     */
    public boolean purchased = false;
    public Billing billing;
    public EventLogger analytics;

    public RemoveAdsDialog(Context context, RemoveAdsListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;
        analytics = new EventLogger(context);

        setCustomView(R.layout.remove_ads_dialog);
        purchaseButton = (Button) findViewById(R.id.purchaseButton);
        purchaseButton.setOnClickListener(new PurchaseClickListener(this));
        findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.promoCodeView).setOnClickListener(new PromoCodeClickListener(this));

        logEvent("setup");
        if (billing != null) {
            throw new IllegalStateException("mBilling != null");
        }

        // Stays disabled until setup reports both success and readiness through onBillingEnabled.
        purchaseButton.setEnabled(false);

        // Billing must be assigned before startSetup, because BillingSetupListener reads it back
        // through getBilling.
        billing = new GooglePlayBilling(getContext());
        ((AbstractBilling) billing).startSetup(new BillingSetupListener(this));
    }

    /**
     * Only onBillingEnabled turns the button on, so the checks below throw only when a click comes
     * before billing is ready.
     */
    public static void startPurchase(RemoveAdsDialog dialog) {
        dialog.logEvent("purchase");
        if (dialog.billing == null) {
            throw new IllegalStateException("mBilling == null");
        }
        if (!((AbstractBilling) dialog.billing).isReady()) {
            throw new IllegalStateException("billing not enabled");
        }

        // Disabled so a second click cannot launch a second purchase. onPurchaseResult turns it
        // back on, while onPurchaseSuccess closes the dialog instead.
        dialog.purchaseButton.setEnabled(false);
        ((AbstractBilling) dialog.billing).launchPurchase((Activity) dialog.context, 105433, "remove_ads", new BillingPurchaseListener(dialog));
    }

    public static void onBillingEnabled(RemoveAdsDialog dialog) {
        dialog.logEvent("enabled");
        dialog.purchaseButton.setEnabled(true);
    }

    public static void onBillingDisabled(RemoveAdsDialog dialog, BillingResult result) {
        dialog.logEvent("disabled");
        dialog.analytics.logUpgradeDialog("billing_disabled", result.message);

        // The button keeps the disabled state set in the constructor; only its label changes to
        // say purchasing is unavailable.
        dialog.purchaseButton.setText(R.string.remove_ads_dlg_unavailable);
    }

    public static void onPurchaseSuccess(RemoveAdsDialog dialog) {
        dialog.logEvent("purchase_success");
        dialog.analytics.logUpgradeDialog("purchased", null);

        // Set before the listener and dismiss run, so the cancel branch in onStop is skipped for
        // this dialog.
        dialog.purchased = true;
        if (dialog.listener != null) {
            ((DialogDismissCallback) dialog.listener).onDismiss();
        }

        dialog.dismiss();
    }

    public static void onPurchaseResult(RemoveAdsDialog dialog, BillingResult result) {
        // Re-enabled for every result that reaches here, so the user can try again.
        dialog.purchaseButton.setEnabled(true);

        // Any response code other than 1 is logged, marks the dialog as purchased and shows a long
        // toast with the result message. A code of 1 only re-enables the button, so onStop may
        // still log a cancel.
        if (result.getResponseCode() != 1) {
            dialog.logEvent("purchase_failed: " + result.message);
            dialog.analytics.logUpgradeDialog("error", result.message);

            dialog.purchased = true; // Use purchased flag to not log analytics later

            String msg = dialog.getContext().getString(R.string.remove_ads_dlg_failed, result.message);
            Toast.makeText(dialog.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dispose runs whenever a billing object exists, whether or not setup finished. The cancel
        // log also needs billing to be ready, so a dialog closed before setup succeeded logs no
        // cancel.
        if (billing != null) {
            if (!purchased && ((AbstractBilling) billing).isReady()) {
                analytics.logUpgradeDialog("cancel", null);
            }
            ((AbstractBilling) billing).dispose();
        }
    }

    /**
     * Tracker event under category "Dialogs" and action "Remove ads", with the step name as the
     * label.
     */
    public final void logEvent(String action) {
        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder event = tracker.createEvent("Dialogs", "Remove ads", action, null);
        GoogleTracker.dispatchHit(tracker, event);
    }

    /**
     * Static accessors used by the listener classes in this package to reach the dialog's state.
     */
    public static Context getHostContext(RemoveAdsDialog dialog) {
        return dialog.context;
    }

    public static RemoveAdsListener getListener(RemoveAdsDialog dialog) {
        return dialog.listener;
    }

    public static Billing getBilling(RemoveAdsDialog dialog) {
        return dialog.billing;
    }

    /**
     * Marker interface; onPurchaseSuccess and PromoCodeDialog.onAccepted treat a non-null listener
     * as a DialogDismissCallback.
     */
    public static interface RemoveAdsListener {
    }
}
