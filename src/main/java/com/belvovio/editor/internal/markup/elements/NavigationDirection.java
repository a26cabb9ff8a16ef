package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Converts between navigation direction names and their values.
 */
public class NavigationDirection {

	/**
	 * Returns the value of a direction name, or 0 if the name is unknown.
	 */
	public static int parse(String source) {
		int result = 0;
		// The contains check keeps an unknown name at 0 instead of relying on indexOf for a
		// missing name.
		if (directionNames.contains(source)) {
			result = directionNames.indexOf(source);
		}
		return result;
	}

	/**
	 * Converts a direction value to its name.
	 */
	public static String toName(int direction) {
		// No range check here; the value goes straight to nameAt.
		return directionNames.nameAt(direction);
	}

	/**
	 * Names of the direction values.
	 */
	private static final NameIndexTable directionNames = new NameIndexTable(1,
			new String[] { "next", "prev" });
}
