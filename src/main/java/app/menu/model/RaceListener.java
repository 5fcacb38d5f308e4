/*
 * Callbacks for when a turn resolves or when no player can move.
 */
package app.menu.model;

public interface RaceListener {
	void onTurnEnd(boolean hasMoverPlayers);

	void onIdle();
}
