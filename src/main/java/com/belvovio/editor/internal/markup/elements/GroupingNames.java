/*
 * Converts the chart grouping names percentStacked, clustered, standard and stacked to integer
 * indexes and back through a static NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class GroupingNames {
	
	/**
	 * An unknown grouping name yields 0 rather than the result of indexOf.
	 */
	public static int toIndex(String name) {
		return (names.contains(name)) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int index) {
		return names.nameAt(index);
	}
	
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		"percentStacked", "clustered", "standard", "stacked"
	});

}
