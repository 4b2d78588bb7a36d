/*
 * Holds one skill template's level, reached through ActiveSkill.template.
 */
package game.actor;

public class SkillTemplate {
	public int level;
}
