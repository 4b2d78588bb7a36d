package game;

import java.util.Vector;

/**
 * The camera, the view and the level's bounds in tiles, the monsters and the screen shake.
 */
public class World {
	public static int cameraX, cameraY, viewWidth, viewHeight;
	/**
	 * rows and the column bounds clamp the camera; GameMidlet.loadWorld sets them.
	 */
	public static int rows, minColumn, maxColumn;
	public static Vector monsters = new Vector();
	/** 1 while the screen shakes; shakeTimer counts the ticks since it started. */
	public static int screenShake, shakeTimer;
}
