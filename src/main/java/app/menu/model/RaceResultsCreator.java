/*
 * Reads a RaceResults back from a Parcel in the order RaceResults.writeToParcel wrote it. That
 * order is the PlayerResult array, then a flag byte, then the main player index when the flag is
 * 1.
 */
package app.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.menu.model.RaceResults.PlayerResult;

public final class RaceResultsCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		// The array arrives as Parcelable[], so each entry is cast into a new typed array.
		Parcelable[] parcelables = in.readParcelableArray(PlayerResult.class.getClassLoader());
		PlayerResult[] results = new PlayerResult[parcelables.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = (PlayerResult) parcelables[i];
		}
		Integer mainPlayerIndex = null;
		if (in.readByte() == 1) {
			mainPlayerIndex = in.readInt();
		}
		return new RaceResults(results, mainPlayerIndex);
	}

	public Object[] newArray(int size) {
		return new RaceResults[size];
	}
}
