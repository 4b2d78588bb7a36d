package game;

/**
 * What a player holds in hand.
 */
public class Attachment {
	/**
	 * Created only when the player line gives a value other than "0".
	 */
	public AttachmentDetail detail;
}
