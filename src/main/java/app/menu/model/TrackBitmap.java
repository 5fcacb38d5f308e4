/*
 * Holds a rendered track bitmap with the cell size and margin it was drawn with. After recycle,
 * getBitmap throws, so a recycled holder cannot be drawn from again.
 */
package app.menu.model;

import android.graphics.Bitmap;

public class TrackBitmap {

    public Bitmap bitmap;
    public int cellSize;
    public int margin;

    public TrackBitmap(Bitmap bitmap, int cellSize, int margin) {
        this.bitmap = bitmap;
        this.cellSize = cellSize;
        this.margin = margin;
    }

    public Bitmap getBitmap() {
        if (bitmap == null)
            throw new RuntimeException("TrackSkin is destroyed");
        return bitmap;
    }

    public void recycle() {
        bitmap.recycle();
        bitmap = null;
        System.gc();
    }
}
