package app.leaderboard;

/**
 * Passed to the adapter as its owner so adapter callbacks can reach the page.
 */
public class ListAdapterListener implements UsersByValueAdapter.UsersByValueOwner {
    public final TrackRecordsPage2 owner;

    public ListAdapterListener(TrackRecordsPage2 owner) {
        this.owner = owner;
    }
}
