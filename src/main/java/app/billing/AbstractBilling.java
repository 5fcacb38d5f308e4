/*
 * Keeps the state every store shares (the pending setup and purchase listeners and the ready flag)
 * and routes the public calls to the abstract hooks a store fills in. startSetup stores the
 * listener before onSetupStart, so a store can call finishSetup from inside that hook and still
 * reach it. launchPurchase requires readiness and stores the purchase listener before the flow
 * starts. dispose clears readiness before the store's own teardown.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * The billing client: setup, readiness, purchase and disposal, around the hooks a store fills in.
 */
public abstract class AbstractBilling implements Billing {
    public Billing.SetupListener setupListener;
    public Billing.PurchaseListener purchaseListener;
    public boolean ready;

    public abstract String getStoreName();

    /**
     * Starts the setup, which ends in finishSetup.
     */
    public abstract void onSetupStart();

    public abstract void onDispose();

    /**
     * Null skus asks for the purchases only.
     */
    public abstract void queryInventory(List<String> skus, Billing.InventoryListener listener);

    /**
     * Ends in purchaseListener.
     */
    public abstract void launchPurchaseFlow(Activity activity, int requestCode, String sku);

    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public String getName() {
        return getStoreName();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Throws with the operation's name, for example "Billing is not ready for launchPurchase",
     * before finishSetup has set ready to true or after dispose.
     */
    public void checkReady(String operation) {
        if (!ready) {
            throw new IllegalStateException("Billing is not ready for " + operation);
        }
    }

    public void startSetup(Billing.SetupListener listener) {
        setupListener = listener;
        onSetupStart();
    }

    public void finishSetup(BillingResult result, boolean ready) {
        // The flag is set before the listener runs, so a listener that starts a purchase at once
        // already sees the new state.
        this.ready = ready;
        setupListener.onSetupFinished(result);
    }

    public void launchPurchase(Activity activity, int requestCode, String sku, Billing.PurchaseListener listener) {
        checkReady("launchPurchase");
        // The hook takes no listener and answers through this field, so it is set first; a second
        // launch replaces the previous listener.
        purchaseListener = listener;
        launchPurchaseFlow(activity, requestCode, sku);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return handleActivityResult(requestCode, resultCode, data);
    }

    public void dispose() {
        ready = false;
        onDispose();
    }
}
