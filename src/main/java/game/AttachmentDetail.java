package game;

/**
 * Created by GameMidlet.loadWorld with the value from the player line.
 */
public class AttachmentDetail {
	/** The level of the skill in hand. */
	public int value;
}
