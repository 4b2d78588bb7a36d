/*
 * Runs one non-player creature: a per-tick state machine in update, rendering in draw, and static
 * lookup and reset helpers. Per-type data comes from the shared sprites table indexed by typeId,
 * while the static walkFrames, offscreenFrames and deathFrames tables hold frame sequences for
 * types 168 and up, indexed by typeId minus 168. update branches on state (0 hidden, 1 knockback
 * arc, also used at zero health, 2 pause, 3 attack or walk to a waypoint, 4 rest after landing, 5
 * patrol, 6 drop to home, 7 stunned, 8 dormant, 9 animation into dormant) and hands patrol, stun
 * and follow work to private helpers. Callers start actions with startAttack, moveTo, stun or
 * onKilled, then call update each tick and draw each frame; update picks frame, and draw renders
 * it.
 */
package game.actor;

import game.Boss;
import game.MathUtil;
import game.Static;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Instances live in Level.mobs, which findByVariant and findByKey search; a mob with
 * removeWhenDone removes itself from that list once its health is 0 or below.
 */
public final class Mob extends Entity {

	/**
	 * Per-type data shared by all mobs, indexed by typeId. update and isOnScreen treat a null
	 * entry or null images as not ready, but the constructor reads it without a check, so it must
	 * be filled before any Mob is built.
	 */
	public static MobType[] sprites;

	/**
	 * The health bar divides by the larger of health and maxHealth, so health above maxHealth
	 * shows as a full bar instead of going past 100%.
	 */
	public int health;
	public int maxHealth;
	/**
	 * x is the horizontal centre and y the bottom edge of the sprite, matching the BOTTOM_CENTER
	 * anchor that draw uses.
	 */
	public int x;
	public int y;
	/**
	 * Index into the type's images for non-friendly mobs, or into animParts for friendly ones;
	 * update and isOnScreen both skip a non-friendly mob whose frame has no loaded image.
	 */
	private int frame;
	/**
	 * 1 faces right and -1 left. The skill and follow paths of state 3 store 0 for left instead,
	 * which draw mirrors and which their spawn direction also treats as left.
	 */
	public int facing = 1;
	/**
	 * Vertical direction of flying patrols (moveType 4 and 5), flipped between 1 and -1 at the
	 * edges of the band around homeY.
	 */
	private int velocityY = 1;
	public int state;
	/**
	 * Its meaning depends on state: a tick counter in 2, 4 and 6, the vertical speed added to y in
	 * 1 (starting at -5 so the mob rises first), and in 3 a phase flag where 0 is approach and 1
	 * is return home.
	 */
	private int stateTimer;
	/**
	 * Horizontal knockback speed in state 1; in the melee path of state 3 it instead counts
	 * approach ticks and forces a strike once it passes 12.
	 */
	private int velocityX;
	/**
	 * Bounce guard for state 1: set to 16 on a ground hit and counted down each tick, and another
	 * bounce can only start once it is back at 0.
	 */
	private int verticalSpeed;
	/**
	 * Patrol anchor: walking keeps x within the type's range of homeX, flyers keep y in a band
	 * around homeY, and states 3 and 6 return to this point.
	 */
	public int homeX;
	public int homeY;
	/**
	 * Cached sprite width and height (from images[0] for enemies, a fixed 40 for friendly mobs); 0
	 * means not measured yet. Besides sizing the bar they offset status icons and several attack
	 * effects.
	 */
	public int barWidth;
	public int barOffset;
	/**
	 * Stun countdown: stun sets it to 4 and updateStunned lowers it each tick; most other states
	 * reset it to 0.
	 */
	private int attackCooldown;
	/**
	 * Per-mob number used to stagger timings (pause length, speed bonus, vertical phase) and as
	 * the search key of findByVariant. A variant of -1 stops update from forcing state 1 at zero
	 * health.
	 */
	public short variant;
	/**
	 * asleep, confused and cursed stop patrol movement; state 1 clears all five flags, and each
	 * flag draws its own effect or icon in draw.
	 */
	public boolean marked, asleep, frozen, cursed, confused;
	/**
	 * Created here, so update's guard that returns when effects is null (for types with a nonzero
	 * range) only stops the mob if the field is later set to null.
	 */
	private Vector effects = new Vector();
	public int typeId;
	/**
	 * Character the current attack aims at. It is cleared once the owed hit is applied, and with
	 * it null types 168, 175 and 179 go back to state 8 on the next update.
	 */
	private GameCharacter target;
	/**
	 * Waypoint used when targetMode is 1; its reached flag is set once the mob gets within 24 px
	 * across and 15 px vertically.
	 */
	private Waypoint markerRef;
	/**
	 * Passed unchanged to applyHit and Spawner.spawn with every hit this mob deals.
	 */
	public int hitX;
	public int hitY;
	/**
	 * Chooses the health bar colour through getBarColor.
	 */
	public int level;
	/**
	 * 0 aims state 3 at target and 1 at markerRef; the skill and follow paths overwrite it with
	 * skillIndex.
	 */
	private int targetMode;
	/**
	 * Values 1 to 3 draw a name label from Icons.elementNames and make the health bar 6 px tall
	 * and half again as wide.
	 */
	public short element;
	/**
	 * Match key for findByKey; non-friendly projectiles also carry it into Spawner.spawn.
	 */
	public short key;
	/**
	 * Friendly mobs draw from animParts, use a fixed bar size, animate through idleFrames and
	 * actionFrames, and are ignored by findByKey.
	 */
	public boolean friendly;
	/**
	 * Time of death recorded by onKilled; types 98 and 99 time their vanishing sequence in draw
	 * and update from it.
	 */
	private long lastHitTime = 0L;
	/**
	 * Index into a friendly type's idleFrames or actionFrames row; startAttack also seeds it per
	 * type.
	 */
	private int animTimer = 0;

	/**
	 * When set, its active skill decides how knockback speed changes in state 1; otherwise the
	 * current player's active skill is used.
	 */
	public static GameCharacter focusPlayer;
	/**
	 * Holds objects spawned alongside mobs; the constructor adds the Boss created for type 202
	 * here.
	 */
	public static Vector spawnList;
	private static Boss boss;
	/**
	 * Static, so one value between 2000 and 3500 ms is shared by all mobs and replaced by each new
	 * construction; state 2 waits at least this long after lastAttackTime.
	 */
	private static long reactionDelay;
	/**
	 * When true, update removes the mob from Level.mobs on any tick where its health is 0 or
	 * below.
	 */
	private boolean removeWhenDone;
	/**
	 * True while an attack's hit is still owed. When the mob is in any state other than 3 with
	 * this still set, update applies the hit to target before running the state.
	 */
	public boolean pendingHit = true;
	/**
	 * Set when a patrolling mob pauses at random; it starts at 0, so the first pause is held only
	 * by the tick count.
	 */
	private long lastAttackTime;

	/**
	 * Attacker whose facing sets the push and knockback direction in updateStunned and
	 * updateWalking; the stun push and the aggro launch read its facing directly, so it must be
	 * set when those run.
	 */
	public GameCharacter autoPickedTarget;
	public boolean isAggro = false;

	/**
	 * Either one being non-null sends state 3 into updateFollow; the follow sequence clears both
	 * when its action row finishes.
	 */
	private Mob leaderRef;
	private GameCharacter ownerRef;
	/**
	 * Starts at 0, which is not negative, so state 3 takes the skill path until setSkill stores a
	 * negative id.
	 */
	private short skillId;
	private byte skillIndex, skillMode;
	/**
	 * -1 means draw adds no vertical offset.
	 */
	private byte bobIndex = -1;

	/**
	 * Row typeId − 168 lists walking frames; pickFrame indexes it with tick modulo the row length,
	 * so a one-entry row gives a still frame. Example: type 170 on tick 13 reads row 2 at 13 % 8 =
	 * 5, giving frame 3.
	 */
	private static byte[][] walkFrames;
	/**
	 * Frame chosen when a type 168 or above falls out of the map in state 1; on an eight-entry row
	 * tick 13 gives index 5, frame 2.
	 */
	private static byte[][] offscreenFrames;
	/**
	 * Frames for state 9. The rows for types 168, 175, 176, 177 and 179 count down from 5 to 1,
	 * and reaching frame 1 ends the state.
	 */
	private static byte[][] deathFrames;

	static {
		// Runs once when the class loads, so spawnList and the three frame tables exist before the
		// first Mob is constructed or updated.
		Static.regClass(29);
		cinitclone();
	}

	/**
	 * x and y also become homeX and homeY. Types 168, 175, 177, 179 and 202 ignore the passed
	 * state and start dormant in state 8. sprites, and for type 202 spawnList, must already be
	 * set.
	 */
	public Mob(short variant, boolean marked, boolean asleep,
			boolean frozen, boolean cursed, boolean confused, int typeId,
			int level, int initialHealth, int key, int maxHealth, short x,
			short y, byte state, byte element, boolean friendly,
			boolean removeWhenDone) {
		this.marked = marked;
		this.asleep = asleep;
		this.frozen = frozen;
		this.cursed = cursed;
		this.confused = confused;
		this.level = level;
		this.variant = variant;

		this.typeId = typeId;
		this.health = initialHealth;

		// Stored as a short, so keys outside the short range wrap; 40000 becomes -25536.
		this.key = (short) key;
		this.x = x;
		this.homeX = x;
		this.y = y;
		this.homeY = y;
		if (typeId == 168 || typeId == 179 || typeId == 175
				|| typeId == 177 || typeId == 202) {
			this.state = 8;
		} else {
			this.state = state;
		}
		this.maxHealth = maxHealth;
		this.element = element;
		this.friendly = friendly;

		// Type 202 creates a Boss 100 px above its home, lists it in spawnList and makes this mob
		// its owner; the static boss field keeps only the latest one.
		if (typeId == 202) {
			boss = new Boss(this.homeX, this.homeY - 100);
			spawnList.addElement(boss);
			Boss.owner = this;
		}
		// The empty array marks the type as loading, so later mobs of the same type skip loadMob.
		// While it stays empty any frame index is out of bounds, so update and isOnScreen skip
		// non-friendly mobs of that type.
		if (sprites[typeId].images == null) {
			sprites[typeId].images = new Image[0];
			ImageCache.getInstance().loadMob(typeId);
		}
		reactionDelay = MathUtil.random(2000, 3500);
		this.removeWhenDone = removeWhenDone;
	}

	/**
	 * Does nothing to a mob at 0 health or below. With the cooldown at 4, updateStunned pushes the
	 * mob on three ticks (4 to 3, 2 and 1) and decides its next state on the fourth, when it
	 * reaches 0.
	 */
	public void stun() {
		if (this.health > 0) {
			this.attackCooldown = 4;
			this.state = 7;
		}
	}

	/**
	 * Resets the approach (stateTimer 0, velocityX 0 as the tick counter) and owes one hit. The
	 * animTimer branch for 187, 168, 175, 176, 179 and 174 is reached only by 187 and 174, since
	 * the others match earlier branches.
	 */
	public void startAttack(GameCharacter target) {
		this.pendingHit = true;
		this.target = target;
		this.stateTimer = 0;
		this.velocityX = 0;
		this.state = 3;
		if (this.typeId == 209 || this.typeId == 210) {
			this.animTimer = 0;
		} else if (this.typeId == 168 || this.typeId == 176
				|| this.typeId == 177 || this.typeId == 179) {
			this.animTimer = 6;
		} else if (this.typeId == 169 || this.typeId == 171
				|| this.typeId == 172 || this.typeId == 182) {
			this.animTimer = 2;
		} else if (this.typeId == 175) {
			this.animTimer = 7;
		} else if (this.typeId == 181 || this.typeId == 185
				|| this.typeId == 188 || this.typeId == 194
				|| this.typeId == 192) {
			this.animTimer = 3;
		} else if (this.typeId == 183 || this.typeId == 170
				|| this.typeId == 193) {
			this.animTimer = 4;
		} else if (this.typeId == 187 || this.typeId == 168
				|| this.typeId == 175 || this.typeId == 176
				|| this.typeId == 179 || this.typeId == 174) {
			this.animTimer = pickAttackOffset(game.main.GameCanvas.tick);
		} else {
			this.animTimer = 0;
		}
		// Aims the melee path at target rather than at a waypoint.
		this.targetMode = 0;
	}

	/**
	 * Only the melee path of state 3 reads markerRef; the skill path still aims at target. With
	 * targetMode 1 in state 3, update does not send the mob dormant for lacking a target.
	 */
	public void moveTo(Waypoint waypoint) {
		this.markerRef = waypoint;
		this.stateTimer = 0;
		this.velocityX = 0;
		this.state = 3;
		this.targetMode = 1;
	}

	/**
	 * Runs for state 7. Picks a stun frame, then counts attackCooldown down. At 0 it launches a
	 * knockback (state 1, 8 px per tick along the attacker's facing) when the attacker is aggro or
	 * health is 0, otherwise resumes patrol facing the attacker, or pauses in state 2 when within
	 * 24 px of it.
	 */
	private void updateStunned() {
		if (GameState.paused) {
			return;
		}
		// Friendly types get 9 (203 and 204), 4 (139), 12 (160) or 10; enemies get 2. The chain
		// below then overrides the frame by type for both.
		this.frame = this.friendly ? getType().id == 204 ? 9 : getType().id == 203 ? 9
				: getType().id == 139 ? 4 : getType().id == 160 ? 12
						: 10 : 2;
		if (getType().id == 209 || getType().id == 210) {
			this.frame = 3;
		} else if (getType().id == 141) {
			this.frame = 13;
		} else if (getType().id == 169 || getType().id == 170
				|| getType().id == 171 || getType().id == 172
				|| getType().id == 182) {
			this.frame = 3;
		} else if (getType().id == 168 || getType().id == 176
				|| getType().id == 177 || getType().id == 179
				|| getType().id == 180) {
			this.frame = 7;
		} else if (getType().id == 173 || getType().id == 184) {
			this.frame = 6;
		} else if (getType().id == 181 || getType().id == 178
				|| getType().id == 185 || getType().id == 202) {
			this.frame = 4;
		} else if (getType().id == 174) {
			this.frame = 10;
		} else if (getType().id == 183) {
			this.frame = 5;
		} else if (getType().id == 175) {
			this.frame = 8;
		}
		this.attackCooldown--;
		if (this.attackCooldown > 0) {
			if (sprites[this.typeId].moveType != 0) {
				// pushed back opposite to the attacker's facing while inside the patrol range
				int speed = (-this.autoPickedTarget.facing << 1);
				// Pushed only while strictly inside the patrol band, so it overshoots the band
				// edge by less than one step. Example: attacker facing 1 gives speed -2, so x
				// grows by 2.
				if (this.x > this.homeX - sprites[this.typeId].range
						&& this.x < this.homeX + sprites[this.typeId].range) {
					this.x -= speed;
				}
			}
		} else {
			// A mob at 0 health also launches, and still reads autoPickedTarget.facing on this
			// path, so the attacker must be set.
			if ((this.autoPickedTarget != null && this.isAggro) || this.health == 0) {
				this.state = 1;
				this.velocityX = (this.autoPickedTarget.facing << 3);
				// State 1 adds stateTimer to y after incrementing it, so -5 moves y by -4, -3, -2,
				// -1 and 0 (10 px up) before the mob falls faster each tick.
				this.stateTimer = -5;
				this.verticalSpeed = 0;
			} else {
				this.state = 5;
				if (this.autoPickedTarget != null) {
					// Taking the opposite of the attacker's facing turns the mob toward an
					// attacker that faces it.
					this.facing = -this.autoPickedTarget.facing;
					if (MathUtil.abs(this.x - this.autoPickedTarget.x) < 24) {
						this.state = 2;
					}
				}
				this.verticalSpeed = 0;
				this.velocityX = 0;
				this.stateTimer = 0;
				this.attackCooldown = 0;
			}
			// Cleared on either outcome, so the next stun needs a freshly set attacker.
			this.autoPickedTarget = null;
		}
	}

	/**
	 * Patrol for state 5, chosen by the type's moveType: 0 stands, 1 to 3 walk along the ground, 4
	 * flies with vertical drift, 5 flies and lands on solid ground. Any exception inside ends the
	 * step silently, with fields left as far as they were changed.
	 */
	private void updateWalking() {
		byte speed;
		try {
			if (GameState.paused) {
				return;
			}
			// An aggro mob is launched into state 1 along the attacker's facing, but the rest of
			// this patrol step still runs on the same call.
			if (this.isAggro) {
				this.state = 1;
				this.velocityX = (this.autoPickedTarget.facing << 3);
				this.stateTimer = -5;
				this.verticalSpeed = 0;
			}
			if (this.cursed) {
				return;
			}
			// Asleep and confused mobs hold frame 0; a cursed one returned just above and keeps
			// its current frame.
			if (this.asleep || this.confused) {
				this.frame = 0;
				return;
			}
			switch (sprites[this.typeId].moveType) {
			// Stationary types; type 176 goes to state 9 and from there to dormant.
			case 0:
				if (this.typeId == 176) {
					this.state = 9;
				}
				this.frame = 0;
				break;

			case 1:
			case 2:
			case 3:
				speed = sprites[this.typeId].speed;
				// Speed 1 moves only on even ticks (0.5 px per tick on average); above 2, odd
				// variants get 1 extra; speed 2 alternates 2 and 1 px (1.5 on average). Speeds of
				// 0 or less also take the last branch.
				if (sprites[this.typeId].speed == 1) {
					if (game.main.GameCanvas.tick % 2 == 1) {
						return;
					}
				} else if (speed > 2) {
					speed += this.variant % 2;
				} else {
					if (game.main.GameCanvas.tick % 2 == 1) {
						speed--;
					}
				}
				this.x += speed * this.facing;
				// Pauses when the random draw equals range / 3; lastAttackTime then makes state 2
				// wait at least reactionDelay before walking on.
				if (MathUtil.random(0, sprites[this.typeId].range) == sprites[this.typeId].range / 3) {
					this.state = 2;
					this.lastAttackTime = System.currentTimeMillis();
				}
				// Turning depends on position past the band, not on distance walked, so a mob
				// pushed outside keeps facing home each tick until it is back inside.
				if (this.x > this.homeX + sprites[this.typeId].range) {
					this.facing = -1;
					if (this.typeId == 168 || this.typeId == 177) {
						this.state = 9;
						this.stateTimer = 0;
					}
				} else if (this.x < this.homeX - sprites[this.typeId].range) {
					this.facing = 1;
					if (this.typeId == 168 || this.typeId == 177) {
						this.state = 9;
						this.stateTimer = 0;
					}
				}
				if (!this.friendly) {
					if (this.typeId < 168) {
						// Enemy types below 168 show frame 1 on ticks 0–1 of every 4 and frame 0
						// on ticks 2–3. Types from 168 up use walkFrames.
						this.frame = (game.main.GameCanvas.tick % 4 > 1) ? 0 : 1;
						break;
					}
					this.frame = pickFrame(game.main.GameCanvas.tick);
					break;
				}
				// Friendly walkers show idleFrames[animTimer]; state 5 advances animTimer every
				// fourth tick.
				this.frame = sprites[this.typeId].idleFrames[this.animTimer];
				break;

			case 4:
				// The odd-variant bonus applies at every base speed here, unlike the ground walk.
				speed = (byte) (sprites[this.typeId].speed + this.variant % 2);
				this.x += speed * this.facing;
				// Vertical drift happens on ticks where tick % 10 is 3–9, i.e. 7 of every 10.
				// Resetting bobIndex turns off the draw-time bob for every type except 205–208.
				// Those four keep a fixed height here and bob only in draw.
				if (game.main.GameCanvas.tick % 10 > 2 && this.typeId != 205
						&& this.typeId != 206 && this.typeId != 207
						&& this.typeId != 208) {
					this.bobIndex = -1;
					this.y += speed * this.velocityY;
				}
				if (this.x > this.homeX + sprites[this.typeId].range) {
					this.facing = -1;
					if (this.typeId == 179 || this.typeId == 175) {
						this.state = 9;
					}
					this.stateTimer = 0;
				} else if (this.x < this.homeX - sprites[this.typeId].range) {
					this.facing = 1;
					if (this.typeId == 179 || this.typeId == 175) {
						this.state = 9;
					}
					this.stateTimer = 0;
				}
				// The mob turns down 24 px below homeY and turns up 20 to 29 px above it, the
				// upper limit moving with tick % 10.
				if (this.y > this.homeY + 24) {
					this.velocityY = -1;
				} else if (this.y < this.homeY - (20 + game.main.GameCanvas.tick % 10)) {
					this.velocityY = 1;
				}
				if (!this.friendly) {
					if (this.typeId < 168) {
						this.frame = (game.main.GameCanvas.tick % 4 > 1) ? 0 : 1;
						break;
					}
					this.frame = pickFrame(game.main.GameCanvas.tick);
					break;
				}
				this.frame = sprites[this.typeId].idleFrames[this.animTimer];
				break;

			case 5:
				// Same horizontal speed rule as moveType 4.
				speed = (byte) (sprites[this.typeId].speed + this.variant % 2);
				this.x += speed * this.facing;
				// ySpeed adds 1 px on alternate ticks. Including variant offsets the phase between
				// mobs.
				byte ySpeed = (byte) (speed + (game.main.GameCanvas.tick + this.variant) % 2);
				if (game.main.GameCanvas.tick % 10 > 2) {
					this.y += ySpeed * this.velocityY;
				}
				// Unlike moveType 4, every type other than 175 and 179 also pauses in state 2 at
				// each band edge.
				if (this.x > this.homeX + sprites[this.typeId].range) {
					this.facing = -1;
					if (this.typeId == 179 || this.typeId == 175) {
						this.state = 9;
					} else {
						this.state = 2;
					}
					this.stateTimer = 0;
				} else if (this.x < this.homeX - sprites[this.typeId].range) {
					this.facing = 1;
					if (this.typeId == 179 || this.typeId == 175) {
						this.state = 9;
					} else {
						this.state = 2;
					}
					this.stateTimer = 0;
				}
				if (this.y > this.homeY + 24) {
					this.velocityY = -1;
				} else if (this.y < this.homeY - (20 + game.main.GameCanvas.tick % 10)) {
					this.velocityY = 1;
				}
				// On contact with solid ground the mob always heads up; on ticks where tick % 10
				// is 6 to 9 it instead snaps to the surface and rests in state 4, which later
				// lifts it 2 px and resumes patrol.
				if (Collision.isSolid(this.x, this.y, Collision.SOLID)) {
					if (game.main.GameCanvas.tick % 10 > 5) {
						this.y = Collision
								.snapY(this.y);
						this.state = 4;
						this.stateTimer = 0;
					}
					this.velocityY = -1;
				}
				if (!this.friendly) {
					if (this.typeId < 168) {
						this.frame = (game.main.GameCanvas.tick % 4 > 1) ? 3 : 1;
						break;
					}
					this.frame = pickFrame(game.main.GameCanvas.tick);
					break;
				}
				this.frame = sprites[this.typeId].idleFrames[this.animTimer];
				break;
			}
		} catch (Exception exception) {
		}
	}

	public MobType getType() {
		return sprites[this.typeId];
	}

	/**
	 * Doubles as a readiness check: false when the type data or the current frame's image is
	 * missing, in state 0, in state 8 for 175, 179 and 202, and for type 176 on frames 0 and 1.
	 * The extra 30 px below the view keeps mobs whose bottom edge lies just under it.
	 */
	public boolean isOnScreen() {
		if (this.x < Level.cameraX) {
			return false;
		}
		if (this.x > Level.cameraX + Level.viewWidth) {
			return false;
		}
		if (this.y < Level.cameraY) {
			return false;
		}
		if (this.y > Level.cameraY + Level.viewHeight + 30) {
			return false;
		}
		if (sprites[this.typeId] == null) {
			return false;
		}
		if (!this.friendly) {
			if (this.frame >= sprites[this.typeId].images.length) {
				return false;
			}
			if (sprites[this.typeId].images[this.frame] == null) {
				return false;
			}
			if (this.typeId == 179 || this.typeId == 175
					|| this.typeId == 202) {
				if (this.state == 8) {
					return false;
				}
			} else if (this.typeId == 176
					&& (this.frame == 1 || this.frame == 0)) {
				return false;
			}
		}
		if (this.state == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Draws only when isOnScreen passes. Order: drawBack, the body, drawFront, then the health bar
	 * while the player focuses this mob outside state 1, the element label and mark icon, and last
	 * the sleep, curse, confusion and freeze effects. Also writes bobIndex, barWidth and
	 * barOffset.
	 */
	public void draw(GameGraphics g) {
		if (!isOnScreen()) {
			return;
		}
		int drawY = this.y;
		if (this.typeId == 205 || this.typeId == 206 || this.typeId == 207
				|| this.typeId == 208) {
			// Only these four types ever make bobIndex non-negative. Each draw advances one step
			// through bobOffsets and wraps to 0 after the last entry.
			this.bobIndex++;
			if (this.bobIndex > GameCharacter.bobOffsets.length - 1) {
				this.bobIndex = 0;
			}
		}
		if (this.bobIndex >= 0) {
			drawY += GameCharacter.bobOffsets[this.bobIndex];
		}
		MobType type = sprites[this.typeId];
		if (!this.friendly) {
			if (this.barWidth == 0) {
				this.barWidth = GameGraphics.getImageWidth(type.images[0]);
			}
			if (this.barOffset == 0) {
				this.barOffset = GameGraphics.getImageHeight(type.images[0]);
			}
		} else {
			this.barWidth = 40;
			this.barOffset = 40;
		}
		drawBack(g, this.x, drawY);
		try {
			// 0 draws as is and 2 mirrors, the MIDP Sprite transform values; any facing not above
			// 0, including 0, mirrors. Type 219 is never mirrored.
			int transform = (this.facing > 0) ? 0 : 2;
			if (this.typeId == 219) {
				transform = 0;
			}
			// The top slice of the image is drawn bottom-anchored at drawY: the whole image for
			// 400 ms after death, then 3/5 of its height, then 1/3, then nothing; a 50 px image
			// goes 50, 30, 16. The 457 to 459 effects show on tick % 8 values 0 to 5 and skip 6
			// and 7.
			if ((this.typeId == 98 || this.typeId == 99) && this.state == 1) {
				// the sprite shrinks in steps while dying
				long now;
				if ((now = System.currentTimeMillis()) - this.lastHitTime < 400L) {
					g.drawRegion(type.images[this.frame], 0, 0,
							GameGraphics.getImageWidth(type.images[this.frame]),
							GameGraphics.getImageHeight(type.images[this.frame]), transform, this.x,
							drawY, Anchor.BOTTOM_CENTER);
				} else if (now - this.lastHitTime < 800L) {
					g.drawRegion(type.images[this.frame], 0, 0,
							GameGraphics.getImageWidth(type.images[this.frame]),
							3 * GameGraphics.getImageHeight(type.images[this.frame]) / 5, transform, this.x,
							drawY, Anchor.BOTTOM_CENTER);
				} else if (now - this.lastHitTime < 1200L) {
					g.drawRegion(type.images[this.frame], 0, 0,
							GameGraphics.getImageWidth(type.images[this.frame]),
							GameGraphics.getImageHeight(type.images[this.frame]) / 3, transform, this.x,
							drawY, Anchor.BOTTOM_CENTER);
				}
				if (game.main.GameCanvas.tick % 8 < 2) {
					EffectDrawer.draw(g, 457, this.x, drawY, 0, Anchor.BOTTOM_CENTER);
				} else if (game.main.GameCanvas.tick % 8 < 4) {
					EffectDrawer.draw(g, 458, this.x, drawY, 0, Anchor.BOTTOM_CENTER);
				} else if (game.main.GameCanvas.tick % 8 < 6) {
					EffectDrawer.draw(g, 459, this.x, drawY, 0, Anchor.BOTTOM_CENTER);
				}
			} else if (this.friendly) {
				// Friendly bodies are assembled from rectangles cut from images[0] and placed at
				// dx, dy − 1. Facing left negates dx and swaps the MIDP anchor 20 (top-left) for
				// 24 (top-right), mirroring the layout about x. With no animParts no body is
				// drawn.
				if (getType().animParts != null) {
					AnimPart animPart = getType().animParts[this.frame];
					for (int i = 0; i < animPart.dx.length; i++) {
						FrameRect rect = getType().frames[animPart.frameIndex[i]];
						if (this.facing > 0) {
							g.drawRegion(getType().images[0], rect.x, rect.y, rect.width, rect.height, 0,
									this.x + animPart.dx[i], drawY
											+ animPart.dy[i] - 1, 20);
						} else {
							g.drawRegion(getType().images[0], rect.x, rect.y, rect.width, rect.height, 2,
									this.x - animPart.dx[i], drawY
											+ animPart.dy[i] - 1, 24);
						}
					}
				}
			} else {
				g.drawRegion(type.images[this.frame], 0, 0,
						GameGraphics.getImageWidth(type.images[this.frame]),
						GameGraphics.getImageHeight(type.images[this.frame]), transform, this.x, drawY,
						Anchor.BOTTOM_CENTER);
			}
			// Runs after the body so its output sits in front; drawBack above ran before the body.
			drawFront(g, this.x, drawY);
		} catch (Exception exception) {
			// A failure while drawing the body is printed and skipped, so the bar and status
			// effects below still draw.
			exception.printStackTrace();
		}
		int extraY = drawY;
		// The bar shows only while the player's focusTarget equals this mob and it is not in state
		// 1.
		if (GameCharacter.getPlayer().focusTarget != null
				&& GameCharacter.getPlayer().focusTarget.equals(this)
				&& this.state != 1) {
			int max;
			int percent;
			int width;
			int fill;
			int barHeight;
			if (this.friendly) {
				// Example: health 30 against maxHealth 120 gives 25; the long multiply keeps
				// health × 100 from overflowing an int.
				max = this.maxHealth;
				if (this.maxHealth < this.health) {
					max = this.health;
				}
				percent = (int) (this.health * 100L / max);
				width = this.barWidth;
				barHeight = 4;
				// friendly is true in this branch, so friendly bars are always 6 px tall and half
				// again as wide: barWidth 40 gives 60 + 2 = 62 px, and 25% fills 15 px.
				if (this.element == 1 || this.element == 2
						|| this.element == 3 || this.friendly) {
					barHeight = 6;
					width += width / 2;
				}
				width += 2;
				// At least 2 px is filled, so an almost empty bar still shows.
				if ((fill = width * percent / 100) < 2) {
					fill = 2;
				}
				// Types 140 and 160 get their bar, label and mark 20 px higher.
				if (this.typeId == 140 || this.typeId == 160) {
					extraY = drawY - 20;
				}
				if (this.typeId != 142 && this.typeId != 143) {
					// Background first, then the level colour over the filled part, then an
					// outline drawn last over both.
					g.setColor(16777215);
					g.fillRect(this.x - width / 2 - 1, extraY - this.barOffset
							- 12, width, barHeight);
					g.setColor(getBarColor());
					g.fillRect(this.x - width / 2 - 1, extraY - this.barOffset
							- 12, fill, barHeight);
					g.setColor(0);
					g.drawRect(this.x - width / 2 - 1, extraY - this.barOffset
							- 12, width, barHeight);
				} else {
					// Types 142 and 143 show effect 988 instead of a bar.
					EffectDrawer.draw(g, 988, this.x,
							extraY - this.barOffset, 0, Anchor.BOTTOM_CENTER);
				}
			} else {
				max = this.maxHealth;
				if (this.maxHealth < this.health) {
					max = this.health;
				}
				percent = (int) (this.health * 100L / max);
				width = this.barWidth;
				// Enemy types above 167 start from half the image width; an 80 px image gives 40,
				// then 42 with no element.
				if (this.typeId > 167) {
					width = this.barWidth / 2;
				}
				barHeight = 4;
				if (this.element == 1 || this.element == 2
						|| this.element == 3 || this.friendly) {
					barHeight = 6;
					width += width / 2;
				}
				width += 2;
				if ((fill = width * percent / 100) < 2) {
					fill = 2;
				}
				if (this.typeId == 140 || this.typeId == 160) {
					extraY = drawY - 20;
				}
				if (this.typeId != 142 && this.typeId != 143) {
					g.setColor(16777215);
					g.fillRect(this.x - width / 2 - 1, extraY - this.barOffset
							- 12, width, barHeight);
					g.setColor(getBarColor());
					g.fillRect(this.x - width / 2 - 1, extraY - this.barOffset
							- 12, fill, barHeight);
					g.setColor(0);
					g.drawRect(this.x - width / 2 - 1, extraY - this.barOffset
							- 12, width, barHeight);
				} else {
					EffectDrawer.draw(g, 988, this.x,
							extraY - this.barOffset, 0, Anchor.BOTTOM_CENTER);
				}
			}
			// Elements 1 and 2 use plainFont and 3 uses strongFont; with a label shown, the mark
			// icon moves up to −28 instead of −15.
			if (this.element > 0) {
				if (this.element == 1) {
					Hud.plainFont.drawString(g,
							Icons.elementNames[this.element],
							this.x, extraY - this.barOffset - 26, 2,
							Hud.textColor);
				} else if (this.element == 2) {
					Hud.plainFont.drawString(g,
							Icons.elementNames[this.element],
							this.x, extraY - this.barOffset - 26, 2,
							Hud.textColor);
				} else if (this.element == 3) {
					Hud.strongFont.drawString(g,
							Icons.elementNames[this.element],
							this.x, extraY - this.barOffset - 26, 2,
							Hud.textColor);
				}
				if (this.marked) {
					EffectDrawer.draw(g, 494, this.x,
							extraY - this.barOffset - 28, 0, Anchor.BOTTOM_CENTER);
				}
			} else if (this.marked) {
				EffectDrawer
						.draw(g,
								494,
								this.x,
								extraY - this.barOffset - 15,
								0, Anchor.BOTTOM_CENTER);
			}
		} else if (this.element > 0) {
			// Without the bar the label sits at −20 and the mark at −22, or at −5 when there is no
			// element.
			if (this.element == 1) {
				Hud.plainFont.drawString(g,
						Icons.elementNames[this.element], this.x,
						drawY - this.barOffset - 20, 2, Hud.textColor);
			} else if (this.element == 2) {
				Hud.plainFont.drawString(g,
						Icons.elementNames[this.element], this.x,
						drawY - this.barOffset - 20, 2, Hud.textColor);
			} else if (this.element == 3) {
				Hud.strongFont.drawString(g,
						Icons.elementNames[this.element], this.x,
						drawY - this.barOffset - 20, 2, Hud.textColor);
			}
			if (this.marked) {
				EffectDrawer.draw(g, 494, this.x, drawY - this.barOffset - 22,
						0, Anchor.BOTTOM_CENTER);
			}
		} else if (this.marked) {
			EffectDrawer.draw(g, 494, this.x, drawY - this.barOffset - 5, 0,
					Anchor.BOTTOM_CENTER);
		}
		// Alternates two sleep effects on odd and even ticks at mid-height.
		if (this.asleep) {
			if (game.main.GameCanvas.tick % 2 == 0) {
				EffectDrawer.draw(g, 1082, this.x, drawY
						- this.barOffset / 2, 0, 3);
			} else {
				EffectDrawer.draw(g, 1084, this.x, drawY
						- this.barOffset / 2, 0, 3);
			}
		}
		if (this.cursed) {
			EffectDrawer.draw(g, 290, this.x, drawY, 0, Anchor.BOTTOM_CENTER);
		}
		// Cycles three effects, two ticks each, over tick % 6.
		if (this.confused) {
			int phase;
			if ((phase = game.main.GameCanvas.tick % 6) == 0 || phase == 1) {
				EffectDrawer.draw(g, 998, this.x,
						drawY - this.barOffset - 5, 0, 3);
			} else if (phase == 2 || phase == 3) {
				EffectDrawer.draw(g, 999, this.x,
						drawY - this.barOffset - 5, 0, 3);
			} else if (phase == 4 || phase == 5) {
				EffectDrawer.draw(g, 1000, this.x,
						drawY - this.barOffset - 5, 0, 3);
			}
		}
		// tick % 16 visits four spots for four ticks each, showing effects 1013 to 1016 in turn:
		// upper left, top right, bottom left and lower right, with barWidth and barOffset as the
		// sprite size.
		if (this.frozen) {
			int phase;
			if ((phase = game.main.GameCanvas.tick % 16) == 0) {
				EffectDrawer.draw(g, 1013, this.x - this.barWidth / 2,
						drawY - this.barOffset + this.barOffset / 4,
						0, 3);
			} else if (phase == 1) {
				EffectDrawer.draw(g, 1014, this.x - this.barWidth / 2,
						drawY - this.barOffset + this.barOffset / 4,
						0, 3);
			} else if (phase == 2) {
				EffectDrawer.draw(g, 1015, this.x - this.barWidth / 2,
						drawY - this.barOffset + this.barOffset / 4,
						0, 3);
			} else if (phase == 3) {
				EffectDrawer.draw(g, 1016, this.x - this.barWidth / 2,
						drawY - this.barOffset + this.barOffset / 4,
						0, 3);
			} else if (phase == 4) {
				EffectDrawer.draw(g, 1013, this.x + this.barWidth / 2,
						drawY - this.barOffset, 0, 3);
			} else if (phase == 5) {
				EffectDrawer.draw(g, 1014, this.x + this.barWidth / 2,
						drawY - this.barOffset, 0, 3);
			} else if (phase == 6) {
				EffectDrawer.draw(g, 1015, this.x + this.barWidth / 2,
						drawY - this.barOffset, 0, 3);
			} else if (phase == 7) {
				EffectDrawer.draw(g, 1016, this.x + this.barWidth / 2,
						drawY - this.barOffset, 0, 3);
			} else if (phase == 8) {
				EffectDrawer.draw(g, 1013, this.x - this.barWidth / 2,
						drawY, 0, 3);
			} else if (phase == 9) {
				EffectDrawer.draw(g, 1014, this.x - this.barWidth / 2,
						drawY, 0, 3);
			} else if (phase == 10) {
				EffectDrawer.draw(g, 1015, this.x - this.barWidth / 2,
						drawY, 0, 3);
			} else if (phase == 11) {
				EffectDrawer.draw(g, 1016, this.x - this.barWidth / 2,
						drawY, 0, 3);
			} else if (phase == 12) {
				EffectDrawer.draw(g, 1013, this.x + this.barWidth / 2,
						drawY - this.barOffset / 4, 0, 3);
			} else if (phase == 13) {
				EffectDrawer.draw(g, 1014, this.x + this.barWidth / 2,
						drawY - this.barOffset / 4, 0, 3);
			} else if (phase == 14) {
				EffectDrawer.draw(g, 1015, this.x + this.barWidth / 2,
						drawY - this.barOffset / 4, 0, 3);
			} else if (phase == 15) {
				EffectDrawer.draw(g, 1016, this.x + this.barWidth / 2,
						drawY - this.barOffset / 4, 0, 3);
			}
		}
	}

	/**
	 * Levels 2 and 3 get their own colours; every other level, including 0, 1 and 4 or more, gets
	 * the default.
	 */
	public int getBarColor() {
		if (this.level > 1) {
			if (this.level == 2) {
				return 33023;
			}
			if (this.level == 3) {
				return 7443811;
			}
		}
		return 16711680;
	}

	/**
	 * Health drops to 0 and the time is recorded either way. With an attacker set it only marks
	 * aggro and leaves the launch to updateStunned or updateWalking, which push along the
	 * attacker's facing; otherwise it starts state 1 at once with velocityX = −facing × 4 (facing
	 * 1 gives −4).
	 */
	public void onKilled() {
		this.health = 0;
		this.lastHitTime = System.currentTimeMillis();
		if (this.autoPickedTarget != null) {
			this.isAggro = true;
			return;
		}
		this.isAggro = true;
		this.health = 0;
		this.state = 1;
		this.stateTimer = -5;
		this.velocityX = -this.facing << 2;
		this.verticalSpeed = 0;
	}

	/**
	 * A non-null leader routes state 3 through updateFollow, which heads for the leader's position
	 * unless an owner is also set.
	 */
	public void setLeader(Mob leader) {
		this.leaderRef = leader;
	}

	/**
	 * In updateFollow the owner's position overrides the leader's.
	 */
	public void setOwner(GameCharacter owner) {
		this.ownerRef = owner;
	}

	/**
	 * skillIndex selects the actionFrames row. skillMode selects how the skill fires: 0 spawns
	 * skill as an effect id, 1 calls Skills.cast. A negative skill means update uses the plain
	 * melee path.
	 */
	public void setSkill(short skill, byte skillIndex, byte skillMode) {
		this.skillId = skill;
		this.skillIndex = skillIndex;
		this.skillMode = skillMode;
	}

	/**
	 * Most types aim at the current player. Types 164–167 aim at `target`, which must be set.
	 */
	public void spawnSpecialEffect() {
		// Types 141/162 and 144/163 spawn the same effect, 121; unlisted types spawn nothing.
		if (this.typeId == 116) {
			unnamed.EffectSpawner.spawn(84, GameCharacter.getPlayer(), 1);
		} else if (this.typeId == 115) {
			unnamed.EffectSpawner.spawn(81, GameCharacter.getPlayer(), 1);
		} else if (this.typeId == 138) {
			unnamed.EffectSpawner.spawn(90, GameCharacter.getPlayer(), 1);
		} else if (this.typeId == 139) {
			unnamed.EffectSpawner.spawn(91, GameCharacter.getPlayer(), 1);
		} else if (this.typeId == 140 || this.typeId == 161) {
			unnamed.EffectSpawner.spawn(110, GameCharacter.getPlayer(), 2);
		} else if (this.typeId == 141 || this.typeId == 162) {
			unnamed.EffectSpawner.spawn(121, GameCharacter.getPlayer(), 1);
		} else if (this.typeId == 144 || this.typeId == 163) {
			unnamed.EffectSpawner.spawn(121, GameCharacter.getPlayer(), 1);
		} else if (this.typeId == 160) {
			unnamed.EffectSpawner.spawn(124, GameCharacter.getPlayer(), 1);
		} else if (this.typeId == 164 || this.typeId == 165) {
			unnamed.EffectSpawner.spawn(126, this.target, 1);
		} else if (this.typeId == 166) {
			unnamed.EffectSpawner.spawn(103, this.target, 1);
		} else if (this.typeId == 167) {
			unnamed.EffectSpawner.spawn(105, this.target, 1);
		}
	}

	/**
	 * The row index is typeId − 168, so only types 168 and up may call this; every caller tests
	 * typeId < 168 first. Types 198 to 201, 203 and 204 always get frame 0, though the row lookup
	 * still runs first.
	 */
	private int pickFrame(int tick) {
		int index = tick % walkFrames[this.typeId - 168].length;
		if (this.typeId == 198 || this.typeId == 199 || this.typeId == 200
				|| this.typeId == 201 || this.typeId == 203
				|| this.typeId == 204) {
			return 0;
		}
		return walkFrames[this.typeId - 168][index];
	}

	/**
	 * Frame offset from tick % 5. Example: type 174 on tick 12 gives step 2 and returns 7. Type 187
	 * has no case for step 4, and every unlisted type returns 0.
	 */
	private int pickAttackOffset(int tick) {
		// Types 168 and 177 give 1 to 5, 175 and 179 give 0, 2, 3, 4, 5, and 176 gives 2 to 6 for
		// steps 0 to 4.
		int step = tick % 5;
		if (this.typeId == 187) {
			switch (step) {
			case 0:
				return 5;
			case 1:
				return 6;
			case 2:
				return 7;
			case 3:
				return 8;
			}
		} else if (this.typeId == 168) {
			switch (step) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			}
		} else if (this.typeId == 179) {
			switch (step) {
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			}
		} else if (this.typeId == 175) {
			switch (step) {
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			}
		} else if (this.typeId == 176) {
			switch (step) {
			case 0:
				return 2;
			case 1:
				return 3;
			case 2:
				return 4;
			case 3:
				return 5;
			case 4:
				return 6;
			}
		} else if (this.typeId == 177) {
			switch (step) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			}
		} else if (this.typeId == 174) {
			switch (step) {
			case 0:
				return 5;
			case 1:
				return 6;
			case 2:
				return 7;
			case 3:
				return 8;
			case 4:
				return 9;
			}
		}
		return 0;
	}

	/**
	 * Same two-phase shape as the skill path of state 3, aiming at ownerRef, or at leaderRef when
	 * no owner is set. Friendly mobs play actionFrames[skillIndex] and fire one step earlier, at
	 * length − 2; a skillId of −1 spawns effect 59 in mode 0. Finishing the row clears both refs,
	 * so the next state 3 takes another path. Non-friendly mobs only approach and return.
	 */
	private void updateFollow() {
		int tx;
		int ty;
		// update calls this only when a leader or owner is set, so tx and ty are always
		// overwritten from one of them.
		if (this.stateTimer == 0) {
			tx = 0;
			ty = 0;
			if (this.leaderRef != null) {
				tx = this.leaderRef.x;
				ty = this.leaderRef.y;
			}
			if (this.ownerRef != null) {
				tx = this.ownerRef.x;
				ty = this.ownerRef.y;
			}
			this.targetMode = this.skillIndex;
			// Stores 0 for left and 1 for right, unlike the ±1 used elsewhere.
			this.facing = (this.x >= tx) ? 0 : 1;
			if (this.friendly) {
				this.animTimer++;
				if (this.animTimer >= sprites[this.typeId].actionFrames[this.targetMode].length) {
					this.animTimer = 0;
					this.state = 2;
					this.leaderRef = null;
					this.ownerRef = null;
					this.stateTimer = 0;
					this.velocityX = 0;
				}
				if (this.animTimer == sprites[this.typeId].actionFrames[this.targetMode].length - 2) {
					if (this.skillMode == 0) {
						unnamed.EffectSpawner.spawn(
								(this.skillId == -1) ? 59 : this.skillId,
								tx, ty, 1, (byte) ((this.facing == 0) ? -1 : 1));
					} else if (this.skillMode == 1 && this.skillId >= 0) {
						Skills.cast(this.skillId, tx, ty, (byte) 1,
								(short) -1, (this.facing == 0) ? -1 : 1);
					}
				}
				this.frame = sprites[this.typeId].actionFrames[this.skillIndex][this.animTimer];
			}
			if (sprites[this.typeId].moveType != 0
					&& !this.asleep && !this.cursed && !this.confused) {
				// Closes a third of the gap each tick with integer division: a 30 px gap closes by
				// 10, and a gap of 2 px or less no longer moves.
				this.x += (tx - this.x) / 3;
			}
			// Leaving the patrol band ends the approach and starts the return home.
			if (this.x > this.homeX + sprites[this.typeId].range) {
				this.stateTimer = 1;
			}
			if (this.x < this.homeX - sprites[this.typeId].range) {
				this.stateTimer = 1;
			}
		} else if (this.stateTimer == 1) {
			if (sprites[this.typeId].moveType != 0
					&& !this.asleep && !this.cursed && !this.confused) {
				// Closes a quarter of the gap; any gap of 5 px or more still moves at least 1 px,
				// so a mob that can move always reaches the under-5 window. A 40 px gap closes by
				// 10, then 7, then 5.
				this.x += (this.homeX - this.x) / 4;
				this.y += (this.homeY - this.y) / 4;
			}
			if (MathUtil.abs(this.homeX - this.x) < 5
					&& MathUtil.abs(this.homeY - this.y) < 5) {
				this.state = 2;
				this.animTimer = 0;
				this.stateTimer = 0;
				this.velocityX = 0;
			}
		}
	}

	/**
	 * Searching from the end means the most recently added match wins.
	 */
	public static Mob findByVariant(int variant) {
		Mob mob;
		// Null entries are skipped, and the cast assumes every entry of Level.mobs is a Mob.
		for (int i = Level.mobs.size() - 1; i >= 0; i--) {
			if ((mob = (Mob) Level.mobs.elementAt(i)) != null
					&& mob.variant == variant) {
				return mob;
			}
		}
		return null;
	}

	/**
	 * Same newest-first search as findByVariant, but only non-friendly mobs match.
	 */
	public static Mob findByKey(int key) {
		Mob mob;
		for (int i = Level.mobs.size() - 1; i >= 0; i--) {
			if ((mob = (Mob) Level.mobs.elementAt(i)) != null
					&& mob.key == key && !mob.friendly) {
				return mob;
			}
		}
		return null;
	}

	/**
	 * One tick of behaviour. It returns early without type data or images, for a non-friendly
	 * frame with no image (so nothing runs while images are the empty placeholder), in state 0, or
	 * while paused and alive. Then an owed hit is paid out once the mob is outside state 3, zero
	 * health forces state 1, the state switch runs, and a removeWhenDone mob at zero health leaves
	 * Level.mobs.
	 */
	public void update() {
		if (sprites[this.typeId] == null
				|| sprites[this.typeId].images == null) {
			return;
		}
		if (!this.friendly) {
			if (this.frame >= sprites[this.typeId].images.length) {
				return;
			}
			if (sprites[this.typeId].images[this.frame] == null) {
				return;
			}
		}
		if (this.state == 0) {
			return;
		}
		// Without a target these types drop to dormant every tick, except while walking to a
		// waypoint. After a hit clears `target`, they go dormant on the next update.
		if (this.target == null && (this.state != 3 || this.targetMode != 1)) {
			if (this.typeId == 168 || this.typeId == 179 || this.typeId == 175) {
				this.state = 8;
			}
		}
		// Mobs at 0 health or below keep running while the game is paused.
		if (GameState.paused && this.health > 0) {
			return;
		}
		if (this.effects == null && sprites[this.typeId].range != 0) {
			return;
		}
		if (this.state != 3) {
			// Paying the hit here covers attacks that ended or were interrupted before the strike
			// applied it; clearing target means it is paid only once.
			if (this.pendingHit) {
				if (this.target != null) {
					this.target.applyHit(this.hitX, this.hitY,
							this.friendly, getType().id);
					this.target = null;
				}
				this.pendingHit = false;
			}
		}
		// A mob at 0 health is put back into state 1 every tick, so it leaves only through state
		// 0, via the out-of-map reset or the 98/99 timer.
		if (this.health <= 0 && this.variant != -1) {
			this.state = 1;
		}
		switch (this.state) {
		case 0:
			break;

		// Clears every status flag, then runs the knockback arc: stateTimer grows by 1 each tick
		// and is added to y.
		case 1:
			this.marked = false;
			this.asleep = false;
			this.frozen = false;
			this.cursed = false;
			this.confused = false;
			// Types 98 and 99 skip the arc and hide after 1200 ms, the same moment draw stops
			// showing their last slice.
			if (this.typeId == 98 || this.typeId == 99) {
				if (System.currentTimeMillis() - this.lastHitTime > 1200L) {
					this.state = 0;
				}
				break;
			}
			this.stateTimer++;
			this.y += this.stateTimer;
			// While the relevant player's active skill has a template level above 72, speed grows
			// by 5 every ninth tick; otherwise it decays by 1 on even ticks toward ±1, so 8
			// reaches 1 after seven even ticks. Speeds from −1 to 1 never change, and nothing
			// changes without an active skill.
			if (focusPlayer != null) {
				if (focusPlayer.activeSkill != null) {
					if (focusPlayer.activeSkill.template.level > 72) {
						if (game.main.GameCanvas.tick % 9 == 0) {
							if (this.velocityX > 1) {
								this.velocityX += 5;
							} else if (this.velocityX < -1) {
								this.velocityX -= 5;
							}
						}
					} else if (game.main.GameCanvas.tick % 2 == 0) {
						if (this.velocityX > 1) {
							this.velocityX--;
						} else if (this.velocityX < -1) {
							this.velocityX++;
						}
					}
				}
			} else if (GameCharacter.getPlayer() != null
					&& GameCharacter.getPlayer().activeSkill != null) {
				if (GameCharacter.getPlayer().activeSkill.template.level > 72) {
					if (game.main.GameCanvas.tick % 9 == 0) {
						if (this.velocityX > 1) {
							this.velocityX += 5;
						} else if (this.velocityX < -1) {
							this.velocityX -= 5;
						}
					}
				} else if (game.main.GameCanvas.tick % 2 == 0) {
					if (this.velocityX > 1) {
						this.velocityX--;
					} else if (this.velocityX < -1) {
						this.velocityX++;
					}
				}
			}
			this.x += this.velocityX;
			if (this.typeId == 209 || this.typeId == 210) {
				this.frame = 6;
			} else if (this.typeId == 168 || this.typeId == 176
					|| this.typeId == 177 || this.typeId == 179
					|| this.typeId == 180 || this.typeId == 191) {
				this.frame = 7;
			} else if (this.typeId == 178 || this.typeId == 181
					|| this.typeId == 183 || this.typeId == 185
					|| this.typeId == 188 || this.typeId == 192
					|| this.typeId == 194) {
				this.frame = 4;
			} else if (this.typeId == 173 || this.typeId == 184) {
				this.frame = 6;
			} else if (this.typeId == 175) {
				this.frame = 8;
			} else if (this.typeId == 170 || this.typeId == 195
					|| this.typeId == 196 || this.typeId == 197
					|| this.typeId == 186 || this.typeId == 189
					|| this.typeId == 190) {
				this.frame = 3;
			} else if (this.typeId == 187) {
				this.frame = 9;
			} else if (this.typeId == 193) {
				this.frame = 5;
			} else if (this.typeId == 174) {
				this.frame = 10;
			} else {
				this.frame = this.friendly ? 10 : 2;
			}
			// Tiles are 24 px: sinking below bottomTile × 24 or passing the left or right tile
			// edge resets the mob to 0,0 with its base health, hidden in state 0.
			if (this.y > Level.bottomTile * 24
					|| this.x < Level.leftTile * 24
					|| this.x > Level.rightTile * 24) {
				// fell out of the map: reset and hide
				this.stateTimer = 0;
				this.velocityX = 0;
				this.y = 0;
				this.x = 0;
				this.health = (getType()).baseHealth;
				this.state = 0;
				if (this.typeId < 168) {
					this.frame = 0;
				} else {
					int idx = game.main.GameCanvas.tick
							% offscreenFrames[this.typeId - 168].length;
					this.frame = offscreenFrames[this.typeId - 168][idx];
				}
				this.attackCooldown = 0;
				return;
			}
			// Bounces on a solid tile: a fall at stateTimer 7 becomes −4 and rises 3 + 2 + 1 = 6
			// px, a fall at 3 becomes −3 and rises 3 px. verticalSpeed then blocks another bounce
			// for 16 ticks.
			if (this.verticalSpeed == 0
					&& (Collision.getFlags(this.x, this.y) & Collision.SOLID) == Collision.SOLID) {
				this.stateTimer = (this.stateTimer > 4) ? -4 : -this.stateTimer;
				this.verticalSpeed = 16;
			}
			if (this.verticalSpeed > 0) {
				this.verticalSpeed--;
			}
			break;

		// Pause before patrolling again. Ground types wait more than 10 + variant % 10 ticks and
		// until reactionDelay has passed since lastAttackTime; flyers wait more than variant % 3
		// ticks. Example: variant 13 on the ground waits past 13 ticks, variant 5 in the air
		// leaves on its third tick.
		case 2:
			this.attackCooldown = 0;
			switch (sprites[this.typeId].moveType) {
			case 0:
			case 1:
			case 2:
			case 3:
				if (this.typeId == 209 || this.typeId == 210) {
					this.frame = 1;
				} else if (this.typeId == 173 || this.typeId == 175
						|| this.typeId == 176 || this.typeId == 177
						|| this.typeId == 179 || this.typeId == 180
						|| this.typeId == 181 || this.typeId == 183
						|| this.typeId == 184 || this.typeId == 185) {
					this.frame = 1;
				} else if (this.typeId == 168 || this.typeId == 179) {
					this.frame = 6;
				} else if (this.typeId == 174) {
					this.frame = 4;
				} else {
					this.frame = 0;
				}
				this.stateTimer++;
				if (this.stateTimer > 10 + this.variant % 10
						&& System.currentTimeMillis() - (this.lastAttackTime
								+ reactionDelay) >= 0L) {
					this.state = 5;
				}
				if (this.friendly) {
					// Friendly mobs show frame 1 on 2 of every 101 ticks and frame 0 otherwise.
					this.frame = (game.main.GameCanvas.tick % 101 > 1) ? 0 : 1;
				}
				break;
			// Flyers keep their walking animation while paused.
			case 4:
			case 5:
				if (!this.friendly) {
					if (this.typeId < 168) {
						this.frame = (game.main.GameCanvas.tick % 4 > 1) ? 0 : 1;
					} else {
						this.frame = pickFrame(game.main.GameCanvas.tick);
					}
				} else {
					this.frame = sprites[this.typeId].idleFrames[this.animTimer];
				}
				this.stateTimer++;
				if (this.stateTimer > this.variant % 3) {
					this.state = 5;
				}
				break;
			}
			break;
		// Three paths: follow a leader or owner, cast the stored skill (skillId of 0 or more), or
		// melee toward target or markerRef.
		case 3:
			if (this.leaderRef != null || this.ownerRef != null) {
				updateFollow();
			} else if (this.skillId >= 0) {
				// Reads target directly, so the skill path needs target set; moveTo alone does not
				// set it.
				if (this.stateTimer == 0) {
					int targetX = this.target.x;
					int targetY = this.target.y;
					this.targetMode = this.skillIndex;
					this.facing = (this.x >= targetX) ? 0 : 1;
					if (this.friendly) {
						this.animTimer++;
						if (this.animTimer >= sprites[this.typeId].actionFrames[this.targetMode].length) {
							this.animTimer = 0;
							this.state = 2;
							this.leaderRef = null;
							this.ownerRef = null;
							this.stateTimer = 0;
							this.velocityX = 0;
						}
						// Fires on the last index, length − 1, one step later than updateFollow.
						if (this.animTimer == sprites[this.typeId].actionFrames[this.targetMode].length - 1) {
							if (this.skillMode == 0) {
								unnamed.EffectSpawner.spawn(this.skillId,
										targetX, targetY, 1, (byte) ((this.facing == 0) ? -1 : 1));
							} else if (this.skillMode == 1 && this.skillId >= 0) {
								Skills.cast(this.skillId,
										targetX, targetY, (byte) 1,
										(short) -1, (this.facing == 0) ? -1 : 1);
							}
						}
						this.frame = sprites[this.typeId].actionFrames[this.skillIndex][this.animTimer];
					} else {
						// Enemies spawn the skill effect once, then turn home.
						unnamed.EffectSpawner.spawn(this.skillId, targetX,
								targetY, 1, (byte) ((this.facing == 0) ? -1 : 1));
						// Starts the return home right after the single cast.
						this.stateTimer = 1;
					}
					if (sprites[this.typeId].moveType != 0
							&& !this.asleep && !this.cursed && !this.confused) {
						this.x += (targetX - this.x) / 3;
					}
					if (this.x > this.homeX + sprites[this.typeId].range) {
						this.stateTimer = 1;
					}
					if (this.x < this.homeX - sprites[this.typeId].range) {
						this.stateTimer = 1;
					}
				} else if (this.stateTimer == 1) {
					if (sprites[this.typeId].moveType != 0
							&& !this.asleep && !this.cursed && !this.confused) {
						this.x += (this.homeX - this.x) / 4;
						this.y += (this.homeY - this.y) / 4;
					}
					if (MathUtil.abs(this.homeX - this.x) < 5
							&& MathUtil.abs(this.homeY - this.y) < 5) {
						this.state = 2;
						this.animTimer = 0;
						this.stateTimer = 0;
						this.velocityX = 0;
					}
				}
			} else {
				// Placeholder frame for the approach; the close-range and friendly checks below
				// may replace it.
				if (this.typeId == 209 || this.typeId == 210) {
					this.frame = 6;
				} else if (this.typeId == 176 || this.typeId == 177
						|| this.typeId == 179) {
					this.frame = 6;
				} else if (this.typeId == 175) {
					this.frame = 7;
				} else if (this.typeId == 180 || this.typeId == 181
						|| this.typeId == 183 || this.typeId == 184
						|| this.typeId == 173 || this.typeId == 188
						|| this.typeId == 192 || this.typeId == 194
						|| this.typeId == 202) {
					this.frame = 3;
				} else if (this.typeId == 193) {
					this.frame = 4;
				} else if (this.typeId == 187 || this.typeId == 168
						|| this.typeId == 175 || this.typeId == 176
						|| this.typeId == 179 || this.typeId == 174) {
					// Reached only by 187, 168 and 174, since 175, 176 and 179 match earlier
					// branches.
					this.frame = pickAttackOffset(game.main.GameCanvas.tick);
				} else {
					this.frame = (game.main.GameCanvas.tick % 4 > 1)
							? ((sprites[this.typeId].moveType == 5) ? 3 : 0) : 1;
				}
				if (this.stateTimer == 0) {
					int tx = 0;
					int ty = 0;
					if (this.targetMode == 0) {
						tx = this.target.x;
						ty = this.target.y;
					} else if (this.targetMode == 1) {
						tx = this.markerRef.x;
						ty = this.markerRef.y;
					}
					// Within 24 px across, or always for a stationary type, the strike frame is
					// shown.
					if (MathUtil.abs(tx - this.x) < 24
							|| MathUtil.abs(tx - this.x) < 5
							|| sprites[this.typeId].moveType == 0) {
						if (this.typeId == 168 || this.typeId == 176
								|| this.typeId == 177 || this.typeId == 179) {
							this.frame = 6;
						} else if (this.typeId == 175) {
							this.frame = 7;
						} else if (this.typeId == 180 || this.typeId == 181
								|| this.typeId == 183 || this.typeId == 184
								|| this.typeId == 173 || this.typeId == 202) {
							this.frame = 3;
						} else if (this.typeId == 187 || this.typeId == 168
								|| this.typeId == 179 || this.typeId == 174) {
							// Reached only by 187 and 174, since 168 and 179 match the first
							// branch.
							this.frame = pickAttackOffset(game.main.GameCanvas.tick);
						} else {
							// Types with exactly three images use frame 0, others frame 3.
							this.frame = (sprites[this.typeId].images.length == 3) ? 0 : 3;
						}
					}
					// Friendly mobs animate with actionFrames row 0 when near (within 48 px across
					// or 10 px vertically) and row 1 otherwise, wrapping animTimer at the row
					// length.
					if (this.friendly) {
						if (MathUtil.abs(tx - this.x) < 48
								|| MathUtil.abs(tx - this.x) < 10
								|| sprites[this.typeId].moveType == 0) {
							this.frame = (sprites[this.typeId].images.length == 3) ? 0 : 3;
						}
						this.animTimer++;
						if (MathUtil.abs(tx - this.x) < 48
								|| MathUtil.abs(ty - this.y) < 10) {
							if (this.animTimer >= sprites[this.typeId].actionFrames[0].length) {
								this.animTimer = 0;
							}
							this.frame = sprites[this.typeId].actionFrames[0][this.animTimer];
						} else {
							if (this.animTimer >= sprites[this.typeId].actionFrames[1].length) {
								this.animTimer = 0;
							}
							this.frame = sprites[this.typeId].actionFrames[1][this.animTimer];
						}
					}
					// Showing frame 3, 6 or 7 triggers the strike: it sets the return phase, which
					// the hit test below reads on the same tick.
					if (this.frame == 3 || this.frame == 6 || this.frame == 7) {
						this.stateTimer = 1;
					}
					if (sprites[this.typeId].moveType != 0
							&& !this.asleep && !this.cursed && !this.confused) {
						this.x += (tx - this.x) / 3;
					}
					if (this.x > this.homeX + sprites[this.typeId].range) {
						this.stateTimer = 1;
					}
					if (this.x < this.homeX - sprites[this.typeId].range) {
						this.stateTimer = 1;
					}
					// Flyers also close a twentieth of the vertical gap each tick.
					if ((sprites[this.typeId].moveType == 4
							|| sprites[this.typeId].moveType == 5) && !this.asleep) {
						this.y += (ty - this.y) / 20;
					}
					// velocityX starts at 0 from startAttack or moveTo, so the strike comes by the
					// 13th approach tick at the latest.
					this.velocityX++;
					// The strike fires when a friendly mob is within 48 by 15 px, any mob within
					// 12 by 12, the tick counter passes 12, the strike frame was shown, or types
					// 166 and 167 reach the second-to-last frame of action row 0.
					if ((this.friendly && MathUtil.abs(tx - this.x) < 48
							&& MathUtil.abs(ty - this.y) < 15)
							|| (MathUtil.abs(tx - this.x) < 12
									&& MathUtil.abs(ty - this.y) < 12)
							|| this.velocityX > 12
							|| this.stateTimer == 1
							|| (sprites != null
									&& sprites[this.typeId].actionFrames != null
									&& this.animTimer == sprites[this.typeId].actionFrames[0].length - 2
									&& (getType().id == 166
											|| getType().id == 167))) {
						// Strikes once: the return phase keeps the approach branch from running
						// again.
						this.stateTimer = 1;
						// A friendly mob within 48 by 15 px hits directly and plays its type's
						// effects; screen shake starts only when the victim is the current player.
						if (this.targetMode == 0) {
							if (this.friendly && MathUtil.abs(tx - this.x) < 48
									&& MathUtil.abs(ty - this.y) < 15) {
								this.target.applyHit(this.hitX, this.hitY,
										this.friendly, getType().id);
								this.pendingHit = false;
								if (getType().id == 210) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(142, this.x, this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(142, this.x, this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 209) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(108, this.x, this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(108, this.x, this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 114) {
									unnamed.EffectSpawner.spawn(79, this.target, 3);
								} else if (getType().id == 115) {
									if (this.target == GameCharacter.getPlayer()) {
										Level.shakeFlag = 1;
										Level.shakeTick = 0;
									}
									// Three effects on the ground line homeY + groundOffset: under
									// the target and 40 px to each side.
									unnamed.EffectSpawner.spawn(81, this.target.x,
											this.homeY + Collision.groundOffset, 2);
									unnamed.EffectSpawner.spawn(81,
											this.target.x - 40, this.homeY
													+ Collision.groundOffset, 2);
									unnamed.EffectSpawner.spawn(81,
											this.target.x + 40, this.homeY
													+ Collision.groundOffset, 2);
								} else if (getType().id == 116) {
									if (this.target == GameCharacter.getPlayer()) {
										Level.shakeFlag = 1;
										Level.shakeTick = 0;
									}
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(86, this.x, this.y
												- this.barOffset / 2 + 5, 1);
									} else {
										unnamed.EffectSpawner.spawn(88, this.x, this.y
												- this.barOffset / 2 + 5, 1);
									}
									unnamed.EffectSpawner.spawn(87, this.target.x,
											this.target.y - this.target.height / 2,
											2);
									unnamed.EffectSpawner.spawn(87, this.target.x - 40,
											this.target.y - this.target.height / 2,
											2);
									unnamed.EffectSpawner.spawn(87, this.target.x + 40,
											this.target.y - this.target.height / 2,
											2);
								} else if (getType().id == 138) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(89, this.x + this.barWidth / 2,
												this.y - this.barOffset / 2 - 5, 1);
									} else {
										unnamed.EffectSpawner.spawn(89, this.x - this.barWidth / 2,
												this.y - this.barOffset / 2 - 5, 1,
												(byte) -1);
									}
									unnamed.EffectSpawner.spawn(90, this.target, 2);
								} else if (getType().id == 139) {
									if (this.target == GameCharacter.getPlayer()) {
										Level.shakeFlag = 1;
										Level.shakeTick = 0;
									}
									unnamed.EffectSpawner.spawn(91, this.target, 2);
								} else if (getType().id == 140
										|| getType().id == 161) {
									if (this.target == GameCharacter.getPlayer()) {
										Level.shakeFlag = 1;
										Level.shakeTick = 0;
									}
									unnamed.EffectSpawner.spawn(112, this.target, 2);
									unnamed.EffectSpawner.spawn(
											109,
											this.target.x - 40,
											this.target.y - 40, 1);
									unnamed.EffectSpawner.spawn(
											109,
											this.target.x + 40,
											this.target.y - 40, 1);
									unnamed.EffectSpawner.spawn(109,
											this.target.x - 20,
											this.target.y, 2);
									unnamed.EffectSpawner.spawn(109,
											this.target.x + 20,
											this.target.y, 2);
								} else if (getType().id == 141
										|| getType().id == 162) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(108, this.x
												+ this.barWidth / 2, this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(108, this.x
												- this.barWidth / 2, this.y, 1,
												(byte) -1);
									}
									unnamed.EffectSpawner.spawn(122, this.x, this.y, 1,
											(byte) this.facing);
									unnamed.EffectSpawner.spawn(91, this.target, 1);
								} else if (getType().id == 144
										|| getType().id == 163) {
									if (this.target == GameCharacter.getPlayer()) {
										Level.shakeFlag = 1;
										Level.shakeTick = 0;
									}
									unnamed.EffectSpawner.spawn(112, this.target, 2);
									unnamed.EffectSpawner.spawn(
											109,
											this.target.x - 40,
											this.target.y - 40, 1);
									unnamed.EffectSpawner.spawn(
											109,
											this.target.x + 40,
											this.target.y - 40, 1);
									unnamed.EffectSpawner.spawn(109,
											this.target.x - 20,
											this.target.y, 2);
									unnamed.EffectSpawner.spawn(109,
											this.target.x + 20,
											this.target.y, 2);
								} else if (getType().id == 160) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(123, this.x + this.barWidth / 2,
												this.y - 5, 1);
									} else {
										unnamed.EffectSpawner.spawn(123, this.x - this.barWidth / 2,
												this.y - 5, 1,
												(byte) -1);
									}
									unnamed.EffectSpawner.spawn(91, this.target, 1);
								} else if (getType().id == 164
										|| getType().id == 165) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(125, this.x + this.barWidth / 2,
												this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(125, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
									}
									unnamed.EffectSpawner.spawn(90, this.target, 1);
								} else if (getType().id == 167) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(125, this.x + this.barWidth / 2,
												this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(125, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 166) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(108, this.x + this.barWidth / 2,
												this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(108, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 198) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(143, this.x + this.barWidth / 2,
												this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(143, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 199) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(144, this.x + this.barWidth / 2,
												this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(144, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 200) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(142, this.x + this.barWidth / 2,
												this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(142, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 201) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(144, this.x + this.barWidth / 2,
												this.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(144, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
									}
								} else if (getType().id == 203) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(159, this.x + this.barWidth / 2,
												this.y, 1);
										unnamed.EffectSpawner.spawn(156, this.target.x,
												this.target.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(159, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
										unnamed.EffectSpawner.spawn(156, this.target.x,
												this.target.y, 1, (byte) -1);
									}
								} else if (getType().id == 204) {
									if (this.target.x > this.x) {
										unnamed.EffectSpawner.spawn(159, this.x + this.barWidth / 2,
												this.y, 1);
										unnamed.EffectSpawner.spawn(173, this.target.x,
												this.target.y, 1);
									} else {
										unnamed.EffectSpawner.spawn(159, this.x - this.barWidth / 2,
												this.y, 1,
												(byte) -1);
										unnamed.EffectSpawner.spawn(173, this.target.x,
												this.target.y, 1, (byte) -1);
									}
								}
							} else if (MathUtil.abs(tx - this.x) < 24
									&& MathUtil.abs(ty - this.y) < 15) {
								// Any mob within 24 by 15 px hits directly with no effect.
								this.target.applyHit(this.hitX, this.hitY,
										this.friendly, getType().id);
								this.pendingHit = false;
							} else {
								// Out of reach, friendly types either launch a projectile through
								// Spawner (114, 115, 139, 144 and 163), which carries hitX, hitY
								// and target, or play effects and apply the hit at once; unlisted
								// friendly types do neither.
								if (this.friendly) {
									if (getType().id == 210) {
										if (this.target.x > this.x) {
											unnamed.EffectSpawner.spawn(178, this.target.x, this.target.y,
													1);
										} else {
											unnamed.EffectSpawner.spawn(178, this.target.x, this.target.y,
													1,
													(byte) -1);
										}
									} else if (getType().id == 209) {
										if (this.target.x > this.x) {
											unnamed.EffectSpawner.spawn(179, this.target.x, this.target.y,
													1);
										} else {
											unnamed.EffectSpawner.spawn(179, this.target.x, this.target.y,
													1,
													(byte) -1);
										}
									} else if (getType().id == 114
											|| getType().id == 115) {
										// facing 1 gives a 0 px offset and facing −1 gives −30 px.
										Spawner.spawn(this.x + (this.facing - 1) * 15,
												this.y - 20, this.friendly, this.element,
												getType().id, this.hitX, this.hitY, this.target);
									} else if (getType().id == 116) {
										unnamed.EffectSpawner.spawn(84, this.target, 2);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 138) {
										if (this.target == GameCharacter.getPlayer()) {
											Level.shakeFlag = 1;
											Level.shakeTick = 0;
										}
										unnamed.EffectSpawner.spawn(83, this.target, 2);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 139) {
										Spawner.spawn(this.x + (this.facing - 1) * 30,
												this.y - 30, this.friendly, this.element,
												getType().id, this.hitX, this.hitY, this.target);
									} else if (getType().id == 140
											|| getType().id == 161) {
										if (this.target == GameCharacter.getPlayer()) {
											Level.shakeFlag = 1;
											Level.shakeTick = 0;
										}
										unnamed.EffectSpawner.spawn(110, this.target, 2);
										unnamed.EffectSpawner.spawn(104, this.target.x - 20,
												this.target.y, 2);
										unnamed.EffectSpawner.spawn(104,
												this.target.x + 20,
												this.target.y, 2);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 141
											|| getType().id == 162) {
										if (this.target == GameCharacter.getPlayer()) {
											Level.shakeFlag = 1;
											Level.shakeTick = 0;
										}
										unnamed.EffectSpawner.spawn(121, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 144
											|| getType().id == 163) {
										Spawner.spawn(this.x + (this.facing - 1) * 15,
												this.y - 20, this.friendly, this.element,
												getType().id, this.hitX, this.hitY, this.target);
									} else if (getType().id == 160) {
										unnamed.EffectSpawner.spawn(124, this.target, 2);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 164
											|| getType().id == 165) {
										unnamed.EffectSpawner.spawn(126, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 167) {
										unnamed.EffectSpawner.spawn(112, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(112, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(112, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 166) {
										unnamed.EffectSpawner.spawn(92, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(92, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(92, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 198) {
										unnamed.EffectSpawner.spawn(142, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(142, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(142, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 199) {
										unnamed.EffectSpawner.spawn(143, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(143, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(143, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 200) {
										unnamed.EffectSpawner.spawn(144, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(144, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(144, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 201) {
										unnamed.EffectSpawner.spawn(108, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(108, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(108, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 203) {
										unnamed.EffectSpawner.spawn(149, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(149, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(149, this.target, 1);
										unnamed.EffectSpawner.spawn(156, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									} else if (getType().id == 204) {
										unnamed.EffectSpawner.spawn(153, this.target.x + 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(153, this.target.x - 5, this.target.y,
												1);
										unnamed.EffectSpawner.spawn(153, this.target, 1);
										unnamed.EffectSpawner.spawn(173, this.target, 1);
										this.pendingHit = false;
										this.target.applyHit(this.hitX, this.hitY, this.friendly,
												getType().id);
									}
								} else {
									// Enemies always launch a projectile from 5 px left of x and
									// 10 px down or up by facing, carrying key instead of element.
									Spawner.spawn(this.x - 5, this.y + this.facing * 10,
											this.friendly, this.key, getType().id,
											this.hitX, this.hitY, this.target);
								}
								// Cleared so that leaving state 3 does not apply the hit a second
								// time.
								this.pendingHit = false;
							}
						} else if (this.targetMode == 1) {
							// Waypoint mode: marks the waypoint reached within 24 by 15 px,
							// otherwise launches a Spawner object toward it, starting 20 px higher
							// for friendly mobs.
							if (MathUtil.abs(tx - this.x) < 24
									&& MathUtil.abs(ty - this.y) < 15) {
								this.markerRef.reached = true;
							} else if (this.friendly) {
								Spawner.spawn(this.x - 5, this.y
										+ this.facing * 10 - 20,
										this.markerRef);
							} else {
								Spawner.spawn(this.x - 5, this.y
										+ this.facing * 10, this.markerRef);
							}
							this.pendingHit = false;
						}
					}
					// Faces the target point using ±1, unlike the skill and follow paths.
					this.facing = (this.x < tx) ? 1 : -1;
				} else {
					// Return phase, with the same quarter-step walk home as in updateFollow.
					if (this.stateTimer == 1) {
						if (sprites[this.typeId].moveType != 0
								&& !this.asleep && !this.cursed && !this.confused) {
							this.x += (this.homeX - this.x) / 4;
							this.y += (this.homeY - this.y) / 4;
						}
						if (MathUtil.abs(this.homeX - this.x) < 5
								&& MathUtil.abs(this.homeY - this.y) < 5) {
							this.state = 2;
							this.animTimer = 0;
							this.stateTimer = 0;
							this.velocityX = 0;
						}
					}
				}
			}
			break;

		// Rest after landing: frame 0 for more than 40 + variant % 5 ticks, then the mob lifts 2
		// px and patrols again.
		case 4:
			this.attackCooldown = 0;
			this.frame = 0;
			this.stateTimer++;
			if (this.stateTimer > 40 + this.variant % 5) {
				this.y -= 2;
				this.state = 5;
				this.stateTimer = 0;
			}
			break;

		// Friendly mobs step their idle animation every fourth tick, wrapping at the row length.
		case 5:
			if (game.main.GameCanvas.tick % 4 == 0 && this.friendly) {
				this.animTimer++;
				if (this.animTimer > sprites[this.typeId].idleFrames.length - 1) {
					this.animTimer = 0;
				}
			}
			this.attackCooldown = 0;
			updateWalking();
			break;

		// Drops toward homeY with speed growing by 1 each tick (1, 3, 6, 10 px in total) and
		// clamps there before patrolling. No method here assigns 6; it arrives through the
		// constructor or the public field.
		case 6:
			this.attackCooldown = 0;
			this.stateTimer++;
			this.y += this.stateTimer;
			if (this.y >= this.homeY) {
				this.y = this.homeY;
				this.stateTimer = 0;
				this.state = 5;
			}
			break;

		case 7:
			updateStunned();
			break;

		// Dormant on frame 0; isOnScreen hides 175, 179 and 202 here, and 168, 175 and 179 return
		// here whenever target is null.
		case 8:
			this.frame = 0;
			break;
		// The frame follows the tick, not a counter: rows count down from 5 to 1 and the state
		// ends on the first tick with tick % 5 == 4, so it lasts at most five ticks. Each type
		// that enters state 9 (168, 175, 176, 177, 179) has a five-entry row.
		case 9:
			int index = game.main.GameCanvas.tick
					% deathFrames[this.typeId - 168].length;
			this.frame = deathFrames[this.typeId - 168][index];
			if (this.frame == 1) {
				this.state = 8;
			}
			break;
		}
		// Checked after the switch, so the mob still runs this tick's state before leaving the
		// list.
		if (this.removeWhenDone && this.health <= 0) {
			Level.mobs.removeElement(this);
		}
		updateStatus((byte) 1, this.state);
	}

	/**
	 * Drops all static state. cinitclone must run again before mobs are built or updated, and
	 * sprites, focusPlayer and boss must be set again separately since cinitclone does not set
	 * them.
	 */
	public static void clears() {
		sprites = null;
		focusPlayer = null;
		spawnList = null;
		boss = null;
		reactionDelay = 0L;
		walkFrames = null;
		offscreenFrames = null;
		deathFrames = null;
	}

	/**
	 * Builds a fresh spawnList and frame tables; the static block calls it once, and it can be
	 * called again after clears.
	 */
	public static void cinitclone() {
		spawnList = new Vector();

		// One-entry rows give frame 0 on every tick; the rows for types 198 to 201, 203 and 204
		// are never read for the frame, since pickFrame returns 0 for them.
		walkFrames = new byte[][] {
				{ 3, 4, 5, 6 },
				new byte[1], {2, 2, 2, 2, 3, 3, 3, 3}, {0, 1}, {0, 1},
				{3, 4, 5}, new byte[1], {3, 3, 4, 4, 5, 5}, new byte[1],
				{3, 4, 5}, {0, 1, 2, 3, 4}, {3, 4, 5}, {4, 5, 6},
				new byte[1], {0, 1}, {0, 1}, {3, 3, 4, 4, 5, 5}, {0, 1, 2},
				{0, 1, 2}, {5, 6, 7, 8}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2},
				{3, 4, 5, 6}, {0, 1, 2}, {0, 1, 2, 3}, {0, 1, 2},
				{0, 1, 2}, {0, 1, 2}, {0, 1, 2},
				new byte[1], new byte[1], new byte[1], new byte[1],
				{0, 1, 2}, new byte[1], new byte[1],
				{0, 0, 1, 1, 2, 2}, {0, 0, 1, 1, 2, 2, 3, 3, 4, 4},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 1},
				{0, 1}
		};

		// Every listed row cycles frames 0 to 3 two ticks each, except the last, which holds frame
		// 0.
		offscreenFrames = new byte[][] {
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3},
				new byte[1]
		};

		// A type may enter state 9 only if its row here is non-empty, since update indexes it with
		// tick modulo the row length.
		deathFrames = new byte[][] { { 5, 4, 3, 2, 1 }, new byte[0],
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], { 5, 4, 3, 2, 1 }, { 5, 4, 3, 2, 1 },
				{ 5, 4, 3, 2, 1 }, new byte[0], { 5, 4, 3, 2, 1 },
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], new byte[0], new byte[0], new byte[0],
				new byte[0], { 0, 0, 1, 1, 2, 2, 3, 3 },
				{ 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 },
				{ 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 },
				{ 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 },
				{ 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 },
				{ 0, 0, 1, 1, 2, 2, 3, 3 }, new byte[1] };
	}
}
