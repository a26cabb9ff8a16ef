/*
 * Converts the axis names x, y and z to int codes and back through one shared name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AxisTypes
{
	private static final NameIndexTable axisTypes;

	public static int parseAxis(final String value) {
		// Names that are not in the table give 0 rather than a table lookup.
		return AxisTypes.axisTypes.contains(value) ? AxisTypes.axisTypes.indexOf(value) : 0;
	}

	public static String formatAxis(final int value) {
		return AxisTypes.axisTypes.nameAt(value);
	}

	static {
		axisTypes = new NameIndexTable(1, new String[] { "x", "y", "z" });
	}
}
