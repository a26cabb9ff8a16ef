/*
 * Maps the tab alignment names l, ctr, r and dec to codes; unlike the other tables here, parse
 * returns indexOf's result unchecked.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TabAlignment2 {
	static final NameIndexTable VALUES = new NameIndexTable(new String[] { "l", "ctr", "r", "dec" });

	public static int parse(String value) {
		return VALUES.indexOf(value);
	}

	public static String format(int index) {
		return VALUES.nameAt(index);
	}
}
