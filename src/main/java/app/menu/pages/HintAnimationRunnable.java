/*
 * Loads the move_hint_text animation afresh from the page's context and starts it on the main
 * menu's more-apps view; MainMenuPage posts it with a delay when the menu is returned to.
 */
package app.menu.pages;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ads.core.AnimResources;

public class HintAnimationRunnable implements Runnable {
  public final MainMenuPage page;

  public HintAnimationRunnable(MainMenuPage page) {
    this.page = page;
  }

  @Override
  public void run() {
    Animation hintOpacity = AnimationUtils.loadAnimation(page.getContext(), AnimResources.move_hint_text);
    MainMenuPage.getMoreAppsView(page).startAnimation(hintOpacity);
  }
}
