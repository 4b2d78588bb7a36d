/*
 * Holds a character's active skill through its template.
 */
package game.actor;

public class ActiveSkill {
	public SkillTemplate template;
}
