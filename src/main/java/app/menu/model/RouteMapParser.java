/*
 * Builds a TrackMap from a JSON header and a bitmap whose pixel colours encode the grid. The JSON
 * gives the size, start position and angle, and the AI routes as flat x,y number lists. The bitmap
 * is scanned column by column into one byte per cell, while the distinct special block types 4 to
 * 7 found on it are collected in ascending order.
 */
package app.menu.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteMapParser
{
	public static TrackMap parse(String json, Bitmap bitmap) throws JSONException
	{
		JSONObject jsonObject = new JSONObject(json);
		
		int width = jsonObject.getInt("width");
		int height = jsonObject.getInt("height");
		GridPoint startPoint = new GridPoint(jsonObject.getInt("start_x"), jsonObject.getInt("start_y"));
		// isNull is true both for a JSON null and for a missing key, so either one gives an angle
		// of 0.
		float startAngle = jsonObject.isNull("start_angle") ? 0 : (float) jsonObject.getDouble("start_angle");
		JSONArray aiRoutes = jsonObject.getJSONArray("ai_route");
		
		List<GridPoint[]> aiRoutePoints = new ArrayList<GridPoint[]>(aiRoutes.length());
		for (int i = 0; i < aiRoutes.length(); i++) {
			JSONArray points = aiRoutes.getJSONArray(i);
			// Each route is a flat list x0,y0,x1,y1,...; for example [1,2,3,4] becomes the points
			// (1,2) and (3,4). An odd count fails when the missing y is read.
			GridPoint[] pointArray = new GridPoint[points.length() / 2];
			for (int j = 0; j < points.length(); j += 2) {
				pointArray[j / 2] = new GridPoint(points.getInt(j), points.getInt(j + 1));
			}
			aiRoutePoints.add(pointArray);
		}
		
		List<Integer> allPointTypes = new ArrayList<Integer>(); 
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		// Sized from the bitmap, not from the JSON width and height, and indexed [x][y].
		byte[][] fieldBlocks = new byte[w][h];
		boolean hasSeparator = false;
		for (int x = 0; x < w; x++)
		{
			for (int y = 0; y < h; y++)
			{
				int pointColor = bitmap.getPixel(x, y);
				
				// each pixel colour stands for one block type; unknown colours become -1
				int pointType = -1;
				switch (pointColor)
				{
					case Color.BLACK:
						pointType = 8;
						break;
					case Color.BLUE:
						pointType = 2;
						break;
					case Color.GREEN:
						pointType = 3;
						break;
					case Color.RED:
						pointType = 5;
						break;
					case Color.YELLOW:
						pointType = 4;
						break;
					case Color.MAGENTA:
						pointType = 6;
						break;
					case Color.CYAN:
						pointType = 7;
						break;
					case Color.DKGRAY:
						pointType = 1;
						break;
					case Color.WHITE:
						pointType = 0;
						break;
				}
				
				if (pointType != -1)
				{
					switch (pointType)
					{
						case 4:
						case 5:
						case 6:
						case 7:
							if (!allPointTypes.contains(pointType)) allPointTypes.add(pointType);
							break;
						case 8:
							if (!hasSeparator) hasSeparator = true;
							break;
					}
				}
				else
				{
					// Unrecognised colours are stored as type 0.
					pointType = 0;
				}
				
				fieldBlocks[x][y] = (byte) pointType;
			}
		}
		
		// Types are added in the order they are first met during the scan, so a yellow pixel found
		// after a red one still yields [4, 5] here.
		Collections.sort(allPointTypes);
		
		return new TrackMap(width, height, fieldBlocks, startPoint, startAngle, allPointTypes, aiRoutePoints);
	}
}
