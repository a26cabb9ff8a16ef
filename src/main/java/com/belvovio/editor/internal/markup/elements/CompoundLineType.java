package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The VML stroke line style (ST_StrokeLineStyle), numbered from 0 in schema order; the VML elements keep -1 for unset.
 */
public class CompoundLineType {

	private static final NameIndexTable NAMES = new NameIndexTable(new String[] {
		"single",
		"thinThin",
		"thinThick",
		"thickThin",
		"thickBetweenThin"
	});

	public static byte parseCompoundLine(String name) {
		return (byte) NAMES.indexOf(name);
	}

	public static String formatCompoundLine(byte value) {
		return NAMES.nameAt(value);
	}
}
