package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font and its colour; text is drawn with a one pixel outline.
 */
public class TextFont {
	private final Font font;
	private final int color;

	public TextFont(Font font, int color) {
		this.font = font;
		this.color = color;
	}

	/**
	 * Draws text with its top at y; align 2 centres it on x, any other value starts it at x.
	 */
	public void drawText(Gfx graphics, String text, int x, int y, int align, int outlineColor) {
		Graphics g = graphics.graphics;
		// Only 2 centres the text; every other value left-aligns it at x.
		int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : Graphics.LEFT);
		g.setFont(this.font);
		// The text is drawn four times in the outline colour, one px off each way, then once in
		// its own colour on top. This leaves the Graphics font and colour changed.
		g.setColor(outlineColor);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(this.color);
		g.drawString(text, x, y, anchor);
	}
}
