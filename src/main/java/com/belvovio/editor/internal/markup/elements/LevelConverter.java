/*
 * Maps level names to their table position as a byte, so "none" is 0, "small" is 1 and "all" is 2,
 * and maps those numbers back to names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LevelConverter {
	private static final NameIndexTable levelNames = new NameIndexTable(new String[] { "none", "small", "all" }); 

	public static byte parseLevel(String name) {
		return (byte) levelNames.indexOf(name);
	}
	
	public static String formatLevel(byte level) {
		return levelNames.nameAt(level);
	}
}
