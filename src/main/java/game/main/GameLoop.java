package game.main;

import game.Gfx;
import game.Missile;
import game.Monster;
import game.Player;
import game.Terrain;
import game.World;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas and its thread: each tick updates the world and repaints it.
 */
public class GameLoop extends Canvas implements Runnable {
	/** Ticks a screen shake lasts. */
	public static final int SHAKE_TICKS = 6;
	public static final int TICK_MS = 50;
	public static int tick;

	/** The thread that runs the loop; a thread that is no longer this one ends. */
	private volatile Thread thread;

	public GameLoop() {
		World.viewWidth = getWidth();
		World.viewHeight = getHeight();
	}

	public void start() {
		this.thread = new Thread(this);
		this.thread.start();
	}

	public void stop() {
		// Clearing the thread ends run after its current tick; the next start makes a new thread.
		this.thread = null;
	}

	public void run() {
		// If the loop restarts before the old thread wakes, the old thread still ends, because it
		// is no longer this.thread.
		while (Thread.currentThread() == this.thread) {
			step();
			repaint();
			serviceRepaints();

			try {
				Thread.sleep(TICK_MS);
			} catch (InterruptedException ex) {
				// An interrupt ends the loop at once, with no last tick.
				return;
			}
		}
	}

	/**
	 * One tick: the monsters, the missiles and the effects, then the camera, which follows the
	 * main player within the level, and the shake, which ends after SHAKE_TICKS.
	 */
	public static synchronized void step() {
		++tick;

		// Walks backwards, so the list can shrink during an update without skipping a monster.
		for (int index = World.monsters.size() - 1; index >= 0; --index) {
			((Monster)World.monsters.elementAt(index)).update();
		}

		Missile.updateAll();
		unnamed.Effects.updateAll();
		Player player = Player.getMainPlayer();
		// Centres on the player within the level: with 20 columns and a 240 px view, cameraX stays
		// between 0 and 240. When the level is narrower than the view, the left edge wins.
		World.cameraX = Math.max(World.minColumn * 24, Math.min(player.x - World.viewWidth / 2, World.maxColumn * 24 - World.viewWidth));
		World.cameraY = Math.max(0, Math.min(player.y - World.viewHeight / 2, World.rows * 24 - World.viewHeight));

		// shakeTimer counts only while shaking. The shake ends when the timer reaches 7, and both
		// fields reset.
		if (World.screenShake == 1 && ++World.shakeTimer > SHAKE_TICKS) {
			World.screenShake = 0;
			World.shakeTimer = 0;
		}
	}

	protected void paint(Graphics g) {
		// Same lock as the synchronized step, so a frame never shows a half-done tick.
		synchronized (GameLoop.class) {
			g.setColor(8437984);
			g.fillRect(0, 0, getWidth(), getHeight());
			// Shifts 3 or -3 px, alternating with shakeTimer.
			int shake = World.screenShake != 1 ? 0 : World.shakeTimer % 2 == 0 ? 3 : -3;
			g.translate(shake - World.cameraX, -World.cameraY);
			g.setColor(6299680);

			// Uses World.rows, so Terrain.tiles must have at least that many rows.
			for (int row = 0; row < World.rows; ++row) {
				for (int column = 0; column < Terrain.tiles[row].length; ++column) {
					if ((Terrain.tiles[row][column] & Terrain.SOLID) != 0) {
						g.fillRect(column * 24, row * 24, 24, 24);
					}
				}
			}

			Gfx graphics = new Gfx(g);

			for (int index = 0; index < World.monsters.size(); ++index) {
				((Monster)World.monsters.elementAt(index)).render(graphics);
			}

			Missile.paintAll(graphics);
			unnamed.Effects.paintAll(graphics);
			// Undoes the translate, so the next frame starts from 0, 0.
			g.translate(World.cameraX - shake, World.cameraY);
		}
	}
}
