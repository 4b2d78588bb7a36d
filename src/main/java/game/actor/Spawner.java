/*
 * Missile launches under mob names: one spawn fires at a character, passed on as its Player, and
 * the other flies to a Waypoint and marks it reached.
 */
package game.actor;

import game.Missile;

/**
 * Mob's names for Missile.
 */
public class Spawner extends Missile {
	public static void spawn(int x, int y, boolean isBoss, short tag, int typeId, int targetX, int targetY, GameCharacter target) {
		launch(x, y, isBoss, tag, typeId, targetX, targetY, target);
	}

	public static void spawn(int x, int y, Waypoint point) {
		launchAt(x, y, point);
	}
}
