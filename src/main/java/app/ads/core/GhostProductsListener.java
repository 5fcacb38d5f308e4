/*
 * Handles the inventory answer for the ghost products query. On success it logs the timing and
 * saves to the leaderboard client the ids from skus that have SKU details in the inventory. It
 * then clears cached ghost moves of tracks whose ghost product has no purchase, saves the tracks
 * if any changed, and fetches ghost moves for tracks that do have a purchase. On failure it only
 * logs the result text with the start time.
 */
package app.ads.core;

import android.text.TextUtils;

import app.billing.Billing;
import app.billing.BillingResult;
import app.billing.Inventory;
import app.billing.Purchase;
import app.leaderboard.api.LeaderboardClient;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GhostProductsListener implements Billing.InventoryListener {
    public final MenuActivity owner;
    public final long startTime;
    /**
     * Raw list of product ids; the loop below reads it as strings, so each element must be a
     * String.
     */
    public final List skus;

    public GhostProductsListener(MenuActivity owner, long startTime, List skus) {
        this.owner = owner;
        this.startTime = startTime;
        this.skus = skus;
    }

    @Override
    public void onInventoryReceived(BillingResult result, Inventory inventory) {

        if (result.isSuccess()) {
            owner.trackTimedEvent("Query: ghosts_products", "success", startTime);

            List<String> purchased = new ArrayList<>();
            for (String id : (List<String>) skus) {
                if (inventory.skuDetails.containsKey(id)) {
                    purchased.add(id);
                }
            }

            LeaderboardClient api = new LeaderboardClient(owner);
            api.saveProductIds(purchased);

            // Collect purchased tracks and drop cached ghost moves of the others
            TrackRepository trackLoader = PaperRacingApp.getTrackLoaderFrom(api.context);
            // A track load failure is rethrown unchecked, which ends this callback before any
            // ghost moves are cleared.
            RaceInfo[] tracks = null;
            try {
                tracks = trackLoader.getTracks();
            } catch (TrackRepository.TrackLoadException ex) {
                throw new RuntimeException(ex);
            }

            // Set only when ghost moves were actually removed, so the tracks are written at most
            // once, and not at all when nothing changed.
            boolean saveNeeded = false;
            Map<String, Purchase> purchasesByTrack = new HashMap<>();
            for (RaceInfo track : tracks) {
                String id = track.ghostProductId;
                // Tracks with an empty ghostProductId are left untouched.
                if (!TextUtils.isEmpty(id)) {
                    Purchase purchase = inventory.purchases.get(id);
                    if (purchase != null) {
                        // The map is keyed by track name, but the purchase lookup uses ghostProductId.
                        purchasesByTrack.put(track.name, purchase);
                    } else if (track.ghostMoves != null) {
                        track.ghostMoves = null;
                        saveNeeded = true;
                    }
                }
            }

            if (saveNeeded) {
                try {
                    trackLoader.saveAllTracks();
                } catch (TrackRepository.TrackLoadException ex) {
                    throw new RuntimeException(ex);
                }
            }

            // Fetch ghost solutions
            if (purchasesByTrack.size() > 0) {
                api.fetchGhostMoves(purchasesByTrack, null);
            }

        } else {
            owner.trackEvent("Query: ghosts_products", "failure", startTime, result.toString());
        }
    }
}
