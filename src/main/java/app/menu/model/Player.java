/*
 * Holds one racer's position, last move vector and state, and resolves a turn for all players at
 * once. Each active player stores a neighbour index through applyMove. The call that supplies the
 * last missing choice moves every active player: it traces the line to the chosen point over the
 * race grid and lets RaceController.visitCell stop the move, flag blocking or record finishing. It
 * then stores the history, raises the race's turn count and notifies the listener.
 */
package app.menu.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class Player {

	public GridPoint position = null;
	/**
	 * This is the last move's vector. planRoutes centres the next neighbourhood on position +
	 * offset, so the player keeps its momentum.
	 */
	public GridPoint offset = new GridPoint(0, 0);
	// 0: active, 1: retired, 2: finished
	public int state = 0;
	public MovesMap moveMap = null;

	public byte[] plannedMoves;

	public RaceController controller;
	public byte[][] grid;
	/**
	 * -1 means no choice yet this turn; it is reset to -1 once the move is stored.
	 */
	public int nextMoveIndex = -1;

	public int checkpointIndex = 0;
	public ArrayList<Integer> moveHistory = new ArrayList<>();
	public int movesMade;
	public GridPoint lastPosition;

	/**
	 * Non-null only when the last move was cut short, holding the fraction of the traced line that
	 * was reached.
	 */
	public Float moveProgress;
	public GridPoint moveTarget;
	public GridPoint moveOrigin;
	public float lastMoveDistance;
	public boolean wasBlocked;

	public float finishTime;
	public float totalDistance;
	public boolean unranked = false;

	public PlayerInfo info;

	public void chooseMove() {
	}

	public void applyMove(int i) {
		nextMoveIndex = i;
		RaceController c = controller;
		boolean canApply = true;
		Player[] players = c.race.players;
		// wait until every active player has chosen a move
		for (Player p : players) {
			// Any active player still without a choice makes this call return with nothing done;
			// the last player to choose resolves everyone.
			if (p.canMove() && !(p.nextMoveIndex != -1)) {
				canApply = false;
				break;
			}
		}
		if (canApply) {
			boolean moved = false;
			for (Player p : players) {
				if (p.canMove()) {
					p.clearPending();
					GridPoint a = p.position;
					// The point is cloned because fillNeighbourhood overwrites MovesMap's
					// GridPoint objects on the next planning pass.
					GridPoint b = p.moveMap.points[p.nextMoveIndex].clone();
					p.setOffset(b.x - a.x, b.y - a.y);

					// trace the move over the grid cells (Bresenham)
					c.moveFraction = null;
					c.finishFraction = null;
					c.blocked = false;

					byte[][] grid = c.race.map.getGrid();
					int width = grid.length;
					int height = grid[0].length;

					// Tracing runs in grid cells. For example, ratio 10 turns (3, 4) into (30,
					// 40).
					GridPoint s = c.scaleToGrid(a);
					GridPoint e = c.scaleToGrid(b);

					int dx = e.x - s.x;
					if (dx < 0) dx = -dx;

					int dy = e.y - s.y;
					if (dy < 0) dy = -dy;

					int incx = (e.x < s.x) ? -1 : 1;
					int incy = (e.y < s.y) ? -1 : 1;

					int pdx, pdy, ddx, ddy, es, el;
					if (dx >= dy) {
						pdx = incx;
						pdy = 0;
						ddx = incx;
						ddy = incy;
						es = dy;
						el = dx;
					} else {
						pdx = 0;
						pdy = incy;
						ddx = incx;
						ddy = incy;
						es = dx;
						el = dy;
					}

					// err starts at half the long span, and each step adds the short span. For
					// example, from (0,0) to (4,2): el=4 and es=2, so the cells visited are (0,0),
					// (1,1), (2,1), (3,2) and (4,2).
					int err = el / 2;
					int x = s.x;
					int y = s.y;
					int t;
					for (t = 0; t <= el; t++) {
						try {
							boolean break_ = false;
							if (x < 0 || x >= width || y < 0 || y >= height) {
								// Leaving the grid stops the move the way a blocking cell does, at
								// fraction t/el.
								c.moveFraction = (float) t / (float) el;
								break_ = true;
							} else if (c.visitCell(p, grid[x][y], t, el)) {
								break_ = true;
							}
							if (break_) {
								break;
							}
						} catch (ArrayIndexOutOfBoundsException ex) {
							throw new ArrayIndexOutOfBoundsException(
									"player = " + p + "; a = " + a + "; b = " +
											b + "; x = " + x + "; y = " + y);
						}

						err += es;
						if (err >= el) {
							err -= el;
							x += ddx;
							y += ddy;
						} else {
							x += pdx;
							y += pdy;
						}
					}

					Float moveFraction = c.moveFraction;
					// A cut-short move keeps the target and origin for display, leaves position at
					// a and zeroes the offset.
					if (moveFraction != null) {
						float fraction = moveFraction.floatValue();
						GridPoint origin = p.offset.clone();

						p.moveProgress = fraction;
						p.moveTarget = b;
						p.moveOrigin = origin;

						if (c.finishFraction == null) {
							p.totalDistance += (p.lastMoveDistance =
									p.offsetDistance());
						}

						p.setOffset(0, 0);
					} else {
						// The line was traced to its end, so the player lands on the chosen point
						// and keeps the offset.
						a = b;
					}

					Float finishFraction = c.finishFraction;
					if (finishFraction != null) {
						// finished
						p.state = 2;
						// For example, turn 12 with the finish reached at step 3 of 4 gives 12.75.
						p.finishTime = c.race.turnCount + finishFraction;
					}

					p.wasBlocked = c.blocked;
					p.setPosition(a);

					if (p.nextMoveIndex == -1) {
						throw new IllegalStateException("mNextMoveIndex = -1");
					}

					p.moveHistory.add(p.nextMoveIndex);
					p.movesMade++;
					p.nextMoveIndex = -1;

					moved = true;
				}
			}
			// The count grows once per resolved turn, not once per player.
			c.race.turnCount++;
			RaceListener listener = c.listener;
			if (listener != null) {
				listener.onTurnEnd(moved);
			}
		}
	}

	public float getMoveProgress() {
		return moveProgress;
	}

	/**
	 * This is the longer axis of the vector. For example, offset (3, -5) gives 5.
	 */
	public int offsetDistance() {
		return Math.max(Math.abs(offset.x), Math.abs(offset.y));
	}

	public boolean isMoving() {
		return moveProgress != null;
	}

	public boolean isFinished() {
		return state == 2;
	}

	public boolean canMove() {
		return state == 0;
	}

	public String toString() {
		String playerName;
		if (info != null) {
			playerName = info.name;
		} else {
			playerName = null;
		}
		if (TextUtils.isEmpty(playerName)) {
			playerName = "<noname>";
		}

		StringBuilder b = new StringBuilder();
		b.append(playerName);
		b.append(" (");
		b.append(getClass().getSimpleName());
		b.append(")");
		return b.toString();
	}

	public void clearPending() {
		moveTarget = moveOrigin = null;
		moveProgress = null;
	}

	public void setOffset(int x, int y) {
		offset.x = x;
		offset.y = y;
	}

	public void setPosition(GridPoint p) {
		position = p;
	}

	/**
	 * When this is true, planRoutes falls back to chooseMove instead of the planned array.
	 */
	public boolean hasNoMovesLeft() {
		return plannedMoves == null || movesMade >= plannedMoves.length;
	}
}
