/*
 * Turns a race into per-player results and makes them Parcelable. fromRace builds one PlayerResult
 * per player and sorts them with ResultComparator. It then assigns places to ranked players in
 * that order and gives the single QueuedRun player stars and earlier-best data. writeToParcel and
 * RaceResultsCreator must agree on the order: the result array, then a flag byte and the main
 * player index.
 */
package app.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RaceResults implements Parcelable {
	public static final Creator<RaceResults> CREATOR = new RaceResultsCreator();
	public PlayerResult[] results;
	/**
	 * Index into results of the QueuedRun player, or null when there is none.
	 */
	public Integer mainPlayerIndex;

	public static RaceResults fromRace(Race race) {
		Player[] players = race.players;
		PlayerResult[] results = new PlayerResult[players.length];

		Integer mainPlayerIndex = null;
		for (int i = 0; i < players.length; i++) {
			Player player = players[i];
			PlayerResult result = new PlayerResult(player);
			// Unranked players are marked -1 and skipped when places are handed out, so places count
			// only the others.
			result.place = player.unranked ? -1 : 0;
			if (player instanceof QueuedRun) {
				if (mainPlayerIndex != null) {
					throw new RuntimeException("more then one main player");
				}
				mainPlayerIndex = i;
			}
			results[i] = result;
		}

		// Sorting a copy keeps results in player order while places follow finish order; players
		// who did not finish are placed after every finisher.
		List<PlayerResult> orderedResults = sortByTime(results);
		int rank = 0;
		for (int i = 0; i < orderedResults.size(); i++) {
			PlayerResult result = orderedResults.get(i);
			if (result.place == -1) continue;

			// Places start at 0. For example, sorted [A, U, B, C] with U unranked gives A 0, B 1
			// and C 2.
			result.place = rank++;
			if (mainPlayerIndex != null && results[mainPlayerIndex] == result) {
				// Place 0 gives 3 stars, place 2 gives 1, and place 3 or lower gives 0.
				result.stars = Math.max(0, 3 - result.place);
				result.starsBefore = race.info.starsBefore;
				result.bestTotalBefore = race.info.bestTotalBefore;
			}
		}

		return new RaceResults(results, mainPlayerIndex);
	}

	public RaceResults(PlayerResult[] results, Integer mainPlayerIndex) {
		this.results = results;
		this.mainPlayerIndex = mainPlayerIndex;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelableArray(results, flags);
		if (mainPlayerIndex != null) {
			out.writeByte((byte) 1);
			out.writeInt(mainPlayerIndex);
		} else {
			out.writeByte((byte) 0);
		}
	}

	public static List<PlayerResult> sortByTime(PlayerResult[] results) {
		PlayerResult[] sorted = new PlayerResult[results.length];
		// The input array is copied first, so it is left in its order; the returned list is backed
		// by the copy.
		System.arraycopy(results, 0, sorted, 0, sorted.length);
		Arrays.sort(sorted, new ResultComparator());
		return Arrays.asList(sorted);
	}

	public int describeContents() {
		return 0;
	}

	public static class PlayerResult implements Parcelable {
		public static final Creator<PlayerResult> CREATOR = new PlayerResultCreator();

		public Float penalty;
		public String name;
		public int state;
		public Float raceTime;
		public int place;
		public Float totalTime;
		public int stars;
		public int starsBefore;
		public Float bestTotalBefore;
		public byte[] moves;

		public PlayerResult(Player player) {
			name = player.info.name;
			state = player.state;
			// Only finished players get a time and a penalty; the penalty is the player's
			// totalDistance.
			if (state == 2) {
				raceTime = player.finishTime;
				penalty = player.totalDistance;
			}
			byte[] moves;
			{// read moves
				ArrayList<Integer> moveHistory = player.moveHistory;
				moves = new byte[moveHistory.size()];
				for (int i = 0; i < moveHistory.size(); i++) {
					moves[i] = moveHistory.get(i).byteValue();
				}
			}

			this.moves = moves;
			computeTotal();
		}

		public PlayerResult(String name, int state, Float time, Float penalty) {
			this.name = name;
			this.state = state;
			this.raceTime = time;
			this.penalty = penalty;
			computeTotal();
		}

		/**
		 * totalTime stays null without raceTime, and a missing penalty adds nothing. For example,
		 * 12.75 plus 30 gives 42.75.
		 */
		public final void computeTotal() {
			totalTime = null;
			if (raceTime != null) {
				totalTime = raceTime;
				if (penalty != null) {
					totalTime += penalty;
				}
			}
		}

		public String toString() {
			StringBuilder builder = new StringBuilder("[PlayerResult");
			builder.append(" name = " + name);
			builder.append("; state = " + state);
			builder.append("; place = " + place);
			builder.append("; time = " + raceTime);
			builder.append("; penalty = " + penalty);
			builder.append("; total = " + totalTime);
			builder.append("; stars = " + stars);
			builder.append("; starsBefore = " + starsBefore);
			builder.append("; bestTotalBefore = " + bestTotalBefore);
			builder.append("]");
			return builder.toString();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeString(name);
			out.writeInt(state);
			// This must match the reader in PlayerResultCreator; a finished result needs both
			// values non-null here, since writeFloat unboxes them.
			if (state == 2) {
				out.writeFloat(raceTime);
				out.writeFloat(penalty);
			}
			out.writeInt(place);
			out.writeInt(stars);
			out.writeInt(starsBefore);
			// Optional data is preceded by an int flag: 1 means present, 0 means absent.
			if (this.bestTotalBefore != null) {
				out.writeInt(1);
				out.writeFloat(this.bestTotalBefore);
			} else {
				out.writeInt(0);
			}
			// A null or empty move array is written as count 0 and read back as null.
			if (this.moves != null && this.moves.length > 0) {
				out.writeInt(this.moves.length);
				out.writeByteArray(this.moves);
			} else {
				out.writeInt(0);
			}
		}
	}
}
