/*
 * Shows a track's preview image as a button and draws three stars over its lower-right corner,
 * filled up to the track's starsBefore count and grey for the rest, plus a centred lock glyph
 * while the button is disabled. Every constructor runs init, which sets the padding and loads the
 * three drawables that onDraw later uses. setTrackId fetches the rating and the preview bitmap
 * through the app's track loader. The button's size comes from its background's minimum size, not
 * from the parent's measure specs.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ads.core.DrawableIds;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;

import com.sollenia.android.paperracing.base.PaperRacingApp;

public class TrackPreviewButton extends ImageButton {

    /**
     * Values are in dp and are turned into pixels with the screen density in init. Because the
     * fields are static, a change only affects buttons created afterwards.
     */
    public static int topPaddingDp = 10;
    public static int bottomPaddingDp = 20;

    public RaceInfo trackRating;
    public Drawable starDrawable;
    public Drawable greyStarDrawable;
    public Drawable lockedDrawable;

    public TrackPreviewButton(Context context) {
        super(context);
        init(context);
    }

    public TrackPreviewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrackPreviewButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        float density = context.getResources().getDisplayMetrics().density;
        setPadding(0, Math.round(topPaddingDp * density), 0, Math.round(bottomPaddingDp * density));

        starDrawable = context.getResources().getDrawable(DrawableIds.star);
        greyStarDrawable = context.getResources().getDrawable(DrawableIds.star_grey);
        lockedDrawable = context.getResources().getDrawable(DrawableIds.locked);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so a background drawable must be set for the
        // button to get a size.
        Drawable background = getBackground();
        setMeasuredDimension(background.getMinimumWidth(), background.getMinimumHeight());
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        float density = getContext().getResources().getDisplayMetrics().density;
        // These are negative dp offsets that pull the star row in from the right and bottom edges;
        // at density 2, hOffset is -44 px.
        int hOffset = Math.round(-22 * density);
        int vOffset = Math.round(-14 * density);

        int starWidth = starDrawable.getMinimumWidth();
        int starHeight = starDrawable.getMinimumHeight();

        // The row is right-aligned: with a width of 200, hOffset -44 and stars 20 px wide, the
        // first star starts at 200 - 44 - 60 = 96.
        int starsLeft = getWidth() + hOffset - (starWidth * 3);
        int starsTop = getHeight() + vOffset - starHeight;

        // In the layout editor, or before setTrackId has set a rating, two filled stars are drawn
        // as a placeholder.
        int count = (!isInEditMode() && trackRating != null) ? trackRating.starsBefore : 2;
        for (int i = 0; i < 3; i++) {
            Drawable drawable = i < count ? starDrawable : greyStarDrawable;
            int l = starsLeft + i * starWidth;
            int t = starsTop;
            int r = l + starWidth;
            int b = t + starHeight;
            drawable.setBounds(l, t, r, b);
            drawable.draw(c);
        }

        // Draw "locked" glyph
        if (!isEnabled()) {
            int placeholderWidth = lockedDrawable.getMinimumWidth();
            int placeholderHeight = lockedDrawable.getMinimumHeight();
            int left = (getWidth() - placeholderWidth) / 2;
            int top = (getHeight() - placeholderHeight) / 2;
            lockedDrawable.setBounds(left, top, left + placeholderWidth, top + placeholderHeight);
            lockedDrawable.draw(c);
        }
    }

    public void setTrackId(String trackId) {
        TrackRepository loader = PaperRacingApp.getTrackLoaderFrom(getContext());
        try {
            trackRating = loader.getTrack(trackId);
            // The rating is stored before the image is set, so the redraw that follows
            // setImageBitmap already sees the new star count.
            setImageBitmap(loader.loadPreview(trackId));
        } catch (TrackRepository.TrackLoadException e) {
            // A load failure becomes an unchecked exception, so the caller gets no chance to
            // recover from a missing track.
            throw new RuntimeException(e);
        }
    }

}
