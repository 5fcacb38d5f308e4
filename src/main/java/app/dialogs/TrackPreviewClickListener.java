/*
 * Forwards a click to a wrapped listener but passes the TrackPreview given at construction as the
 * clicked view, so the wrapped listener always sees the preview whichever view it was attached to.
 */
package app.dialogs;

import android.view.View;

import com.sollenia.android.paperracing.base.widgets.TrackPreview;

public class TrackPreviewClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final TrackPreview trackPreview;

    public TrackPreviewClickListener(TrackPreview trackPreviewView, View.OnClickListener listener) {
        this.trackPreview = trackPreviewView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick(this.trackPreview);
    }
}
