package app.billing;

/**
 * An owned product, with the store's order id and purchase token.
 */
public class Purchase {
    public final String sku;
    public final String orderId;
    public final String purchaseToken;

    public Purchase(String sku, String orderId, String purchaseToken) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }
}
