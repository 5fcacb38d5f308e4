/*
 * Passes the end of the dialog's page-out animation to TutorialDialog.onPageOutEnd, so the next
 * page's content is filled in only after the old page has animated away; start and repeat are
 * ignored.
 */
package app.tutorial;

import android.view.animation.Animation;

public class TutorialAnimationListener implements Animation.AnimationListener {
    public final TutorialDialog dialog;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.onPageOutEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public TutorialAnimationListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }
}
