package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Indicates the type of break that is to be applied to this run.
*/
public class BreakType
{
	/**
	 * Indices follow the markers, from 1 to 3. parse gives 0 for any other name, so 0 is not a
	 * break type here.
	 */
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"page", 
		/*02*/"column",
		/*03*/"textWrapping"
		});
		
	public static int parse(String name)
	{
		return names.contains(name) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int type)
	{
		return names.nameAt(type);
	}
}
