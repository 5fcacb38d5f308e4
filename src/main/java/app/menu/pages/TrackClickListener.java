/*
 * Routes taps on track previews. A preview whose id is "more_tracks" opens the page's more-tracks
 * dialog unless the page's layout source reports itself unlocked. Any other id opens TrackInfoPage
 * through the page switcher, with the id in the "trackId" extra. Clicks on views that are not
 * TrackPreview are ignored.
 */
package app.menu.pages;

import android.view.View;

import com.sollenia.android.paperracing.base.widgets.PageIntent;

import com.sollenia.android.paperracing.base.widgets.TrackPreview;

public class TrackClickListener implements View.OnClickListener {

    public final TrackListPage page;

    public TrackClickListener(TrackListPage trackListPage) {
        page = trackListPage;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TrackPreview) {
            String trackId = ((TrackPreview) view).getTrackId();
            if ("more_tracks".equals(trackId)) {
                // A page with no layout source counts as locked, so the dialog still appears.
                if (TrackListPage.getLayoutSource(page) == null || !TrackListPage.getLayoutSource(page).isUnlocked()) {
                    TrackListPage.callShowMoreTracksDialog(page);
                }
            } else {
                PageIntent intent = new PageIntent(TrackInfoPage.class);
                intent.extras.putString("trackId", trackId);
                page.getPageSwitcher().showPage(intent);
            }
        }
    }
}
