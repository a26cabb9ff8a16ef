/*
 * Maps arrow head names to byte codes and back through one shared name table, so parsing and
 * formatting use the same name order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ArrowHeadTypes
{
	private static final NameIndexTable arrowTypes;

	public static byte parseArrowType(final String value) {
		// Narrows the table's int index to a byte.
		return (byte)ArrowHeadTypes.arrowTypes.indexOf(value);
	}

	public static String formatArrowType(final byte type) {
		return ArrowHeadTypes.arrowTypes.nameAt(type);
	}

	static {
		arrowTypes = new NameIndexTable(new String[] { "none", "triangle", "stealth", "diamond", "oval", "arrow" });
	}
}
