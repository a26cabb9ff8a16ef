/*
 * Converts between the axis names "column" and "row" and their NameIndexTable indices, in both
 * directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AxisType {
	private static final NameIndexTable AXIS_NAMES;
	static {
		AXIS_NAMES = new NameIndexTable(1, new String[] { "column", "row" });
	}

	/**
	 * Names that are not in the table parse to 0 rather than being passed to indexOf.
	 */
	public static int parseAxis(String value) {
		return AXIS_NAMES.contains(value) ? AXIS_NAMES.indexOf(value) : 0;
	}

	public static String formatAxis(int value) {
		return AXIS_NAMES.nameAt(value);
	}
}
