package game;

import java.util.Random;

public final class MathUtil {
	private static final Random random = new Random();

	/**
	 * A random number from min to max, both included.
	 */
	public static int random(int min, int max) {
		// max must not be below min, because nextInt throws for a bound under 1.
		return min + random.nextInt(max - min + 1);
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}
}
