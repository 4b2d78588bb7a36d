/*
 * Test support. A static block installs a MicroEmulator J2SE device, so lcdui images and fonts
 * work without a screen. loadWorld resets the static state that ticks change, then loads the level
 * as GameMidlet does. steps runs GameLoop.step directly. Recorder replaces the Gfx passed to
 * painting and logs each drawing call as text for assertions.
 */
package game;

import game.main.GameLoop;
import game.main.GameMidlet;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets up a headless MicroEmulator device and builds the world as the start does.
 */
public final class Fixture {
	static {
		// Display, fonts and input come from the J2SE implementations, and resources from the test
		// classpath through Fixture.
		EmulatorContext context = new EmulatorContext() {
			private final DeviceDisplay display = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();
			private final InputMethod input = new J2SEInputMethod();

			public DisplayComponent getDisplayComponent() {
				return null;
			}

			public InputMethod getDeviceInputMethod() {
				return this.input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return this.display;
			}

			public FontManager getDeviceFontManager() {
				return this.fonts;
			}

			public InputStream getResourceAsStream(String name) {
				return Fixture.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		J2SEDevice device = new J2SEDevice();
		device.init(context);
		// From here on, lcdui calls use this device.
		DeviceFactory.setDevice(device);
	}

	/** Builds the world from the shipped data, with the game loop's view. */
	public static void loadWorld() {
		// Tick counters, flags and lists are reset first, so one test's missiles, effects or shake
		// do not carry into the next.
		GameLoop.tick = 0;
		GameState.timeStopped = false;
		World.screenShake = 0;
		World.shakeTimer = 0;
		Missile.flying.removeAllElements();
		unnamed.Effects.running.removeAllElements();
		Monster.playerRef = null;
		Monster.cinitclone();
		GameMidlet.loadWorld();
		// Building a GameLoop sets World.viewWidth and viewHeight from the canvas, which step
		// needs to place the camera; the loop is never started.
		new GameLoop();
	}

	/** The level's first monster of typeId. */
	public static Monster monster(int typeId) {
		for (int index = 0; index < World.monsters.size(); ++index) {
			Monster monster = (Monster)World.monsters.elementAt(index);

			// Returns the first match in level order; with no match it throws rather than
			// returning null.
			if (monster.typeId == typeId) {
				return monster;
			}
		}

		throw new IllegalArgumentException("no monster of type " + typeId);
	}

	public static Player player(int x, int y) {
		Player player = new Player();
		player.x = x;
		player.y = y;
		// Health 100 takes twenty ordinary hits of HIT_DAMAGE 5, or ten from a boss.
		player.health = 100;
		return player;
	}

	public static void steps(int count) {
		for (int index = 0; index < count; ++index) {
			// No thread or paint runs; each call advances tick by one.
			GameLoop.step();
		}
	}

	/** A Gfx that records what is drawn through it, one line a call. */
	public static class Recorder extends Gfx {
		/**
		 * The overridden calls never draw on this 200 by 200 image, but TextFont.drawText uses the
		 * wrapped Graphics directly, so text does land on it.
		 */
		public final Image canvas;
		public final Vector calls = new Vector();
		public final Vector images = new Vector();
		/** The sprites of the shared sheet drawn, in order. */
		public final StringBuffer sprites = new StringBuffer();
		private int color;

		public Recorder() {
			this(Image.createImage(200, 200));
		}

		/**
		 * Taking the image as a parameter lets it go to super, which must be called first, and
		 * still be kept.
		 */
		private Recorder(Image canvas) {
			super(canvas.getGraphics());
			this.canvas = canvas;
		}

		public void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
			this.images.addElement(image);

			// Only the shared sheet is turned back into a cell number, as row times columns plus
			// column: on a 120 px sheet, srcX 36 and srcY 24 give 2*10+3 = 23.
			if (image == SpriteSheet.sheet) {
				this.sprites.append(srcY / SpriteSheet.CELL * (image.getWidth() / SpriteSheet.CELL) + srcX / SpriteSheet.CELL).append(' ');
			}

			this.calls.addElement("region " + srcX + " " + srcY + " " + width + " " + height + " " + transform + " " + x + " " + y + " " + anchor);
		}

		public void setColor(int color) {
			// The colour is only remembered, so fill and rect lines show the colour in force and
			// nothing is drawn.
			this.color = color;
		}

		public void fillRect(int x, int y, int width, int height) {
			this.calls.addElement("fill " + this.color + " " + x + " " + y + " " + width + " " + height);
		}

		public void drawRect(int x, int y, int width, int height) {
			this.calls.addElement("rect " + this.color + " " + x + " " + y + " " + width + " " + height);
		}
	}
}
