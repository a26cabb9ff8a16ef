package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the projection type names to integer codes and back through a shared name table.
 */
public class ShapeProjectionType {
	private static final NameIndexTable VALUE_NAMES = new NameIndexTable(1, new String[] { "object", "flat", "sphere" });

	/**
	 * Converts a string representation of the projection type to its enum equivalent
	 * 
	 * @param value the string representation of the projection type
	 * @return enum equivalent, or 0 for an unknown value
	 */
	public static int parse(String value) {
		// Names outside the table collapse to 0 rather than reaching indexOf.
		if (VALUE_NAMES.contains(value)) return VALUE_NAMES.indexOf(value);
		return 0;
	}

	public static String toName(int value) {
		return VALUE_NAMES.nameAt(value);
	}
}
