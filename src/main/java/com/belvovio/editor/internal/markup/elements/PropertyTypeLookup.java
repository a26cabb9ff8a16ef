package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the property type names to integer codes and back through a shared name table.
 */
public class PropertyTypeLookup {
	private static final NameIndexTable VALUE_NAMES = new NameIndexTable(1, new String[] { "simple" });

	/**
	 * Converts a string representation of the property type to its enum equivalent
	 * 
	 * @param value
	 *            the string representation of the property type
	 * @return enum equivalent, or 0 for an unknown value
	 */
	public static int parse(String value) {
		// Any name the table does not contain maps to 0, so 0 is the result for every unrecognised
		// string.
		if (VALUE_NAMES.contains(value))
			return VALUE_NAMES.indexOf(value);
		else
			return 0;
	}

	public static String toName(int value) {
		return VALUE_NAMES.nameAt(value);
	}
}
