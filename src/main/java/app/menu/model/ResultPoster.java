/*
 * Posted through the search's Handler, it applies the chosen first move to the searching player on
 * that Handler's thread.
 */
package app.menu.model;

public class ResultPoster implements Runnable {
    public final SearchTask search;
    public final int bestIndex;

    public ResultPoster(SearchTask search, int bestIndex) {
        this.search = search;
        this.bestIndex = bestIndex;
    }

    @Override
    public void run() {
        SearchTask.getRootPlayer(this.search).applyMove(bestIndex);
    }
}
