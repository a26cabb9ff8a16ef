/*
 * Maps the position names "none", "in" and "out" to byte indices through a NameIndexTable, and
 * back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PositionType2 {
	private static final NameIndexTable POSITION_NAMES;
	static {
		POSITION_NAMES = new NameIndexTable(new String[] { "none", "in", "out" });
	}

	/**
	 * Unlike AxisType there is no contains check, so an unknown name yields whatever indexOf
	 * returns, narrowed to a byte.
	 */
	public static byte parsePosition(String value) {
		return (byte) POSITION_NAMES.indexOf(value);
	}

	public static String formatPosition(byte value) {
		return POSITION_NAMES.nameAt(value);
	}
}
