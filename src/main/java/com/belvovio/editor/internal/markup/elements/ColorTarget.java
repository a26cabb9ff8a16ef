/*
 * Converts between the color target names "foreground" and "background" and their int codes
 * through a shared NameIndexTable. parseTarget returns 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

public class ColorTarget {
	public static int parseTarget(String value) {
		return colorTargetNames.contains(value) ? colorTargetNames.indexOf(value) : 0;
	}

	public static String formatTarget(int colorTarget) {
		return colorTargetNames.nameAt(colorTarget);
	}

	private static final com.belvovio.editor.internal.imaging.util.NameIndexTable colorTargetNames = new com.belvovio.editor.internal.imaging.util.NameIndexTable(
			1, new String[] { "foreground", "background" });
}
