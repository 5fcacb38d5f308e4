package app.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * The billing of a menu without a store: its setup succeeds but it is never ready, and whatever is
 * asked of it is unavailable.
 */
public class DisabledBillingClient extends AbstractBilling {
    /**
     * One shared result, given back to every query and purchase.
     */
    public static final BillingResult UNAVAILABLE = new BillingResult(2, "billing disabled");

    @Override
    public String getStoreName() {
        return "Disabled";
    }

    @Override
    public void onSetupStart() {
        // Setup answers at once with code 0, so the menu goes on without a store.
        finishSetup(new BillingResult(0), false);
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void queryInventory(List<String> skus, Billing.InventoryListener listener) {
        // Answered before queryInventory returns, with no inventory at all.
        listener.onInventoryReceived(UNAVAILABLE, null);
    }

    @Override
    public void launchPurchaseFlow(Activity activity, int requestCode, String sku) {
        // Answered at once with no purchase through purchaseListener, which has to be set by then.
        purchaseListener.onPurchaseFinished(UNAVAILABLE, null);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This store never starts an activity, so no result is ever its own.
        return false;
    }
}
