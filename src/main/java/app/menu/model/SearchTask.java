/*
 * Picks a computer player's next move by trying every allowed move sequence to searchDepth plies
 * on single-player copies of the race. Each leaf's index holds its move sequence in base 9, first
 * move most significant. Its score is stored relative to the score of the starting state. run
 * sorts the leaves with ScoreComparator, walks them from best with a per-candidate random
 * acceptance, and posts the first move of the chosen leaf back through a Handler. The Handler is
 * created in the constructor, so the result arrives on the constructing thread.
 */
package app.menu.model;

import android.os.Handler;

import java.util.Arrays;
import java.util.List;

public class SearchTask implements Runnable {
    public float baseScore;
    public RaceController controller;
    public SeededRun rootPlayer;
    public int searchDepth;
    public Race rootState;
    public int branchCount;
    public float[] scores;
    public Handler handler;

    public SearchTask(Race state, SeededRun player) {
        rootState = state;
        rootPlayer = player;

        searchDepth = rootPlayer.depth;
        // Each ply has nine choices, so depth 2 gives 81 leaves.
        branchCount = (int) Math.pow(9.0, (double) searchDepth);

        handler = new Handler();

        controller = new RaceController();
    }

    public final void explore(Race state, int depth, int index) {
        Player player = state.players[0];
        if (depth < searchDepth) {

            // For example, choice 3 then choice 5 at depth 2 lands in leaf 3*9+5 = 32.
            int rootIndex = index * 9;

            // A single clone player and state are reused for all nine choices. The player's fields
            // are copied back from the parent before each choice, and each recursive call finishes
            // before the next choice overwrites them.
            Player clone = new Player();
            Race cloneState = copyStateWith(state, clone);
            MovesMap moveMap = player.moveMap;

            for (int choice = 0; choice < moveMap.allowed.length; choice++) {

                // Skipped choices never reach a leaf, so their scores stay NaN. Choice 4 is also
                // skipped while player.offsetDistance() is 0.
                if (!moveMap.allowed[choice] || choice == 4 && player.offsetDistance() == 0)
                    continue;

                clone.info = player.info;

                if (player.position != null) {
                    if (clone.position == null)
                        clone.position = new GridPoint(0, 0);
                    clone.position.x = player.position.x;
                    clone.position.y = player.position.y;
                } else
                    clone.position = null;

                if (player.lastPosition != null) {
                    if (clone.lastPosition == null)
                        clone.lastPosition = new GridPoint(0, 0);
                    clone.lastPosition.x = player.lastPosition.x;
                    clone.lastPosition.y = player.lastPosition.y;
                } else
                    clone.lastPosition = null;

                clone.offset.x = player.offset.x;
                clone.offset.y = player.offset.y;
                clone.state = player.state;
                // Each branch gets its own copy of the move map rather than the parent's object.
                clone.moveMap = player.moveMap != null?player.moveMap.clone():null;
                clone.nextMoveIndex = player.nextMoveIndex;
                clone.moveProgress = player.moveProgress;

                if (player.moveTarget != null) {
                    if (clone.moveTarget == null)
                        clone.moveTarget = new GridPoint(0, 0);
                    clone.moveTarget.x = player.moveTarget.x;
                    clone.moveTarget.y = player.moveTarget.y;
                } else
                    clone.moveTarget = null;

                if (player.moveOrigin != null) {
                    if (clone.moveOrigin == null)
                        clone.moveOrigin = new GridPoint(0, 0);
                    clone.moveOrigin.x = player.moveOrigin.x;
                    clone.moveOrigin.y = player.moveOrigin.y;
                } else
                    clone.moveOrigin = null;

                clone.movesMade = player.movesMade;
                clone.totalDistance = player.totalDistance;
                clone.lastMoveDistance = player.lastMoveDistance;
                clone.checkpointIndex = player.checkpointIndex;
                clone.finishTime = player.finishTime;
                clone.controller = player.controller;
                clone.unranked = player.unranked;

                cloneState.turnCount = state.turnCount;
                // A finished player is not moved, so every leaf below it scores the same state.
                if (!player.isFinished()) {
                    // The controller is pointed at the copy before the move is applied and routes
                    // are planned.
                    controller.setRace(cloneState);
                    clone.applyMove(choice);
                    controller.planRoutes();
                }

                explore(cloneState, depth + 1, rootIndex + choice);
            }

        } else {
            float score = evaluate(state);
            // Scores are stored as gains over the starting state's score.
            scores[index] = score - baseScore;
        }

    }

    @Override
    public void run() {
        // NaN marks every leaf that explore never reaches.
        scores = new float[branchCount];

        for (int i = 0; i < this.scores.length; i++)
            this.scores[i] = Float.NaN;

        Race state = this.copyStateWith(rootState, rootPlayer);
        this.baseScore = this.evaluate(state);

        this.explore(state, 0, 0);

        Integer[] indexes = new Integer[this.scores.length];
        int i = 0;

        while (i < indexes.length) {
            // The index is taken before the increment, so each slot gets its own index: 0, 1, 2
            // and so on.
            indexes[i] = i++;
        }

        Arrays.sort(indexes, new ScoreComparator(this));

        int bestMovesLimit = 30;
        int bestChoice;

        // walk the moves from best to worst, taking each one with a chance set by the player
        for (i = 0; ; ++i) {

            // After 30 declined candidates the 31st best is taken; when fewer than 31 were all
            // declined, the last one is.
            if (i >= bestMovesLimit || i == indexes.length) {
                bestChoice = toRootIndex(indexes[Math.min(bestMovesLimit, indexes.length - 1)]);
                break;
            }

            int index = indexes[i];
            // Sorting puts NaN last, so the first NaN means no scored candidates remain and the
            // previous one is taken. When even the best leaf is NaN, i - 1 is -1 and the error is
            // rethrown with the loop values.
            if (Float.isNaN(this.scores[index])) {

                try {
                    bestChoice = toRootIndex(indexes[i - 1]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new RuntimeException(String.format("i=%s, index=%s, indexes.length=%s",
                            i, index, indexes.length), e);
                }
                break;
            }

            // Chance counts out of ten: with chance 7, each candidate is accepted with probability
            // 7/10. The seeded Random makes the walk repeat for the same seed.
            if (rootPlayer.random.nextInt(10) < rootPlayer.chance) {
                bestChoice = toRootIndex(indexes[i]);
                break;
            }
        }

        this.handler.post(new ResultPoster(this, bestChoice));
    }

    public final int toRootIndex(int i) {
        // Keeps only the most significant base-9 digit: at depth 2, leaf 32 / 9 gives first move
        // 3.
        return i / (int)Math.pow(9.0, searchDepth - 1);
    }

    public final Race copyStateWith(Race source, Player player) {
        // The copy keeps only the given player and shares info and map with the source, so the
        // search ignores other players.
        Race copy = new Race(source.info, source.map);
        copy.players = new Player[]{player};
        copy.turnCount = source.turnCount;

        return copy;
    }

    /**
     * Measures progress as the lengths of all completed route segments plus a position along the
     * current one. A speed bonus along the route is added and extra distance travelled is
     * subtracted. For example, at checkpoint 2 with route lengths 10 and 12, the sum starts at 22.
     */
    public final float evaluate(Race state) {
        Player player = state.players[0];
        List<GridPoint[]> routes = rootState.map.routes;
        int lastRouteIndex = player.isFinished()?routes.size():player.checkpointIndex;

        float score = 0.0F;

        int minDistance;
        int projectionPoint;
        for (int i = 0; i < lastRouteIndex; ++i) {
            minDistance = routes.get(i).length;
            score += (float)minDistance;
        }

        if (lastRouteIndex < routes.size()) {
            minDistance = Integer.MAX_VALUE;
            GridPoint playerPosition = player.position;
            GridPoint[] lastRoute = routes.get(lastRouteIndex);
            projectionPoint = -1;

            GridPoint routePoint;
            for (int pointIndex = 0; pointIndex < lastRoute.length; ++pointIndex) {
                routePoint = lastRoute[pointIndex];
                int dx = routePoint.x - playerPosition.x;
                int dy = routePoint.y - playerPosition.y;
                int distanceSquare = dx * dx + dy * dy;
                // The <= sends ties to the later route point.
                if (distanceSquare <= minDistance) {
                    minDistance = distanceSquare;
                    projectionPoint = pointIndex;
                }
            }

            // Position along the route is the nearest point's index minus the straight distance to
            // it.
            float projected = (float) ((double) projectionPoint - Math.sqrt((double)minDistance) + (double)score);
            int nextIndex = projectionPoint + 1;
            // The route direction runs from the nearest point to the next one. At the route's last
            // point it uses the previous point and the last one instead.
            if (nextIndex < lastRoute.length) {
                routePoint = lastRoute[projectionPoint];
                playerPosition = lastRoute[nextIndex];
            } else {
                routePoint = lastRoute[projectionPoint - 1];
                playerPosition = lastRoute[projectionPoint];
            }

            int dx = playerPosition.x - routePoint.x;
            int dy = playerPosition.y - routePoint.y;
            GridPoint offset = player.offset;
            float directionLength = (float)Math.sqrt((double)(dy * dy + dx * dx));
            // speed along the route direction, minus the sideways part
            float along = (float)(dx * offset.x + dy * offset.y) / directionLength;
            float across = (float)(-dy * offset.x + dx * offset.y) / directionLength;
            score = along - Math.abs(across) + projected;
        }

        // Subtracts the distance covered since the starting state, so longer paths to the same
        // place score lower.
        score -= (float)(player.totalDistance - rootPlayer.totalDistance);
        if (player.isFinished()) {
            int offsetX = player.offset.x;
            int offsetY = player.offset.y;
            float offsetDistance = (float)Math.sqrt((double)(offsetX * offsetX + offsetY * offsetY));
            score += offsetDistance;
            // The factor grows as state.turnCount shrinks; for example, depth 2, root turn 5 and
            // state turn 6 add one more multiple of the finishing speed.
            score += offsetDistance * (float)(this.searchDepth + this.rootState.turnCount - state.turnCount);
            // Adds the part of the turn left at the finish, times speed: a finishTime of 7.25 adds
            // 0.75 times the speed.
            score += ((float)Math.ceil((double)player.finishTime) - player.finishTime) * offsetDistance;
        }

        return score;
    }

    public static SeededRun getRootPlayer(SearchTask task) {
        return task.rootPlayer;
    }

    public static float[] getScores(SearchTask task) {
        return task.scores;
    }
}
