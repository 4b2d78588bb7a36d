/*
 * Checks the helpers Monster relies on, on the world Fixture.loadWorld provides. These are Terrain
 * tile flags and surface height, Missile travel and arrival, and Player damage. Also covered are
 * the lifetime, tracking and painting of Effects, AssetLoader frame slicing and its
 * missing-resource error, and the loop's shake timer and camera clamp. Most tests call the static
 * update methods directly rather than stepping the whole game.
 */
package game;

import static org.junit.Assert.*;

import game.main.GameLoop;
import org.junit.Before;
import org.junit.Test;
import unnamed.Effects;

/**
 * The rules of the parts that the monster's jobs rest on.
 */
public class RulesTest {
	@Before
	public void setUp() {
		Fixture.loadWorld();
	}

	@Test
	public void terrainReadsTheLevelsTiles() {
		// (10, 150) is solid and (10, 143) is empty, so surfaceY is 144 from inside the tile or at
		// 144. x below 0, x 192 and y 168 read 0; 192 and 168 are maxColumn 8 and rows 7 times 24.
		assertEquals(Terrain.SOLID, Terrain.flagsAt(10, 150));
		assertTrue(Terrain.hasFlag(191, 167, Terrain.SOLID));
		assertEquals(0, Terrain.flagsAt(10, 143));
		assertEquals(0, Terrain.flagsAt(-1, 150));
		assertEquals(0, Terrain.flagsAt(192, 150));
		assertEquals(0, Terrain.flagsAt(10, 168));
		assertEquals(144, Terrain.surfaceY(150));
		assertEquals(144, Terrain.surfaceY(144));
	}

	@Test
	public void missileHitsItsPlayerOnceOnArrival() {
		Player player = Fixture.player(40, 100);
		// A missile from x 10 to a player at x 40 on the same row does nothing in four updates. On
		// the fifth it deals 2 * HIT_DAMAGE at once and leaves the list.
		Missile.launch(10, 100, true, (short)0, 115, 0, 0, player);
		for (int tick = 0; tick < 4; ++tick) {
			Missile.updateAll();
		}
		assertEquals(100, player.health);
		Missile.updateAll();
		assertEquals(100 - 2 * Player.HIT_DAMAGE, player.health);
		assertTrue(Missile.flying.isEmpty());

		Target point = new Target();
		point.x = 10;
		point.y = 80;
		// A point 20 above the start is reached on the fourth update.
		Missile.launchAt(10, 100, point);
		for (int tick = 0; tick < 3; ++tick) {
			Missile.updateAll();
		}
		assertFalse(point.reached);
		Missile.updateAll();
		assertTrue(point.reached);
	}

	@Test
	public void playerHitLosesHealthDownToZeroAndPlaysTheHitEffect() {
		Player player = Fixture.player(40, 100);
		// From 7, one hit subtracts HIT_DAMAGE and starts HIT_EFFECT; the second would go below
		// zero and leaves health at 0.
		player.health = 7;
		player.applyHit(0, 0, false, 101);
		assertEquals(7 - Player.HIT_DAMAGE, player.health);
		assertEquals(Player.HIT_EFFECT, ((Effects)Effects.running.lastElement()).id);
		player.applyHit(0, 0, false, 101);
		assertEquals(0, player.health);
	}

	@Test
	public void effectShowsForItsCountThenIsDroppedAndFollowsItsPlayer() {
		// After one update only one effect is left, so count 0 is dropped at once. The count-2
		// effect survives 2 * DURATION - 1 updates and is gone on the next.
		Effects.playAt(5, 10, 10, 2);
		Effects.playAt(6, 10, 10, 0);
		Effects.updateAll();
		assertEquals(1, Effects.running.size());
		for (int tick = 1; tick < 2 * Effects.DURATION - 1; ++tick) {
			Effects.updateAll();
		}
		assertEquals(1, Effects.running.size());
		Effects.updateAll();
		assertTrue(Effects.running.isEmpty());

		Player player = Fixture.player(40, 100);
		// playOn ties the effect to the player, so moving the player to 60 moves the effect's x on
		// the next update.
		Effects.playOn(7, player, 1);
		player.x = 60;
		Effects.updateAll();
		assertEquals(60, ((Effects)Effects.running.lastElement()).x);

		// The trailing -1 makes paintAll record a 12x12 region from (96, 0) with the same 2 that
		// the left-facing boss part records.
		Effects.playAt(8, 10, 10, 1, (byte)-1);
		Fixture.Recorder recorder = new Fixture.Recorder();
		Effects.paintAll(recorder);
		assertTrue(((String)recorder.calls.lastElement()).startsWith("region 96 0 12 12 2 10 10 "));
	}

	@Test
	public void loaderCutsSheetsAndFailsOnAMissingResource() {
		// With images nulled, loadActor slices type 187's sheet again into 10 frames of
		// frameHeight.
		ActorType type = Monster.types[187];
		type.images = null;
		AssetLoader.getInstance().loadActor(187);
		assertEquals(10, type.images.length);
		assertEquals(type.frameHeight, type.images[3].getHeight());

		// A type with no image resource makes loadActor throw a RuntimeException whose message
		// names /actor150.png.
		ActorType missing = new ActorType();
		missing.id = 150;
		missing.frameWidth = 16;
		Monster.types[150] = missing;
		try {
			AssetLoader.getInstance().loadActor(150);
			fail();
		} catch (RuntimeException ex) {
			assertEquals("missing resource /actor150.png", ex.getMessage());
		}
	}

	@Test
	public void loopEndsTheShakeAndKeepsTheCameraOnThePlayerWithinTheLevel() {
		// screenShake 1 survives SHAKE_TICKS steps and clears along with shakeTimer on the next.
		World.screenShake = 1;
		Fixture.steps(GameLoop.SHAKE_TICKS);
		assertEquals(1, World.screenShake);
		Fixture.steps(1);
		assertEquals(0, World.screenShake);
		assertEquals(0, World.shakeTimer);

		// The camera clamps to maxColumn * 24 - viewWidth with the main player at 180, and to 0
		// with the player at 20.
		Player.getMainPlayer().x = 180;
		Fixture.steps(1);
		assertEquals(World.maxColumn * 24 - World.viewWidth, World.cameraX);
		Player.getMainPlayer().x = 20;
		Fixture.steps(1);
		assertEquals(0, World.cameraX);
	}
}
