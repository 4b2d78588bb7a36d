package unnamed;

import game.Anchors;
import game.Gfx;
import game.Player;
import game.SpriteSheet;
import java.util.Vector;

/**
 * The running visual effects. Each shows sprite id of the shared sheet for DURATION ticks per
 * count, mirrored for dir -1, then is dropped. One played on a player follows that player.
 */
public class Effects {
	public static final int DURATION = 8;
	public static Vector running = new Vector();

	public int id, x, y;
	private int ticksLeft;
	private byte dir;
	private Player follow;

	public static void playAt(int id, int x, int y, int count) {
		playAt(id, x, y, count, (byte)1);
	}

	public static void playAt(int id, int x, int y, int count, byte dir) {
		Effects effect = new Effects();
		effect.id = id;
		effect.x = x;
		effect.y = y;
		effect.dir = dir;
		// A count of 2 lasts 16 ticks; a count of 0 or less is dropped on the next update.
		effect.ticksLeft = count * DURATION;
		running.addElement(effect);
	}

	public static void playOn(int id, Player player, int count) {
		playAt(id, player.x, player.y, count);
		((Effects)running.lastElement()).follow = player;
	}

	public static void updateAll() {
		// Walks backwards, so removals don't skip an effect.
		for (int index = running.size() - 1; index >= 0; --index) {
			Effects effect = (Effects)running.elementAt(index);

			// Decremented before the check: an effect with 8 ticks left is removed on its eighth
			// update.
			if (--effect.ticksLeft <= 0) {
				running.removeElementAt(index);
			} else if (effect.follow != null) {
				effect.x = effect.follow.x;
				effect.y = effect.follow.y;
			}
		}
	}

	public static void paintAll(Gfx graphics) {
		for (int index = 0; index < running.size(); ++index) {
			Effects effect = (Effects)running.elementAt(index);
			// Transform 2 is MIDP's TRANS_MIRROR.
			SpriteSheet.draw(graphics, effect.id, effect.x, effect.y, effect.dir == -1 ? 2 : 0, Anchors.spriteAnchor);
		}
	}
}
