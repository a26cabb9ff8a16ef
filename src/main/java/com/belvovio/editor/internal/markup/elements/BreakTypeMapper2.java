/*
 * Converts break-type names to integer codes and back through one shared static table. A name that
 * is not in the table parses to 0, and formatting returns whatever name the table holds at the
 * given code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BreakTypeMapper2
{
	public static int parseBreakType(String value)
	{
		return breakTypes.contains(value) ? breakTypes.indexOf(value) : 0;
	}
	
	public static String formatBreakType(int value)
	{
		return breakTypes.nameAt(value);
	}
	
	private static final NameIndexTable breakTypes = new NameIndexTable(1, new String[] {
			"auto", //NON-NLS
			"column", //NON-NLS
			"page"}); //NON-NLS
}
