/*
 * elementNames is the same array as Texts.rarityNames, so index 0 is empty.
 */
package game.actor;

import game.Texts;

public class Icons {
	public static final String[] elementNames = Texts.rarityNames;
}
