/*
 * Maps the names visible and hidden to integer codes and back through one name table; parse
 * returns 0 when the name is neither.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Indicates whether an element is visible or hidden.
*/
public class VisibilityType
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"visible", 
		/*02*/"hidden"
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
