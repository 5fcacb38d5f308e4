/*
 * Replays a stored array of move indices, taking the entry at movesMade on each chooseMove call.
 * When the array runs out, the player either retires or throws FixedRouteException. It also throws
 * when the stored index is not allowed in the current moveMap.
 */
package app.menu.model;

public class FixedRoutePlayer extends Player {

	public byte[] moves;
	public boolean retireWhenNoMoves;
	public String debugInfo;

	public FixedRoutePlayer(PlayerInfo info, byte[] moves, boolean retireWhenNoMoves, String debugInfo) {
		this.info = info;
		this.moves = moves;
		this.retireWhenNoMoves = retireWhenNoMoves;
		this.debugInfo = debugInfo;
	}

	@Override
	public void chooseMove() {
		// movesMade only grows when a turn resolves in applyMove, so it is also the index of the
		// next stored move.
		if (movesMade >= moves.length) {
			if (retireWhenNoMoves) {
				// retired
				state = 1;
				// The state is set first, so canMove() is false and the turn in applyMove skips
				// this player; the -1 index is never looked up.
				applyMove(-1);
			} else {
				throw new FixedRouteException(this, String.format("No more moves available (moveNumber = %s)", movesMade));
			}
		} else {
			byte moveToApply = moves[movesMade];
			if (!moveMap.allowed[moveToApply]) {
				throw new FixedRouteException(this, String.format("Move is not allowed (moveNumber = %s, moveIndex = %s)", movesMade, moveToApply));
			} else {
				applyMove(moveToApply);
			}
		}
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(super.toString());
		b.append(" [");
		b.append("info: ");
		b.append(debugInfo);
		b.append("]");
		return b.toString();
	}

	public static class FixedRouteException extends RuntimeException {
		public FixedRouteException(FixedRoutePlayer player, String reason) {
			// Message carries debugInfo so a failing route can be identified.
			super(String.format("Fixed route error: %s; route info: %s", reason, player.debugInfo));
		}
	}
}
