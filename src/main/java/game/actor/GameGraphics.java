/*
 * A Gfx under mob names: the constructor wraps the given Graphics, and the two static getters
 * return an image's width and height through Gfx.
 */
package game.actor;

import game.Gfx;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Mob's names for Gfx.
 */
public class GameGraphics extends Gfx {
	public GameGraphics(Graphics graphics) {
		super(graphics);
	}

	public static int getImageWidth(Image image) {
		return widthOf(image);
	}

	public static int getImageHeight(Image image) {
		return heightOf(image);
	}
}
