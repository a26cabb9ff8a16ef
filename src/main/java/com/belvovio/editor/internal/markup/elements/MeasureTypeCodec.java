/*
 * Converts measure-type names to byte codes and back through one shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MeasureTypeCodec {

	private static final NameIndexTable CODEC = new NameIndexTable(new String[] {
			"pt",
			"img"
	}); 

	public static byte parse(String value) {
		// format reverses this through the same table.
		return (byte) CODEC.indexOf(value);
	}

	public static String format(byte code) {
		return CODEC.nameAt(code);
	}
}
