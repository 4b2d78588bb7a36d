package game;

/**
 * One frame of a type drawn from parts: part partIds[i] is placed at offsetX[i], offsetY[i].
 */
public class FrameGroup {
	/**
	 * All three arrays have the same length, one slot per placed part.
	 */
	public int[] offsetX, offsetY;
	public byte[] partIds;
}
