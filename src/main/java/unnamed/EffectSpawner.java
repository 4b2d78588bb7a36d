/*
 * Effects under mob names: the spawn overloads play an effect at a point, with or without a
 * facing, or on a character, whom the effect then follows.
 */
package unnamed;

import game.actor.GameCharacter;

/**
 * Mob's names for Effects.
 */
public class EffectSpawner extends Effects {
	public static void spawn(int id, int x, int y, int count) {
		playAt(id, x, y, count);
	}

	public static void spawn(int id, int x, int y, int count, byte dir) {
		playAt(id, x, y, count, dir);
	}

	public static void spawn(int id, GameCharacter player, int count) {
		playOn(id, player, count);
	}
}
