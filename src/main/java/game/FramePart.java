package game;

/**
 * A region of images[0] that one part of a frame is cut from.
 */
public class FramePart {
	/**
	 * In px of the type's sheet, read from one part line in order.
	 */
	public int srcX, srcY, width, height;
}
