/*
 * Rebuilds a PlayerResult from a Parcel, reading the fields in the same order
 * PlayerResult.writeToParcel writes them.
 */
package app.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.menu.model.RaceResults.PlayerResult;

public final class PlayerResultCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		String name = in.readString();
		int state = in.readInt();
		Float time = null;
		Float penalty = null;
		// Time and penalty exist only for finished players (state 2). The constructor then
		// recomputes totalTime.
		if (state == 2) {
			time = in.readFloat();
			penalty = in.readFloat();
		}
		PlayerResult ret = new PlayerResult(name, state, time, penalty);
		ret.place = in.readInt();
		ret.stars = in.readInt();
		ret.starsBefore = in.readInt();
		{// read this float
			int exists = in.readInt();
			if (exists == 1) {
				ret.bestTotalBefore = in.readFloat();
			}
		}
		{// read the array
			int numMoves = in.readInt();
			// A zero count means nothing was written, and moves stays null rather than an empty
			// array.
			if (numMoves > 0) {
				ret.moves = new byte[numMoves];
				in.readByteArray(ret.moves);
			}
		}
		return ret;
	}

	public Object[] newArray(int size) {
		return new PlayerResult[size];
	}
}
