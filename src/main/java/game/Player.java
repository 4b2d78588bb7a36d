package game;

/**
 * A player in the world. x, y are the feet; direction is 1 facing right or -1 facing left.
 */
public class Player extends Entity {
	/** The effect that plays on a player that takes a hit. */
	public static final int HIT_EFFECT = 1;
	/** Health a hit takes; a boss's hit takes twice as much. */
	public static final int HIT_DAMAGE = 5;

	/** Y offsets that bobbing actors step through, one per drawn frame. */
	public static int[] bobOffsets = {0, -1, -2, -3, -2, -1};
	public static Player mainPlayer;

	public int x, y, direction = 1, bodyHeight, health;
	public Entity selectedTarget;
	public Attachment attachment;

	public static Player getMainPlayer() {
		return mainPlayer;
	}

	/**
	 * A hit from a monster of type typeId lands on this player.
	 */
	public void applyHit(int x, int y, boolean isBoss, int typeId) {
		unnamed.Effects.playOn(HIT_EFFECT, this, 1);
		// A boss hit takes 10 and any other hit takes 5; x, y and typeId don't change the damage.
		this.health -= isBoss ? 2 * HIT_DAMAGE : HIT_DAMAGE;

		// Clamped at 0, so 3 health minus 5 leaves 0.
		if (this.health < 0) {
			this.health = 0;
		}
	}
}
