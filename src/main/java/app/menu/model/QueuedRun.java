/*
 * A player whose moves go through the TurnController. It starts its turn at once when no run is
 * active, otherwise it waits in the queue that finishRun drains in order.
 */
package app.menu.model;

public class QueuedRun extends Player {
    public TurnController turnController;

    public QueuedRun(PlayerInfo info, TurnController turnController) {
        this.info = info;
        this.turnController = turnController;
    }

    @Override
    public void chooseMove() {
        if (turnController.activeRun == null)
            turnController.startRun(this);
        else
            turnController.queue.add(this);
    }
}
