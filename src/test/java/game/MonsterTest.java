/*
 * Exercises Monster behaviour against the world that Fixture.loadWorld builds. Each test picks
 * monsters by type through Fixture and sets fields such as state, x, facing or attacker directly.
 * It then advances with Fixture.steps and asserts on state codes, positions, player health,
 * Missile.flying and Effects.running. The world, type tables, missile and effect lists and
 * GameLoop.tick are static, so every test depends on setUp reloading the world first. Rendering
 * tests pass a Fixture.Recorder and compare the calls, sprites and images it logged.
 */
package game;

import static org.junit.Assert.*;

import game.main.GameLoop;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;
import unnamed.Effects;

/**
 * The monster's jobs, driven through the game loop's step on the world the start builds.
 */
public class MonsterTest {
	/**
	 * The type 102 monster that most tests drive, fetched anew for each test.
	 */
	private Monster walker;

	@Before
	public void setUp() {
		Fixture.loadWorld();
		// Taken after loadWorld so it is the fresh world's instance rather than one left from an
		// earlier test.
		this.walker = Fixture.monster(102);
	}

	/**
	 * Builds a monster through the long constructor with only type, seed, position and
	 * removeAfterDeath varying. The seed goes into the first short, the value findByTypeSeed
	 * matches (seed 7 in the lookup test).
	 */
	private static Monster spawn(int typeId, int seed, int x, int y, boolean removeAfterDeath) {
		return new Monster((short)seed, false, false, false, false, false, typeId, 1, 40, 20, 40, (short)x, (short)y, (byte)5, (byte)0, false, removeAfterDeath);
	}

	/**
	 * Scans Effects.running in order and returns true at the first effect with the given id; an
	 * empty list gives false.
	 */
	private static boolean playing(int id) {
		for (int index = 0; index < Effects.running.size(); ++index) {
			if (((Effects)Effects.running.elementAt(index)).id == id) {
				return true;
			}
		}

		return false;
	}

	@Test
	public void spawnStartsDormantTypesInState8AndType202OwnsABoss() {
		// The image array is kept so assertSame can show that constructing a type 168 monster does
		// not replace the type's images.
		Image[] images = Monster.types[168].images;
		assertEquals(8, spawn(168, 1, 30, 144, false).state);
		assertSame(images, Monster.types[168].images);
		// The loaded world already holds exactly one Boss at (100, 44), and its owner is the
		// world's type 202 monster.
		assertEquals(1, Monster.bossList.size());
		Boss boss = (Boss)Monster.bossList.elementAt(0);
		assertEquals(100, boss.x);
		assertEquals(44, boss.y);
		assertSame(Fixture.monster(202), Boss.owner);
	}

	@Test
	public void walkerTurnsAtTheEndsOfItsRange() {
		// With x 48 past homeX and facing right, one step flips facing to -1; the mirror case at
		// homeX - 48 flips it back to 1.
		this.walker.x = this.walker.homeX + 48;
		this.walker.facing = 1;
		Fixture.steps(1);
		assertEquals(-1, this.walker.facing);
		// State is forced back to 5 so the second turn does not depend on whatever state the first
		// turn left.
		this.walker.state = 5;
		this.walker.x = this.walker.homeX - 48;
		Fixture.steps(1);
		assertEquals(1, this.walker.facing);
	}

	@Test
	public void flyerStaysWithinItsBand() {
		Monster flyer = Fixture.monster(104);
		int top = flyer.y, bottom = flyer.y;

		// Over 300 steps x must stay within 32 of homeX on every step, while the tracked extremes
		// measure the vertical band.
		for (int tick = 0; tick < 300; ++tick) {
			Fixture.steps(1);
			top = Math.min(top, flyer.y);
			bottom = Math.max(bottom, flyer.y);
			assertTrue(MathUtil.abs(flyer.x - flyer.homeX) <= 32);
		}

		// The band is asymmetric. With homeY 100, the highest point must fall in 69..84 and the
		// lowest in 116..126.
		assertTrue(top >= flyer.homeY - 31 && top < flyer.homeY - 15);
		assertTrue(bottom <= flyer.homeY + 26 && bottom > flyer.homeY + 15);
	}

	@Test
	public void hopperLandsRestsAndLiftsThenFallsHome() {
		Monster hopper = Fixture.monster(105);
		// Starting at y 150, below the surface at 144 that Terrain.surfaceY(150) gives in
		// RulesTest, the first step puts the hopper on 144 in state 4.
		hopper.y = 150;
		// Pinning GameLoop.tick makes the rest count below repeatable.
		GameLoop.tick = 5;
		Fixture.steps(1);
		assertEquals(4, hopper.state);
		assertEquals(144, hopper.y);
		// State 4 holds for the first step plus 43 more. The 45th step switches to state 5 and
		// lifts the hopper 2 pixels to 142.
		Fixture.steps(43);
		assertEquals(4, hopper.state);
		Fixture.steps(1);
		assertEquals(5, hopper.state);
		assertEquals(142, hopper.y);

		// From state 6, 20 pixels above home, it is still in state 6 after five steps and is back
		// at exactly homeY in state 5 on the sixth.
		hopper.state = 6;
		hopper.y = hopper.homeY - 20;
		Fixture.steps(5);
		assertEquals(6, hopper.state);
		Fixture.steps(1);
		assertEquals(5, hopper.state);
		assertEquals(hopper.homeY, hopper.y);
	}

	@Test
	public void type176PlaysState9AndTurnsDormantOnFrame1() {
		// The first step puts type 176 in state 9, and five more leave it in state 8, the state
		// spawn gives type 168.
		Monster statue = Fixture.monster(176);
		Fixture.steps(1);
		assertEquals(9, statue.state);
		Fixture.steps(5);
		assertEquals(8, statue.state);
	}

	@Test
	public void pausesEndAtTheirGates() {
		// The walker's state 2 lasts 17 steps and ends on the 18th, while the flyer's ends on the
		// third, so pause length differs by type.
		this.walker.state = 2;
		Fixture.steps(17);
		assertEquals(2, this.walker.state);
		Fixture.steps(1);
		assertEquals(5, this.walker.state);

		Monster flyer = Fixture.monster(104);
		flyer.state = 2;
		Fixture.steps(2);
		assertEquals(2, flyer.state);
		Fixture.steps(1);
		assertEquals(5, flyer.state);
	}

	@Test
	public void engagedWalkerClosesInStrikesOnceAndGoesHome() {
		// A player 60 to the right is close enough for a melee hit with no missile. Within four
		// steps, health drops from 100 to 95.
		Player player = Fixture.player(this.walker.x + 60, this.walker.y);
		// The first argument -1 is the no-effect choice; later tests pass effect ids such as 30 or
		// 70 here.
		this.walker.setMoveInfo((short)-1, (byte)0, (byte)0);
		this.walker.engage(player);
		Fixture.steps(4);
		assertEquals(95, player.health);
		assertTrue(Missile.flying.isEmpty());
		// Sixteen more steps bring the walker within 5 of homeX in state 2, and health is still
		// 95, so it struck once.
		Fixture.steps(16);
		assertEquals(2, this.walker.state);
		assertTrue(MathUtil.abs(this.walker.x - this.walker.homeX) < 5);
		assertEquals(95, player.health);
	}

	@Test
	public void outOfReachAMissileFliesAndHits() {
		// At 150 away, one step launches a single missile without damage yet. Within 20 more steps
		// the missile lands once for 5 and is gone.
		Player player = Fixture.player(this.walker.x + 150, this.walker.y);
		this.walker.setMoveInfo((short)-1, (byte)0, (byte)0);
		this.walker.engage(player);
		Fixture.steps(1);
		assertEquals(1, Missile.flying.size());
		assertEquals(100, player.health);
		Fixture.steps(20);
		assertTrue(Missile.flying.isEmpty());
		assertEquals(95, player.health);
		assertEquals(2, this.walker.state);
	}

	@Test
	public void pendingHitLandsWhenState3IsLeft() {
		Player player = Fixture.player(this.walker.x + 150, this.walker.y);
		// No setMoveInfo here; after the stun, the 5-point hit lands on the first step despite the
		// 150-pixel gap and does not repeat over the next three.
		this.walker.engage(player);
		this.walker.attacker = player;
		this.walker.stun();
		Fixture.steps(1);
		assertEquals(95, player.health);
		Fixture.steps(3);
		assertEquals(95, player.health);
	}

	@Test
	public void goingToAPointMarksItReachedOrSendsAMissile() {
		this.walker.setMoveInfo((short)-1, (byte)0, (byte)0);
		// A point 10 away is marked reached after one step.
		Target near = new Target();
		near.x = this.walker.x + 10;
		near.y = this.walker.y;
		this.walker.engageTarget(near);
		Fixture.steps(1);
		assertTrue(near.reached);

		// A point 150 away is not reached at once; a single missile is sent instead, and the point
		// counts as reached within 30 more steps.
		Target far = new Target();
		far.x = this.walker.x + 150;
		far.y = this.walker.y;
		this.walker.engageTarget(far);
		Fixture.steps(1);
		assertFalse(far.reached);
		assertEquals(1, Missile.flying.size());
		Fixture.steps(30);
		assertTrue(far.reached);

		// The type 168 monster, which starts in state 8, still marks a near point reached.
		Monster dormant = Fixture.monster(168);
		dormant.setMoveInfo((short)-1, (byte)0, (byte)0);
		Target point = new Target();
		point.x = dormant.x + 10;
		point.y = dormant.y;
		dormant.engageTarget(point);
		Fixture.steps(1);
		assertTrue(point.reached);
	}

	@Test
	public void castForATargetOrAnOwnerFiresOnTheSecondToLastFrame() {
		// Type 115 with a target and no owner: effect 59 is not yet playing after one step, is
		// playing after two, and two steps later the boss is in state 2.
		Monster boss = Fixture.monster(115);
		Player player = Fixture.player(boss.x + 10, boss.y);
		boss.setTarget(player);
		boss.setMoveInfo((short)-1, (byte)0, (byte)0);
		boss.engageTarget(new Target());
		Fixture.steps(1);
		assertFalse(playing(59));
		Fixture.steps(1);
		assertTrue(playing(59));
		Fixture.steps(2);
		assertEquals(2, boss.state);

		// With an owner and effect 70, the newest effect after one step is 70 at the owner's x.
		// Two steps later the boss is in state 2 and stays there on the next step.
		Monster owner = Fixture.monster(202);
		boss.setOwner(owner);
		boss.setMoveInfo((short)70, (byte)1, (byte)1);
		boss.engageTarget(new Target());
		Fixture.steps(1);
		Effects effect = (Effects)Effects.running.lastElement();
		assertEquals(70, effect.id);
		assertEquals(owner.x, effect.x);
		Fixture.steps(2);
		assertEquals(2, boss.state);
		Fixture.steps(1);
		assertEquals(2, boss.state);
	}

	@Test
	public void projectileSkillWithNoOwnerPlaysItsEffectThenGoesHome() {
		Player player = Fixture.player(this.walker.x + 150, this.walker.y);
		// Effect id 30 makes the far attack play effect 30 at the player's x. Damage is still 5,
		// and within 15 steps the walker is home in state 2.
		this.walker.setMoveInfo((short)30, (byte)0, (byte)0);
		this.walker.engage(player);
		Fixture.steps(1);
		Effects effect = (Effects)Effects.running.lastElement();
		assertEquals(30, effect.id);
		assertEquals(player.x, effect.x);
		Fixture.steps(15);
		assertEquals(2, this.walker.state);
		assertTrue(MathUtil.abs(this.walker.x - this.walker.homeX) < 5);
		assertEquals(95, player.health);

		// A second engagement against a player 30 away also ends in state 2 after 15 steps, with
		// that player at 95.
		Player near = Fixture.player(this.walker.x + 30, this.walker.y);
		this.walker.engage(near);
		Fixture.steps(15);
		assertEquals(2, this.walker.state);
		assertEquals(95, near.health);
	}

	@Test
	public void stunPushesBackThenWandersPausesOrIsKnockedBack() {
		// Attacker 40 to the left: three steps give state 7 at x 86, and the fourth gives state 5
		// facing left with the attacker cleared.
		Player attacker = Fixture.player(this.walker.x - 40, this.walker.y);
		this.walker.attacker = attacker;
		this.walker.stun();
		Fixture.steps(3);
		assertEquals(7, this.walker.state);
		assertEquals(86, this.walker.x);
		Fixture.steps(1);
		assertEquals(5, this.walker.state);
		assertEquals(-1, this.walker.facing);
		assertNull(this.walker.attacker);

		// With the attacker only 10 away, the same stun ends in state 2 after four steps.
		attacker.x = this.walker.x - 10;
		this.walker.attacker = attacker;
		this.walker.stun();
		Fixture.steps(4);
		assertEquals(2, this.walker.state);

		this.walker.attacker = attacker;
		// With isAggro set, the stun ends in state 1, and the next step moves x right by at least
		// 7.
		this.walker.isAggro = true;
		this.walker.stun();
		Fixture.steps(4);
		assertEquals(1, this.walker.state);
		int x = this.walker.x;
		Fixture.steps(1);
		assertTrue(this.walker.x >= x + 7);
	}

	@Test
	public void killedMonsterArcsAndBouncesOffSolidGround() {
		// After onKilled, five steps leave the walker in state 1 exactly 10 above its start. The
		// loop then steps until it is back down to that y, or for at most 10 steps, and the
		// following step must move it up again.
		int y = this.walker.y;
		this.walker.onKilled();
		Fixture.steps(5);
		assertEquals(1, this.walker.state);
		assertEquals(y - 10, this.walker.y);

		for (int tick = 0; tick < 10 && this.walker.y < y; ++tick) {
			Fixture.steps(1);
		}

		int landed = this.walker.y;
		Fixture.steps(1);
		assertTrue(this.walker.y < landed);
	}

	@Test
	public void killedMonsterOutOfBoundsIsParkedWithBaseHealth() {
		this.walker.onKilled();
		// x is put 10 beyond maxColumn * 24, the same right bound the camera clamp uses. One step
		// resets state, x and y to 0 and restores the type's baseHealth.
		this.walker.x = World.maxColumn * 24 + 10;
		Fixture.steps(1);
		assertEquals(0, this.walker.state);
		assertEquals(0, this.walker.x);
		assertEquals(0, this.walker.y);
		assertEquals(Monster.types[102].baseHealth, this.walker.health);
	}

	@Test
	public void type98HidesAfter1200ms() throws InterruptedException {
		// After death, type 98 stays at its x in state 1 and is not frozen. The test waits 1250 ms
		// of real time rather than stepping before the step that must find state 0.
		Monster sinker = Fixture.monster(98);
		int x = sinker.x;
		sinker.onKilled();
		Fixture.steps(1);
		assertEquals(1, sinker.state);
		assertFalse(sinker.isFrozen);
		assertEquals(x, sinker.x);
		Thread.sleep(1250);
		Fixture.steps(1);
		assertEquals(0, sinker.state);
	}

	@Test
	public void removeAfterDeathLeavesTheWorld() {
		// Built with removeAfterDeath true and added to World.monsters by hand; one step after
		// onKilled it is no longer in the list.
		Monster doomed = spawn(101, 1, 40, 144, true);
		World.monsters.addElement(doomed);
		doomed.onKilled();
		Fixture.steps(1);
		assertFalse(World.monsters.contains(doomed));
	}

	@Test
	public void renderCullsOffScreenMonsters() {
		Fixture.Recorder recorder = new Fixture.Recorder();
		// One pixel left of cameraX is enough for render to record no calls at all.
		this.walker.x = World.cameraX - 1;
		this.walker.render(recorder);
		assertTrue(recorder.calls.isEmpty());
	}

	@Test
	public void renderDrawsTheSelectedTargetsHealthBar() {
		// As the main player's selected target with health 1, the bar is a 26x6 box at (34, 116):
		// a full-width fill, a 2-pixel-wide fill and an outline. The walker, not selected, records
		// no such full fill.
		Monster target = Fixture.monster(101);
		target.health = 1;
		Player.getMainPlayer().selectedTarget = target;
		Fixture.Recorder recorder = new Fixture.Recorder();
		target.render(recorder);
		assertTrue(recorder.calls.contains("fill 16777215 34 116 26 6"));
		assertTrue(recorder.calls.contains("fill 33023 34 116 2 6"));
		assertTrue(recorder.calls.contains("rect 0 34 116 26 6"));

		recorder = new Fixture.Recorder();
		this.walker.render(recorder);
		assertFalse(recorder.calls.toString().contains("fill 16777215"));
	}

	@Test
	public void renderShowsRarityLabels() {
		Fixture.Recorder recorder = new Fixture.Recorder();
		this.walker.render(recorder);
		// Reads a 40x14 block at (60, 106) from the recorder's canvas. It passes if any pixel's
		// RGB, with alpha masked off, equals Fonts.outline.
		int[] pixels = new int[40 * 14];
		recorder.canvas.getRGB(pixels, 0, 40, 60, 106, 40, 14);
		boolean outlined = false;

		for (int index = 0; index < pixels.length; ++index) {
			outlined |= (pixels[index] & 16777215) == Fonts.outline;
		}

		assertTrue(outlined);
	}

	@Test
	public void renderShowsTheStatusOverlays() {
		// Tick 0 fixes the overlay frames; the sprites string lists every sprite id from both
		// renders in order, each followed by a space.
		GameLoop.tick = 0;
		Fixture.Recorder recorder = new Fixture.Recorder();
		Fixture.monster(98).render(recorder);
		Fixture.monster(101).render(recorder);
		assertEquals("1082 290 998 494 1013 ", recorder.sprites.toString());
	}

	@Test
	public void bossIsDrawnFromItsPartsMirroredWhenFacingLeft() {
		// Facing right, two source parts are recorded with 0 in the same slot. After facing
		// becomes -1, the 32x24 part is recorded with 2 there and a different destination.
		Monster boss = Fixture.monster(115);
		Fixture.Recorder recorder = new Fixture.Recorder();
		boss.render(recorder);
		assertTrue(recorder.calls.contains("region 0 0 32 24 0 68 119 20"));
		assertTrue(recorder.calls.contains("region 32 0 16 16 0 76 105 20"));
		boss.facing = -1;
		boss.render(recorder);
		assertTrue(recorder.calls.contains("region 0 0 32 24 2 100 119 24"));
	}

	@Test
	public void type187StrikeCyclesFrames5To8() {
		// Each pass resets x to home and restarts the strike with GameLoop.tick 9 to 13. It then
		// steps once, renders, and appends the index of the type image that matches the first one
		// drawn, giving frames 5, 6, 7, 8 then 0.
		Monster striker = Fixture.monster(187);
		Player player = Fixture.player(striker.x + 150, striker.y);
		StringBuffer frames = new StringBuffer();

		for (int step = 0; step < 5; ++step) {
			striker.x = striker.homeX;
			striker.setMoveInfo((short)-1, (byte)0, (byte)0);
			GameLoop.tick = 9 + step;
			striker.engage(player);
			Fixture.steps(1);
			Fixture.Recorder recorder = new Fixture.Recorder();
			striker.render(recorder);
			Image[] images = Monster.types[187].images;

			for (int frame = 0; frame < images.length; ++frame) {
				if (images[frame] == recorder.images.elementAt(0)) {
					frames.append(frame);
				}
			}
		}

		assertEquals("56780", frames.toString());
	}

	@Test
	public void playSpecialEffectPlaysTheTypesEffect() {
		// With the walker engaged, typeId 167 plays effect 105 at the engaged player's x, and 116
		// plays 84 at the main player's x.
		Player player = Fixture.player(10, 144);
		this.walker.engage(player);
		this.walker.typeId = 167;
		this.walker.playSpecialEffect();
		Effects effect = (Effects)Effects.running.lastElement();
		assertEquals(105, effect.id);
		assertEquals(player.x, effect.x);
		this.walker.typeId = 116;
		this.walker.playSpecialEffect();
		effect = (Effects)Effects.running.lastElement();
		assertEquals(84, effect.id);
		assertEquals(Player.getMainPlayer().x, effect.x);
	}

	@Test
	public void findByTypeSeedAndFindBySpawnIdMatchTheirFields() {
		// Seed 7 finds the walker until a newer monster with seed 7 is appended, then the newer
		// one, so the later entry in World.monsters wins. Spawn id 3 is the walker, and unused
		// values give null.
		assertSame(this.walker, Monster.findByTypeSeed(7));
		Monster newer = spawn(101, 7, 40, 144, false);
		World.monsters.addElement(newer);
		assertSame(newer, Monster.findByTypeSeed(7));
		assertNull(Monster.findByTypeSeed(99));
		assertSame(this.walker, Monster.findBySpawnId(3));
		assertNull(Monster.findBySpawnId(10));
	}

	@Test
	public void stoppedTimeFreezesTheLivingWhileTheDeadFall() {
		// With time stopped, the living walker's x is unchanged over three steps while the killed
		// monster still rises 9.
		Monster dead = Fixture.monster(101);
		dead.onKilled();
		int x = this.walker.x;
		int y = dead.y;
		GameState.timeStopped = true;
		Fixture.steps(3);
		assertEquals(x, this.walker.x);
		assertEquals(y - 9, dead.y);
	}

	@Test
	public void clearsThenCinitcloneRebuildsTheTables() {
		// clears nulls the type table and the boss list. After loadWorld runs again there is
		// exactly one boss, and a type 168 monster can be engaged for 20 steps without throwing.
		Monster.clears();
		assertNull(Monster.types);
		assertNull(Monster.bossList);
		Fixture.loadWorld();
		assertEquals(1, Monster.bossList.size());
		Monster dormant = Fixture.monster(168);
		dormant.engage(Fixture.player(dormant.x + 150, dormant.y));
		Fixture.steps(20);
	}

	@Test
	public void bossStrikeShakesTheScreenOnlyForTheMainPlayer() {
		// A strike on a player who is not the main player plays effect 81 but leaves screenShake 0
		// and shakeTimer 3. The same strike on the main player sets both to 1.
		Monster boss = Fixture.monster(115);
		boss.setMoveInfo((short)-1, (byte)0, (byte)0);
		World.shakeTimer = 3;
		boss.engage(Fixture.player(boss.x + 20, boss.y));
		Fixture.steps(1);
		assertTrue(playing(81));
		assertEquals(0, World.screenShake);
		assertEquals(3, World.shakeTimer);

		boss.state = 5;
		World.shakeTimer = 3;
		Player.getMainPlayer().x = boss.x + 20;
		boss.engage(Player.getMainPlayer());
		Fixture.steps(1);
		assertEquals(1, World.screenShake);
		assertEquals(1, World.shakeTimer);
	}

	@Test
	public void bossFacingLeftPlaysItsMirroredStrikeEffect() {
		// Type 203 with the player 20 to its left plays effect 156.
		Monster boss = Fixture.monster(203);
		boss.setMoveInfo((short)-1, (byte)0, (byte)0);
		boss.engage(Fixture.player(boss.x - 20, boss.y));
		Fixture.steps(1);
		assertTrue(playing(156));
	}

	@Test
	public void flyingBossUpdatesOnAfterItsMeleeReturn() {
		// With the player 20 left and 40 below, after 20 steps either state 2 or state 5 passes.
		Monster boss = Fixture.monster(203);
		boss.setMoveInfo((short)-1, (byte)0, (byte)0);
		boss.engage(Fixture.player(boss.x - 20, boss.y + 40));
		Fixture.steps(20);
		assertTrue(boss.state == 2 || boss.state == 5);
	}
}
