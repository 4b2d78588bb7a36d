package game.actor;

import game.SpriteSheet;

/**
 * Mob's name for SpriteSheet.
 */
public class EffectDrawer extends SpriteSheet {
}
