/*
 * A thin wrapper over an lcdui Graphics that passes each drawing call straight through, so a
 * subclass can override the calls to redirect or record drawing, as the test Recorder does.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps the lcdui Graphics. Transforms and anchors are MIDP's.
 */
public class Gfx {
	public final Graphics graphics;

	public Gfx(Graphics graphics) {
		this.graphics = graphics;
	}

	public void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		this.graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
	}

	public void setColor(int color) {
		this.graphics.setColor(color);
	}

	public void fillRect(int x, int y, int width, int height) {
		this.graphics.fillRect(x, y, width, height);
	}

	public void drawRect(int x, int y, int width, int height) {
		this.graphics.drawRect(x, y, width, height);
	}

	/**
	 * The static size getters need no Graphics.
	 */
	public static int widthOf(Image image) {
		return image.getWidth();
	}

	public static int heightOf(Image image) {
		return image.getHeight();
	}
}
