/*
 * Advances the owner's dialog queue when a dialog is dismissed. The head entry is taken as the
 * dialog just closed and removed, and the next id, if there is one, is shown.
 */
package app.ads.core;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MenuActivity owner;

    public DialogDismissListener(MenuActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // An empty queue is left untouched, so nothing is removed or shown.
        if (!owner.dialogQueue.isEmpty()) {

            // Remove completed dialog id
            owner.dialogQueue.remove(0);

            // Start the next one if any
            if (!owner.dialogQueue.isEmpty()) {
                int id = owner.dialogQueue.get(0);
                owner.showDialog(id);
            }
        }
    }
}
