package game;

import java.util.Vector;

/**
 * Keeps a record of the loaded classes that hold static state.
 */
public final class Static {
	public static final Vector classes = new Vector();

	public static void regClass(int id) {
		// Ids are appended as given, and duplicates are kept.
		classes.addElement(new Integer(id));
	}
}
