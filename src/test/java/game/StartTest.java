package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void loadingBuildsTheWorldFromTheShippedLevel() {
		Fixture.loadWorld();
		assertEquals(11, World.monsters.size());
		assertEquals(7, World.rows);
		assertEquals(0, World.minColumn);
		assertEquals(8, World.maxColumn);
		assertTrue(World.viewWidth > 0);
		Player player = Player.getMainPlayer();
		assertEquals(84, player.x);
		assertEquals(40, player.attachment.detail.value);
		assertEquals(10, Monster.types[187].images.length);
		assertEquals(16, Monster.types[187].images[9].getWidth());
		assertEquals(1, Monster.types[115].images.length);
		assertEquals(48, Monster.types[115].images[0].getWidth());
		assertEquals(11, Monster.types[115].frameGroups.length);
		assertEquals(2, Monster.types[115].attackAnims.length);
	}
}
