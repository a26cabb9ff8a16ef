/*
 * Maps width type names to their positions in one shared static table and back, so "percent" is 2
 * and 2 gives "percent".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class WidthTypeCodes
{
	public static int codeOf(String name)
	{
		return codes.indexOf(name);
	}

	public static String nameOf(int code)
	{
		return codes.nameAt(code);
	}
        
	private static final NameIndexTable codes = new NameIndexTable(new String[]{"auto", "cust", "percent", "pos", "val"});
}
