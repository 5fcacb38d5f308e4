package app.menu.model;

/**
 * Level settings and the player's earlier best, passed into results for comparison.
 */
public class RaceInfo {
	public int starsBefore;
	/**
	 * Null means no earlier best result.
	 */
	public Float bestTotalBefore;
	public byte[] bestMoves;

	public String levelName;
	public String key;
	public boolean unlocked;
	public Integer bestStars;
	public String name;
	public byte[] solutionMoves;
	public Integer twoStarLimit;
	public Integer threeStarLimit;
	public Integer oneStarLimit;
	public Integer maxMoves;
	/**
	 * 0: behind the purchase check; other values are free.
	 */
	public int sectionClass;

	public RaceInfo(String name, String key) {
		this.name = name;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public byte[] getSolutionMoves() {
		return solutionMoves;
	}

	public void setSolutionMoves(byte[] solutionMoves) {
		this.solutionMoves = solutionMoves;
	}

	public void setStarsBefore(int starsBefore) {
		this.starsBefore = starsBefore;
	}

	public void setBestResult(Float bestTotalBefore, byte[] bestMoves) {
		this.bestTotalBefore = bestTotalBefore;
		this.bestMoves = bestMoves;
	}

	public void setTwoStarLimit(Integer twoStarLimit) {
		this.twoStarLimit = twoStarLimit;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public void setBestStars(Integer bestStars) {
		this.bestStars = bestStars;
	}

	public void setOneStarLimit(Integer oneStarLimit) {
		this.oneStarLimit = oneStarLimit;
	}

	public void setMaxMoves(Integer maxMoves) {
		this.maxMoves = maxMoves;
	}
}
