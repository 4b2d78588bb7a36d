package game;

/**
 * A skill's effect at a point, shown through Effects.
 */
public class SkillEffect {
	/**
	 * sourceId names who cast it, -1 for no one; the effect looks the same either way.
	 */
	public static void spawn(short id, int x, int y, byte count, short sourceId, int dir) {
		// dir is cast to a byte, and Effects mirrors only for -1.
		unnamed.Effects.playAt(id, x, y, count, (byte)dir);
	}
}
