/*
 * Converts between the five gradient direction names and their positions in DIRECTION_NAMES: parse
 * looks a name up and format returns the name at a position.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class GradientDirection {
	private static final NameIndexTable DIRECTION_NAMES = new NameIndexTable(
			new String[] { "ld", "lu", "rd", "ru", "center" });

	public GradientDirection() {
	}

	public static int parse(String value) {
		return DIRECTION_NAMES.indexOf(value);
	}

	public static String format(int value) {
		return DIRECTION_NAMES.nameAt(value);
	}
}
