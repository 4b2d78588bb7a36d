/*
 * A Target under mob names, which Spawner.spawn can send a missile to.
 */
package game.actor;

import game.Target;

public class Waypoint extends Target {
}
