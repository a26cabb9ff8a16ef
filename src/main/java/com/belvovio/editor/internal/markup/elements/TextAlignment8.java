/*
 * Maps six names, center through rightVertical, to integer codes through a NameIndexTable and
 * back; parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextAlignment8 {
	public static int parse(String name) {
		if (converter.contains(name)) {
			return converter.indexOf(name);
		} else {
			return 0;
		}
	}

	public static String format(int value) {
		return converter.nameAt(value);
	}

	private static final NameIndexTable converter;

	static {
		converter = new NameIndexTable(1, new String[] { "center", "distributeLetter", "distributeSpace", "left", "right", "rightVertical" });
	}
}
