/*
 * Static aliases over Terrain's tile lookups, each passing its arguments on unchanged, so points
 * outside the level still read 0 flags.
 */
package game.actor;

import game.Terrain;

/**
 * Mob's names for Terrain.
 */
public class Collision extends Terrain {
	public static boolean isSolid(int x, int y, int flag) {
		return hasFlag(x, y, flag);
	}

	public static int snapY(int y) {
		return surfaceY(y);
	}

	public static int getFlags(int x, int y) {
		return flagsAt(x, y);
	}
}
