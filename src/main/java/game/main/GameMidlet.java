/*
 * Runs the MIDlet lifecycle around one GameLoop. The first startApp loads the actor data and the
 * level into static game state, then builds the loop. Each start shows the canvas and starts a new
 * tick thread, and pause or destroy ends that thread. loadWorld must run before the first tick,
 * because step reads Player.mainPlayer and the level bounds.
 */
package game.main;

import game.AssetLoader;
import game.Attachment;
import game.AttachmentDetail;
import game.Monster;
import game.Player;
import game.Terrain;
import game.World;
import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Loads the data, builds the world from the level and shows the game loop.
 */
public class GameMidlet extends MIDlet {
	private GameLoop loop;

	protected void startApp() {
		// Resuming after pauseApp reuses the loop and its loaded level; only the thread is
		// restarted.
		if (this.loop == null) {
			loadWorld();
			this.loop = new GameLoop();
		}

		Display.getDisplay(this).setCurrent(this.loop);
		this.loop.start();
	}

	protected void pauseApp() {
		// Clearing the thread ends run after its current tick.
		this.loop.stop();
	}

	protected void destroyApp(boolean unconditional) {
		// The loop is still null if the MIDlet is destroyed before its first start.
		if (this.loop != null) {
			this.loop.stop();
		}
	}

	/**
	 * Reads the actor data, then the level: its tile rows ('#' solid, '.' empty), the main
	 * player's line and one line per monster with the constructor's 17 fields in order.
	 */
	public static void loadWorld() {
		AssetLoader.loadData();
		Vector lines = AssetLoader.readLines("/level.txt");
		Vector rows = new Vector();
		World.monsters.removeAllElements();

		for (int index = 0; index < lines.size(); ++index) {
			String[] line = (String[])lines.elementAt(index);

			if (line[0].equals("player")) {
				Player player = new Player();
				player.x = Integer.parseInt(line[1]);
				player.y = Integer.parseInt(line[2]);
				player.direction = Integer.parseInt(line[3]);
				player.bodyHeight = Integer.parseInt(line[4]);
				player.health = Integer.parseInt(line[5]);

				// A seventh token of 0 means empty hands; any other value is the level of the held
				// skill.
				if (!line[6].equals("0")) {
					player.attachment = new Attachment();
					player.attachment.detail = new AttachmentDetail();
					player.attachment.detail.value = Integer.parseInt(line[6]);
				}

				Player.mainPlayer = player;
			} else if (line[0].equals("monster")) {
				World.monsters.addElement(new Monster((short)Integer.parseInt(line[1]), line[2].equals("1"), line[3].equals("1"), line[4].equals("1"), line[5].equals("1"), line[6].equals("1"), Integer.parseInt(line[7]), Integer.parseInt(line[8]), Integer.parseInt(line[9]), Integer.parseInt(line[10]), Integer.parseInt(line[11]), (short)Integer.parseInt(line[12]), (short)Integer.parseInt(line[13]), (byte)Integer.parseInt(line[14]), (byte)Integer.parseInt(line[15]), line[16].equals("1"), line[17].equals("1")));
			} else {
				// Any other line is a tile row, and only its first token counts, so a row must
				// have no spaces.
				rows.addElement(line[0]);
			}
		}

		Terrain.tiles = new byte[rows.size()][];

		for (int row = 0; row < Terrain.tiles.length; ++row) {
			String tiles = (String)rows.elementAt(row);
			Terrain.tiles[row] = new byte[tiles.length()];

			for (int column = 0; column < tiles.length(); ++column) {
				Terrain.tiles[row][column] = (byte)(tiles.charAt(column) == '#' ? Terrain.SOLID : 0);
			}
		}

		World.rows = Terrain.tiles.length;
		World.minColumn = 0;
		// The column bound comes from the first row, so the level needs at least one row. For
		// example, "##..#" gives 5, which caps cameraX at 120 minus viewWidth.
		World.maxColumn = Terrain.tiles[0].length;
	}
}
