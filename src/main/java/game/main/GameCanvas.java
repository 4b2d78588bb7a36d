package game.main;

/**
 * Mob's name for the game loop: GameCanvas.tick is GameLoop.tick.
 */
public class GameCanvas extends GameLoop {
}
