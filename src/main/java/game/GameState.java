package game;

/**
 * The fields are static, so they carry across world loads until cleared.
 */
public final class GameState {
	/** While set, only monsters with no health keep updating. */
	public static boolean timeStopped;
}
