/*
 * Carries per-race data: names, unlock and section flags, the player's earlier stars and best
 * result, ghost data and ranking figures. Each value is set through a plain setter.
 */
package app.menu.model;

public class RaceInfo {
	/**
	 * RaceResults.fromRace copies this into the main player's result, together with
	 * bestTotalBefore.
	 */
	public int starsBefore;
	public Float bestTotalBefore;
	public byte[] bestMoves;

	public String ghostProductId;
	public String title;
	public boolean unlocked;
	public Integer ghostValue;
	public String name;
	public byte[] ghostMoves;
	public Integer submittedValue;
	public Integer threeStarLimit;
	public Integer globalBest;
	public Integer userPosition;
	/**
	 * 0: behind the purchase check; other values are free.
	 */
	public int sectionClass;

	/**
	 * Only name and title are set here; every other field keeps its default (null, 0 or false)
	 * until a setter runs.
	 */
	public RaceInfo(String name, String title) {
		this.name = name;
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public byte[] getGhostMoves() {
		return ghostMoves;
	}

	public void setGhostMoves(byte[] ghostMoves) {
		this.ghostMoves = ghostMoves;
	}

	public void setStarsBefore(int starsBefore) {
		this.starsBefore = starsBefore;
	}

	public void setBestResult(Float bestTotalBefore, byte[] bestMoves) {
		this.bestTotalBefore = bestTotalBefore;
		this.bestMoves = bestMoves;
	}

	public void setSubmittedValue(Integer submittedValue) {
		this.submittedValue = submittedValue;
	}

	public void setGhostProductId(String ghostProductId) {
		this.ghostProductId = ghostProductId;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public void setGhostValue(Integer ghostValue) {
		this.ghostValue = ghostValue;
	}

	public void setGlobalBest(Integer globalBest) {
		this.globalBest = globalBest;
	}

	public void setUserPosition(Integer userPosition) {
		this.userPosition = userPosition;
	}
}
