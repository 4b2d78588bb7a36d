/*
 * Monster models one enemy actor: update advances a per-tick state machine keyed by state, and
 * render draws its sprite, health bar, rarity label and status icons. Both read the shared static
 * types table by typeId, and types from 168 up also read the static frame tables at typeId - 168,
 * so types must be filled before any constructor runs. Callers steer a monster through engage,
 * engageTarget, stun, onKilled and the setters used by updateMove; these set state, stateTimer and
 * targets that the next update consumes. Static bossList, activeBoss, idleDelay and playerRef are
 * shared by every instance; clears nulls them, and cinitclone rebuilds the tables and bossList.
 */
package game;

import game.main.GameLoop;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Monster extends Entity {
	/**
	 * ActorType per typeId, read by the constructor, update, render and getType without a null
	 * check on the array itself, so it has to be assigned before the first Monster is built. The
	 * loaded images live on the shared entry, so all monsters of one type use the same images
	 * array.
	 */
	public static ActorType[] types;

	/**
	 * x and y are the anchor point in pixels that render draws at and that all movement changes.
	 * The health bar divides by the larger of health and maxHealth, so a health above maxHealth
	 * shows a full bar.
	 */
	public int   health, maxHealth, x, y;
	/**
	 * Index of the current image in the type's images array, or of the frameGroups entry for
	 * bosses. update does not run a non-boss whose frame lies outside the loaded images.
	 */
	private int  frame;
	/**
	 * Horizontal direction. Wandering and the melee approach set it to 1 or -1, but updateMove and
	 * the projectile branch set it to 0 or 1. render draws unflipped only when it is positive, so
	 * 0 draws mirrored like -1, and missile offsets such as (facing - 1) * 30 depend on which
	 * convention was last written.
	 */
	public int   facing = 1;
	/**
	 * Vertical direction for move types 4 and 5, flipped at homeY + 24 and at homeY - (20 + tick %
	 * 10).
	 */
	private int  vertFacing = 1;
	/**
	 * Key of update's switch, 0 to 9. In state 0 both update and isOnScreen skip the monster, so
	 * something outside update has to change the state before it acts again.
	 */
	public int   state;
	/**
	 * Counters reused per state. stateTimer is the vertical speed in states 1 and 6 (state 1
	 * starts at -5), the phase in state 3 (0 approach, 1 return home) and a tick count in states 2
	 * and 4. velocityX is the horizontal knockback speed in state 1 and counts approach ticks in
	 * state 3. hitCooldown is the number of ticks before another terrain bounce may happen in
	 * state 1.
	 */
	private int  stateTimer, velocityX, hitCooldown;
	/**
	 * homeX and homeY are the spawn point; wandering, approaches and the return phase all work
	 * within homeX plus or minus the type's range. spriteWidth and spriteHeight are measured from
	 * images[0] the first time render finds them at 0, and forced to 40 for bosses; the bar,
	 * labels and effect positions are built from them.
	 */
	public int   homeX, homeY, spriteWidth, spriteHeight;
	/**
	 * Countdown for the stun push-back. States 2, 4, 5 and 6 and the offscreen reset in state 1
	 * all zero it.
	 */
	private int  actionTimer;

	/**
	 * Per-monster variation: it adds typeSeed % 2 to some walk speeds and shifts how long states 2
	 * and 4 last. Java's % keeps the sign, so a negative odd seed subtracts 1 instead of adding
	 * it. A seed of -1 also exempts the monster from being forced into state 1 at zero health, and
	 * findByTypeSeed looks monsters up by it.
	 */
	public short typeSeed;
	/**
	 * Status effects that render draws as icons; the state 1 handler clears all five. Trapped
	 * stops wandering outright, frozen and slowed stop it at frame 0. Frozen, trapped and slowed
	 * all block the x steps toward a target and the walk home in state 3, while the y drift toward
	 * a target is blocked only by frozen.
	 */
	public boolean isStunned, isFrozen, isBurning, isTrapped, isSlowed;

	private Vector moveList = new Vector();

	/**
	 * Index into types. From 168 up it also indexes walkFrames, offscreenFrames and deathFrames at
	 * typeId - 168, and many branches pick frames and effects by comparing it with fixed ids.
	 */
	public int typeId;
	/**
	 * Player chosen by engage. In state 3 with targetIndex 0 it is the aim point and receives
	 * applyHit; when state leaves 3 with a hit still owed, update applies that hit and clears this
	 * field.
	 */
	private Player       targetPlayer;
	/**
	 * Target chosen by engageTarget, used as the aim point when targetIndex is 1 and marked
	 * reached once the monster gets within 24 by 15 px of it.
	 */
	private Target       targetPoint;
	/**
	 * Passed unchanged to applyHit and to Missile.launch with every strike.
	 */
	public int targetX, targetY;
	/**
	 * Selects the health bar fill colour in getHealthColor.
	 */
	public int tier;
	/**
	 * Selects the aim in state 3: 0 for targetPlayer, 1 for targetPoint. updateMove and the
	 * projectile branch overwrite it with attackIndex and then use it as the attackAnims row.
	 */
	private int targetIndex;
	/**
	 * rarity 1 to 3 enlarges the health bar and draws Texts.rarityNames[rarity] above it, with the
	 * special font for 3. spawnId is the key for findBySpawnId, and non-boss missiles carry it
	 * where boss missiles carry rarity.
	 */
	public short rarity, spawnId;
	/**
	 * Bosses draw from frameGroups parts, animate through idleAnim and attackAnims by animIndex,
	 * use a 40 by 40 size, and skip the image checks in update and isOnScreen.
	 */
	public boolean isBoss;

	/**
	 * Set by onKilled. For types 98 and 99 render crops the drawn region over the next 1200 ms and
	 * update drops them to state 0 after that.
	 */
	private long         lastHitTime;
	/**
	 * Index into a boss's idleAnim or attackAnims row; engage also sets it for some non-boss
	 * types.
	 */
	private int          animIndex;
	/**
	 * When set, its attachment decides how the knockback speed changes in state 1; when null, the
	 * main player's attachment is used.
	 */
	public static Player playerRef;
	/**
	 * Boss objects created by type 202 monsters; each such constructor appends one.
	 */
	public static Vector bossList;
	/**
	 * Most recently created Boss; a new type 202 monster replaces it and also becomes Boss.owner.
	 */
	private static Boss  activeBoss;
	/**
	 * Extra pause in ms before leaving state 2. Being static, each constructor redraws it for all
	 * monsters, between 2000 and 3500.
	 */
	private static long  idleDelay;
	/**
	 * When true, update removes the monster from World.monsters at the end of any tick where
	 * health is 0 or below.
	 */
	private boolean      removeAfterDeath;
	/**
	 * True while a hit from the current engage is still owed. Each strike clears it; if state
	 * leaves 3 while it is still true, update calls applyHit on targetPlayer and clears it. It
	 * starts true, so the first update clears it with no target.
	 */
	public boolean       needsEngage;
	/**
	 * Time when updateWandering began a random pause; together with idleDelay it gates the exit
	 * from state 2.
	 */
	private long         pauseStartTime;
	/**
	 * Player whose direction pushes a stunned monster and sets its knockback speed; updateStunned
	 * clears it when the stun ends.
	 */
	public Player        attacker;
	/**
	 * Set by onKilled. While true, each wandering tick restarts knockback in state 1 from the
	 * attacker's direction, and the stun ends in knockback instead of wandering.
	 */
	public boolean       isAggro;
	/**
	 * Aim sources for updateMove, which runs in state 3 whenever either one is set; moveTarget
	 * wins when both are. A boss clears both when its attack row ends.
	 */
	private Monster      ownerMonster;
	private Player       moveTarget;
	/**
	 * Effect or skill id for the ranged branches. It starts at 0 as a field default, and state 3
	 * takes the melee approach only while it is negative, so a monster never given setMoveInfo
	 * uses the projectile branch.
	 */
	private short        projectileId;
	/**
	 * attackIndex is the attackAnims row used by updateMove and the projectile branch.
	 * projectileMode 0 plays an Effects animation at the aim point, 1 spawns a SkillEffect if the
	 * id is not negative.
	 */
	private byte         attackIndex, projectileMode;
	/**
	 * Index into Player.bobOffsets for the vertical bob, or -1 for none. Only types 205 to 208
	 * advance it, in render.
	 */
	private byte         bobIndex = -1;

	/**
	 * These tables are indexed by typeId - 168. walkFrames covers types 168 to 220,
	 * offscreenFrames and deathFrames 168 to 219.
	 */
	private static byte[][] walkFrames;
	private static byte[][] offscreenFrames;
	private static byte[][] deathFrames;

	static {
		Static.regClass(29);
		cinitclone();
	}

	/**
	 * Creates bossList and the three frame tables. clears nulls these together with types and the
	 * other statics, so this must run again after clears before a type 202 monster is built or a
	 * type from 168 up walks, resets offscreen or plays state 9.
	 */
	public static void cinitclone() {
		bossList = new Vector();
		// Each row is a walk cycle of image indices read at tick % row length; repeating a value
		// holds that image longer, so {0, 0, 1, 1} shows each image for two ticks.
		walkFrames = new byte[][]{
			{3, 4, 5, 6}, {0}, {2, 2, 2, 2, 3, 3, 3, 3}, {0, 1}, {0, 1},
			{3, 4, 5}, {0}, {3, 3, 4, 4, 5, 5}, {0}, {3, 4, 5},
			{0, 1, 2, 3, 4}, {3, 4, 5}, {4, 5, 6}, {0}, {0, 1},
			{0, 1}, {3, 3, 4, 4, 5, 5}, {0, 1, 2}, {0, 1, 2}, {5, 6, 7, 8},
			{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {3, 4, 5, 6}, {0, 1, 2},
			{0, 1, 2, 3}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2},
			{0}, {0}, {0}, {0}, {0, 1, 2},
			{0}, {0}, {0, 0, 1, 1, 2, 2}, {0, 0, 1, 1, 2, 2, 3, 3, 4, 4},
			{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
			{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
			{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
			{0, 1}, {0, 1}
		};
		// Used by the reset when a knocked-back monster leaves the world. The 51 rows for types
		// 168 to 218 each get their own array with the same two-ticks-per-image cycle over images
		// 0 to 3; type 219 gets image 0 only.
		offscreenFrames = new byte[52][];
		for (int index = 0; index < 51; index++) {
			offscreenFrames[index] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
		}
		offscreenFrames[51] = new byte[]{0};
		// Read by state 9 at tick % row length, which moves to state 8 as soon as the frame read
		// is 1. A row {5, 4, 3, 2, 1} reaches 1 when tick % 5 is 4 and the eight-entry rows when
		// tick % 8 is 2 or 3, so with tick rising by one per update, state 9 lasts at most 5 and 7
		// ticks respectively.
		deathFrames = new byte[][]{
			{5, 4, 3, 2, 1}, {}, {}, {}, {}, {}, {},
			{5, 4, 3, 2, 1}, {5, 4, 3, 2, 1}, {5, 4, 3, 2, 1},
			{}, {5, 4, 3, 2, 1},
			{}, {}, {}, {}, {}, {}, {}, {}, {}, {},
			{}, {}, {}, {}, {}, {}, {}, {}, {}, {},
			{}, {}, {}, {}, {}, {}, {}, {}, {},
			{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
			{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
			{0, 0, 1, 1, 2, 2, 3, 3}, {0, 0, 1, 1, 2, 2, 3, 3},
			{0}
		};
	}

	/**
	 * The position also becomes home. health comes before spawnId and maxHealth after it in the
	 * argument list, and types[typeId] must already exist.
	 */
	public Monster(short typeSeed, boolean isStunned, boolean isFrozen, boolean isBurning, boolean isTrapped, boolean isSlowed, int typeId, int tier, int health, int spawnId, int maxHealth, short x, short y, byte state, byte rarity, boolean isBoss, boolean removeAfterDeath) {
		this.lastHitTime = 0L;
		this.animIndex = 0;
		this.needsEngage = true;
		this.isAggro = false;
		this.isBurning = isBurning;
		this.isStunned = isStunned;
		this.isFrozen = isFrozen;
		this.isTrapped = isTrapped;
		this.isSlowed = isSlowed;
		
		this.tier = tier;
		this.typeSeed = typeSeed;
		this.typeId = typeId;
		this.health = health;
		this.spawnId = (short)spawnId;
		this.x = x;
		homeX = this.x;
		this.y = y;
		homeY = this.y;
		
		// Types 168, 179, 175, 177 and 202 start in state 8 at frame 0 whatever state is passed.
		if (typeId != 168 && typeId != 179 && typeId != 175 && typeId != 177 && typeId != 202) {
			this.state = state;
		} else {
			this.state = 8;
		}
		this.maxHealth = maxHealth;
		this.rarity = rarity;
		this.isBoss = isBoss;
		
		// A type 202 monster creates a Boss 100 px above its home, adds it to bossList and makes
		// itself the static Boss.owner, so the latest type 202 monster owns it.
		if (typeId == 202) {
			activeBoss = new Boss(this.homeX, this.homeY - 100);
			bossList.addElement(activeBoss);
			Boss.owner = this;
		}
		
		// The empty array marks the type as requested, so later monsters of the same type skip
		// loadActor. While images stays empty, the length checks in update and isOnScreen keep a
		// non-boss idle and hidden.
		if (types[typeId].images == null) {
			types[typeId].images = new Image[0];
			AssetLoader.getInstance().loadActor(typeId);
		}
		
		idleDelay = MathUtil.random(2000, 3500);
		this.removeAfterDeath = removeAfterDeath;
	}

	public final void stun() {
		if (this.health > 0) {
			// This gives updateStunned three ticks of push-back. It decrements actionTimer before
			// testing it, so 4 becomes 3, 2 and 1, and the stun resolves on the fourth tick. A
			// monster with no health is not stunned.
			this.actionTimer = 4;
			this.state = 7;
		}
	}

	/**
	 * Starts an approach on a player (targetIndex 0) with a hit owed; stateTimer and velocityX
	 * reset so phase 0 begins with a fresh tick count. animIndex is picked per type: 187 and 174
	 * take a tick-based frame from getActionFrame, and 209, 210 and unlisted types start at 0.
	 */
	public final void engage(Player player) {
		this.needsEngage = true;
		this.targetPlayer = player;
		this.stateTimer = 0;
		this.velocityX = 0;
		this.state = 3;
	
		if (this.typeId != 209 && this.typeId != 210) {
			if (this.typeId == 168 || this.typeId == 176 || this.typeId == 177 || this.typeId == 179) {
				this.animIndex = 6;
			} else if (this.typeId == 169 || this.typeId == 171 || this.typeId == 172 || this.typeId == 182) {
				this.animIndex = 2;
			} else if (this.typeId == 175) {
				this.animIndex = 7;
			} else if (this.typeId == 181 || this.typeId == 185 || this.typeId == 188 || this.typeId == 194 || this.typeId == 192) {
				this.animIndex = 3;
			} else if (this.typeId == 183 || this.typeId == 170 || this.typeId == 193) {
				this.animIndex = 4;
			} else if (this.typeId == 187 || this.typeId == 168 || this.typeId == 175 || this.typeId == 176 || this.typeId == 179 || this.typeId == 174) {
				this.animIndex = getActionFrame(GameLoop.tick);
			} else {
				this.animIndex = 0;
			}
		} else {
			this.animIndex = 0;
		}
	
		this.targetIndex = 0;
	}

	/**
	 * Starts an approach on a Target point. Unlike engage it leaves needsEngage, targetPlayer and
	 * animIndex as they were; a strike on the point still clears needsEngage.
	 */
	public final void engageTarget(Target target) {
		this.targetPoint = target;
		this.stateTimer = 0;
		this.velocityX = 0;
		this.state = 3;
		this.targetIndex = 1;
	}

	/**
	 * Runs each tick of state 7. It sets a stun frame (a base of 9, 4, 12 or 10 by id for bosses,
	 * 2 for others, then per-id overrides), pushes the monster along the attacker's direction
	 * while actionTimer is positive, and picks the next state once it runs out.
	 */
	private void updateStunned() {
		if (GameState.timeStopped) {
			return;
		} else {
			this.frame = this.isBoss ? (getType().id == 204 ? 9 : getType().id == 203 ? 9 : getType().id == 139 ? 4 : getType().id == 160 ? 12 : 10) : 2;
			
			if (getType().id != 209 && getType().id != 210) {
				if (getType().id == 141) {
					this.frame = 13;
				} else if (getType().id != 169 && getType().id != 170 && getType().id != 171 && getType().id != 172 && getType().id != 182) {
					if (getType().id != 168 && getType().id != 176 && getType().id != 177 && getType().id != 179 && getType().id != 180) {
						if (getType().id != 173 && getType().id != 184) {
							if (getType().id != 181 && getType().id != 178 && getType().id != 185 && getType().id != 202) {
								if (getType().id == 174) {
									this.frame = 10;
								} else if (getType().id == 183) {
									this.frame = 5;
								} else if (getType().id == 175) {
									this.frame = 8;
								}
							} else {
								this.frame = 4;
							}
						} else {
							this.frame = 6;
						}
					} else {
						this.frame = 7;
					}
				} else {
					this.frame = 3;
				}
			} else {
				this.frame = 3;
			}
			
			--this.actionTimer;
			
			if (this.actionTimer > 0) {
				if (types[this.typeId].moveType != 0) {
					// velocity is -2 times attacker.direction and is subtracted, so the monster
					// moves 2 px per tick along the attacker's direction, e.g. direction 1 gives x
					// += 2. The push needs a mobile type and x strictly inside homeX plus or minus
					// range.
					int velocity = -this.attacker.direction << 1;
		
					if (this.x > this.homeX - types[this.typeId].range && this.x < this.homeX + types[this.typeId].range) {
						this.x -= velocity;
					}
				}
			} else {
				// The test groups as (attacker set and aggro) or health 0. Either way the monster
				// enters state 1 knockback at 8 px per tick along the attacker's direction,
				// starting upward from -5.
				if (this.attacker != null && this.isAggro || this.health == 0) {
					this.state = 1;
					this.velocityX = this.attacker.direction << 3;
					this.stateTimer = -5;
					this.hitCooldown = 0;
				} else {
					// Otherwise it resumes wandering, facing opposite the attacker's direction, or
					// pauses in state 2 when within 24 px of the attacker.
					this.state = 5;

					if (this.attacker != null) {
						this.facing = -this.attacker.direction;

						if (MathUtil.abs(this.x - this.attacker.x) < 24) {
							this.state = 2;
						}
					}

					this.hitCooldown = 0;
					this.velocityX = 0;
					this.stateTimer = 0;
					this.actionTimer = 0;
				}
		
				// The attacker is dropped on both outcomes, after its direction has been read.
				this.attacker = null;
			}
		}
	}

	/**
	 * Runs each tick of state 5 and moves by the type's moveType: 0 stands still, 1 to 3 walk
	 * along x, 4 and 5 also drift in y, and 5 lands on solid terrain. Any exception thrown in the
	 * body is caught and ignored, so the tick ends with whatever fields had already changed.
	 */
	private void updateWandering() {
		try {
			if (GameState.timeStopped) {
				return;
			} else {
				// An aggro monster is switched into knockback here but still finishes this tick's
				// wandering move; state 1 takes over on the next update.
				if (this.isAggro) {
					this.state = 1;
					this.velocityX = this.attacker.direction << 3;
					this.stateTimer = -5;
					this.hitCooldown = 0;
				}
				
				// Trapped keeps the current frame, while frozen and slowed show frame 0.
				if (this.isTrapped) {
					return;
				} else if (this.isFrozen || this.isSlowed) {
					this.frame = 0;
					return;
				} else {
					switch (types[this.typeId].moveType) {
					case 0:
						// Stationary
						if (this.typeId == 176) {
							this.state = 9;
						}
						this.frame = 0;
						break;
					case 1:
					case 2:
					case 3: {
						byte speed = types[this.typeId].speed;
		
						// Speed 1 moves only on even ticks; above 2 it gains typeSeed % 2;
						// otherwise it loses 1 on odd ticks, so speed 2 moves 2 then 1 px,
						// averaging 1.5 px per tick.
						if (types[this.typeId].speed == 1) {
							if (GameLoop.tick % 2 == 1) {
								break;
							}
						} else if (speed > 2) {
							speed += this.typeSeed % 2;
						} else if (GameLoop.tick % 2 == 1) {
							--speed;
						}
		
						this.x += speed * this.facing;
						
						// A random pause fires only when the draw equals range / 3, e.g. 20 for
						// range 60, and records pauseStartTime for state 2's idleDelay gate.
						if (MathUtil.random(0, types[this.typeId].range) == types[this.typeId].range / 3) {
							this.state = 2;
							this.pauseStartTime = System.currentTimeMillis();
						}
						
						// Crossing homeX plus or minus range turns the monster around; the turn
						// comes after the move, so a step can carry x past the bound first.
						if (this.x > this.homeX + types[this.typeId].range) {
							this.facing = -1;
		
							// Types 168 and 177 play their state 9 frames at each turn.
							if (this.typeId == 168 || this.typeId == 177) {
								this.state = 9;
								this.stateTimer = 0;
							}
						} else if (this.x < this.homeX - types[this.typeId].range) {
							this.facing = 1;
		
							if (this.typeId == 168 || this.typeId == 177) {
								this.state = 9;
								this.stateTimer = 0;
							}
						}
		
						// Types below 168 alternate frames 1 and 0 every two ticks. Types from 168
						// up read the walkFrames table.
						if (!this.isBoss) {
							if (this.typeId < 168) {
								if (GameLoop.tick % 4 > 1) {
									this.frame = 0;
								} else {
									this.frame = 1;
								}
							} else {
								this.frame = getWalkFrame(GameLoop.tick);
							}
						} else {
							this.frame = types[this.typeId].idleAnim[this.animIndex];
						}
						break;
					}
					case 4: {
						// Here the speed is the type speed plus typeSeed % 2 on every tick, with
						// no tick skipping.
						byte speed = (byte)(types[this.typeId].speed + this.typeSeed % 2);
						this.x += speed * this.facing;
		
						// Vertical drift happens on 7 of every 10 ticks. Types 205 to 208 never
						// drift and keep bobIndex, which render advances for them. Others
						// reset it to -1 so render adds no bob offset.
						if (GameLoop.tick % 10 > 2 && this.typeId != 205 && this.typeId != 206 && this.typeId != 207 && this.typeId != 208) {
							this.bobIndex = -1;
							this.y += speed * this.vertFacing;
						}
		
						if (this.x > this.homeX + types[this.typeId].range) {
							this.facing = -1;
		
							if (this.typeId == 179 || this.typeId == 175) {
								this.state = 9;
							}
		
							this.stateTimer = 0;
						} else if (this.x < this.homeX - types[this.typeId].range) {
							this.facing = 1;
		
							if (this.typeId == 179 || this.typeId == 175) {
								this.state = 9;
							}
		
							this.stateTimer = 0;
						}
		
						// The upper y bound is a fixed homeY + 24, while the lower one is homeY -
						// 20 to homeY - 29 depending on tick % 10, e.g. homeY - 23 when tick % 10
						// is 3.
						if (this.y > this.homeY + 24) {
							this.vertFacing = -1;
						} else if (this.y < this.homeY - (20 + GameLoop.tick % 10)) {
							this.vertFacing = 1;
						}
		
						if (!this.isBoss) {
							if (this.typeId < 168) {
								if (GameLoop.tick % 4 > 1) {
									this.frame = 0;
								} else {
									this.frame = 1;
								}
							} else {
								this.frame = getWalkFrame(GameLoop.tick);
							}
						} else {
							this.frame = types[this.typeId].idleAnim[this.animIndex];
						}
						break;
					}
					case 5: {
						byte speed = (byte)(types[this.typeId].speed + this.typeSeed % 2);
						this.x += speed * this.facing;
						// The vertical speed adds (tick + typeSeed) % 2, so it changes by one
						// pixel from tick to tick when that sum is not negative. Unlike move type
						// 4, every type drifts here and bobIndex is left alone.
						byte verticalSpeed = (byte)(speed + (GameLoop.tick + this.typeSeed) % 2);
		
						if (GameLoop.tick % 10 > 2) {
							this.y += verticalSpeed * this.vertFacing;
						}
		
						// Reaching the range edge turns the monster and pauses it in state 2,
						// while 179 and 175 switch to state 9 instead.
						if (this.x > this.homeX + types[this.typeId].range) {
							this.facing = -1;
		
							if (this.typeId != 179 && this.typeId != 175) {
								this.state = 2;
							} else {
								this.state = 9;
							}
		
							this.stateTimer = 0;
						} else if (this.x < this.homeX - types[this.typeId].range) {
							this.facing = 1;
		
							if (this.typeId != 179 && this.typeId != 175) {
								this.state = 2;
							} else {
								this.state = 9;
							}
		
							this.stateTimer = 0;
						}
		
						if (this.y > this.homeY + 24) {
							this.vertFacing = -1;
						} else if (this.y < this.homeY - (20 + GameLoop.tick % 10)) {
							this.vertFacing = 1;
						}
		
						// Inside solid terrain the monster heads up; on ticks where tick % 10 is 6
						// to 9 it also snaps to the surface and lands in state 4, which holds it
						// for 41 to 45 ticks for seeds that are not negative.
						if (Terrain.hasFlag(this.x, this.y, Terrain.SOLID)) {
							if (GameLoop.tick % 10 > 5) {
								this.y = Terrain.surfaceY(this.y);
								this.state = 4;
								this.stateTimer = 0;
							}
		
							this.vertFacing = -1;
						}
		
						if (!this.isBoss) {
							// Types below 168 alternate frames 3 and 1 here, not 0 and 1.
							if (this.typeId < 168) {
								if (GameLoop.tick % 4 > 1) {
									this.frame = 3;
								} else {
									this.frame = 1;
								}
							} else {
								this.frame = getWalkFrame(GameLoop.tick);
							}
						} else {
							this.frame = types[this.typeId].idleAnim[this.animIndex];
						}
						break;
					}
					default:
						break;
					}
				}
			}
		} catch (Exception ex) {}
	}

	public final ActorType getType() {
		return types[this.typeId];
	}

	/**
	 * True only when the anchor lies in the camera view (with 30 px of slack beyond cameraY +
	 * viewHeight), the state is not 0, and for non-bosses the current frame's image is loaded and
	 * the type is not in a hidden pose: 179, 175 and 202 hide in state 8, and 176 hides on frames
	 * 0 and 1.
	 */
	public final boolean isOnScreen() {
		if (this.x < World.cameraX) {
			return false;
		} else if (this.x > World.cameraX + World.viewWidth) {
			return false;
		} else if (this.y < World.cameraY) {
			return false;
		} else if (this.y > World.cameraY + World.viewHeight + 30) {
			return false;
		} else if (types[this.typeId] == null) {
			return false;
		} else if (!this.isBoss) {
			if (this.frame >= types[this.typeId].images.length) {
				return false;
			} else if (types[this.typeId].images[this.frame] == null) {
				return false;
			} else if (this.typeId != 179 && this.typeId != 175 && this.typeId != 202) {
				if (this.typeId == 176 && (this.frame == 1 || this.frame == 0)) {
					return false;
				}
			} else if (this.state == 8) {
				return false;
			}
		}

		if (this.state != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Draws nothing unless isOnScreen. Order: bob offset, paintBack, the sprite or boss parts,
	 * paintFront, the health bar and rarity label, then the frozen, trapped, slowed and burning
	 * icons. An exception in the sprite block is printed and skips paintFront, but the later
	 * overlays still draw.
	 */
	public final void render(Gfx graphics) {
		if (this.isOnScreen()) {
			int drawY = this.y;

			// Types 205 to 208 advance their bob once per render call and wrap at the end of
			// Player.bobOffsets; other types stay at -1 and draw without offset.
			if (this.typeId == 205 || this.typeId == 206 || this.typeId == 207 || this.typeId == 208) {
				++this.bobIndex;
				
				if (this.bobIndex > Player.bobOffsets.length - 1) {
					this.bobIndex = 0;
				}
			}

			if (this.bobIndex >= 0) {
				drawY += Player.bobOffsets[this.bobIndex];
			}

			ActorType type = types[this.typeId];
			
			if (!this.isBoss) {
				// The size is measured once and cached; 0 means not yet measured.
				if (this.spriteWidth == 0) {
					this.spriteWidth = Gfx.widthOf(type.images[0]);
				}

				if (this.spriteHeight == 0) {
					this.spriteHeight = Gfx.heightOf(type.images[0]);
				}
			} else {
				this.spriteWidth = 40;
				this.spriteHeight = 40;
			}

			paintBack(graphics, this.x, drawY);

			try {
				// transform 2 is used when facing is 0 or negative; type 219 always draws
				// unflipped.
				int transform = this.facing > 0 ? 0 : 2;

				if (this.typeId == 219) {
					transform = 0;
				}

				// Types 98 and 99 in state 1 are drawn cropped by time since lastHitTime: the full
				// image up to 400 ms, its top 3/5 up to 800 ms, its top 1/3 up to 1200 ms, then
				// nothing; a 40 px image shows 24 px at 600 ms. Overlay sprites 457 to 459 cycle
				// two ticks each over eight ticks, with none on the last two.
				if ( 
					(this.typeId == 98 || this.typeId == 99) && 
					this.state == 1
				) {
					long time = System.currentTimeMillis();
					
					if (time - this.lastHitTime < 400L) {
						graphics.drawRegion(
							type.images[this.frame], 
							0, 
							0, 
							Gfx.widthOf(type.images[this.frame]), 
							Gfx.heightOf(type.images[this.frame]), 
							transform, 
							this.x, 
							drawY, 
							Anchors.spriteAnchor
						);
					} else if (time - this.lastHitTime < 800L) {
						graphics.drawRegion(
							type.images[this.frame], 
							0, 
							0, 
							Gfx.widthOf(type.images[this.frame]), 
							3 * Gfx.heightOf(type.images[this.frame]) / 5, 
							transform, 
							this.x, 
							drawY, 
							Anchors.spriteAnchor
						);
					} else if (time - this.lastHitTime < 1200L) {
						graphics.drawRegion(
							type.images[this.frame], 
							0, 
							0, 
							Gfx.widthOf(type.images[this.frame]), 
							Gfx.heightOf(type.images[this.frame]) / 3, 
							transform, 
							this.x, 
							drawY, 
							Anchors.spriteAnchor
						);
					}

					if (GameLoop.tick % 8 < 2) {
						SpriteSheet.draw(graphics, 457, this.x, drawY, 0, Anchors.spriteAnchor);
					} else if (GameLoop.tick % 8 < 4) {
						SpriteSheet.draw(graphics, 458, this.x, drawY, 0, Anchors.spriteAnchor);
					} else if (GameLoop.tick % 8 < 6) {
						SpriteSheet.draw(graphics, 459, this.x, drawY, 0, Anchors.spriteAnchor);
					}
				} else if (this.isBoss) {
					// A boss frame is a FrameGroup: each entry pairs a part id, a rectangle of
					// images[0], with an offset from the anchor. When facing is not positive the x
					// offset is negated, the part is mirrored and the anchor value changes, so the
					// whole figure flips around x.
					if (getType().frameGroups != null) {
						FrameGroup group = getType().frameGroups[this.frame];

						for (int index = 0; index < group.offsetX.length; ++index) {
							FramePart part = getType().parts[group.partIds[index]];

							if (this.facing > 0) {
								graphics.drawRegion(
									getType().images[0], 
									part.srcX, 
									part.srcY, 
									part.width, 
									part.height, 
									0, 
									this.x + group.offsetX[index], 
									drawY + group.offsetY[index] - 1, 
									20
								);
							} else {
								graphics.drawRegion(
									getType().images[0], 
									part.srcX, 
									part.srcY, 
									part.width, 
									part.height, 
									2, 
									this.x - group.offsetX[index], 
									drawY + group.offsetY[index] - 1, 
									24
								);
							}
						}
					}
				} else {
					graphics.drawRegion(
						type.images[this.frame], 
						0, 
						0, 
						Gfx.widthOf(type.images[this.frame]), 
						Gfx.heightOf(type.images[this.frame]), 
						transform, 
						this.x, 
						drawY, 
						Anchors.spriteAnchor
					);
				}

				paintFront(graphics, this.x, drawY);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			int barY = drawY;
			
			// The bar appears only for the main player's selectedTarget and not during state 1.
			if (
				Player.getMainPlayer().selectedTarget != null 
				&& Player.getMainPlayer().selectedTarget.equals(this) 
				&& this.state != 1
			) {
				if (this.isBoss) {
					// The percentage divides by the larger of maxHealth and health, computed in
					// long so health * 100 cannot overflow int. Example: health 30 of 120 gives
					// 25%; a boss with spriteWidth 40 gets barWidth 40 + 20 + 2 = 62 and fillWidth
					// 62 * 25 / 100 = 15.
					int maxHealth = this.maxHealth;

					if (this.maxHealth < this.health) {
						maxHealth = this.health;
					}

					int healthPercent = (int)(this.health * 100L / maxHealth);
					int barWidth = this.spriteWidth;
					int barHeight = 4;

					// isBoss is true in this branch, so bosses always get the 6 px high bar
					// widened by half.
					if (
						this.rarity == 1 
						|| this.rarity == 2 
						|| this.rarity == 3 
						|| this.isBoss
					) {
						barHeight = 6;
						barWidth += barWidth / 2;
					}

					barWidth += 2;
					int fillWidth;
					
					// At least 2 px of fill stays visible, even at 0 health.
					if ((fillWidth = barWidth * healthPercent / 100) < 2) {
						fillWidth = 2;
					}

					// Types 140 and 160 draw the bar 20 px higher.
					if (this.typeId == 140 || this.typeId == 160) {
						barY = drawY - 20;
					}

					// Types 142 and 143 show sprite 988 instead of a bar. Otherwise the bar is a
					// white background, a tier-coloured fill from the left and a black outline,
					// with its left edge at x - barWidth / 2 - 1 and its top 12 px above barY -
					// spriteHeight.
					if (
						this.typeId != 142 
						&& this.typeId != 143
					) {
						graphics.setColor(16777215);
						
						graphics.fillRect(
							this.x - barWidth / 2 - 1, 
							barY - this.spriteHeight - 12, 
							barWidth, 
							barHeight
						);
						
						graphics.setColor(this.getHealthColor());
						
						graphics.fillRect(
							this.x - barWidth / 2 - 1, 
							barY - this.spriteHeight - 12, 
							fillWidth, 
							barHeight
						);
						
						graphics.setColor(0);
						
						graphics.drawRect(
							this.x - barWidth / 2 - 1, 
							barY - this.spriteHeight - 12, 
							barWidth, 
							barHeight
						);
					} else {
						SpriteSheet.draw(
							graphics, 
							988, 
							this.x, 
							barY - this.spriteHeight, 
							0, 
							Anchors.spriteAnchor
						);
					}
				} else {
					// Same bar as for bosses, except that types from 168 up start from half the
					// sprite width. Example: typeId 170, spriteWidth 40, rarity 0, health 30 of
					// 120 gives barWidth 20 + 2 = 22 and fillWidth 22 * 25 / 100 = 5.
					int maxHealth = this.maxHealth;

					if (this.maxHealth < this.health) {
						maxHealth = this.health;
					}

					int healthPercent = (int)(this.health * 100L / maxHealth);
					int barWidth = this.spriteWidth;

					if (this.typeId > 167) {
						barWidth = this.spriteWidth / 2;
					}

					int barHeight = 4;

					if (
						this.rarity == 1 
						|| this.rarity == 2 || 
						this.rarity == 3 || 
						this.isBoss
					) {
						barHeight = 6;
						barWidth += barWidth / 2;
					}

					barWidth += 2;
					int fillWidth;
					if ((fillWidth = barWidth * healthPercent / 100) < 2) {
						fillWidth = 2;
					}

					if (this.typeId == 140 || this.typeId == 160) {
						barY = drawY - 20;
					}

					if (
						this.typeId != 142 
						&& this.typeId != 143
					) {
						graphics.setColor(16777215);
						graphics.fillRect(
							this.x - barWidth / 2 - 1, 
							barY - this.spriteHeight - 12, 
							barWidth, 
							barHeight
						);
						graphics.setColor(this.getHealthColor());
						graphics.fillRect(
							this.x - barWidth / 2 - 1, 
							barY - this.spriteHeight - 12, 
							fillWidth, 
							barHeight
						);
						graphics.setColor(0);
						graphics.drawRect(
							this.x - barWidth / 2 - 1, 
							barY - this.spriteHeight - 12, 
							barWidth, 
							barHeight
						);
					} else {
						SpriteSheet.draw(
							graphics, 
							988, 
							this.x, 
							barY - this.spriteHeight, 
							0, 
							Anchors.spriteAnchor
						);
					}
				}

				// With the bar shown, the rarity label sits 26 px and the stun icon 28 px above
				// barY - spriteHeight; without a rarity the stun icon sits at 15 px. Rarities
				// above 3 draw no label.
				if (this.rarity > 0) {
					if (this.rarity == 1) {
						Fonts.normal.drawText(
							graphics, 
							Texts.rarityNames[this.rarity], 
							this.x, 
							barY - this.spriteHeight - 26, 
							2, 
							Fonts.outline
						);
					} else if (this.rarity == 2) {
						Fonts.normal.drawText(
							graphics, 
							Texts.rarityNames[this.rarity], 
							this.x, 
							barY - this.spriteHeight - 26, 
							2, 
							Fonts.outline
						);
					} else if (this.rarity == 3) {
						Fonts.special.drawText(
							graphics, 
							Texts.rarityNames[this.rarity], 
							this.x, 
							barY - this.spriteHeight - 26, 
							2, 
							Fonts.outline
						);
					}

					if (this.isStunned) {
						SpriteSheet.draw(
							graphics, 
							494, 
							this.x, 
							barY - this.spriteHeight - 28, 
							0, 
							Anchors.spriteAnchor
						);
					}
				} else if (this.isStunned) {
					SpriteSheet.draw(
						graphics, 
						494, 
						this.x, 
						barY - this.spriteHeight - 15, 
						0, 
						Anchors.spriteAnchor
					);
				}
			} else if (this.rarity > 0) {
				if (this.rarity == 1) {
					Fonts.normal.drawText(
						graphics, 
						Texts.rarityNames[this.rarity], 
						this.x, 
						drawY - this.spriteHeight - 20, 
						2, 
						Fonts.outline
					);
				} else if (this.rarity == 2) {
					Fonts.normal.drawText(
						graphics, 
						Texts.rarityNames[this.rarity], 
						this.x, 
						drawY - this.spriteHeight - 20, 
						2, 
						Fonts.outline
					);
				} else if (this.rarity == 3) {
					Fonts.special.drawText(
						graphics, 
						Texts.rarityNames[this.rarity], 
						this.x, 
						drawY - this.spriteHeight - 20, 
						2, 
						Fonts.outline
					);
				}

				if (this.isStunned) {
					SpriteSheet.draw(
						graphics, 
						494, 
						this.x, 
						drawY - this.spriteHeight - 22, 
						0, 
						Anchors.spriteAnchor
					);
				}
			} else if (this.isStunned) {
				SpriteSheet.draw(
					graphics, 
					494, 
					this.x, 
					drawY - this.spriteHeight - 5, 
					0, 
					Anchors.spriteAnchor
				);
			}

			// Frozen alternates sprites 1082 and 1084 every tick at half the sprite height.
			if (this.isFrozen) {
				if (GameLoop.tick % 2 == 0) {
					SpriteSheet.draw(
						graphics, 
						1082, 
						this.x, 
						drawY - this.spriteHeight / 2, 
						0, 
						3
					);
				} else {
					SpriteSheet.draw(
						graphics, 
						1084, 
						this.x, 
						drawY - this.spriteHeight / 2, 
						0, 
						3
					);
				}
			}

			if (this.isTrapped) {
				SpriteSheet.draw(graphics, 290, this.x, drawY, 0, Anchors.spriteAnchor);
			}

			// Slowed cycles sprites 998, 999 and 1000, two ticks each over six ticks, 5 px above
			// drawY - spriteHeight.
			if (isSlowed) {
				int mod = GameLoop.tick % 6;

				if (mod != 0 && mod != 1) {
					if (mod != 2 && mod != 3) {
						if (mod == 4 || mod == 5) {
							SpriteSheet.draw(
								graphics, 
								1000, 
								this.x, 
								drawY - this.spriteHeight - 5, 
								0, 
								3
							);
						}
					} else {
						SpriteSheet.draw(
							graphics, 
							999, 
							this.x, 
							drawY - this.spriteHeight - 5, 
							0, 
							3
						);
					}
				} else {
					SpriteSheet.draw(
						graphics, 
						998, 
						this.x, 
						drawY - this.spriteHeight - 5, 
						0, 
						3
					);
				}
			}

			// Burning shows flame sprites 1013 to 1016, one per tick, and every four ticks moves
			// to the next of four offsets from (x, drawY): (-w/2, -h + h/4), (+w/2, -h), (-w/2, 0)
			// and (+w/2, -h/4). Example: tick 21 gives mod 5, so 1014 draws at (+w/2, -h).
			if (this.isBurning) {
				int mod = GameLoop.tick % 16;

				if (mod == 0) {
					SpriteSheet.draw(
						graphics, 
						1013, 
						this.x - this.spriteWidth / 2, 
						drawY - this.spriteHeight + this.spriteHeight / 4, 
						0, 
						3
					);
				} else if (mod == 1) {
					SpriteSheet.draw(
						graphics, 
						1014, 
						this.x - this.spriteWidth / 2, 
						drawY - this.spriteHeight + this.spriteHeight / 4, 
						0, 
						3
					);
				} else if (mod == 2) {
					SpriteSheet.draw(
						graphics, 
						1015, 
						this.x - this.spriteWidth / 2, 
						drawY - this.spriteHeight + this.spriteHeight / 4, 
						0, 
						3
					);
				} else if (mod == 3) {
					SpriteSheet.draw(
						graphics, 
						1016, 
						this.x - this.spriteWidth / 2, 
						drawY - this.spriteHeight + this.spriteHeight / 4, 
						0, 
						3
					);
				} else if (mod == 4) {
					SpriteSheet.draw(
						graphics, 
						1013, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight, 
						0, 
						3
					);
				} else if (mod == 5) {
					SpriteSheet.draw(
						graphics, 
						1014, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight, 
						0, 
						3
					);
				} else if (mod == 6) {
					SpriteSheet.draw(
						graphics, 
						1015, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight, 
						0, 
						3
					);
				} else if (mod == 7) {
					SpriteSheet.draw(
						graphics, 
						1016, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight, 
						0, 
						3
					);
				} else if (mod == 8) {
					SpriteSheet.draw(
						graphics, 
						1013, 
						this.x - this.spriteWidth / 2, 
						drawY, 
						0, 
						3
					);
				} else if (mod == 9) {
					SpriteSheet.draw(
						graphics, 
						1014, 
						this.x - this.spriteWidth / 2, 
						drawY, 
						0, 
						3
					);
				} else if (mod == 10) {
					SpriteSheet.draw(
						graphics, 
						1015, 
						this.x - this.spriteWidth / 2, 
						drawY, 
						0, 
						3
					);
				} else if (mod == 11) {
					SpriteSheet.draw(
						graphics, 
						1016, 
						this.x - this.spriteWidth / 2, 
						drawY, 
						0, 
						3
					);
				} else if (mod == 12) {
					SpriteSheet.draw(
						graphics, 
						1013, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight / 4, 
						0, 
						3
					);
				} else if (mod == 13) {
					SpriteSheet.draw(
						graphics, 
						1014, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight / 4, 
						0, 
						3
					);
				} else if (mod == 14) {
					SpriteSheet.draw(
						graphics, 
						1015, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight / 4, 
						0, 
						3
					);
				} else if (mod == 15) {
					SpriteSheet.draw(
						graphics, 
						1016, 
						this.x + this.spriteWidth / 2, 
						drawY - this.spriteHeight / 4, 
						0, 
						3
					);
				}
			}
		}
	}

	/**
	 * Tiers 2 and 3 each get their own fill colour; every other tier, including 0, 1 and anything
	 * above 3, gets the default colour.
	 */
	public final int getHealthColor() {
		if (this.tier > 1) {
			if (this.tier == 2) {
				return 33023;
			}

			if (this.tier == 3) {
				return 7443811;
			}
		}

		return 16711680;
	}

	/**
	 * With an attacker, only aggro is set, and knockback starts on a later tick from
	 * updateWandering or updateStunned using the attacker's direction. Without one it starts here
	 * at 4 px per tick opposite to facing, for example -4 for facing 1. lastHitTime also times the
	 * sinking of types 98 and 99.
	 */
	public final void onKilled() {
		this.health = 0;
		this.lastHitTime = System.currentTimeMillis();
		if (this.attacker != null) {
			this.isAggro = true;
		} else {
			this.isAggro = true;
			this.health = 0;
			this.state = 1;
			this.stateTimer = -5;
			this.velocityX = -this.facing << 2;
			this.hitCooldown = 0;
		}
	}

	/**
	 * Sets the monster whose position updateMove aims at; a player from setTarget takes priority
	 * when both are set.
	 */
	public final void setOwner(Monster monster) {
		this.ownerMonster = monster;
	}

	public final void setTarget(Player player) {
		this.moveTarget = player;
	}

	/**
	 * Stores the ranged attack used in state 3: the effect or skill id, the attackAnims row, and
	 * whether the id plays as an Effects animation (0) or spawns a SkillEffect (1).
	 */
	public final void setMoveInfo(short projectileId, byte attackIndex, byte projectileMode) {
		this.projectileId = projectileId;
		this.attackIndex = attackIndex;
		this.projectileMode = projectileMode;
	}

	/**
	 * Plays the type's special effect. Most listed types play on the main player, while 164 to 167
	 * play on targetPlayer; 140 and 161 pass 2 as the last argument where the rest pass 1, and
	 * unlisted types play nothing.
	 */
	public final void playSpecialEffect() {
		if (this.typeId == 116) {
			unnamed.Effects.playOn(84, Player.getMainPlayer(), 1);
		} else if (this.typeId == 115) {
			unnamed.Effects.playOn(81, Player.getMainPlayer(), 1);
		} else if (this.typeId == 138) {
			unnamed.Effects.playOn(90, Player.getMainPlayer(), 1);
		} else if (this.typeId == 139) {
			unnamed.Effects.playOn(91, Player.getMainPlayer(), 1);
		} else if (this.typeId != 140 && this.typeId != 161) {
			if (this.typeId != 141 && this.typeId != 162) {
				if (this.typeId != 144 && this.typeId != 163) {
					if (this.typeId == 160) {
						unnamed.Effects.playOn(124, Player.getMainPlayer(), 1);
					} else if (this.typeId != 164 && this.typeId != 165) {
						if (this.typeId == 166) {
							unnamed.Effects.playOn(103, this.targetPlayer, 1);
						} else if (this.typeId == 167) {
							unnamed.Effects.playOn(105, this.targetPlayer, 1);
						}
					} else {
						unnamed.Effects.playOn(126, this.targetPlayer, 1);
					}
				} else {
					unnamed.Effects.playOn(121, Player.getMainPlayer(), 1);
				}
			} else {
				unnamed.Effects.playOn(121, Player.getMainPlayer(), 1);
			}
		} else {
			unnamed.Effects.playOn(110, Player.getMainPlayer(), 2);
		}
	}

	/**
	 * Returns walkFrames[typeId - 168][tick % length], e.g. type 170 at tick 13 reads row {2, 2,
	 * 2, 2, 3, 3, 3, 3} at slot 5 and gets 3. Types 198 to 201, 203 and 204 get 0, but their row
	 * is still indexed first, so typeId must be 168 or above.
	 */
	private int getWalkFrame(int index) {
		int slot = index % walkFrames[this.typeId - 168].length;
		return this.typeId != 198 && this.typeId != 199 && this.typeId != 200 && this.typeId != 201 && this.typeId != 203 && this.typeId != 204 ? walkFrames[this.typeId - 168][slot] : 0;
	}

	/**
	 * This cycles five frames with step = index % 5. Type 187 has no fifth frame and returns 0 on
	 * step 4. Types without a case always return 0.
	 */
	private int getActionFrame(int index) {
		// Example: tick 23 gives step 3, so type 176 returns 5 and type 187 returns 8.
		int step = index % 5;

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
	 * Drives state 3 when ownerMonster or moveTarget is set. Phase 0 aims at moveTarget, else
	 * ownerMonster, turns with facing 0 or 1, plays a boss through attackAnims[attackIndex] firing
	 * the projectile on its second-to-last frame, and closes a third of the x gap each tick. Phase
	 * 1 walks home by a quarter of the gap until within 5 px on both axes, then pauses in state 2.
	 */
	private void updateMove() {
		int playerX;
		int playerY;
		
		if (this.stateTimer == 0) {
			playerX = 0;
			playerY = 0;
		
			if (this.ownerMonster != null) {
				playerX = this.ownerMonster.x;
				playerY = this.ownerMonster.y;
			}
		
			if (this.moveTarget != null) {
				playerX = this.moveTarget.x;
				playerY = this.moveTarget.y;
			}
		
			this.targetIndex = this.attackIndex;
			this.facing = this.x >= playerX ? 0 : 1;
		
			if (this.isBoss) {
				++this.animIndex;
		
				// When a boss's row ends it pauses in state 2 and drops both aim sources, but this
				// tick still moves and sets a frame with animIndex back at 0.
				if (this.animIndex >= types[this.typeId].attackAnims[this.targetIndex].length) {
					this.animIndex = 0;
					this.state = 2;
					this.ownerMonster = null;
					this.moveTarget = null;
					this.stateTimer = 0;
					this.velocityX = 0;
				}
		
				if (this.animIndex == types[this.typeId].attackAnims[this.targetIndex].length - 2) {
					if (this.projectileMode == 0) {
						// An id of -1 falls back to effect 59; the direction byte is -1 when
						// facing is 0.
						unnamed.Effects.playAt(this.projectileId == -1 ? 59 : this.projectileId, playerX, playerY, 1, (byte)(this.facing == 0 ? -1 : 1));
					} else if (this.projectileMode == 1 && this.projectileId >= 0) {
						SkillEffect.spawn(this.projectileId, playerX, playerY, (byte)1, (short)-1, this.facing == 0 ? -1 : 1);
					}
				}
		
				this.frame = types[this.typeId].attackAnims[this.attackIndex][this.animIndex];
			}
			if (types[this.typeId].moveType != 0 && !this.isFrozen && !this.isTrapped && !this.isSlowed) {
				// Integer division closes a third of the gap, e.g. x 100 aiming at 160 goes to
				// 120, then 133.
				this.x += (playerX - this.x) / 3;
			}
	
			// Leaving homeX plus or minus range switches to the return phase on the next tick.
			if (this.x > this.homeX + types[this.typeId].range) {
				this.stateTimer = 1;
			}
			
			if (this.x < this.homeX - types[this.typeId].range) {
				this.stateTimer = 1;
			}
		} else if (this.stateTimer == 1) {
			if (types[this.typeId].moveType != 0 && !this.isFrozen && !this.isTrapped && !isSlowed) {
				// Quarter steps truncate toward zero, so a gap of 3 px or less would never close;
				// the under-5 test ends the walk first. Example: home 100, x 140 goes 130, 123,
				// 118, 114, 111, 109, 107, 106, 105, 104 and stops.
				this.x += (this.homeX - this.x) / 4;
				this.y += (this.homeY - this.y) / 4;
			}
	
			if (MathUtil.abs(this.homeX - this.x) < 5 && MathUtil.abs(this.homeY - this.y) < 5) {
				this.state = 2;
				this.animIndex = 0;
				this.stateTimer = 0;
				this.velocityX = 0;
			}
		}
	}

	/**
	 * This scans from the end, so the most recently added match wins. Null entries are skipped.
	 */
	public static Monster findByTypeSeed(int seed) {
		for (int index = World.monsters.size() - 1; index >= 0; --index) {
			Monster monster;
			if ((monster = (Monster)World.monsters.elementAt(index)) != null && monster.typeSeed == seed) {
				return monster;
			}
		}

		return null;
	}

	/**
	 * Same newest-first scan as findByTypeSeed, but bosses never match, so a boss with the same
	 * spawnId is passed over.
	 */
	public static Monster findBySpawnId(int id) {
		for (int index = World.monsters.size() - 1; index >= 0; --index) {
			Monster monster;
			if ((monster = (Monster)World.monsters.elementAt(index)) != null && monster.spawnId == id && !monster.isBoss) {
				return monster;
			}
		}

		return null;
	}

	/**
	 * Advances one tick. It does nothing unless the type and its images exist, a non-boss's frame
	 * is loaded and state is not 0, and nothing for a living monster while time is stopped. Then
	 * it settles an owed hit, forces state 1 at zero health, runs the state's handler, removes a
	 * dead removeAfterDeath monster and reports the state through syncState.
	 */
	public final void update() {
		if (
		 	!(types[this.typeId] == null) 
			&& !(types[this.typeId].images == null) 
			&& (
				this.isBoss 
				|| !(this.frame >= types[this.typeId].images.length) 
				&& !(types[this.typeId].images[this.frame] == null)
			) 
			&& this.state != 0
		) {
			// Types 168, 179 and 175 drop to state 8 on every tick without a target player,
			// overriding any other state except the walk to a Target point.
			if (this.targetPlayer == null && (this.state != 3 || this.targetIndex != 1) && (this.typeId == 168 || this.typeId == 179 || this.typeId == 175)) {
				this.state = 8;
			}

			// A monster at 0 health or below keeps updating while time is stopped, so its
			// knockback continues.
			if (!(GameState.timeStopped && this.health > 0)) {
				if (this.moveList != null || types[this.typeId].range == 0) {
					// A hit still owed after state has left 3, for example after a stun, is
					// applied now; needsEngage is cleared even with no target.
					if (this.state != 3 && this.needsEngage) {
						if (this.targetPlayer != null) {
							this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
							this.targetPlayer = null;
						}
		
						this.needsEngage = false;
					}
		
					// At zero or negative health state 1 overrides every state on each tick,
					// unless typeSeed is -1.
					if (this.health <= 0 && this.typeSeed != -1) {
						this.state = 1;
					}
		
					switch (this.state) {
						case 0 :
							break;
						case 1 :
							this.isStunned = false;
							this.isFrozen = false;
							this.isBurning = false;
							this.isTrapped = false;
							this.isSlowed = false;
		
							// Types 98 and 99 stay in place while render crops them, and go to
							// state 0 once 1200 ms have passed since lastHitTime.
							if (this.typeId == 98 || this.typeId == 99) {
								if (
									System.currentTimeMillis() - this.lastHitTime > 1200L
								) {
									this.state = 0;
								}
		
								break;
							}
		
							// stateTimer is the vertical speed: from -5 the monster rises 4, 3, 2
							// and 1 px, a 10 px climb, then falls 1, 2, 3 px and faster.
							++this.stateTimer;
							this.y += this.stateTimer;
		
							// The knockback speed follows the player's attachment: above 72, every
							// ninth tick adds 5 to its size; otherwise every second tick takes 1
							// off until it reaches 1 or -1, e.g. 8 shrinks to 1 after 7 even
							// ticks. If playerRef is set but has no attachment, the speed is left
							// alone.
							if (playerRef != null) {
								if (playerRef.attachment != null) {
									if (playerRef.attachment.detail.value > 72) {
										if (GameLoop.tick % 9 == 0) {
											if (this.velocityX > 1) {
												this.velocityX += 5;
											} else if (this.velocityX < -1) {
												this.velocityX -= 5;
											}
										}
									} else if (GameLoop.tick % 2 == 0) {
										if (this.velocityX > 1) {
											--this.velocityX;
										} else if (this.velocityX < -1) {
											++this.velocityX;
										}
									}
								}
							} else if (
								Player.getMainPlayer() != null 
							 	&& Player.getMainPlayer().attachment != null
							) {
								if (Player.getMainPlayer().attachment.detail.value > 72) {
									if (GameLoop.tick % 9 == 0) {
										if (this.velocityX > 1) {
											this.velocityX += 5;
										} else if (this.velocityX < -1) {
											this.velocityX -= 5;
										}
									}
								} else if (GameLoop.tick % 2 == 0) {
									if (this.velocityX > 1) {
										--this.velocityX;
									} else if (this.velocityX < -1) {
										++this.velocityX;
									}
								}
							}
		
							this.x += this.velocityX;
		
							// The nested tests pick the knockback frame by type; among the rest,
							// 187 uses 9, 193 uses 5, 174 uses 10, and unlisted types use 10 for
							// bosses and 2 otherwise.
							if (this.typeId != 209 && this.typeId != 210) {
								if (
									!(
										this.typeId == 168 
									 	|| this.typeId == 176 
										|| this.typeId == 177 
										|| this.typeId == 179 
										|| this.typeId == 180 
										|| this.typeId == 191
									)
								) {
									if (
										!(
											this.typeId == 178 
											|| this.typeId == 181 
											|| this.typeId == 183 
											|| this.typeId == 185 
											|| this.typeId == 188 
											|| this.typeId == 192 
											|| this.typeId == 194
										)
									) {
										if (
											!(this.typeId == 173 || this.typeId == 184)
										) {
											if (this.typeId == 175) {
												this.frame = 8;
											} else if (
												!(
													this.typeId == 170 
													|| this.typeId == 195 
													|| this.typeId == 196 
													|| this.typeId == 197 
													|| this.typeId == 186 
													|| this.typeId == 189 
													|| this.typeId == 190
												)
											) {
												if (this.typeId == 187) {
													this.frame = 9;
												} else if (this.typeId == 193) {
													this.frame = 5;
												} else if (this.typeId == 174) {
													this.frame = 10;
												} else {
													this.frame = this.isBoss ? 10 : 2;
												}
											} else {
												this.frame = 3;
											}
										} else {
											this.frame = 6;
										}
									} else {
										this.frame = 4;
									}
								} else {
									this.frame = 7;
								}
							} else {
								this.frame = 6;
							}
		
							// Leaving the world's extent (rows, minColumn and maxColumn times 24)
							// resets the monster to (0, 0) with its base health in state 0 and
							// returns at once, so this tick skips the removeAfterDeath check and
							// syncState. Since update skips state 0, it stays inert until
							// something else changes its state.
							if (
								this.y > World.rows * 24 
							 	|| this.x < World.minColumn * 24 
							 	|| this.x > World.maxColumn * 24
							) {
								this.stateTimer = 0;
								this.velocityX = 0;
								this.y = 0;
								this.x = 0;
								this.health = this.getType().baseHealth;
		
								this.state = 0;
								
								if (this.typeId < 168) {
									this.frame = 0;
								} else {
									// Types from 168 up take a resting frame from offscreenFrames
									// by tick; lower types take frame 0.
									int index = GameLoop.tick % offscreenFrames[this.typeId - 168].length;
									this.frame = offscreenFrames[this.typeId - 168][index];
								}
		
								this.actionTimer = 0;
								return;
							} else {
								// Hitting solid terrain bounces the fall: speeds over 4 become -4
								// and smaller ones are negated, e.g. 7 becomes -4 and 3 becomes
								// -3. hitCooldown then blocks another bounce for 16 ticks, so
								// staying inside the same solid tile does not flip the speed back
								// at once.
								if (
									this.hitCooldown == 0 
								 	&& (Terrain.flagsAt(this.x, this.y) & Terrain.SOLID) == Terrain.SOLID
								) {
									this.stateTimer = this.stateTimer > 4 ? -4 : -this.stateTimer;
									this.hitCooldown = 16;
								}
		
								if (this.hitCooldown > 0) {
									--this.hitCooldown;
								}
							}
							
							break;
						case 2 :
							this.actionTimer = 0;
							switch (types[this.typeId].moveType) {
								case 0 :
								case 1 :
								case 2 :
								case 3 :
									// Paused frame by type.
									if (this.typeId != 209 && this.typeId != 210) {
										if (
											!(
												this.typeId == 173 
												|| this.typeId == 175 
												|| this.typeId == 176 
												|| this.typeId == 177 
												|| this.typeId == 179 
												|| this.typeId == 180 
												|| this.typeId == 181 
												|| this.typeId == 183 
												|| this.typeId == 184 
												|| this.typeId == 185
											)
										) {
											if (this.typeId != 168 && this.typeId != 179) {
												if (this.typeId == 174) {
													this.frame = 4;
												} else {
													this.frame = 0;
												}
											} else {
												this.frame = 6;
											}
										} else {
											this.frame = 1;
										}
									} else {
										this.frame = 1;
									}
		
									++this.stateTimer;
		
									// Both gates must hold. The tick count must exceed 10 +
									// typeSeed % 10, for example 13 for seed 13 or 9 for seed -1.
									// idleDelay ms must also have passed since pauseStartTime.
									// pauseStartTime starts at 0, so a pause not begun by
									// updateWandering waits on ticks only.
									if (
										this.stateTimer 
										> 10 + this.typeSeed % 10 
										&& System.currentTimeMillis() - (this.pauseStartTime + idleDelay) >= 0L
									) {
										this.state = 5;
									}
		
									// A boss shows frame 1 on 2 ticks out of every 101 and frame 0
									// otherwise.
									if (
										this.isBoss
									) {
										this.frame = GameLoop.tick % 101 > 1 ? 0 : 1;
									}
									break;
								case 4 :
								case 5 :
									if (!this.isBoss) {
										if (this.typeId < 168) {
											if (GameLoop.tick % 4 > 1) {
												this.frame = 0;
											} else {
												this.frame = 1;
											}
										} else {
											this.frame = getWalkFrame(GameLoop.tick);
										}
									} else {
										this.frame = types[this.typeId].idleAnim[this.animIndex];
									}
		
									++this.stateTimer;
		
									// Move types 4 and 5 pause briefly: from stateTimer 0 they
									// leave once it exceeds typeSeed % 3, e.g. on the third tick
									// for seed 5 and on the first for seed 0 or a negative seed.
									if (this.stateTimer > this.typeSeed % 3) {
										this.state = 5;
									}
									break;
								default :
									break;
							}
		
							break;
						case 3 :
							// Three branches: with an owner or moveTarget, updateMove drives the
							// attack; with a negative projectileId the monster approaches and
							// strikes in melee or at range; otherwise it fires projectileId at
							// targetPlayer.
							if (this.ownerMonster == null && this.moveTarget == null) {
								if (this.projectileId < 0) {
									if (this.typeId != 209 && this.typeId != 210) {
										if (this.typeId != 176 && this.typeId != 177 && this.typeId != 179) {
											if (this.typeId == 175) {
												this.frame = 7;
											} else if (
												!(
													this.typeId == 180 
												 	|| this.typeId == 181 
													|| this.typeId == 183 
													|| this.typeId == 184 
													|| this.typeId == 173 
													|| this.typeId == 188 
													|| this.typeId == 192 
													|| this.typeId == 194 
													|| this.typeId == 202
												)
											) {
												if (this.typeId == 193) {
													this.frame = 4;
												} else if (
													!(
														this.typeId == 187 
														|| this.typeId == 168 
														|| this.typeId == 175 
														|| this.typeId == 176 
														|| this.typeId == 179 
														|| this.typeId == 174
													)
												) {
													this.frame = GameLoop.tick % 4 > 1 ? (types[this.typeId].moveType == 5 ? 3 : 0) : 1;
												} else {
													this.frame = this.getActionFrame(GameLoop.tick);
												}
											} else {
												this.frame = 3;
											}
										} else {
											this.frame = 6;
										}
									} else {
										this.frame = 6;
									}
		
									// Phase 0 of the approach: aim at targetPlayer or targetPoint
									// by targetIndex, pick an attack frame when close, step toward
									// the aim and strike once a trigger holds. Every strike sets
									// stateTimer to 1, so an approach strikes at most once and
									// then walks home.
									if (this.stateTimer == 0) {
										int playerX = 0;
										int playerY = 0;
		
										if (this.targetIndex == 0) {
											playerX = this.targetPlayer.x;
											playerY = this.targetPlayer.y;
										} else if (this.targetIndex == 1) {
											playerX = this.targetPoint.x;
											playerY = this.targetPoint.y;
										}
		
										// Within 24 px in x, or for a stationary type, the close
										// attack frame is chosen per type.
										if (
											MathUtil.abs(playerX - this.x) < 24 
										 	|| MathUtil.abs(playerX - this.x) < 5 
											|| types[this.typeId].moveType == 0
										) {
											if (
												!(
													this.typeId == 168 
												 	|| this.typeId == 176 
													|| this.typeId == 177 
													|| this.typeId == 179
												)
											) {
												if (this.typeId == 175) {
													this.frame = 7;
												} else if (
													!(
														this.typeId == 180 
													 	|| this.typeId == 181 
														|| this.typeId == 183 
														|| this.typeId == 184 
														|| this.typeId == 173 
														|| this.typeId == 202
													)
												) {
													if (
														this.typeId == 187 
													 	|| this.typeId == 168 
														|| this.typeId == 179 
														|| this.typeId == 174
													) {
														this.frame = this.getActionFrame(GameLoop.tick);
													} else 
													if (types[this.typeId].images.length == 3) {
														this.frame = 0;
													} else {
														this.frame = 3;
													}
												} else {
													this.frame = 3;
												}
											} else {
												this.frame = 6;
											}
										}
		
										// Bosses use a 48 px reach here, then step through
										// attackAnims[0], or attackAnims[1] only when the x gap is
										// at least 48 and the y gap at least 10 px, wrapping at
										// the row end.
										if (
											this.isBoss 
											&& 
											(
												MathUtil.abs(playerX - this.x) < 48 
											 	|| 
												MathUtil.abs(playerX - this.x) < 10 
												|| 
												types[this.typeId].moveType == 0
											)
										) {
											this.frame = types[this.typeId].images.length == 3 ? 0 : 3;
										}
		
										if (this.isBoss) {
											++this.animIndex;
		
											if (
												MathUtil.abs(playerX - this.x) >= 48 
											 	&& MathUtil.abs(playerY - this.y) >= 10
											) {
												if (this.animIndex >= types[this.typeId].attackAnims[1].length) {
													this.animIndex = 0;
												}
		
												this.frame = types[this.typeId].attackAnims[1][this.animIndex];
											} else {
												if (this.animIndex >= types[this.typeId].attackAnims[0].length) {
													this.animIndex = 0;
												}
		
												this.frame = types[this.typeId].attackAnims[0][this.animIndex];
											}
										}
		
										// Frames 3, 6 and 7 count as strike frames: reaching one
										// ends the approach and triggers the strike below.
										if (
											this.frame == 3 
										 	|| this.frame == 6 
											|| this.frame == 7
										) {
											this.stateTimer = 1;
										}
		
										if (
											types[this.typeId].moveType != 0 
											&& !this.isFrozen 
											&& !this.isTrapped 
											&& !this.isSlowed
										) {
											this.x += (playerX - this.x) / 3;
										}
		
										if (this.x > this.homeX + types[this.typeId].range) {
											this.stateTimer = 1;
										}
										
										if (this.x < this.homeX - types[this.typeId].range) {
											this.stateTimer = 1;
										}
		
										// Move types 4 and 5 close a twentieth of the y gap each
										// tick; only frozen blocks this.
										if (
											(
												types[this.typeId].moveType == 4 
										 		|| types[this.typeId].moveType == 5
											)
										 	&& !this.isFrozen
										) {
											this.y += (playerY - this.y) / 20;
										}
		
										// velocityX counts approach ticks from 0, so the
										// thirteenth tick triggers the strike even if the target
										// was never reached.
										++this.velocityX;
		
										// Strike triggers: a boss within 48 by 15 px, any monster
										// within 12 by 12 px, the tick limit, a strike frame or
										// range exit already setting stateTimer to 1, or for types
										// 166 and 167 the second-to-last frame of attackAnims[0].
										if (
											this.isBoss 
											&& MathUtil.abs(playerX - this.x) < 48 
											&& MathUtil.abs(playerY - this.y) < 15 
											|| MathUtil.abs(playerX - this.x) < 12 
											&& MathUtil.abs(playerY - this.y) < 12 
											|| this.velocityX > 12 
											|| this.stateTimer == 1 
											|| types != null 
											&& types[this.typeId].attackAnims != null 
											&& this.animIndex == types[this.typeId].attackAnims[0].length - 2 
											&& (this.getType().id == 166 || this.getType().id == 167)
										) {
											this.stateTimer = 1;
		
											// Against a player: a boss within its 48 by 15 reach
											// hits directly with its type's melee effects;
											// otherwise a gap of 24 px in x or 15 in y gives a
											// ranged attack; a non-boss closer than that hits
											// directly.
											if (this.targetIndex == 0) {
												if (
													this.isBoss 
												 	&& MathUtil.abs(playerX - this.x) < 48 
													&& MathUtil.abs(playerY - this.y) < 15
												) {
													this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
													this.needsEngage = false;
													if (this.getType().id == 210) {
														if (this.targetPlayer.x > this.x) {
															unnamed.Effects.playAt(142, this.x, this.y, 1);
														} else {
															unnamed.Effects.playAt(142, this.x, this.y, 1, (byte)-1);
														}
													} else if (this.getType().id == 209) {
														if (this.targetPlayer.x > this.x) {
															unnamed.Effects.playAt(108, this.x, this.y, 1);
														} else {
															unnamed.Effects.playAt(108, this.x, this.y, 1, (byte)-1);
														}
													} else if (this.getType().id == 114) {
														unnamed.Effects.playOn(79, this.targetPlayer, 3);
													} else if (this.getType().id == 115) {
														// Some boss types shake the screen, but only when
														// their target is the main player.
														if (this.targetPlayer == Player.getMainPlayer()) {
															World.screenShake = 1;
															World.shakeTimer = 0;
														}
		
														unnamed.Effects.playAt(81, this.targetPlayer.x, this.homeY + Terrain.groundOffset, 2);
														unnamed.Effects.playAt(81, this.targetPlayer.x - 40, this.homeY + Terrain.groundOffset, 2);
														unnamed.Effects.playAt(81, this.targetPlayer.x + 40, this.homeY + Terrain.groundOffset, 2);
													} else if (this.getType().id == 116) {
														if (this.targetPlayer == Player.getMainPlayer()) {
															World.screenShake = 1;
															World.shakeTimer = 0;
														}
		
														if (this.targetPlayer.x > this.x) {
															unnamed.Effects.playAt(86, this.x, this.y - this.spriteHeight / 2 + 5, 1);
														} else {
															unnamed.Effects.playAt(88, this.x, this.y - this.spriteHeight / 2 + 5, 1);
														}
		
														unnamed.Effects.playAt(87, this.targetPlayer.x, this.targetPlayer.y - this.targetPlayer.bodyHeight / 2, 2);
														unnamed.Effects.playAt(87, this.targetPlayer.x - 40, this.targetPlayer.y - this.targetPlayer.bodyHeight / 2, 2);
														unnamed.Effects.playAt(87, this.targetPlayer.x + 40, this.targetPlayer.y - this.targetPlayer.bodyHeight / 2, 2);
													} else if (this.getType().id == 138) {
														if (this.targetPlayer.x > this.x) {
															unnamed.Effects.playAt(89, this.x + this.spriteWidth / 2, this.y - this.spriteHeight / 2 - 5, 1);
														} else {
															unnamed.Effects.playAt(89, this.x - this.spriteWidth / 2, this.y - this.spriteHeight / 2 - 5, 1, (byte)-1);
														}
		
														unnamed.Effects.playOn(90, this.targetPlayer, 2);
													} else if (this.getType().id == 139) {
														if (this.targetPlayer == Player.getMainPlayer()) {
															World.screenShake = 1;
															World.shakeTimer = 0;
														}
		
														unnamed.Effects.playOn(91, this.targetPlayer, 2);
													} else if (this.getType().id != 140 && this.getType().id != 161) {
														if (this.getType().id != 141 && this.getType().id != 162) {
															if (this.getType().id != 144 && this.getType().id != 163) {
																if (this.getType().id == 160) {
																	if (this.targetPlayer.x > this.x) {
																		unnamed.Effects.playAt(123, this.x + this.spriteWidth / 2, this.y - 5, 1);
																	} else {
																		unnamed.Effects.playAt(123, this.x - this.spriteWidth / 2, this.y - 5, 1, (byte)-1);
																	}
		
																	unnamed.Effects.playOn(91, this.targetPlayer, 1);
																} else if (this.getType().id != 164 && this.getType().id != 165) {
																	if (this.getType().id == 167) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(125, this.x + this.spriteWidth / 2, this.y, 1);
																		} else {
																			unnamed.Effects.playAt(125, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																		}
																	} else if (this.getType().id == 166) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(108, this.x + this.spriteWidth / 2, this.y, 1);
																		} else {
																			unnamed.Effects.playAt(108, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																		}
																	} else if (this.getType().id == 198) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(143, this.x + this.spriteWidth / 2, this.y, 1);
																		} else {
																			unnamed.Effects.playAt(143, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																		}
																	} else if (this.getType().id == 199) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(144, this.x + this.spriteWidth / 2, this.y, 1);
																		} else {
																			unnamed.Effects.playAt(144, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																		}
																	} else if (this.getType().id == 200) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(142, this.x + this.spriteWidth / 2, this.y, 1);
																		} else {
																			unnamed.Effects.playAt(142, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																		}
																	} else if (this.getType().id == 201) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(144, this.x + this.spriteWidth / 2, this.y, 1);
																		} else {
																			unnamed.Effects.playAt(144, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																		}
																	} else if (this.getType().id == 203) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(159, this.x + this.spriteWidth / 2, this.y, 1);
																			unnamed.Effects.playAt(156, this.targetPlayer.x, this.targetPlayer.y, 1);
																		} else {
																			unnamed.Effects.playAt(159, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																			unnamed.Effects.playAt(156, this.targetPlayer.x, this.targetPlayer.y, 1, (byte)-1);
																		}
																	} else if (this.getType().id == 204) {
																		if (this.targetPlayer.x > this.x) {
																			unnamed.Effects.playAt(159, this.x + this.spriteWidth / 2, this.y, 1);
																			unnamed.Effects.playAt(173, this.targetPlayer.x, this.targetPlayer.y, 1);
																		} else {
																			unnamed.Effects.playAt(159, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																			unnamed.Effects.playAt(173, this.targetPlayer.x, this.targetPlayer.y, 1, (byte)-1);
																		}
																	}
																} else {
																	if (this.targetPlayer.x > this.x) {
																		unnamed.Effects.playAt(125, this.x + this.spriteWidth / 2, this.y, 1);
																	} else {
																		unnamed.Effects.playAt(125, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
																	}
		
																	unnamed.Effects.playOn(90, this.targetPlayer, 1);
																}
															} else {
																if (this.targetPlayer == Player.getMainPlayer()) {
																	World.screenShake = 1;
																	World.shakeTimer = 0;
																}
		
																unnamed.Effects.playOn(112, this.targetPlayer, 2);
																unnamed.Effects.playAt(109, this.targetPlayer.x - 40, this.targetPlayer.y - 40, 1);
																unnamed.Effects.playAt(109, this.targetPlayer.x + 40, this.targetPlayer.y - 40, 1);
																unnamed.Effects.playAt(109, this.targetPlayer.x - 20, this.targetPlayer.y, 2);
																unnamed.Effects.playAt(109, this.targetPlayer.x + 20, this.targetPlayer.y, 2);
															}
														} else {
															if (this.targetPlayer.x > this.x) {
																unnamed.Effects.playAt(108, this.x + this.spriteWidth / 2, this.y, 1);
															} else {
																unnamed.Effects.playAt(108, this.x - this.spriteWidth / 2, this.y, 1, (byte)-1);
															}
		
															unnamed.Effects.playAt(122, this.x, this.y, 1, (byte)this.facing);
															unnamed.Effects.playOn(91, this.targetPlayer, 1);
														}
													} else {
														if (this.targetPlayer == Player.getMainPlayer()) {
															World.screenShake = 1;
															World.shakeTimer = 0;
														}
		
														unnamed.Effects.playOn(112, this.targetPlayer, 2);
														unnamed.Effects.playAt(109, this.targetPlayer.x - 40, this.targetPlayer.y - 40, 1);
														unnamed.Effects.playAt(109, this.targetPlayer.x + 40, this.targetPlayer.y - 40, 1);
														unnamed.Effects.playAt(109, this.targetPlayer.x - 20, this.targetPlayer.y, 2);
														unnamed.Effects.playAt(109, this.targetPlayer.x + 20, this.targetPlayer.y, 2);
													}
												} else if (MathUtil.abs(playerX - this.x) >= 24 || MathUtil.abs(playerY - this.y) >= 15) {
													if (this.isBoss) {
														if (this.getType().id == 210) {
															if (this.targetPlayer.x > this.x) {
																unnamed.Effects.playAt(178, this.targetPlayer.x, this.targetPlayer.y, 1);
															} else {
																unnamed.Effects.playAt(178, this.targetPlayer.x, this.targetPlayer.y, 1, (byte)-1);
															}
														} else if (this.getType().id == 209) {
															if (this.targetPlayer.x > this.x) {
																unnamed.Effects.playAt(179, this.targetPlayer.x, this.targetPlayer.y, 1);
															} else {
																unnamed.Effects.playAt(179, this.targetPlayer.x, this.targetPlayer.y, 1, (byte)-1);
															}
														} else if (this.getType().id != 114 && this.getType().id != 115) {
															if (this.getType().id == 116) {
																unnamed.Effects.playOn(84, this.targetPlayer, 2);
																this.needsEngage = false;
																this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
															} else if (this.getType().id == 138) {
																if (this.targetPlayer == Player.getMainPlayer()) {
																	World.screenShake = 1;
																	World.shakeTimer = 0;
																}
		
																unnamed.Effects.playOn(83, this.targetPlayer, 2);
																this.needsEngage = false;
																this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
															} else if (this.getType().id == 139) {
																// The missile starts at x + (facing - 1) * 30, so
																// facing 1 launches from x and facing -1 from x -
																// 60.
																Missile.launch(this.x + (this.facing - 1) * 30, this.y - 30, this.isBoss, this.rarity, this.getType().id, this.targetX, this.targetY, this.targetPlayer);
															} else if (this.getType().id != 140 && this.getType().id != 161) {
																if (this.getType().id != 141 && this.getType().id != 162) {
																	if (this.getType().id != 144 && this.getType().id != 163) {
																		if (this.getType().id == 160) {
																			unnamed.Effects.playOn(124, this.targetPlayer, 2);
																			this.needsEngage = false;
																			this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																		} else if (this.getType().id != 164 && this.getType().id != 165) {
																			if (this.getType().id == 167) {
																				unnamed.Effects.playAt(112, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(112, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(112, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			} else if (this.getType().id == 166) {
																				unnamed.Effects.playAt(92, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(92, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(92, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			} else if (this.getType().id == 198) {
																				unnamed.Effects.playAt(142, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(142, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(142, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			} else if (this.getType().id == 199) {
																				unnamed.Effects.playAt(143, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(143, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(143, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			} else if (this.getType().id == 200) {
																				unnamed.Effects.playAt(144, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(144, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(144, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			} else if (this.getType().id == 201) {
																				unnamed.Effects.playAt(108, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(108, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(108, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			} else if (this.getType().id == 203) {
																				unnamed.Effects.playAt(149, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(149, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(149, this.targetPlayer, 1);
																				unnamed.Effects.playOn(156, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			} else if (this.getType().id == 204) {
																				unnamed.Effects.playAt(153, this.targetPlayer.x + 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playAt(153, this.targetPlayer.x - 5, this.targetPlayer.y, 1);
																				unnamed.Effects.playOn(153, this.targetPlayer, 1);
																				unnamed.Effects.playOn(173, this.targetPlayer, 1);
																				this.needsEngage = false;
																				this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																			}
																		} else {
																			unnamed.Effects.playOn(126, this.targetPlayer, 1);
																			this.needsEngage = false;
																			this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																		}
																	} else {
																		Missile.launch(this.x + (this.facing - 1) * 15, this.y - 20, this.isBoss, this.rarity, this.getType().id, this.targetX, this.targetY, this.targetPlayer);
																	}
																} else {
																	if (this.targetPlayer == Player.getMainPlayer()) {
																		World.screenShake = 1;
																		World.shakeTimer = 0;
																	}
		
																	unnamed.Effects.playOn(121, this.targetPlayer, 1);
																	this.needsEngage = false;
																	this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
																}
															} else {
																if (this.targetPlayer == Player.getMainPlayer()) {
																	World.screenShake = 1;
																	World.shakeTimer = 0;
																}
		
																unnamed.Effects.playOn(110, this.targetPlayer, 2);
																unnamed.Effects.playAt(104, this.targetPlayer.x - 20, this.targetPlayer.y, 2);
																unnamed.Effects.playAt(104, this.targetPlayer.x + 20, this.targetPlayer.y, 2);
																this.needsEngage = false;
																this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
															}
														} else {
															Missile.launch(this.x + (this.facing - 1) * 15, this.y - 20, this.isBoss, this.rarity, this.getType().id, this.targetX, this.targetY, this.targetPlayer);
														}
													} else {
														// Non-boss missiles start 5 px left of x, shifted 10
														// px in y by facing, and carry spawnId where boss
														// missiles carry rarity.
														Missile.launch(this.x - 5, this.y + this.facing * 10, this.isBoss, this.spawnId, this.getType().id, this.targetX, this.targetY, this.targetPlayer);
													}
		
													// Cleared after any ranged attack, so the owed hit
													// is not applied again when the state changes.
													this.needsEngage = false;
												} else {
													this.targetPlayer.applyHit(this.targetX, this.targetY, this.isBoss, this.getType().id);
													this.needsEngage = false;
												}
											} else if (this.targetIndex == 1) {
												// Against a Target point: within 24 by 15 px it is
												// marked reached, otherwise a missile is launched at
												// it, 20 px higher for bosses.
												if (MathUtil.abs(playerX - this.x) < 24 && MathUtil.abs(playerY - this.y) < 15) {
													this.targetPoint.reached = true;
												} else if (this.isBoss) {
													Missile.launchAt(this.x - 5, this.y + this.facing * 10 - 20, this.targetPoint);
												} else {
													Missile.launchAt(this.x - 5, this.y + this.facing * 10, this.targetPoint);
												}
		
												this.needsEngage = false;
											}
										}
		
										// After each phase 0 tick facing points toward the aim as
										// 1 or -1.
										this.facing = this.x < playerX ? 1 : -1;
										break;
									}
		
									// Phase 1: the same quarter-step walk home as in updateMove,
									// ending in state 2.
									if (this.stateTimer == 1) {
										if (types[this.typeId].moveType != 0 && !this.isFrozen && !this.isTrapped && !this.isSlowed) {
											this.x += (this.homeX - this.x) / 4;
											this.y += (this.homeY - this.y) / 4;
										}
		
										if (MathUtil.abs(this.homeX - this.x) < 5 && MathUtil.abs(this.homeY - this.y) < 5) {
											this.state = 2;
											this.animIndex = 0;
											this.stateTimer = 0;
											this.velocityX = 0;
										}
									}
									break;
								}
		
								// Projectile branch: aims at targetPlayer. A boss animates
								// attackAnims[attackIndex] and fires on the last frame, one later
								// than updateMove; a non-boss fires at once and starts walking
								// home on the next tick.
								if (this.stateTimer == 0) {
									int aimX = this.targetPlayer.x;
									int aimY = this.targetPlayer.y;
									this.targetIndex = this.attackIndex;
									this.facing = this.x >= aimX ? 0 : 1;
		
									if (this.isBoss) {
										++this.animIndex;
		
										if (this.animIndex >= types[this.typeId].attackAnims[this.targetIndex].length) {
											this.animIndex = 0;
											this.state = 2;
											this.ownerMonster = null;
											this.moveTarget = null;
											this.stateTimer = 0;
											this.velocityX = 0;
										}
		
										if (this.animIndex == types[this.typeId].attackAnims[this.targetIndex].length - 1) {
											if (this.projectileMode == 0) {
												unnamed.Effects.playAt(this.projectileId, aimX, aimY, 1, (byte)(this.facing == 0 ? -1 : 1));
											} else if (this.projectileMode == 1 && this.projectileId >= 0) {
												SkillEffect.spawn(this.projectileId, aimX, aimY, (byte)1, (short)-1, this.facing == 0 ? -1 : 1);
											}
										}
		
										this.frame = types[this.typeId].attackAnims[this.attackIndex][this.animIndex];
									} else {
										unnamed.Effects.playAt(this.projectileId, aimX, aimY, 1, (byte)(this.facing == 0 ? -1 : 1));
										this.stateTimer = 1;
									}
		
									if (types[this.typeId].moveType != 0 && !this.isFrozen && !this.isTrapped && !this.isSlowed) {
										this.x += (aimX - this.x) / 3;
									}
		
									if (this.x > this.homeX + types[this.typeId].range) {
										this.stateTimer = 1;
									}
		
									if (this.x < this.homeX - types[this.typeId].range) {
										this.stateTimer = 1;
									}
									break;
								}
		
								if (this.stateTimer == 1) {
									if (types[this.typeId].moveType != 0 && !this.isFrozen && !this.isTrapped && !this.isSlowed) {
										this.x += (this.homeX - this.x) / 4;
										this.y += (this.homeY - this.y) / 4;
									}
		
									if (MathUtil.abs(this.homeX - this.x) < 5 && MathUtil.abs(this.homeY - this.y) < 5) {
										this.state = 2;
										this.animIndex = 0;
										this.stateTimer = 0;
										this.velocityX = 0;
									}
								}
								break;
							}
		
							this.updateMove();
							break;
						case 4 :
							// Waits at frame 0 until stateTimer exceeds 40 + typeSeed % 5, e.g. 43
							// ticks for seed 7, then lifts y by 2 px and wanders.
							this.actionTimer = 0;
							this.frame = 0;
							++this.stateTimer;
		
							if (this.stateTimer > 40 + this.typeSeed % 5) {
								this.y -= 2;
								this.state = 5;
								this.stateTimer = 0;
							}
							break;
						case 5 :
							// Bosses advance their idle animation every fourth tick, wrapping at
							// the row end, before wandering.
							if (GameLoop.tick % 4 == 0 && this.isBoss) {
								++this.animIndex;
		
								if (this.animIndex > types[this.typeId].idleAnim.length - 1) {
									this.animIndex = 0;
								}
							}
		
							this.actionTimer = 0;
							this.updateWandering();
							break;
						case 6 :
							this.actionTimer = 0;
							// From stateTimer 0, y grows by 1, 2, 3 px and so on (1, 3, 6, 10 px
							// in total) until it reaches homeY, where it is clamped.
							++this.stateTimer;
							this.y += this.stateTimer;
		
							if (this.y >= this.homeY) {
								this.y = this.homeY;
								this.stateTimer = 0;
								this.state = 5;
							}
							break;
						case 7 :
							this.updateStunned();
							break;
						case 8 :
							// State 8 only holds frame 0; engage, engageTarget, stun or the
							// zero-health override moves it on.
							this.frame = 0;
							break;
						case 9 : {
							// Needs typeId 168 or above; deathFrames decides how long this lasts.
							int index = GameLoop.tick % deathFrames[this.typeId - 168].length;
							this.frame = deathFrames[this.typeId - 168][index];
		
							if (this.frame == 1) {
								this.state = 8;
							}
							break;
						}
						default :
							break;
					}
		
					// Runs after the state handler, and syncState still follows for the removed
					// monster.
					if (this.removeAfterDeath && this.health <= 0) {
						World.monsters.removeElement(this);
					}
		
					// Reached on every tick that passed the gates, except the offscreen reset,
					// with the state the handlers left.
					this.syncState((byte)1, this.state);
				}
			}
		}
	}

	/**
	 * Nulls the statics, including types. cinitclone rebuilds the frame tables and bossList, but
	 * types must be assigned again before any constructor or update runs.
	 */
	public static void clears() {
		types = null;
		playerRef = null;
		bossList = null;
		activeBoss = null;
		idleDelay = 0L;
		walkFrames = null;
		offscreenFrames = null;
		deathFrames = null;
	}
}
