/*
 * Loads the shipped level and checks what it built: 11 monsters, 7 rows, columns 0 to 8, and the
 * main player at x 84. It also checks the frame tables of types 187 and 115.
 */
package game.main;

import static org.junit.Assert.*;

import game.Fixture;
import game.Monster;
import game.Player;
import game.World;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class StartTest {
	@Test
	public void loadingBuildsTheWorldFromTheShippedLevelAndTheLoopPaintsIt() {
		Fixture.loadWorld();
		assertEquals(11, World.monsters.size());
		assertEquals(7, World.rows);
		assertEquals(0, World.minColumn);
		assertEquals(8, World.maxColumn);
		Player player = Player.getMainPlayer();
		assertEquals(84, player.x);
		assertEquals(40, player.attachment.detail.value);
		assertEquals(10, Monster.types[187].images.length);
		assertEquals(16, Monster.types[187].images[9].getWidth());
		assertEquals(1, Monster.types[115].images.length);
		assertEquals(48, Monster.types[115].images[0].getWidth());
		assertEquals(11, Monster.types[115].frameGroups.length);
		assertEquals(2, Monster.types[115].attackAnims.length);

		// A new GameLoop paints one frame into an off-screen image. Two pixels, at (2, 160) and
		// (2, 2), must match exact RGB values once alpha is masked off.
		GameLoop loop = new GameLoop();
		Image screen = Image.createImage(World.viewWidth, World.viewHeight);
		loop.paint(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 2, 160, 1, 1);
		assertEquals(6299680, pixel[0] & 16777215);
		screen.getRGB(pixel, 0, 1, 2, 2, 1, 1);
		assertEquals(8437984, pixel[0] & 16777215);
	}
}
