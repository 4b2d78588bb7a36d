package game;

import java.util.Vector;

/**
 * A missile flying a few px a tick, either at a player, whom it hits on arrival, or at a Target,
 * which it marks reached.
 */
public class Missile {
	/**
	 * A gap under SPEED on an axis is closed in that tick, so arrival is exact.
	 */
	public static final int SPEED = 6;
	public static Vector flying = new Vector();

	/**
	 * hitX and hitY are only passed on to the hit; the flight follows the goal's live position.
	 */
	private int x, y, typeId, hitX, hitY;
	private boolean isBoss;
	private Player target;
	private Target point;

	/**
	 * tag marks whose missile it is (a rarity or a spawn id); the flight is the same.
	 */
	public static void launch(int x, int y, boolean isBoss, short tag, int typeId, int targetX, int targetY, Player target) {
		Missile missile = new Missile();
		missile.x = x;
		missile.y = y;
		missile.isBoss = isBoss;
		missile.typeId = typeId;
		missile.hitX = targetX;
		missile.hitY = targetY;
		missile.target = target;
		flying.addElement(missile);
	}

	public static void launchAt(int x, int y, Target point) {
		Missile missile = new Missile();
		missile.x = x;
		missile.y = y;
		missile.point = point;
		flying.addElement(missile);
	}

	public static void updateAll() {
		// Walks backwards, so removing an arrived missile doesn't skip the next one.
		for (int index = flying.size() - 1; index >= 0; --index) {
			Missile missile = (Missile)flying.elementAt(index);

			if (missile.step()) {
				flying.removeElementAt(index);
			}
		}
	}

	public static void paintAll(Gfx graphics) {
		for (int index = 0; index < flying.size(); ++index) {
			Missile missile = (Missile)flying.elementAt(index);
			// Boss missiles are orange and others yellow, each a 4 px square centred on x, y.
			graphics.setColor(missile.isBoss ? 16728064 : 16776960);
			graphics.fillRect(missile.x - 2, missile.y - 2, 4, 4);
		}
	}

	/**
	 * Moves one tick toward the goal; true on arrival, after the hit or the mark.
	 */
	private boolean step() {
		// The goal is read every tick, so a missile follows a player who moves.
		int goalX = this.target != null ? this.target.x : this.point.x;
		int goalY = this.target != null ? this.target.y : this.point.y;
		this.x += toward(goalX - this.x);
		// The axes move independently: a gap of 10, 3 becomes 4, 0 after one tick.
		this.y += toward(goalY - this.y);

		if (this.x != goalX || this.y != goalY) {
			return false;
		}

		if (this.target != null) {
			this.target.applyHit(this.hitX, this.hitY, this.isBoss, this.typeId);
		} else {
			this.point.reached = true;
		}

		return true;
	}

	private static int toward(int gap) {
		return gap > SPEED ? SPEED : gap < -SPEED ? -SPEED : gap;
	}
}
