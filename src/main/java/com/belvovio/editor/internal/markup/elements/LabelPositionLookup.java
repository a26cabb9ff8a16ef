/*
 * Maps the four label-position names high, low, nextTo and none to integer codes through one
 * shared table, and maps codes back to names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LabelPositionLookup {
	private static final NameIndexTable VALUE_NAMES = new NameIndexTable(new String[] { "high", "low", "nextTo", "none" });

	public static int parse(String value) {
		return VALUE_NAMES.indexOf(value);
	}

	public static String toName(int value) {
		return VALUE_NAMES.nameAt(value);
	}
}
