/*
 * Shows one track's title, its preview button and a cup icon chosen from the user's leaderboard
 * rank, reading track data from the app's TrackRepository. The button is enabled only when there
 * is no previous track or when the previous track already has a best total. Values can come from
 * XML attributes at inflation or from the setters, and refresh reloads both from the repository.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.core.DrawableIds;
import app.ads.core.LayoutIds;
import com.sollenia.android.paperracing.R;
import app.ads.core.ViewIds;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;
import app.dialogs.TrackPreviewClickListener;

import com.sollenia.android.paperracing.base.PaperRacingApp;

public class TrackPreview extends RelativeLayout {

    public TextView titleTextView;
    public TrackPreviewButton previewButton;
    public ImageView cupImageView;

    public String previousTrackId;
    public String trackId;

    public TrackPreview(Context context) {
        super(context);
        initViews(null);
    }

    public TrackPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * An empty or null id enables the button without touching the repository. Otherwise the
     * previous track is loaded, and a load failure surfaces as a RuntimeException.
     */
    public void setPreviousTrackId(String trackId) {
        previousTrackId = trackId;

        boolean enabled = TextUtils.isEmpty(trackId) || loadTrack(trackId).bestTotalBefore != null;
        previewButton.setEnabled(enabled);
    }

    public void setTrackId(String trackId) {
        RaceInfo trackInfo = loadTrack(trackId);
        // Stores the loaded track's name rather than the argument, so getTrackId and refresh use
        // the repository's name.
        this.trackId = trackInfo.name;

        titleTextView.setText(trackInfo.title);

        previewButton.setTrackId(trackInfo.name);

        int cupRes = getCupResource(trackInfo.userPosition);
        if (cupRes != 0) {
            cupImageView.setImageResource(cupRes);
            cupImageView.setVisibility(View.VISIBLE);
        } else {
            cupImageView.setVisibility(View.GONE);
        }
    }

    public String getTrackId() {
        return this.trackId;
    }

    /**
     * Wraps the checked TrackLoadException in a RuntimeException, so callers never receive a null
     * RaceInfo from here.
     */
    public final RaceInfo loadTrack(String trackId) {
        TrackRepository loader = PaperRacingApp.getTrackLoaderFrom(getContext());

        try {
            return loader.getTrack(trackId);
        } catch (TrackRepository.TrackLoadException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps a rank to a cup drawable: 1 gives first place, 2 to 10 gives top ten, 11 to 50 gives
     * top fifty, and 51 to 100 gives top hundred. A null rank or a rank above 100 returns 0, which
     * setTrackId treats as "hide the cup".
     */
    public static int getCupResource(Integer rank) {
        int cupRes = 0;

        if (rank != null) {
            if (rank == 1) {
                cupRes = DrawableIds.cup_1st;
            } else if (rank <= 10) {
                cupRes = DrawableIds.cup_top10;
            } else if (rank <= 50) {
                cupRes = DrawableIds.cup_top50;
            } else if (rank <= 100) {
                cupRes = DrawableIds.cup_top100;
            }
        }

        return cupRes;
    }

    public void setPreviewButtonListener(View.OnClickListener listener) {
        previewButton.setOnClickListener(new TrackPreviewClickListener(TrackPreview.this, listener));
    }

    /**
     * Reloads the current track, then recomputes the button's enabled state from the previous
     * track, so changes saved to the repository since the last set are shown.
     */
    public void refresh() {
        setTrackId(trackId);
        setPreviousTrackId(previousTrackId);
    }

    public final void initViews(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.track_preview, this);

        titleTextView = (TextView) findViewById(ViewIds.titleTextView);
        previewButton = (TrackPreviewButton) findViewById(ViewIds.previewButton);
        cupImageView = (ImageView) findViewById(ViewIds.cupImageView);

        // Attributes are read only outside the layout editor, so editor previews never reach the
        // repository. The button background defaults to sticker_1, and the TypedArray is recycled
        // once all values are read.
        if (attrs != null && !isInEditMode()) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TrackPreview);

            previewButton.setBackgroundResource(attributes.getResourceId(R.styleable.TrackPreview_buttonBackground,
                    DrawableIds.sticker_1));

            String trackId = attributes.getString(R.styleable.TrackPreview_trackId);

            if (!TextUtils.isEmpty(trackId)) {
                setTrackId(trackId);
            }

            setPreviousTrackId(attributes.getString(R.styleable.TrackPreview_previousTrackId));

            attributes.recycle();
        }
    }

}
