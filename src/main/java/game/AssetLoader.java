package game;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the resources: the actor data into Monster.types, the shared sprite sheet, and each
 * type's sheet, cut into frames, when its first monster asks for it.
 */
public class AssetLoader {
	private static final AssetLoader instance = new AssetLoader();

	public static AssetLoader getInstance() {
		return instance;
	}

	/**
	 * Reloads and recuts the sheet on every call, replacing any images already held.
	 */
	public void loadActor(int typeId) {
		Monster.types[typeId].images = cut(Monster.types[typeId]);
	}

	/**
	 * Cuts the sheet of type into frames of frameWidth by frameHeight, left to right. A type drawn
	 * from parts keeps the whole sheet as images[0].
	 */
	protected static Image[] cut(ActorType type) {
		Image sheet = loadImage("/actor" + type.id + ".png");

		if (type.parts != null) {
			return new Image[]{sheet};
		}

		// Frames past the last whole width are dropped: a 100 px sheet with 24 px frames gives 4.
		// Only the top frameHeight rows are read.
		Image[] images = new Image[sheet.getWidth() / type.frameWidth];

		for (int index = 0; index < images.length; ++index) {
			images[index] = Image.createImage(sheet, index * type.frameWidth, 0, type.frameWidth, type.frameHeight, Sprite.TRANS_NONE);
		}

		return images;
	}

	/**
	 * Reads the actor data into Monster.types and loads the shared sprite sheet. A type line is
	 * "id moveType speed range baseHealth frameWidth frameHeight"; a type drawn from parts follows
	 * it with its "part", "group", "idle" and "attack" lines.
	 */
	public static void loadData() {
		// Type ids must be below 221; a higher id throws when the type is stored.
		Monster.types = new ActorType[221];
		SpriteSheet.sheet = loadImage("/sprites.png");
		Vector lines = readLines("/actors.txt");
		Vector parts = new Vector();
		Vector groups = new Vector();
		Vector attacks = new Vector();
		// Part, group, idle and attack lines belong to the last type line read. One before any
		// type line throws, because type is still null.
		ActorType type = null;

		for (int index = 0; index < lines.size(); ++index) {
			String[] line = (String[])lines.elementAt(index);

			if (line[0].equals("part")) {
				FramePart part = new FramePart();
				part.srcX = Integer.parseInt(line[1]);
				part.srcY = Integer.parseInt(line[2]);
				part.width = Integer.parseInt(line[3]);
				part.height = Integer.parseInt(line[4]);
				parts.addElement(part);
			} else if (line[0].equals("group")) {
				FrameGroup group = new FrameGroup();
				// Three tokens per slot: offsetX, offsetY and partId. One or two trailing tokens
				// are ignored.
				int count = (line.length - 1) / 3;
				group.offsetX = new int[count];
				group.offsetY = new int[count];
				group.partIds = new byte[count];

				for (int slot = 0; slot < count; ++slot) {
					group.offsetX[slot] = Integer.parseInt(line[1 + 3 * slot]);
					group.offsetY[slot] = Integer.parseInt(line[2 + 3 * slot]);
					group.partIds[slot] = Byte.parseByte(line[3 + 3 * slot]);
				}

				groups.addElement(group);
			} else if (line[0].equals("idle")) {
				type.idleAnim = bytes(line);
			} else if (line[0].equals("attack")) {
				attacks.addElement(bytes(line));
			} else {
				// A new type line closes the previous type first, so the collected parts go to
				// that type.
				finish(type, parts, groups, attacks);
				type = new ActorType();
				type.id = Integer.parseInt(line[0]);
				type.moveType = Byte.parseByte(line[1]);
				type.speed = Byte.parseByte(line[2]);
				type.range = Integer.parseInt(line[3]);
				type.baseHealth = Integer.parseInt(line[4]);
				type.frameWidth = Integer.parseInt(line[5]);
				type.frameHeight = Integer.parseInt(line[6]);
				// A repeated id replaces the earlier type.
				Monster.types[type.id] = type;
			}
		}

		// The last type is closed here, because no type line follows it.
		finish(type, parts, groups, attacks);
	}

	private static void finish(ActorType type, Vector parts, Vector groups, Vector attacks) {
		// Only part lines decide whether a type is drawn from parts. Without them, parts,
		// frameGroups and attackAnims stay null.
		if (parts.size() > 0) {
			parts.copyInto(type.parts = new FramePart[parts.size()]);
			groups.copyInto(type.frameGroups = new FrameGroup[groups.size()]);
			attacks.copyInto(type.attackAnims = new byte[attacks.size()][]);
			parts.removeAllElements();
			groups.removeAllElements();
			attacks.removeAllElements();
		}
	}

	private static byte[] bytes(String[] line) {
		// The first token is the keyword. Each of the rest must fit a byte, -128 to 127, or
		// parseByte throws.
		byte[] values = new byte[line.length - 1];

		for (int index = 0; index < values.length; ++index) {
			values[index] = Byte.parseByte(line[index + 1]);
		}

		return values;
	}

	public static InputStream open(String name) {
		InputStream in = AssetLoader.class.getResourceAsStream(name);

		// getResourceAsStream gives null for a missing name; failing here puts the name in the
		// error.
		if (in == null) {
			throw new RuntimeException("missing resource " + name);
		}

		return in;
	}

	public static Image loadImage(String name) {
		try {
			return Image.createImage(open(name));
		} catch (IOException ex) {
			// The IOException becomes unchecked and keeps the resource name.
			throw new RuntimeException(name + ": " + ex.getMessage());
		}
	}

	/**
	 * The tokenizer of the data files: each line that is neither blank nor a "//" comment, as its
	 * tokens split on spaces and tabs.
	 */
	public static Vector readLines(String name) {
		InputStream in = open(name);
		StringBuffer buffer = new StringBuffer();

		try {
			// Each byte becomes one char, so the files are read as single-byte text.
			for (int c = in.read(); c != -1; c = in.read()) {
				buffer.append((char)c);
			}

			in.close();
		} catch (IOException ex) {
			throw new RuntimeException(name + ": " + ex.getMessage());
		}

		// The added newline ends the last line even when the file has none.
		String text = buffer.append('\n').toString();
		Vector lines = new Vector();
		Vector tokens = new Vector();
		int start = -1;

		for (int index = 0; index < text.length(); ++index) {
			char c = text.charAt(index);

			// Spaces, tabs, carriage returns and newlines all separate tokens, so CRLF files read
			// the same as LF files.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				if (start < 0) {
					start = index;
				}
			} else {
				if (start >= 0) {
					tokens.addElement(text.substring(start, index));
					start = -1;
				}

				// Blank lines give no tokens and add nothing.
				if (c == '\n' && tokens.size() > 0) {
					String[] line = new String[tokens.size()];
					tokens.copyInto(line);
					tokens.removeAllElements();

					// Only a line whose first token starts with // is dropped. A // after other
					// tokens stays in as tokens.
					if (!line[0].startsWith("//")) {
						lines.addElement(line);
					}
				}
			}
		}

		return lines;
	}
}
