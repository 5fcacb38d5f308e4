/*
 * Runnable that starts the track info page's hint animation on that page's submit button each time
 * it runs.
 */
package app.menu.pages;

public class ButtonFadeRunnable implements Runnable {
  public final TrackInfoPage page;

  public ButtonFadeRunnable(TrackInfoPage page) {
    this.page = page;
  }

  @Override
  public void run() {
    TrackInfoPage.getSubmitButton(page).startAnimation(TrackInfoPage.getHintAnimation(page));
  }
}
