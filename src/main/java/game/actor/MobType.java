package game.actor;

import game.ActorType;

/**
 * Mob's names for the rows of ActorType.
 */
public class MobType extends ActorType {
	/**
	 * These are separate from idleAnim, attackAnims, frameGroups and parts, the only fields that
	 * loadData fills.
	 */
	public byte[] idleFrames;
	public byte[][] actionFrames;
	public AnimPart[] animParts;
	public FrameRect[] frames;
}
