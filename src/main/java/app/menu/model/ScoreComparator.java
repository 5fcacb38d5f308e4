/*
 * Sorts leaf indexes of a SearchTask by their score, highest first. NaN scores, which mark leaves
 * that were never reached, come after every number.
 */
package app.menu.model;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
    public final SearchTask search;

    public ScoreComparator(SearchTask search) {
        this.search = search;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The elements are boxed Integer indexes into the task's scores array.
        int lhsIndex = (int) lhs;
        int rhsIndex = (int) rhs;
        float lhsScore = SearchTask.getScores(this.search)[lhsIndex];
        float rhsScore = SearchTask.getScores(this.search)[rhsIndex];

        // For example, the scores 3, NaN and 5 sort as 5, 3, NaN.
        if (Float.isNaN(lhsScore) && !Float.isNaN(rhsScore))
            return 1;
        else if (!Float.isNaN(lhsScore) && Float.isNaN(rhsScore))
            return -1;
        else
            return -Float.compare(lhsScore, rhsScore);
    }
}
