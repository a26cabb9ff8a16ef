/*
 * Maps numbering names to table indexes and back, and parse returns 0 for any text the table does
 * not contain instead of failing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NumberingTypeConverter {
	private static final NameIndexTable numberingValues = new NameIndexTable(1,
			new String[] { "none", "letters", "lines" });

	public static int parse(String text)
	{
		return numberingValues.contains(text) ? numberingValues.indexOf(text) : 0;
	}

	public static String format(int index) { return numberingValues.nameAt(index); }
}
