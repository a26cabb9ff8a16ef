package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Indicates how text and other contents are allowed to wrap around the given float or embedded object.
*/
public class WrapTextType
{
	/**
	 * Entries are numbered from 1, as the markers show.
	 */
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"none", 
		/*02*/"square"
		});
	
	/**
	 * Any name not in the table maps to 0 instead of failing.
	 */
	public static int parse(String name)
	{
		return names.contains(name) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int type)
	{
		return names.nameAt(type);
	}
}
