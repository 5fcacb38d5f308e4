package app.menu.model;

public class RaceController implements Controllable {
	public Race race;
	public RaceListener listener;
	public Float moveFraction;
	public Float finishFraction;
	public boolean blocked;

	public final float distance(int x, int y) {
		return (float) Math.sqrt((double) (x * x + y * y));
	}

	/**
	 * Applies one traced grid cell to player p at step t of el. Returns true only when the move
	 * must stop here; otherwise it may set blocked or finishFraction and tracing continues.
	 */
	public final boolean visitCell(Player p, int cell, int t, int el) {
		boolean breakLoop = false;
		switch (cell) {
			// blocking cell: the move stops here
			case 1:
				moveFraction = (float) t / (float) el;
				breakLoop = true;
				break;
			// Piercable = 2
			// Slippery = 3
			// checkpoints, to be passed in order
			case 4:
			case 5:
			case 6:
			case 7:
				// Checkpoints count only in map.checkpoints order; once all are passed they are
				// ignored.
				if (!(p.checkpointIndex == race.map.getCheckpointCount())) {
					int expectedCheckpoint = race.map.checkpoints.get(p.checkpointIndex).intValue();
					if (cell == expectedCheckpoint) {
						p.checkpointIndex++;
					} else if (cell > expectedCheckpoint) {
						blocked = true;
					}
				}
				break;
			// finish
			case 8:
				// Only the first finish crossing counts, and only after all checkpoints, else the
				// move is blocked.
				if (finishFraction == null) {
					boolean allPassed = (p.checkpointIndex == race.map.getCheckpointCount());
					if (allPassed) {
						finishFraction = (float) t / (float) el;
					} else {
						blocked = true;
					}
				}
				break;
		}
		return breakLoop;
	}

	public final GridPoint scaleToGrid(GridPoint gridPoint) {
		// Ratio of grid width to map width, e.g. 400 grid columns at width 40 gives 10 cells per
		// map unit.
		int ratio = race.map.getGridWidth() /
				race.map.width;
		return new GridPoint(gridPoint.x * ratio, gridPoint.y * ratio);
	}

	public RaceController() {
	}

	/**
	 * A race begins here: every player is put on the track's start point.
	 */
	public RaceController(Race race) {
		setRace(race);
		for (Player p : race.players) {
			p.setPosition(race.map.startPoint.clone());
		}
	}

	/**
	 * Every player must point at this controller before applyMove runs.
	 */
	public void setRace(Race r) {
		race = r;
		Player[] players = race.players;
		int count = players.length;
		for (int i = 0; i < count; i++) {
			players[i].controller = this;
		}
	}

	/**
	 * Builds each active player's moves map for the coming turn, then asks it to move; the turn
	 * resolves inside applyMove once all have chosen.
	 */
	public void planRoutes() {
		boolean noOneMoves = true;
		Player[] players = race.players;
		int count = players.length;
		for (int i = 0; i < count; i++) {
			Player p = players[i];
			if (p.canMove()) {
				MovesMap oldMoveMap;
				GridPoint currentPoint = p.position.clone();
				GridPoint offset = p.offset;
				currentPoint.x += offset.x;
				currentPoint.y += offset.y;
				oldMoveMap = p.moveMap;

				MovesMap newMoveMap;
				int tileInfo = race.map.cellAt(scaleToGrid(p.position));
				// Tile 2 allows only staying put unless the player is still completing an
				// interrupted move.
				if (tileInfo == 2 && !p.isMoving()) {
					newMoveMap = MovesMap.fillNeighbourhood(currentPoint, false, oldMoveMap);
					// only the central point is allowed
					newMoveMap.allowed[4] = true;
				} else if (tileInfo == 3) {
					newMoveMap = MovesMap.fillNeighbourhood(currentPoint, false, oldMoveMap);
					GridPoint s = p.position;
					float maxForwardDist = distance(offset.x, offset.y);
					int smallOffset = Math.min(Math.abs(offset.x), Math.abs(offset.y));
					// On tile 3 a diagonal velocity gets a reduced forward reach: the bigger
					// offset plus the gap between true length and a 2-off-axis step. E.g. offset
					// (3,1): sqrt10+(sqrt10-sqrt13) about 2.72.
					if (smallOffset != 0) {
						int bigOffset = Math.max(Math.abs(offset.x), Math.abs(offset.y));
						double h = Math.sqrt(bigOffset * bigOffset + 4);
						double n2 = Math.sqrt(bigOffset * bigOffset + 1) + (maxForwardDist - h);
						maxForwardDist = (float) n2;
					}

					for (int j = 0; j < newMoveMap.points.length; j++) {
						GridPoint move = newMoveMap.points[j];

						float dist = distance(move.x - s.x, move.y - s.y);
						// Cells within 2 of the position are always reachable; farther ones only
						// inside the reach.
						newMoveMap.allowed[j] = dist < 2
								|| dist < maxForwardDist;
					}
				} else {
					// allow all possible moves
					newMoveMap = MovesMap.fillNeighbourhood(currentPoint, true, oldMoveMap);
				}
				p.moveMap = newMoveMap;
				p.lastPosition = p.position;

				if (p.hasNoMovesLeft()) {
					p.chooseMove();
				} else {
					// Planned moves take priority over chooseMove until they run out.
					p.applyMove(p.plannedMoves[p.movesMade]);
				}

				noOneMoves = false;
				// applyMove(...) try to move in sync by collecting moves one by one from all active players
			}
		}
		// onIdle fires only when no player was active.
		if (noOneMoves && listener != null) {
			listener.onIdle();
		}
	}
}
