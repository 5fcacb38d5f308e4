package app.menu.model;

import android.graphics.Bitmap;

/**
 * Display data for one player: name, colour index and avatar image.
 */
public class PlayerInfo {
	public String name;
	public int colourIndex;
	public Bitmap avatar;

	public PlayerInfo(String name, int colourIndex, Bitmap avatar) {
		this.name = name;
		this.colourIndex = colourIndex;
		this.avatar = avatar;
	}
}
