/*
 * Maps alignment names to table indexes and back, and parse returns 0 for any text the table does
 * not contain instead of failing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class HorizontalAlignmentConverter {
	private static final NameIndexTable alignmentValues = new NameIndexTable(1, new String[] { "left", "center", "right" });
	
	public static int parse(String text)
	{
		return alignmentValues.contains(text) ? alignmentValues.indexOf(text) : 0;
	}
	
	public static String format(int index) { return alignmentValues.nameAt(index); }
}
