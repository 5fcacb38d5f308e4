/*
 * Runs players' turns one at a time for a RaceScreen. activeRun is the current player, and others
 * wait in a first-in, first-out queue. finishRun applies the move and starts the next queued
 * player, or tells the screen the round is over. startRun chooses the screen's prompt from the
 * player's state, and onDialogResult handles the screen's dialog answers.
 */
package app.menu.model;

import java.util.ArrayList;

public class TurnController implements RaceScreen.RaceViewListener {
    public RaceScreen screen;
    public Player activeRun;
    public ArrayList<Player> queue;

    public TurnController(RaceScreen screen) {
        this.screen = screen;
        this.screen.setListener(this);

        queue = new ArrayList<Player>();
    }

    public void finishRun(int choice) {
        // Calls with no active run are ignored.
        if (activeRun != null) {
            activeRun.applyMove(choice);
            activeRun = null;
            if (!queue.isEmpty()) {
                // Players start in the order they were queued.
                Player nextPlayer = queue.remove(0);
                startRun(nextPlayer);
            } else {
                screen.onFinish();
            }
        }
    }

    public final void startRun(Player player) {
        activeRun = player;
        screen.setActivePlayer(activeRun);
        // A moving player gets turn type 1 and a blocked one type 2; otherwise the screen starts a
        // normal turn.
        if (activeRun.isMoving()) {
            screen.onTurnChanged(1);
        } else if (activeRun.wasBlocked) {
            screen.onTurnChanged(2);
        } else
            screen.onStart();
    }

    @Override
    public void onDialogResult(int type, Boolean success) {
        switch (type) {
            case 1:
                // declining this dialog ends the player's turn
                if (success != null && !success) {
                    activeRun.state = 1;
                    finishRun(-1);
                    return;
                }
                // A null or positive result clears the move in progress before the turn restarts.
                activeRun.moveOrigin = null;
                activeRun.moveTarget = null;
                activeRun.moveProgress = null;
                break;

            case 2:
                break;

            default:
                // Any other dialog type throws.
                throw new RuntimeException("Unknown dialog type: " + type);
        }
        screen.onStart();
    }
}
