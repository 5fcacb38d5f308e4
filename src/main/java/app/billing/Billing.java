package app.billing;

/**
 * An in-app store as the menu uses it, with the listeners of its asynchronous answers.
 */
public interface Billing {
    /**
     * Name of this billing as the menu shows it.
     */
    String getName();

    interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    interface InventoryListener {
        void onInventoryReceived(BillingResult result, Inventory inventory);
    }

    /**
     * A failed result may come with a null purchase, as DisabledBillingClient passes it.
     */
    interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }
}
