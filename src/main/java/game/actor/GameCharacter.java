/*
 * A Player with extra mob-side fields; getPlayer casts the main player, so that player must be a
 * GameCharacter.
 */
package game.actor;

import game.Player;

/**
 * Mob's names for Player.
 */
public class GameCharacter extends Player {
	public int facing, height;
	public Object focusTarget;
	public ActiveSkill activeSkill;

	public static GameCharacter getPlayer() {
		return (GameCharacter)getMainPlayer();
	}
}
