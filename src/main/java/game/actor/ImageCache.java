/*
 * AssetLoader under mob names: loadMob cuts the sheet of Mob.sprites[typeId] into frames and
 * stores them on that entry, as loadActor does.
 */
package game.actor;

import game.AssetLoader;

/**
 * Mob's names for AssetLoader.
 */
public class ImageCache extends AssetLoader {
	private static final ImageCache instance = new ImageCache();

	public static ImageCache getInstance() {
		return instance;
	}

	public void loadMob(int typeId) {
		Mob.sprites[typeId].images = cut(Mob.sprites[typeId]);
	}
}
