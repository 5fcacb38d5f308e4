package app.menu.model;

import java.util.List;

public class TrackMap {
	public int scale;
	public int tileSize;
	public byte[][] grid;
	public GridPoint startPoint;
	public float timeLimit;
	public List<Integer> expectedMoves;

	public List<GridPoint[]> routes;

	/**
	 * width is stored as scale and height as tileSize; grid size comes from the array itself.
	 */
	public TrackMap(int width, int height, byte[][] grid,
					GridPoint startPoint, float timeLimit, List<Integer> expectedMoves,
					List<GridPoint[]> routes) {
		this.scale = width;
		this.tileSize = height;
		this.startPoint = startPoint;
		this.timeLimit = timeLimit;
		this.expectedMoves = expectedMoves;
		this.grid = grid;
		this.routes = routes;
	}

	/**
	 * Indexed as grid[x][y], so the first dimension is x.
	 */
	public int cellAt(GridPoint p) {
		return grid[p.x][p.y];
	}

	public int getScale() {
		return scale;
	}

	public int getTileSize() {
		return tileSize;
	}

	public int getMoveCount() {
		return expectedMoves.size();
	}

	public byte[][] getGrid() {
		return grid;
	}

	/**
	 * Width in cells is the length of the outer, x, dimension.
	 */
	public int getGridWidth() {
		return grid.length;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TrackMap (");
		builder.append(scale);
		builder.append("x");
		builder.append(tileSize);
		builder.append(")");
		return builder.toString();
	}
}
