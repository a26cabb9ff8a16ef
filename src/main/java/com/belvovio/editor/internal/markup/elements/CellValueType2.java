/*
 * Maps the cell value type names float, date, time, boolean and string to integer codes and back;
 * parse gives 0 for an unknown name such as "currency".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Indicates the type of a cell value.
*/
public class CellValueType2
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"float", 
		/*02*/"date",
		/*03*/"time",
		/*04*/"boolean",
		/*05*/"string"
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
