/*
 * Routes a click on one of a ThemedDialog's three buttons to the Message that setButton stored for
 * that button, then asks the dialog's handler to dismiss it. The clicked view is matched by
 * identity against each button, so only the first match is used and a view that is none of them
 * sends nothing but the dismiss.
 */
package app.dialogs;

import android.os.Message;
import android.view.View;

public class DialogButtonClickListener implements View.OnClickListener {
    public final ThemedDialog dialog;

    public DialogButtonClickListener(ThemedDialog themedDialog) {
        this.dialog = themedDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View clickedView) {
        // Stays null when the view matches no button or the matching button has no listener, so
        // only the dismiss is sent.
        Message m = null;
        if (clickedView == ThemedDialog.getPositiveButton(this.dialog) && ThemedDialog.getPositiveMessage(this.dialog) != null) {
            // Message.obtain copies the stored message, so the original stays unsent and can be
            // copied again on the next click.
            m = Message.obtain(ThemedDialog.getPositiveMessage(this.dialog));
        } else if (clickedView == ThemedDialog.getNegativeButton(this.dialog) && ThemedDialog.getNegativeMessage(this.dialog) != null) {
            m = Message.obtain(ThemedDialog.getNegativeMessage(this.dialog));
        } else if (clickedView == ThemedDialog.getNeutralButton(this.dialog) && ThemedDialog.getNeutralMessage(this.dialog) != null) {
            m = Message.obtain(ThemedDialog.getNeutralMessage(this.dialog));
        }
        // A copy goes to the same handler as the original, where DialogHandler calls the button's
        // listener.
        if (m != null) {
            m.sendToTarget();
        }
        // every button click also dismisses the dialog
        ThemedDialog.getMessageHandler(this.dialog).obtainMessage(1, this.dialog).sendToTarget();
    }
}
