/*
 * The dialog is its own click listener for Restart and Discard only; Resume gets no listener, so
 * it only dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import app.ads.core.ResourceIds;

/**
 * Asked by Back during a race: Resume only closes the dialog, Restart and Discard go to the
 * listener.
 */
public class DiscardRaceDialog extends ThemedDialog implements DialogInterface.OnClickListener {
    public interface DiscardListener {
        void onRestart();

        void onDiscard();
    }

    public final DiscardListener listener;

    public DiscardRaceDialog(Context context, DiscardListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceIds.discard_race);
        setButton(BUTTON_POSITIVE, ResourceIds.resume, null);
        setButton(BUTTON_NEUTRAL, ResourceIds.restart, this);
        setButton(BUTTON_NEGATIVE, ResourceIds.discard, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the neutral and negative buttons have this listener, so any value other than
        // BUTTON_NEUTRAL here is Discard.
        if (which == BUTTON_NEUTRAL) {
            listener.onRestart();
        } else {
            listener.onDiscard();
        }
    }
}
