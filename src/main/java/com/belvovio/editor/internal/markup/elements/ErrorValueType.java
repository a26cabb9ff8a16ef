/*
 * Converts error-value type names to int codes and back through one shared name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ErrorValueType {

	private static final NameIndexTable VALUES = new NameIndexTable(
			1, 
			new String[] {
				"cust",
				"fixedVal",
				"percentage",
				"stdDev",
				"stdErr"
			}
	); 

	public static int parse(String value) {
		// A name outside the table, such as "other", gives 0 rather than an index.
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}

	public static String format(int code) {
		return VALUES.nameAt(code);
	}
}
