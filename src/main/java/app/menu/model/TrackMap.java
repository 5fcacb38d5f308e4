/*
 * Describes a track: its size in map units, a byte grid of cell types indexed grid[x][y], the
 * start point and angle, checkpoint values to pass in order, and routes.
 */
package app.menu.model;

import java.util.List;

public class TrackMap {
	public int width;
	public int height;
	public byte[][] grid;
	public GridPoint startPoint;
	public float startAngle;
	public List<Integer> checkpoints;

	public List<GridPoint[]> routes;

	/**
	 * Grid size comes from the array itself, not from width and height.
	 */
	public TrackMap(int width, int height, byte[][] grid,
					GridPoint startPoint, float startAngle, List<Integer> checkpoints,
					List<GridPoint[]> routes) {
		this.width = width;
		this.height = height;
		this.startPoint = startPoint;
		this.startAngle = startAngle;
		this.checkpoints = checkpoints;
		this.grid = grid;
		this.routes = routes;
	}

	/**
	 * p must already be in grid cells, as scaleToGrid gives, and lie inside the grid, or the
	 * lookup throws.
	 */
	public int cellAt(GridPoint p) {
		return grid[p.x][p.y];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getCheckpointCount() {
		return checkpoints.size();
	}

	public byte[][] getGrid() {
		return grid;
	}

	/**
	 * Taken from the array length. Divided by width, it gives the map-to-grid ratio used by
	 * scaleToGrid, for example 400 / 40 = 10.
	 */
	public int getGridWidth() {
		return grid.length;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TrackMap (");
		builder.append(width);
		builder.append("x");
		builder.append(height);
		builder.append(")");
		return builder.toString();
	}
}
