package app.billing;

/**
 * A product the store offers.
 */
public class Sku {
    /**
     * The product id, the key of Inventory.skuDetails.
     */
    public final String sku;

    public Sku(String sku) {
        this.sku = sku;
    }
}
