/*
 * A computer player whose moves come from a SearchTask run by the TrackSolver. depth sets the
 * search plies, and chance sets the per-candidate acceptance out of ten. The random generator is
 * seeded with a fresh seed kept in seed, which toString reports.
 */
package app.menu.model;

import java.util.Random;

public class SeededRun extends Player {
    public TrackSolver solver;
    public int chance;
    public int depth;
    public Random random;
    public long seed;

    public SeededRun(PlayerInfo info, TrackSolver solver, int depth, int chance) {
        this.info = info;
        this.solver = solver;
        this.depth = depth;
        this.chance = chance;

        random = new Random();
        // The seed is stored so that it can be read back from toString.
        seed = random.nextLong();
        random.setSeed(seed);
    }

    @Override
    public void chooseMove() {
        solver.solve(this);
    }

    @Override
    public String toString() {
        return super.toString() + " [seed = " + seed + "]";
    }
}
