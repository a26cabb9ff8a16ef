/*
 * Maps theme mode names such as browser and whiteTextOnBlack to int codes through a NameIndexTable
 * and back. An unknown name parses to 0, and formatting returns the table's name at a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ThemeModeMapper {
	private static final NameIndexTable themeModes = new NameIndexTable(1, new String[] { "none", "browser", "presentationText", "presentationAccent", "whiteTextOnBlack", "blackTextOnWhite" });

	public static int parseThemeMode(String value) {
		return themeModes.contains(value) ? themeModes.indexOf(value) : 0;
	}

	public static String formatThemeMode(int value) {
		return themeModes.nameAt(value);
	}
}
