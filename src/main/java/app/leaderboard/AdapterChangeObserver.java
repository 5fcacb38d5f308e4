/*
 * Switches the owning page to its list state (0) when the adapter's data changes, but only while
 * the list is not already visible.
 */
package app.leaderboard;

import android.database.DataSetObserver;
import android.view.View;

public class AdapterChangeObserver extends DataSetObserver {
    public final UsersByValuePage owner;

    public AdapterChangeObserver(UsersByValuePage owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (UsersByValuePage.getListView(owner).getVisibility() != View.VISIBLE)
            UsersByValuePage.applyState(owner, 0);
    }
}
