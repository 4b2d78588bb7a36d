package game.actor;

import game.World;
import java.util.Vector;

/**
 * Mob's names for World; the camera and the view are World's own.
 */
public class Level extends World {
	public static Vector mobs = new Vector();
	public static int bottomTile, leftTile, rightTile;
	/**
	 * These are fields of their own, separate from World's shake fields and bounds.
	 */
	public static int shakeFlag, shakeTick;
}
