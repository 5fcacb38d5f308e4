/*
 * Groups one race's players, track, race data and count of resolved turns.
 */
package app.menu.model;

public class Race {
	public Player[] players;
	public TrackMap map;
	public int turnCount;
	public RaceInfo info;

	public Race(RaceInfo info, TrackMap map) {
		this.info = info;
		this.map = map;
		this.turnCount = 0;
	}
}
