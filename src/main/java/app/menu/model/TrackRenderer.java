/*
 * Renders a track map into an ARGB bitmap. The cell size comes from dpi, is enlarged for narrow
 * maps and is capped by the device's maximum texture size. An SVG skin is drawn when content is
 * given, otherwise translucent colored cells from the grid codes. Faint grid lines and a dark
 * border are drawn on top, and the bitmap is returned with its cell size and margin.
 */
package app.menu.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;

import app.analytics.TextureSizeProbe;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayInputStream;

public class TrackRenderer {

	@SuppressWarnings("deprecation")
	public static TrackBitmap render(TrackMap trackMap, byte[] content, float dpi, TrackBitmap recycle) {
		// Example: at dpi 2 the base cell is 36 px, and maps 32 or less wide enlarge it
		// to 48 px.
		int cellSize = Math.round(0.75F * 24 * dpi);
		// This enlarges the cell by a third, for example from 36 to 48 px.
		if (trackMap.getWidth() <= 32)
			cellSize = Math.round(cellSize * 1.333F);
			
		int maxTextureSize = TextureSizeProbe.getMaxTextureSize();

		// For example, 48 px cells on a 100-cell side need 4800 px; with a 4096 px limit the cell
		// becomes 4096 / 100 = 40 px.
		if (cellSize * Math.max(trackMap.getWidth(), trackMap.getHeight()) > maxTextureSize)
			cellSize = maxTextureSize / Math.max(trackMap.getWidth(), trackMap.getHeight());

		// Half of the map width divided by the grid width, so the grid lines start offset by
		// this margin.
		int margin = cellSize * trackMap.getWidth() / trackMap.getGridWidth() / 2;
		
		// The bitmap is cellSize pixels per map cell in each direction.
		int w = trackMap.getWidth() * cellSize;
		int h = trackMap.getHeight() * cellSize;
		
    	Bitmap result = null;
    	// The passed holder's bitmap is reused only when its size matches; otherwise it is
    	// recycled and a new one created.
    	if (recycle != null) {
    		result = recycle.getBitmap();
    		if (result.getWidth() != w || result.getHeight() != h) {
    			recycle.recycle();
    			result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    		}
    	} else
    		result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	   
        // Clears the bitmap, since a reused one still holds the previous drawing.
        result.eraseColor(Color.TRANSPARENT);
		Canvas c = new Canvas(result);
		
		if (content != null) {
            ByteArrayInputStream skinStream = new ByteArrayInputStream(content);
            Picture picture;
            try {
                // A parse failure surfaces as an IllegalStateException.
                picture = SVG.getFromInputStream(skinStream).renderToPicture();
            } catch (SVGParseException e) {
                throw new IllegalStateException(e);
            }
			// The picture is scaled to fill the whole bitmap.
			c.drawPicture(picture, new Rect(0, 0, result.getWidth(), result.getHeight()));
		}

		if (content == null) {
			final byte[][] grid = trackMap.getGrid();
			
			// The grid is indexed [x][y], and cells are square with the width from the bitmap
			// width over the column count.
			float cellWidth = (float)result.getWidth() / grid.length;
			Paint paint = new Paint();
			RectF rect = new RectF();
			for (int x = 0; x < grid.length; x++) {
                byte[] column = grid[x];
                for (int y = 0; y < column.length; y++) {
                    int color;
                    switch (column[y]) {
                        case 1:
                            color = Color.DKGRAY;
                            break;
                        case 2:
                            color = Color.BLUE;
                            break;
                        case 3:
                            color = Color.GREEN;
                            break;
                        case 4:
                            color = Color.YELLOW;
                            break;
                        case 5:
                            color = Color.RED;
                            break;
                        case 6:
                            color = Color.MAGENTA;
                            break;
                        case 7:
                            color = Color.CYAN;
                            break;
                        case 8:
                            color = Color.BLACK;
                            break;
                        default:
                            // Any code outside 1 to 8 draws white.
                            color = Color.WHITE;
                            break;
                    }
					// Keeps the color's RGB and sets alpha to 0x77, so the cells are translucent.
					paint.setColor((color & 0x00FFFFFF) | 0x77000000);
					rect.left = x * cellWidth;
					rect.right = rect.left + cellWidth;
					rect.top = y * cellWidth;
					rect.bottom = rect.top + cellWidth;
					c.drawRect(rect, paint);
				}
            }
		}
		
		Paint p = new Paint();
		p.setColor(0x33000000);
		p.setAntiAlias(true);
		// The stroke width scales with dpi, as does the border stroke below.
		p.setStrokeWidth(0.5F * dpi);
		p.setStyle(Paint.Style.STROKE);
		
		float x = margin;
		// Lines start at the margin and are cellSize apart, giving width - 1 vertical lines; the
		// horizontal lines follow the same rule.
		for (int i = 1; i < trackMap.getWidth(); i++) {
			c.drawLine(x, 0, x, result.getHeight(), p);
			x += cellSize;
		}

		float y = margin;
		for (int i = 1; i < trackMap.getHeight(); i++) {
			c.drawLine(0, y, result.getWidth(), y, p);
			y += cellSize;
		}
		
		p.setColor(Color.DKGRAY);
		p.setStrokeWidth(3F * dpi);
		// The stroke is centered on the bitmap edge, so only its inner half is visible.
		c.drawRect(new Rect(0, 0, result.getWidth(), result.getHeight()), p);
		
		return new TrackBitmap(result, cellSize, margin);
	}
}
