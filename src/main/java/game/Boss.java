package game;

public class Boss extends Entity {
	/** The monster that owns the current boss. */
	public static Entity owner;

	/**
	 * The boss position, set once by the constructor.
	 */
	public int x, y;

	public Boss(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
