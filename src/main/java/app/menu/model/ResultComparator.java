/*
 * Orders results by raceTime plus penalty, ascending. Anyone not in state 2 gets Float.MAX_VALUE,
 * so they sort after every finisher and keep their order under Arrays.sort.
 */
package app.menu.model;

import app.menu.model.RaceResults.PlayerResult;

import java.util.Comparator;

public final class ResultComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		PlayerResult v1 = (PlayerResult) o1;
		PlayerResult v2 = (PlayerResult) o2;
		float r1 = Float.MAX_VALUE;
		float r2 = Float.MAX_VALUE;
		if (v1.state == 2) {
			r1 = v1.raceTime + v1.penalty;
		}
		if (v2.state == 2) {
			r2 = v2.raceTime + v2.penalty;
		}
		return Float.compare(r1, r2);
	}
}
