/*
 * Builds and parcels the outcome of a race. fromSession turns each Racer of a RaceSession into a
 * PlayerResult and marks eliminated racers with place -1. It then ranks a copy of the results with
 * PlayerResultComparator and numbers the remaining places 0, 1, 2 in that order. The single human
 * racer, if any, also gets stars and the track's stored stars and best total. Both classes write
 * fields to a Parcel in a fixed order, with flag values in front of optional ones, so their
 * Creators must read them back in that same order.
 */
package com.sollenia.android.paperracing.base.race;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RaceResult implements Parcelable {
  public static class PlayerResult implements Parcelable {
    public String name;
    /**
     * Compared with 2 below, which marks a racer that finished.
     */
    public int state;
    public int place;
    public int stars;
    public int starsBefore;
    /**
     * Boxed Floats let null mean that no time, penalty or total exists, as for a racer that did
     * not finish.
     */
    public Float time;
    public Float penalty;
    public Float total;
    public Float bestTotalBefore;
    /**
     * One byte per recorded input, taken from the racer's input list.
     */
    public byte[] inputs;

    public PlayerResult(Racer player) {
      name = player.getProfile().getName();
      state = player.getState();

      // state 2: the player finished the race
      if (player.getState() == 2) {
        time = player.getTime();
        penalty = player.getPenalty();
      }

      inputs = toByteArray(player);

      // Runs after time and penalty are set, because the total is derived from them.
      computeTotal();
    }

    /**
     * Builds a result without inputs, so inputs stays null and place and stars stay zero.
     */
    public PlayerResult(String name, int state, Float time, Float penalty) {
      this.name = name;
      this.state = state;
      this.time = time;
      this.penalty = penalty;

      computeTotal();
    }

    private void computeTotal() {
      // Reset first, so a missing time always leaves total null even when a penalty exists.
      // Example: time 61.5 and penalty 2.0 give a total of 63.5, and time 61.5 with no penalty
      // gives 61.5.
      total = null;

      if (time != null) {
        total = time;

        if (penalty != null) {
          total += penalty;
        }
      }
    }

    private static byte[] toByteArray(Racer player) {
      final ArrayList<Integer> inputs = player.getInputs();

      final byte[] inputsArray = new byte[inputs.size()];
      for (int i = 0; i < inputs.size(); ++i) {
        // The cast keeps only the low 8 bits of each input, so 300 would be stored as 44.
        inputsArray[i] = (byte) inputs.get(i).intValue();
      }

      return inputsArray;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Parcelable implementation

    public static final Parcelable.Creator CREATOR = new PlayerResultCreator();

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public String toString() {
      String result = "";
      result += " name = " + name;
      result += "; state = " + state;
      result += "; place = " + place;
      result += "; time = " + time;
      result += "; penalty = " + penalty;
      result += "; total = " + total;
      result += "; stars = " + stars;
      result += "; starsBefore = " + starsBefore;
      result += "; bestTotalBefore = " + bestTotalBefore;

      return "[PlayerResult" + result + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeInt(state);

      // Time and penalty are written only for finished racers; a missing penalty is written as
      // zero, as the total counts it.
      if (state == 2) {
        dest.writeFloat(time);
        dest.writeFloat(penalty != null ? penalty : 0f);
      }

      dest.writeInt(place);
      dest.writeInt(stars);
      dest.writeInt(starsBefore);
      // Writes a 1 followed by the value, or a lone 0, so a reader can tell a null best total from
      // a stored one.
      if (bestTotalBefore != null) {
        dest.writeInt(1);
        dest.writeFloat(bestTotalBefore);
      } else {
        dest.writeInt(0);
      }

      // A null inputs array is written as length 0, the same as an empty one.
      if (inputs != null) {
        dest.writeInt(inputs.length);
        dest.writeByteArray(inputs);
      } else {
        dest.writeInt(0);
      }
    }
  }

  public PlayerResult[] players;
  public Integer mainPlayerIndex;

  public RaceResult(PlayerResult[] players, Integer mainPlayerIndex) {
    this.players = players;
    this.mainPlayerIndex = mainPlayerIndex;
  }

  public static RaceResult fromSession(RaceSession session) {
    Integer mainPlayerIndex = null;

    Racer[] players = session.getRacers();

    PlayerResult[] results = new PlayerResult[players.length];
    for (int i = 0; i < players.length; ++i) {
      Racer player = players[i];
      PlayerResult result = new PlayerResult(player);

      // -1 marks a player that takes no place in the ranking
      result.place = player.isEliminated() ? -1 : 0;

      // Only a HumanRacer counts as the main player, and a second one makes the whole build fail.
      if (player instanceof HumanRacer) {
        if (mainPlayerIndex == null) {
          mainPlayerIndex = i;
        } else {
          throw new RuntimeException("more then one main player");
        }
      }

      results[i] = result;
    }

    List<PlayerResult> ranked = rankPlayers(results);
    // The counter advances only for ranked players. Example: ranked [A, B eliminated, C] gives A
    // place 0, B stays -1, C place 1.
    int place = 0;
    for (int i = 0; i < ranked.size(); ++i) {
      PlayerResult result = ranked.get(i);
      if (result.place == -1) {
        continue;
      }

      result.place = place++;
      // Compared by identity: the sorted copy holds the same object references as results, so this
      // finds the main player's entry.
      if (mainPlayerIndex != null && results[mainPlayerIndex] == result) {
        // Stars fall by one per place, floored at zero: place 0 gets 3, place 1 gets 2, place 2
        // gets 1, and later places get 0.
        result.stars = Math.max(0, 3 - result.place);
        result.starsBefore = session.getTrackStats().getStars();
        result.bestTotalBefore = session.getTrackStats().getBestTotal();
      }
    }

    return new RaceResult(results, mainPlayerIndex);
  }

  public static List<PlayerResult> rankPlayers(PlayerResult[] players) {
    // Sorting a copy keeps results in session order, so mainPlayerIndex still points at the right
    // entry.
    PlayerResult[] sortedPlayers = new PlayerResult[players.length];
    System.arraycopy(players, 0, sortedPlayers, 0, sortedPlayers.length);

    Arrays.sort(sortedPlayers, new PlayerResultComparator());

    // Arrays.asList returns a fixed-size list backed by the sorted copy.
    return Arrays.asList(sortedPlayers);
  }

  // /////////////////////////////////////////////////////////////////////////
  // Parcelable implementation

  public static final Parcelable.Creator CREATOR = new RaceResultCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelableArray(players, flags);
    // A flag byte comes before the index so that a missing main player can be read back as null.
    if (mainPlayerIndex != null) {
      dest.writeByte((byte) 1);
      dest.writeInt(mainPlayerIndex);
    } else {
      dest.writeByte((byte) 0);
    }
  }
}
