/*
 * Converts between the names above and below and integer codes through VALUES; parse returns 0 for
 * an unknown name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FloatingSide {
	private static final NameIndexTable VALUES = new NameIndexTable(1, new String[] { "above", "below" });

	public static int parse(String value) {
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}

	public static String format(int index) {
		return VALUES.nameAt(index);
	}
}
