/*
 * Renders a race on a pannable, zoomable track: the track bitmap is drawn through one matrix,
 * along with the selected player's candidate moves, every player's icon and, during a move
 * animation, the growing trail of each player that has made this turn's move. setRace must be
 * called first; it sizes the markers from the layout's cell size and calls fitTrack, which derives
 * minScale and the scroll bounds from the view size. Drags and pinches from the PanZoomDetector,
 * zoomIn, zoomOut and restoreState all change the matrix through zoomAt and clampMatrix, which
 * keep scale and translation inside those bounds. drawMovesOnTrack paints finished segments into
 * the bitmap for good, and drawSegment records each player's heading, which the icons then reuse.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.analytics.FrameTimer;
import app.dialogs.PanZoomDetector;
import app.dialogs.TrackAnimationListener;
import app.dialogs.TrackViewListener;
import app.menu.model.GridPoint;
import app.menu.model.Player;
import app.menu.model.QueuedRun;
import app.menu.model.Race;
import app.menu.model.TrackBitmap;
import app.menu.model.TrackMap;
import app.menu.model.MovesMap;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackView extends View implements PanZoomDetector.PanZoomListener {

    /**
     * The interface has no methods, but fitTrack and zoomAt cast the listener to TrackViewListener
     * to reach its raceView, so any listener that is set must be of that type.
     */
    public interface Listener {
    }

    public Listener listener;

    public Race race;
    public TrackBitmap layout;

    public TrackMap track;
    public Player selectedNode;
    public Animation moveAnimation;
    /**
     * Null means no move animation is running; otherwise it is the animation's progress, which
     * onDraw caps at 1.
     */
    public Float moveAnimElapsed;
    /**
     * The value -1 means no candidate move is selected.
     */
    public int selectedMoveIndex;
    /**
     * Holds the last non-zero direction, in degrees, that drawSegment computed for each player;
     * getNodeAngle falls back to the map's startAngle when a player has no entry.
     */
    public HashMap<Player, Float> headings;
    public Rect clipRect = new Rect();
    public float nodeSize;
    public float selectedNodeSize;
    public float endNodeSize;
    public float bitmapSize;
    public Matrix matrix;
    public Matrix tempMatrix = new Matrix();
    public Transformation transformation = new Transformation();
    public float[] matrixValues;
    public FrameTimer frameCounter;
    public Paint bitmapPaint;
    public Paint linePaint;
    public DashPathEffect dashEffect;
    public float minScrollX;
    public float maxScrollX;
    public float minScrollY;
    public float maxScrollY;
    public float minScale;
    /**
     * A maximum of 1 means the track bitmap is never enlarged beyond its own pixels; minScale is
     * set in fitTrack.
     */
    public float maxScale = 1f;
    public float padding;
    public boolean animating;
    /**
     * This initializer runs before the constructor body, so the padding and offset scaling below
     * can already use it.
     */
    public float density = getResources().getDisplayMetrics().density;
    public PanZoomDetector touchHandler;

    /**
     * These hold one trail offset per index in race.players, for five players, so that trails on
     * the same cells stay side by side instead of covering each other.
     */
    public float[] offsetsX = new float[] { 0f, -1.4f, 1.4f, 1.4f, -1.4f };
    public float[] offsetsY = new float[] { 0f, 1.4f, 1.4f, -1.4f, -1.4f };

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        padding = 15 * density;
        for (int i = 0; i < offsetsX.length; i++) {
            // The offsets are converted from dp to pixels; at density 2, 1.4 becomes 2.8.
            offsetsX[i] *= density;
            offsetsY[i] *= density;
        }

        matrixValues = new float[9];
        matrix = new Matrix();
        frameCounter = new FrameTimer();
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        dashEffect = new DashPathEffect(new float[] { 5f, 5f }, 0);

        touchHandler = new PanZoomDetector(this, density);

        setHorizontalFadingEdgeEnabled(true);
        setVerticalFadingEdgeEnabled(true);
    }

    public void setRace(Race race, TrackBitmap layout) {
        this.race = race;
        this.layout = layout;

        track = this.race.map;
        selectedNode = null;
        moveAnimElapsed = null;
        headings = new HashMap<Player, Float>();

        float cellSize = layout.cellSize;
        // Marker sizes scale with the grid. For a cellSize of 50 this gives a node of 11, a
        // selected circle of 22, an end dot of 6, an icon of 59 and a stroke width of 6.
        nodeSize = Math.round(cellSize * 0.22f);
        selectedNodeSize = Math.round(cellSize * 0.44f);
        endNodeSize = Math.round(cellSize * 0.11f);
        bitmapSize = Math.round(cellSize * 1.18f);

        linePaint.setStrokeWidth(Math.round(0.11f * cellSize));

        // The matrix is reset so that fitTrack starts from an identity transform rather than the
        // previous race's pan and zoom.
        matrix.reset();
        fitTrack();
        invalidate();
    }

    public Race getRace() {
        return race;
    }

    public void setListener(Listener value) {
        listener = value;
    }

    public boolean canZoomIn() {
        TrackView.this.matrix.getValues(matrixValues);
        // The 0.001 tolerance absorbs float drift from repeated scaling, which would otherwise
        // leave zoom-in enabled at the maximum scale.
        return matrixValues[Matrix.MSCALE_X] < maxScale - 0.001f;
    }

    public boolean canZoomOut() {
        TrackView.this.matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X] > minScale + 0.001f;
    }

    public void setSelectedNode(Player node) {
        TrackView.this.selectedNode = node;
        selectedMoveIndex = -1;
        invalidate();
    }

    public void setSelectedMoveIndex(int value) {
        TrackView.this.selectedMoveIndex = value;
        invalidate();
    }

    public void setMoveAnimElapsed(Float value) {
        moveAnimElapsed = value;
        invalidate();
    }

    public void setMoveSelectedAnimation(Animation value) {
        moveAnimation = value;
        moveAnimation.setAnimationListener(new TrackAnimationListener(this));
    }

    /**
     * The method returns the value it sets so a caller can use the assignment inside an
     * expression.
     */
    public static boolean setAnimating(TrackView view, boolean value) {
        view.animating = value;
        return value;
    }

    public void clearSelection() {
        setSelectedNode(null);
    }

    public void zoomIn() {
        // Zoom-in uses a factor of 1.8 and zoom-out uses its inverse, so one of each returns to
        // the same scale unless zoomAt snapped to a limit in between.
        zoomAt(matrix, getWidth() / 2, getHeight() / 2, 1.8f);
        clampMatrix(matrix);
        invalidate();
    }

    public void zoomOut() {
        zoomAt(matrix, getWidth() / 2, getHeight() / 2, (1000f / 1800f));
        clampMatrix(matrix);
        invalidate();
    }

    public void restoreState(Bundle state) {
        if (state == null) {
            throw new IllegalArgumentException("state is null");
        }

        // The saved scale is applied relative to the current scale so that zoomAt can still
        // enforce the limits. The saved translation then overwrites the result, and clampMatrix
        // pulls it back inside bounds that may differ if the view size has changed.
        matrix.getValues(matrixValues);

        float scale = state.getFloat("scale");
        zoomAt(matrix, getWidth() / 2, getHeight() / 2, scale / matrixValues[Matrix.MSCALE_X]);

        matrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = state.getFloat("scrollX");
        matrixValues[Matrix.MTRANS_Y] = state.getFloat("scrollY");
        matrix.setValues(matrixValues);

        clampMatrix(matrix);
        invalidate();
    }

    public Bundle saveState() {
        Bundle result = new Bundle();
        matrix.getValues(matrixValues);
        result.putFloat("scale", matrixValues[Matrix.MSCALE_X]);
        result.putFloat("scrollX", matrixValues[Matrix.MTRANS_X]);
        result.putFloat("scrollY", matrixValues[Matrix.MTRANS_Y]);
        return result;
    }

    /**
     * Draws the segments of all players that have made the current turn's move
     * into the track bitmap. A {@link QueuedRun} is drawn last, on top of the others.
     */
    public void drawMovesOnTrack() {
        // The segments are painted into the layout's bitmap itself, so they persist across frames
        // and are not redrawn by onDraw. Players are walked from the last index to the first, so
        // lower indices end up on top, and a QueuedRun is deferred so it is painted above
        // everyone.
        Canvas canvas = new Canvas(layout.getBitmap());
        linePaint.setStyle(Style.FILL_AND_STROKE);
        Integer queuedIndex = null;
        linePaint.setPathEffect(null);
        for (int i = race.players.length - 1; i >= 0; i--) {
            Player player = race.players[i];
            if (player.movesMade == race.turnCount) {
                if (player instanceof QueuedRun) {
                    queuedIndex = i;
                } else {
                    drawSegment(player, i, canvas, linePaint);
                }
            }
        }
        if (queuedIndex != null) {
            drawSegment(race.players[queuedIndex.intValue()], queuedIndex.intValue(), canvas, linePaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (track == null) {
            return;
        }

        canvas.save();
        canvas.concat(matrix);
        // drawColor fills the whole clip regardless of the matrix, so areas outside the bitmap get
        // this background.
        canvas.drawColor(0xffeaeadd);

        // Since the matrix is already concatenated, the clip bounds are in bitmap coordinates, and
        // only the visible part of the bitmap is drawn.
        canvas.getClipBounds(clipRect);

        Bitmap bm = layout.getBitmap();
        int bmWidth = bm.getWidth();
        int bmHeight = bm.getHeight();
        if (clipRect.left <= bmWidth && clipRect.right >= 0 && clipRect.top <= bmHeight
                && clipRect.bottom >= 0) {
            // The rectangle is trimmed to the bitmap, with left and top widened by one pixel down
            // to 0. It serves as both source and destination, so the bitmap is drawn 1:1 in track
            // space.
            clipRect.right = Math.min(clipRect.right, bmWidth);
            clipRect.bottom = Math.min(clipRect.bottom, bmHeight);
            clipRect.left = Math.max(clipRect.left - 1, 0);
            clipRect.top = Math.max(clipRect.top - 1, 0);
            canvas.drawBitmap(bm, clipRect, clipRect, bitmapPaint);
        }

        if (selectedNode != null) {
            MovesMap moves = selectedNode.moveMap;

            float moveCircleScale = 1f;
            if (animating) {
                if (selectedMoveIndex != -1) {
                    long t = getDrawingTime();
                    moveAnimation.getTransformation(t, transformation);

                    Matrix matx = transformation.getMatrix();
                    matx.getValues(matrixValues);

                    final float animationMagnification = 1.8f;
                    // The animation's scale is exaggerated around 1: an animation scale of 1.2
                    // gives 1 + 0.2 × 1.8 = 1.36. Calling invalidate keeps frames coming while the
                    // animation runs.
                    moveCircleScale = (1 + ((matrixValues[Matrix.MSCALE_X] - 1) * animationMagnification));
                    invalidate();
                }
            }

            int solidColor = selectedNode.info.color;
            // This keeps the player's RGB and replaces the alpha with 0x66, for moves that are not
            // allowed and for the unselected guide line.
            int transpColor = selectedNode.info.color & 0x00ffffff | 0x66000000;

            linePaint.setStyle(Style.STROKE);
            float lineSize = linePaint.getStrokeWidth();
            // The circles use 60% of the normal stroke width, and the width is restored right
            // after the loop.
            linePaint.setStrokeWidth(lineSize * 0.6f);
            for (int i = 0; i < moves.points.length; i++) {
                GridPoint gridPos = moves.points[i];
                float circleRadius = selectedNodeSize;
                if (i == selectedMoveIndex) {
                    circleRadius *= moveCircleScale;
                }
                linePaint.setColor(moves.allowed[i] ? solidColor : transpColor);
                canvas.drawCircle(gridToPixel(gridPos.x), gridToPixel(gridPos.y), circleRadius,
                        linePaint);
            }
            linePaint.setStrokeWidth(lineSize);

            linePaint.setPathEffect(dashEffect);
            if (selectedMoveIndex == -1) {
                linePaint.setColor(selectedMoveIndex == -1 ? transpColor : solidColor);
            }

            GridPoint startPos = selectedNode.position;
            // With no move selected the dashed line points to moves.points[4], so the move map
            // must hold at least five points.
            int endPosIndex = (selectedMoveIndex == -1) ? 4 : selectedMoveIndex;
            GridPoint endPos = moves.points[endPosIndex];
            canvas.drawLine(gridToPixel(startPos.x), gridToPixel(startPos.y),
                    gridToPixel(endPos.x), gridToPixel(endPos.y), linePaint);
            linePaint.setStyle(Style.FILL_AND_STROKE);
            canvas.drawCircle(gridToPixel(endPos.x), gridToPixel(endPos.y),
                    endNodeSize * moveCircleScale, linePaint);
        }

        // The selected player is drawn after all the others so that its icon sits on top.
        Integer selectedIndex = null;
        for (int i = race.players.length - 1; i >= 0; i--) {
            Player player = race.players[i];
            if (player != selectedNode) {
                drawMove(canvas, player, i);
            } else {
                selectedIndex = i;
            }
        }
        if (selectedIndex != null) {
            drawMove(canvas, selectedNode, selectedIndex);
        }

        if (moveAnimElapsed != null) {
            float elapsed = moveAnimElapsed;
            elapsed = Math.min(elapsed, 1f);

            // Two entries are added per player, with nulls for players that have not moved this
            // turn, so player i's points are always at indices 2i and 2i + 1.
            ArrayList<PointF> linePoints = new ArrayList<PointF>();
            for (int i = 0; i < race.players.length; i++) {
                Player player = race.players[i];
                PointF p1 = null;
                PointF p2 = null;

                if (player.movesMade == race.turnCount) {
                    p1 = nodeToPoint(player.lastPosition);
                    p2 = nodeToPoint(player.position);
                    float elapsedPart = elapsed;
                    if (player.isMoving()) {
                        p2 = nodeToPoint(player.moveTarget);
                        // A player still moving only advances as far as its own progress, even if
                        // the global animation is further along.
                        elapsedPart = Math.min(elapsed, player.getMoveProgress());
                    }
                    p2.x = p1.x + (p2.x - p1.x) * elapsedPart;
                    p2.y = p1.y + (p2.y - p1.y) * elapsedPart;
                }
                linePoints.add(p1);
                linePoints.add(p2);
            }

            linePaint.setStyle(Style.FILL_AND_STROKE);
            linePaint.setPathEffect(null);
            for (int i = race.players.length - 1; i >= 0; i--) {
                PointF p1 = linePoints.get(i * 2);
                PointF p2 = linePoints.get(i * 2 + 1);
                if (p1 != null) {
                    Player player = race.players[i];
                    int nodeColor = player.info.color;
                    if (!(player instanceof QueuedRun)) {
                        // Players other than a QueuedRun get their colour at alpha 0x88, so the
                        // queued run's trail stands out.
                        nodeColor = 0x88000000 | player.info.color & 0x00ffffff;
                    }
                    linePaint.setColor(nodeColor);
                    float ofsX = offsetsX[i];
                    float ofsY = offsetsY[i];
                    canvas.drawLine(p1.x + ofsX, p1.y + ofsY, p2.x + ofsX, p2.y + ofsY, linePaint);
                    canvas.drawCircle(p1.x + ofsX, p1.y + ofsY, nodeSize / 2f, linePaint);
                }
            }
            // Icons are drawn in a second pass so that no trail line covers an icon. A zero-length
            // trail has no direction, so the stored heading is used instead.
            for (int i = race.players.length - 1; i >= 0; i--) {
                PointF p1 = linePoints.get(i * 2);
                PointF p2 = linePoints.get(i * 2 + 1);
                if (p1 != null) {
                    Player player = race.players[i];
                    float angle = p1.x == p2.x && p1.y == p2.y ? getNodeAngle(player) : angleBetween(p1, p2);
                    drawNodeIcon(canvas, player, p2, angle);
                }
            }
        }

        canvas.restore();

        frameCounter.tick();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTrack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouchEvent(event);
    }

    public final float gridToPixel(int v) {
        // This maps a grid coordinate to bitmap pixels: with a cellSize of 50 and a margin of 20,
        // cell 3 becomes 170.
        return v * layout.cellSize + layout.margin;
    }

    public final PointF nodeToPoint(GridPoint node) {
        return new PointF(gridToPixel(node.x), gridToPixel(node.y));
    }

    public final void fitTrack() {
        if (track == null) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float w = viewWidth - padding * 2;
        float h = viewHeight - padding * 2;
        // The track is fitted inside the padded view. For a 1000×600 view with padding 30, a 40×20
        // track and a cellSize of 50, this gives min(940/40, 540/20) / 50 = 0.47, and the result
        // is never above 1.
        minScale = Math.min(w / track.width, h / track.height);
        minScale /= layout.cellSize;
        minScale = Math.min(minScale, 1);

        updateBounds();

        if (track != null) {
            // The view centres on the selected player if there is one, otherwise on the track's
            // start.
            GridPoint node = selectedNode != null ? selectedNode.position : track.startPoint;

            matrix.getValues(matrixValues);
            float scale = matrixValues[Matrix.MSCALE_X];
            float dx = 0.3f * getWidth();
            float dy = 0.5f * getHeight();
            PointF pt = nodeToPoint(node);
            dx -= pt.x;
            dy -= pt.y;

            dx *= scale;
            dy *= scale;

            // setTranslate replaces the whole matrix, so the scale goes back to 1 here before
            // clampMatrix bounds it to minScale and maxScale. The node is aimed at 30% of the
            // width and 50% of the height.
            matrix.setTranslate(dx, dy);
            clampMatrix(matrix);
            invalidate();
        }

        clampMatrix(matrix);
        if (listener != null) {
            RaceView.updateZoomButtons(((TrackViewListener) listener).raceView);
        }
    }

    // Rotation in degrees of the direction from p1 to p2.
    public final float angleBetween(PointF p1, PointF p2) {
        // atan2 takes (dx, dy) in that order, so the result counts clockwise from screen-up. Right
        // (1, 0) gives 90, up (0, -1) gives 0, down gives 180 and left gives 270, matching Canvas
        // rotation with y pointing down.
        double dx = p2.x - p1.x, dy = p2.y - p1.y;
        double angle = Math.atan2(dx, dy);
        angle /= Math.PI;
        angle *= 180;
        return (float) (180 - angle);
    }

    public final float getNodeAngle(Player node) {
        Float f = headings.get(node);
        // With no stored heading the map's startAngle is used as the angle.
        return f == null ? race.map.startAngle : f;
    }

    public final void drawNodeIcon(Canvas c, Player node, PointF pos, float angle) {
        Bitmap bm = node.info.icon;
        // The icon is scaled to bitmapSize, centred on the origin, rotated and only then moved to
        // pos. This order makes it spin about its own centre.
        float scale = bitmapSize / bm.getWidth();
        tempMatrix.setScale(scale, scale);
        tempMatrix.postTranslate(-bitmapSize / 2, -bitmapSize / 2);
        tempMatrix.postRotate(angle);
        tempMatrix.postTranslate(pos.x, pos.y);
        c.drawBitmap(bm, tempMatrix, bitmapPaint);
    }

    public final void drawMove(Canvas c, Player node, int index) {
        // While a move animation runs, players that have made this turn's move are skipped here,
        // because the animation block draws them at their animated position.
        if (race.turnCount <= node.movesMade && moveAnimElapsed != null) {
            return;
        }

        if (node.position == null) {
            return;
        }

        linePaint.setColor(node.info.color);
        linePaint.setStyle(Style.FILL_AND_STROKE);
        linePaint.setPathEffect(null);

        PointF p = nodeToPoint(node.position);
        if (node.isMoving()) {
            PointF p1 = nodeToPoint(node.lastPosition);
            PointF p2 = nodeToPoint(node.moveTarget);
            float visibleDelta = node.getMoveProgress();
            // A moving player is placed part-way along lastPosition to moveTarget; with a progress
            // of 0.25 it sits a quarter of the way along.
            p.x = p1.x + (p2.x - p1.x) * visibleDelta;
            p.y = p1.y + (p2.y - p1.y) * visibleDelta;
        }

        drawNodeIcon(c, node, p, getNodeAngle(node));

    }

    @Override
    public boolean onDrag(float dx, float dy) {
        // A drag moves the view in screen pixels after the current scale, and the result is then
        // clamped to the scroll bounds.
        matrix.postTranslate(dx, dy);
        clampMatrix(matrix);
        invalidate();
        return true;
    }

    @Override
    public boolean onScale(float focusX, float focusY, float scale) {
        zoomAt(matrix, focusX, focusY, scale);
        clampMatrix(matrix);
        invalidate();
        return true;
    }

    public final void updateBounds() {
        matrix.getValues(matrixValues);
        float scale = matrixValues[Matrix.MSCALE_X];
        // The bounds follow from the scaled bitmap. For a 2000 px bitmap at scale 0.5 with padding
        // 30 in a 1000 px view, the x translation may range from -30 to 30. When the track is
        // narrower than the view, for example a width of 600, min is 400 and max is (30 + 400) / 2
        // = 215, which centres it.
        float width = scale * layout.getBitmap().getWidth() + padding;
        float height = scale * layout.getBitmap().getHeight() + padding;
        minScrollX = getWidth() - width;
        minScrollY = getHeight() - height;
        maxScrollX = padding;
        if (minScrollX > 0) {
            maxScrollX += minScrollX;
            maxScrollX /= 2;
        }
        maxScrollY = padding;
        if (minScrollY > 0) {
            maxScrollY += minScrollY;
            maxScrollY /= 2;
        }
    }

    public final void zoomAt(Matrix m, float focusX, float focusY, float scale) {
        m.getValues(matrixValues);
        float totalScale = matrixValues[Matrix.MSCALE_X] * scale;
        // The zoom snaps to a limit when it would cross it or come within 0.02 of it. For example,
        // at a maxScale of 1, 0.6 × 1.8 = 1.08 becomes a factor of 1/0.6.
        if (totalScale > maxScale || maxScale - totalScale < 0.02f) {
            scale = maxScale / matrixValues[Matrix.MSCALE_X];
        } else if (totalScale < minScale || totalScale - minScale < 0.02f) {
            scale = minScale / matrixValues[Matrix.MSCALE_X];
        }
        m.postScale(scale, scale, focusX, focusY);
        if (scale != 1f && listener != null) {
            RaceView.updateZoomButtons(((TrackViewListener) listener).raceView);
        }
        // The scroll bounds depend on the scale, so they are recomputed after every zoom.
        updateBounds();
    }

    public final void clampMatrix(Matrix m) {
        m.getValues(matrixValues);
        matrixValues[Matrix.MSCALE_X] = Math.min(matrixValues[Matrix.MSCALE_X], maxScale);
        matrixValues[Matrix.MSCALE_X] = Math.max(matrixValues[Matrix.MSCALE_X], minScale);
        // The Y scale is forced to equal the X scale. The translation minimum is applied before
        // the maximum, so when the bounds cross (a track smaller than the view) the maximum wins
        // and the track stays centred.
        matrixValues[Matrix.MSCALE_Y] = matrixValues[Matrix.MSCALE_X];
        matrixValues[Matrix.MTRANS_X] = Math.max(matrixValues[Matrix.MTRANS_X], minScrollX);
        matrixValues[Matrix.MTRANS_X] = Math.min(matrixValues[Matrix.MTRANS_X], maxScrollX);
        matrixValues[Matrix.MTRANS_Y] = Math.max(matrixValues[Matrix.MTRANS_Y], minScrollY);
        matrixValues[Matrix.MTRANS_Y] = Math.min(matrixValues[Matrix.MTRANS_Y], maxScrollY);
        m.setValues(matrixValues);
    }

    @Override
    public boolean onTap(float x, float y) {
        // Taps are not consumed.
        return false;
    }

    public final void drawSegment(Player node, int nodeIndex, Canvas c, Paint p) {
        int color = node.info.color;
        if (!(node instanceof QueuedRun)) {
            // Players other than a QueuedRun are drawn at alpha 0x88, in the same way as the
            // animated trails in onDraw.
            color = 0x88 << 24 | color & 0x00ffffff;
        }
        p.setColor(color);
        PointF p1 = nodeToPoint(node.lastPosition);
        PointF p2 = nodeToPoint(node.position);

        if (node.isMoving()) {
            p2 = nodeToPoint(node.moveTarget);
            float visibleDelta = node.getMoveProgress();
            p2.x = p1.x + (p2.x - p1.x) * visibleDelta;
            p2.y = p1.y + (p2.y - p1.y) * visibleDelta;
        }
        // Both ends are shifted by the player's offset, which keeps the length and direction of
        // the segment unchanged.
        float offsetX = offsetsX[nodeIndex];
        float offsetY = offsetsY[nodeIndex];
        p1.x += offsetX;
        p1.y += offsetY;
        p2.x += offsetX;
        p2.y += offsetY;
        c.drawLine(p1.x, p1.y, p2.x, p2.y, p);
        c.drawCircle(p1.x, p1.y, nodeSize / 2f, p);
        // An end dot is added only while the player is still moving, to mark how far it has got.
        if (node.isMoving()) {
            c.drawCircle(p2.x, p2.y, nodeSize / 2f, p);
        }
        // A zero-length segment would yield a meaningless angle, so the previous heading is kept.
        if (p1.equals(p2.x, p2.y)) {
            return;
        }
        headings.put(node, angleBetween(p1, p2));
    }
}
