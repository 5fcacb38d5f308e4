/*
 * Links a promo code dialog back to its PromoCodeClickListener, which onAccepted follows to reach
 * the remove-ads dialog.
 */
package app.ads;

public class PromoCodeResultHandler implements PromoCodeDialog.PromoCodeListener {
    public final PromoCodeClickListener clickListener;

    public PromoCodeResultHandler(PromoCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
