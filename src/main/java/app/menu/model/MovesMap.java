/*
 * Holds the nine cells around a point in row order (dx and dy from -1 to 1), each with a flag
 * saying whether it may be the next move. fillNeighbourhood fills a new map or refills an existing
 * one in place. Refilling reuses its arrays and GridPoint objects, so repeated planning allocates
 * nothing after the first call.
 */
package app.menu.model;

import java.util.Arrays;

/**
 * ###########
 * # 012 o   #
 * # 345     #
 * # 678     #
 * ###########
 *
 * where points[0] corresponds to the point in the top-left corner.
 * And points[4] is always a current point.
 */
public class MovesMap {

	public GridPoint[] points;
	public boolean[] allowed;

	public MovesMap(GridPoint[] points, boolean[] allowed) {
		if (points.length != 9 || allowed.length != 9) {
			throw new IllegalStateException("Incorrect array size");
		}
		this.points = points;
		this.allowed = allowed;
	}

	public static MovesMap fillNeighbourhood(GridPoint p, boolean allowAll,
											 MovesMap output) {
		GridPoint[] outPoints;
		boolean[] outAllowed;
		if (output != null) {
			// re-use existing arrays
			outPoints = output.points;
			outAllowed = output.allowed;
		} else {
			// create new arrays and MovesMap
			outPoints = new GridPoint[9];
			outAllowed = new boolean[9];
			output = new MovesMap(outPoints, outAllowed);
		}

		// ###########
		// # 012 o   #
		// # 345     #
		// # 678     #
		// ###########
		int counter = 0;
		// The index is (y+1)*3 + (x+1). For p = (5, 7), index 0 is (4, 6), index 4 is (5, 7) and
		// index 8 is (6, 8).
		for (int y = -1; y < 2; y++) {
			for (int x = -1; x < 2; x++) {

				GridPoint point = outPoints[counter];
				if (point != null) {
					// just update
					point.x = p.x + x;
					point.y = p.y + y;
				} else {
					// or create new
					outPoints[counter] = new GridPoint(p.x + x, p.y + y);
				}
				outAllowed[counter] = allowAll;
				counter++;
			}
		}

		return output;
	}

	public MovesMap clone() {
		GridPoint[] clonePoints = new GridPoint[9];
		for (int i = 0; i < 9; i++) {
			// Each of the nine points is cloned, so all of them must be non-null.
			clonePoints[i] = points[i].clone();
		}
		boolean[] cloneAllowed = allowed.clone();
		return new MovesMap(clonePoints, cloneAllowed);
	}

	public String toString() {
		return new StringBuilder("MovesMap")
				.append(Arrays.toString(allowed))
				.toString();
	}
}
