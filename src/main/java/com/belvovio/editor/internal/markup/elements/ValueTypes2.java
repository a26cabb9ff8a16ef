/*
 * Maps the value type names integer, decimal, double and boolean to integer codes and back through
 * a shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ValueTypes2 {
	public static int parseType(String nameValue) {
		// Unlisted names yield 0.
		return TYPE_NAMES.contains(nameValue) ? TYPE_NAMES.indexOf(nameValue) : 0;
	}

	public static String typeName(int typeValue) {
		return TYPE_NAMES.nameAt(typeValue);
	}

	private static final NameIndexTable TYPE_NAMES = new NameIndexTable(1, new String[]{"integer", "decimal", "double", "boolean"});
}
