/*
 * Holds a single static paused flag, false until something sets it.
 */
package game.actor;

public final class GameState {
	public static boolean paused;
}
