package game.actor;

import game.Fonts;
import game.TextFont;

/**
 * Mob's names for the Fonts: drawString draws with the TextFont it holds.
 */
public class Hud {
	public static final Hud plainFont = new Hud(Fonts.normal);
	public static final Hud strongFont = new Hud(Fonts.special);
	/**
	 * Black, Fonts.outline, for callers to pass as outlineColor.
	 */
	public static final int textColor = Fonts.outline;

	private final TextFont font;

	private Hud(TextFont font) {
		this.font = font;
	}

	/**
	 * align 2 centres the text on x; any other value starts it at x.
	 */
	public void drawString(GameGraphics graphics, String text, int x, int y, int align, int outlineColor) {
		this.font.drawText(graphics, text, x, y, align, outlineColor);
	}
}
