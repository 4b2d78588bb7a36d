/*
 * An alias layer over game.Entity: drawBack, drawFront and updateStatus forward to paintBack,
 * paintFront and syncState with the same arguments.
 */
package game.actor;

/**
 * Mob's names for game.Entity.
 */
public abstract class Entity extends game.Entity {
	public void drawBack(game.Gfx graphics, int x, int y) {
		paintBack(graphics, x, y);
	}

	public void drawFront(game.Gfx graphics, int x, int y) {
		paintFront(graphics, x, y);
	}

	public void updateStatus(byte kind, int value) {
		syncState(kind, value);
	}
}
