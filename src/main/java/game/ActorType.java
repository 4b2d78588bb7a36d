package game;

import javax.microedition.lcdui.Image;

/**
 * Per-type data read from the actor data. A type drawn from parts keeps its whole sheet as
 * images[0]; any other has one image per frame of its strip.
 */
public class ActorType {
	/**
	 * Null until the sheet is loaded for this type; loadActor and ImageCache.loadMob fill it.
	 */
	public Image[] images;
	public int id;
	public byte moveType;
	public byte speed;
	public int range;
	public int baseHealth;
	public int frameWidth, frameHeight;
	public byte[] idleAnim;
	public byte[][] attackAnims;
	public FrameGroup[] frameGroups;
	public FramePart[] parts;
}
