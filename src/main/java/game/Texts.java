package game;

/**
 * Indexes outside 0 to 3 throw.
 */
public final class Texts {
	/** The rarity labels, index 1 to 3. */
	public static final String[] rarityNames = {"", "Rare", "Elite", "Legend"};
}
