package game.actor;

import game.World;

/**
 * Mob's names for World; the camera and the view are World's own.
 */
public class Level extends World {
	public static ElementList mobs = new ElementList();
	public static int bottomTile, leftTile, rightTile;
	public static int shakeFlag, shakeTick;
}
