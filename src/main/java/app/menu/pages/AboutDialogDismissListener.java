/*
 * Reports an "about_cl" event through the owning main menu page once the about dialog opened by
 * InfoClickListener is dismissed.
 */
package app.menu.pages;

import android.content.DialogInterface;

public class AboutDialogDismissListener implements DialogInterface.OnDismissListener {
  public final InfoClickListener listener;

  public AboutDialogDismissListener(InfoClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    MainMenuPage.trackEvent(listener.page, "about_cl");
  }
}
