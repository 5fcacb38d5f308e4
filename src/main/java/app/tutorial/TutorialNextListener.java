/*
 * Handles the dialog button: it shows the next page while pages remain and dismisses the dialog
 * after the last one, which lets the controller advance.
 */
package app.tutorial;

import android.view.View;

public class TutorialNextListener implements View.OnClickListener {
    public final TutorialDialog dialog;

    @Override
    public void onClick(View view) {
        if (dialog.pageIndex < dialog.items.size()) {
            dialog.goNext();
        } else {
            dialog.dismiss();
        }
    }

    public TutorialNextListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }
}
