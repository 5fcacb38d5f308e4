/*
 * Gives the list adapter a handle back to the page that owns it.
 */
package app.leaderboard;

public class ListAdapterListener implements UsersByValueAdapter.UsersByValueOwner {
    public final UsersByValuePage owner;

    public ListAdapterListener(UsersByValuePage owner) {
        this.owner = owner;
    }
}
