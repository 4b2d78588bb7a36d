package game.actor;

/**
 * A region of images[0] that one part of a frame is cut from.
 */
public class FrameRect {
	/**
	 * In px of the sheet kept as images[0].
	 */
	public int x, y, width, height;
}
