package game;

import javax.microedition.lcdui.Graphics;

/**
 * Effects and Anchor both use this one value, so all sprites are placed alike.
 */
public class Anchors {
	/** Sprites hang upward from y. */
	public static final int spriteAnchor = Graphics.BOTTOM | Graphics.HCENTER;
}
