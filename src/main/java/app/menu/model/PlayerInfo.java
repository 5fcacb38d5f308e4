package app.menu.model;

import android.graphics.Bitmap;

/**
 * Display data for one player: name, colour and icon image.
 */
public class PlayerInfo {
	public String name;
	public int color;
	public Bitmap icon;

	public PlayerInfo(String name, int color, Bitmap icon) {
		this.name = name;
		this.color = color;
		this.icon = icon;
	}
}
