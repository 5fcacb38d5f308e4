/*
 * Acts as the TutorialHost for a RaceView, showing tutorial messages in its move-hint image and
 * text views and hiding that hint on reset.
 */
package app.dialogs;

import android.text.Html;
import android.view.View;

import app.tutorial.TutorialHost;
import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceMessageListener implements TutorialHost {
    public final RaceView raceView;

    public RaceMessageListener(RaceView raceView) {
        this.raceView = raceView;
    }

    @Override // app.tutorial.TutorialHost
    public void reset() {
        RaceView.hideMoveHint(this.raceView);
    }

    @Override // app.tutorial.TutorialHost
    public void showMessage(int resId) {
        RaceView.getMoveHintImageView(this.raceView).startAnimation(RaceView.getMoveHintImageAnim(this.raceView));
        // The text animation only replays when the text is already visible, that is, when one
        // message replaces another; a first message just appears.
        if (RaceView.getMoveHintTextView(this.raceView).getVisibility() == View.VISIBLE) {
            RaceView.getMoveHintTextView(this.raceView).startAnimation(RaceView.getMoveHintTextAnim(this.raceView));
        }
        // The string resource is parsed as HTML, so markup in it styles the hint.
        RaceView.getMoveHintTextView(this.raceView).setText(Html.fromHtml(this.raceView.getContext().getString(resId)));
        RaceView.getMoveHintImageView(this.raceView).setVisibility(View.VISIBLE);
        RaceView.getMoveHintTextView(this.raceView).setVisibility(View.VISIBLE);
    }
}
