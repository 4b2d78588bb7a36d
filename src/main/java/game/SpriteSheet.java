package game;

import javax.microedition.lcdui.Image;

/**
 * One shared sheet of equal cells, read left to right and top to bottom: cell n is sprite n.
 */
public class SpriteSheet {
	public static final int CELL = 12;
	public static Image sheet;

	public static void draw(Gfx graphics, int id, int x, int y, int transform, int anchor) {
		int columns = sheet.getWidth() / CELL;
		// On a 48 px wide sheet there are 4 columns, so sprite 5 is cut at 12, 12.
		graphics.drawRegion(sheet, id % columns * CELL, id / columns * CELL, CELL, CELL, transform, x, y, anchor);
	}
}
