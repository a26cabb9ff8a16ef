/*
 * Maps the speed names slow, med and fast to integer indexes and back through a static
 * NameIndexTable; unknown names give 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SpeedNames {
	
	/**
	 * Membership is checked first, so unknown speeds become 0.
	 */
	public static int toIndex(String name) {
		return (names.contains(name)) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int index) {
		return names.nameAt(index);
	}
	
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		"slow", "med", "fast"
	});

}
