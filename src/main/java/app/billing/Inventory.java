package app.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's products asked for, and the purchases owned, each by product id.
 */
public class Inventory {
    /**
     * Both maps start empty and are filled in place, keyed by product id.
     */
    public final Map<String, Sku> skuDetails = new HashMap<>();
    public final Map<String, Purchase> purchases = new HashMap<>();
}
