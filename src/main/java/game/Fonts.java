/*
 * Two shared text styles, small system font plain and bold, each with its own colour, which
 * TextFont draws with an outline.
 */
package game;

import javax.microedition.lcdui.Font;

public final class Fonts {
	public static final TextFont normal = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 16777215);
	public static final TextFont special = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 16766976);
	/** The outline colour of the labels. */
	public static final int outline = 0;
}
