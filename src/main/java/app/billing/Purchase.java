package app.billing;

/**
 * An owned product, with the store's purchase token.
 */
public class Purchase {
    /**
     * The product id, the key of Inventory.purchases.
     */
    public final String sku;
    public final String purchaseToken;

    public Purchase(String sku, String orderId, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }
}
