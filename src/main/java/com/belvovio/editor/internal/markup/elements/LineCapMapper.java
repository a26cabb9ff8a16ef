/*
 * Converts line cap names to byte codes by their position in the table and back. Unlike the int
 * mappers, parsing casts indexOf directly, with no contains check or fallback to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LineCapMapper {
	private static final NameIndexTable lineCapValues = new NameIndexTable(new String[] { "rnd", "sq", "flat" });

	public static byte parseLineCap(String value) {
		return ((byte) lineCapValues.indexOf(value));
	}

	public static String formatLineCap(byte value) {
		return lineCapValues.nameAt(value);
	}
}
