/*
 * Maps color-model names to integer codes and back through one shared name table; a name missing
 * from the table parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ColorModels2 {
	private static final NameIndexTable colorModels =
			new NameIndexTable(1, new String[] { "rgb", "hsl" });

	public static int parseColorModel(String s) {
		return (colorModels.contains(s)) ? colorModels.indexOf(s) : 0;
	}

	public static String formatColorModel(int value) {
		return colorModels.nameAt(value);
	}
}
