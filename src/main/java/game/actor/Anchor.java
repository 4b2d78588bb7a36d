/*
 * The mob name for the sprite anchor: bottom edge, horizontally centred.
 */
package game.actor;

import game.Anchors;

public class Anchor {
	public static final int BOTTOM_CENTER = Anchors.spriteAnchor;
}
