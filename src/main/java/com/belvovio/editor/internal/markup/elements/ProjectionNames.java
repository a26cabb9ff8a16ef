/*
 * Maps the projection names parallel and perspective to integer indexes and back through a static
 * NameIndexTable, using 0 for unknown names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ProjectionNames {
	
	/**
	 * A name outside the table returns 0 without consulting indexOf.
	 */
	public static int toIndex(String name) {
		return (names.contains(name)) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int index) {
		return names.nameAt(index);
	}
	
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		"parallel", "perspective"
	});

}
