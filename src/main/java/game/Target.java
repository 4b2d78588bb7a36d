package game;

/**
 * A point that a monster goes to; reached is set once it gets there.
 */
public class Target {
	public int x, y;
	/**
	 * Set true when a Missile launched at this point arrives.
	 */
	public boolean reached;
}
