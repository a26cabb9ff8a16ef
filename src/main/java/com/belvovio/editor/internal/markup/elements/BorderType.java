/*
 * Maps the border type names full and border to integer codes and back through one name table;
 * parse returns 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Specifies a border type.
*/
public class BorderType
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"full", 
		/*02*/"border"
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
