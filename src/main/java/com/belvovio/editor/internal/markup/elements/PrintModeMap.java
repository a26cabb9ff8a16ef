/*
 * Maps the page mode names "standard" and "double-sided" to integer codes and back through a
 * NameIndexTable built with 1.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PrintModeMap {

	private static final NameIndexTable	pageModes = new NameIndexTable(1, new String[]{"standard", "double-sided"});

	public static int parseMode(String s) {
		// A name not in the table parses to 0, and getIndex is not called for it.
		return pageModes.contains(s) ? pageModes.getIndex(s) : 0;
	}

	public static String formatMode(int mode) {
		return pageModes.getName(mode);
	}

}
