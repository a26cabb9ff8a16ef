package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Value types: "str" = 0, "num" = 1, "clr" = 2.
 */
public class ValueTypes {
	private static final NameIndexTable VALUE_TYPES = new NameIndexTable(new String[] {
			"str",
			"num",
			"clr"
	});
	/**
	 * Parse string to value type.
	 */
	public static byte parseValueType(String value){
		// Codes follow the table order. The cast narrows the index to a byte.
		return (byte)VALUE_TYPES.indexOf(value);
	}
	/**
	 * Format value type to string.
	 */
	public static String formatValueType(byte value){
		return VALUE_TYPES.nameAt(value);
	}
}
