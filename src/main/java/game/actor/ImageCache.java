package game.actor;

import game.AssetLoader;

/**
 * Mob's names for AssetLoader.
 */
public class ImageCache extends AssetLoader {
	private static ImageCache instance;

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}

		return instance;
	}

	public void loadMob(int typeId) {
		Mob.sprites[typeId].images = cut(Mob.sprites[typeId]);
	}
}
