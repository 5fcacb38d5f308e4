/*
 * When the leaderboard startup call succeeds, marks an inventory query as pending on the owner and
 * runs it at once if billing is already ready. A failure does nothing.
 */
package app.ads.core;

import app.billing.AbstractBilling;
import app.leaderboard.api.LeaderboardClient;

public class StartupCallback implements LeaderboardClient.Callback<Void> {
    public final MenuActivity owner;

    public StartupCallback(MenuActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void result) {
        MenuActivity.setQueryPending(owner, true);
        if (((AbstractBilling) owner.getBilling()).isReady()) {
            MenuActivity.runQueryInventory(owner);
        }
    }

    @Override
    public void onFailure() {
    }
}
