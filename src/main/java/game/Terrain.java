package game;

/**
 * The level's tiles, 24 px square, each a set of bit flags. Flag 2 is solid ground.
 */
public class Terrain {
	public static final int SOLID = 2;
	/** tiles[row][column]. */
	public static byte[][] tiles;
	/** Px from a monster's home y down to the ground; the level's monsters stand on it. */
	public static int groundOffset;

	/**
	 * The flags of the tile that holds x, y; 0 outside the level.
	 */
	public static int flagsAt(int x, int y) {
		// Negative coordinates are checked first, because -1 / 24 is 0 in Java and would land on
		// tile 0.
		if (tiles == null || x < 0 || y < 0 || y / 24 >= tiles.length || x / 24 >= tiles[y / 24].length) {
			return 0;
		}

		return tiles[y / 24][x / 24];
	}

	public static boolean hasFlag(int x, int y, int flag) {
		// True only when every bit of flag is set.
		return (flagsAt(x, y) & flag) == flag;
	}

	/**
	 * The top of the tile that holds y.
	 */
	public static int surfaceY(int y) {
		// y = 50 gives 48.
		return y / 24 * 24;
	}
}
