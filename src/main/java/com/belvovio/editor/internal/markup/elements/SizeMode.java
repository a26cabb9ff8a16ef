/*
 * Converts between the size mode names "auto" and "custom" and their int codes through a shared
 * NameIndexTable. Unknown names parse to 0.
 */
package com.belvovio.editor.internal.markup.elements;

public class SizeMode {
	public static int parseMode(String value) {
		return modeNames.contains(value) ? modeNames.indexOf(value) : 0;
	}

	public static String formatMode(int mode) {
		return modeNames.nameAt(mode);
	}

	private static final com.belvovio.editor.internal.imaging.util.NameIndexTable modeNames = new com.belvovio.editor.internal.imaging.util.NameIndexTable(
			1, new String[] { "auto", "custom" });
}
