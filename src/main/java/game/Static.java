package game;

/**
 * Keeps a record of the loaded classes that hold static state.
 */
public final class Static {
	public static final ObjectList classes = new ObjectList();

	public static void regClass(int id) {
		classes.addElement(new Integer(id));
	}
}
