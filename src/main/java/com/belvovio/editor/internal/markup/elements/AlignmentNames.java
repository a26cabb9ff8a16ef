/*
 * Maps the alignment names left, center and right to integer indexes and back through one shared
 * static NameIndexTable; toIndex gives 0 for any name outside the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AlignmentNames {
	
	/**
	 * Checks membership first, so an unlisted or misspelled name yields 0 rather than whatever
	 * indexOf reports for a miss.
	 */
	public static int toIndex(String name) {
		return (names.contains(name)) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int index) {
		return names.nameAt(index);
	}
	
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		"left", "center", "right"
	});

}
