/*
 * Packs a player into an Android Bundle under the static key strings. The bundle holds the move
 * history as one byte per move and a type code. Fixed-route players also add their route, retire
 * flag and debug text.
 */
package app.menu.model;

import android.os.Bundle;

import java.util.List;

public class PlayerBundles {
	public static String PREV_MOVES_KEY = "prevMoves";
	public static String TYPE_KEY = "type";

	// Fixed route moves
	public static String FIXED_ROUTE_MOVES_KEY = "fixedRouteMoves";
	public static String RETIRE_NO_MOVES_KEY = "fixedRouteRetireNoMoves";
	public static String DEBUG_INFO_KEY = "fixedRouteDebugInfo";

	public static Bundle toBundle(Player player) {
		Bundle bundle = new Bundle();
		{// previous moves
			List<Integer> moveList = player.moveHistory;
			byte[] moveListAsBytes = new byte[moveList.size()];
			for (int i = 0; i < moveListAsBytes.length; i++) {
				// History entries index the nine-cell MovesMap, so narrowing them to byte keeps
				// their value.
				moveListAsBytes[i] = (byte) (int) moveList.get(i);
			}
			bundle.putByteArray(PREV_MOVES_KEY, moveListAsBytes);
		}

		{// player type
			int type;
			if (player instanceof QueuedRun) {
				type = 1;
			} else if (player instanceof FixedRoutePlayer) {
				type = 2;
			} else {
				// Only these two player classes can be stored; any other class throws here.
				throw new RuntimeException("Unknown player class: " + player.getClass().getSimpleName());
			}
			bundle.putInt(TYPE_KEY, type);

			switch (type) {
				case 1:
					break;
				case 2:
					FixedRoutePlayer fixedRoutePlayer = (FixedRoutePlayer) player;

					bundle.putByteArray(FIXED_ROUTE_MOVES_KEY, fixedRoutePlayer.moves);
					bundle.putBoolean(RETIRE_NO_MOVES_KEY, fixedRoutePlayer.retireWhenNoMoves);
					bundle.putString(DEBUG_INFO_KEY, fixedRoutePlayer.debugInfo);
					break;
				default:
					throw new RuntimeException("Unknown player type: " + type);
			}
		}
		return bundle;
	}

}
