package game.actor;

/**
 * One frame of a mob drawn from parts: frames[frameIndex[i]] is placed at dx[i], dy[i].
 */
public class AnimPart {
	/**
	 * All three arrays share one length, one entry per placed frame.
	 */
	public int[] dx, dy;
	public byte[] frameIndex;
}
