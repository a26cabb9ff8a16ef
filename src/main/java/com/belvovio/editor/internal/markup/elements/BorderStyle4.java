/*
 * Maps border style names to integer codes through VALUES and back again; parse gives 0 for any
 * name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BorderStyle4 {
	private static final NameIndexTable VALUES = new NameIndexTable(1, new String[] { "none", "solid", "dotted", "dash",
			"long-dash", "dot-dash", "dot-dot-dash", "wave" });

	public static int parse(String value) {
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}

	public static String format(int index) {
		return VALUES.nameAt(index);
	}
}
