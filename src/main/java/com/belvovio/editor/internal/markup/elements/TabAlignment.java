/*
 * Converts between the seven tab alignment names, such as "l", "ctr" and "thaiDist", and their int
 * codes through a shared NameIndexTable. Unknown names parse to 0.
 */
package com.belvovio.editor.internal.markup.elements;

public class TabAlignment {
	public static int parseAlignment(String value) {
		return alignNames.contains(value) ? alignNames.indexOf(value) : 0;
	}

	public static String formatAlignment(int alignment) {
		return alignNames.nameAt(alignment);
	}

	private static final com.belvovio.editor.internal.imaging.util.NameIndexTable alignNames = new com.belvovio.editor.internal.imaging.util.NameIndexTable(
			1, new String[] { "l", "ctr", "r", "just", "justLow", "dist", "thaiDist" });
}
