package app.billing;

/**
 * Hands a purchase result to its listener, posted to the main thread.
 */
public class PurchaseNotifier implements Runnable {
    public final Billing.PurchaseListener listener;
    public final BillingResult result;
    public final Purchase purchase;

    public PurchaseNotifier(AbstractBilling billing, Billing.PurchaseListener listener, BillingResult result, Purchase purchase) {
        this.listener = listener;
        this.result = result;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        // Result and purchase are passed on unchanged; purchase may be null on a failed result.
        listener.onPurchaseFinished(result, purchase);
    }
}
