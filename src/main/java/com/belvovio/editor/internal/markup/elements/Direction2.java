/*
 * Maps the four direction names to integer codes and back through one shared table, and parse
 * returns 0 for any string the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class Direction2 {

	private final static NameIndexTable names = new NameIndexTable(1, new String[] { "left", "right", "up", "down" });

	public static int parse(String value) {
		return names.contains(value) ? names.indexOf(value) : 0;
	}

	public static String format(int direction) {
		return names.nameAt(direction);
	}

}
