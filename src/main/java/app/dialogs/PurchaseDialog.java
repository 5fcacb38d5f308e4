/*
 * Shows the ghost purchase text with Purchase and Cancel buttons. Purchase hands the product id,
 * the request code and listener to the billing's launchPurchase, which answers through listener.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.ads.core.ResourceIds;
import app.billing.AbstractBilling;
import app.billing.Billing;

/**
 * Offers a product, a track's ghost; its purchase button launches the purchase through the given
 * billing, whose answer goes to listener.
 */
public class PurchaseDialog extends ThemedDialog implements DialogInterface.OnClickListener {
    /**
     * Passed to launchPurchase, so an activity result with this code belongs to this purchase
     * flow.
     */
    public static final int REQUEST_CODE = 105434;

    public final Activity activity;
    public final Billing billing;
    public final String productId;
    /**
     * Not set by the constructor; it is read only when Purchase is clicked, so it must be set
     * before then.
     */
    public Billing.PurchaseListener listener;

    public PurchaseDialog(Context context, Billing billing, String productId) {
        super(context);
        // The context must be an Activity, since the purchase flow is launched from one; any other
        // context throws ClassCastException here.
        this.activity = (Activity) context;
        this.billing = billing;
        this.productId = productId;
        setTitle(ResourceIds.purchase_ghost_title);
        setMessage(ResourceIds.purchase_ghost_text);
        setButton(BUTTON_POSITIVE, ResourceIds.purchase, this);
        setButton(BUTTON_NEGATIVE, ResourceIds.cancel, null);
    }

    /**
     * Assumes billing is an AbstractBilling; launchPurchase throws IllegalStateException when
     * billing is not ready.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((AbstractBilling) billing).launchPurchase(activity, REQUEST_CODE, productId, listener);
    }
}
