/*
 * A mutable grid cell with value equality, used for positions, offsets and route points in the
 * race search.
 */
package app.menu.model;

public class GridPoint {

    public int x;

    public int y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public GridPoint clone() {
        return new GridPoint(x, y);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GridPoint
                && x == ((GridPoint) obj).x
                && y == ((GridPoint) obj).y;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares, so equal points hash alike; for example
        // (1, 2) hashes to 32715.
        return 32713 * x + y;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // For example, (3, 4) prints as "(3; 4)".
        result.append("(").append(x).append("; ").append(y).append(")");
        return result.toString();
    }
}
