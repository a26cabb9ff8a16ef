/*
 * Converts between the names inner and outer and integer codes; parse returns 0 for any name the
 * table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class Int32Converter {

	// names are numbered starting from 1
	private static final NameIndexTable NAMES = new NameIndexTable(1, new String[] {
		"inner",
		"outer"
	});

	public static int parse(String name) {
		return NAMES.contains(name) ? NAMES.indexOf(name) : 0;
	}

	public static String format(int value) {
		return NAMES.nameAt(value);
	}
}
