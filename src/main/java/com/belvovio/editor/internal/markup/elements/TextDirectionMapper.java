/*
 * Maps writing-direction names such as lr-tb and tb-rl to int codes through a NameIndexTable and
 * back. An unknown name parses to 0, and formatting returns the table's name at a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextDirectionMapper {
	private static final NameIndexTable textDirections = new NameIndexTable(1, new String[] { "lr-tb", "rl-tb",
			"tb-rl", "tb-lr", "lr", "rl", "tb", "page" });

	public static int parseTextDirection(String value) {
		return textDirections.contains(value) ? textDirections.indexOf(value) : 0;
	}

	public static String formatTextDirection(int value) {
		return textDirections.nameAt(value);
	}
}
