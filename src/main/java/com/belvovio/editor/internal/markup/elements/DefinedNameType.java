/*
 * Converts defined-name type keywords such as sheet or printArea to integer codes and back. parse
 * returns 0 for any string not in the table, and format looks a code up by its position.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Defines values of @type attribute (Defined Name Type) 
 * 
 */
public class DefinedNameType
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {"sheet", "printArea",
		"autoFilter", "range", "chart", "pivotTable", "query", "label"});

	public static int parse(String value)
	{
		return names.contains(value) ? names.indexOf(value) : 0;
	}

	public static String format(int mode)
	{
		return names.nameAt(mode);
	}
}
