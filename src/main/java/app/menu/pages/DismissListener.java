/*
 * Click handler that closes the dialog passed to its constructor, no matter which view was
 * clicked.
 */
package app.menu.pages;

import android.view.View;

import app.dialogs.ThemedDialog;

public class DismissListener implements View.OnClickListener {
    public final ThemedDialog dialog;

    public DismissListener(TrackListPage trackListPage, ThemedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
