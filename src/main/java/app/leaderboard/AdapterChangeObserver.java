package app.leaderboard;

import android.database.DataSetObserver;
import android.view.View;

public class AdapterChangeObserver extends DataSetObserver {
    public final TrackRecordsPage2 owner;

    public AdapterChangeObserver(TrackRecordsPage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        // The list stays hidden until the adapter first reports data, so the first change swaps
        // the loading view for the list.
        if (TrackRecordsPage2.getListView(owner).getVisibility() != View.VISIBLE)
            TrackRecordsPage2.applyState(owner, 0);
    }
}
