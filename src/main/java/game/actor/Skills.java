/*
 * cast forwards to SkillEffect.spawn, which plays the effect through Effects.
 */
package game.actor;

import game.SkillEffect;

public class Skills extends SkillEffect {
	public static void cast(short id, int x, int y, byte count, short sourceId, int dir) {
		spawn(id, x, y, count, sourceId, dir);
	}
}
