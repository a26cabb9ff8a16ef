/*
 * Converts between layout type names and their position in a fixed table, so "composite" is 0,
 * "cycle" is 2 and "tx" is 9, and formatLayoutType(2) gives back "cycle".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LayoutTypeConverter {
	private static final NameIndexTable layoutNames = new NameIndexTable(new String[] { 
		"composite", "conn", "cycle", "hierChild", "hierRoot", "lin", "pyra", "snake", "sp", "tx" }); 

	public static int parseLayoutType(String name) {
		return layoutNames.indexOf(name);
	}
	
	public static String formatLayoutType(int layoutType) {
		return layoutNames.nameAt(layoutType);
	}
}
