/*
 * Maps the end-cap names round, square and flat to byte codes and back through one shared table,
 * narrowing the table index to a byte on parse.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class EndCap {

	private static final NameIndexTable NAMES = new NameIndexTable(new String[] {
		"round",
		"square",
		"flat"
	});

	public static byte parse(String name) {
		return (byte) NAMES.indexOf(name);
	}

	public static String format(byte value) {
		return NAMES.nameAt(value);
	}
}
