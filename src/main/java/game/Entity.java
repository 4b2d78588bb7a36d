package game;

import game.main.GameLoop;

/**
 * Base of everything that stands in the world. Subclasses call paintBack just behind their body
 * and paintFront just in front of it, and report their state each tick through syncState.
 */
public abstract class Entity {
	/** The last value syncState reported for each kind; kind 1 is the state. */
	public int[] synced = new int[2];

	/**
	 * Draws the shadow at the feet, which are at x, y.
	 */
	public void paintBack(Gfx graphics, int x, int y) {
		// A 12 by 2 bar centred on x, from y - 1 to y + 1 across the feet line.
		graphics.setColor(2105376);
		graphics.fillRect(x - 6, y - 1, 12, 2);
	}

	/**
	 * While the reported state is 1 (knocked back), a white frame flashes over the body on even
	 * ticks.
	 */
	public void paintFront(Gfx graphics, int x, int y) {
		if (this.synced[1] == 1 && GameLoop.tick % 2 == 0) {
			graphics.setColor(16777215);
			graphics.drawRect(x - 6, y - 12, 12, 12);
		}
	}

	/**
	 * kind indexes synced, so only 0 and 1 are valid; any other kind throws.
	 */
	public void syncState(byte kind, int value) {
		this.synced[kind] = value;
	}
}
