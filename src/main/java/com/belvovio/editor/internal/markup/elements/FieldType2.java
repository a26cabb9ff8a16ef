/*
 * Maps the field type names regular, number, date, currentTime, currentDate and calculated to
 * integer codes and back; parse yields 0 for a name outside the table, so 0 means unrecognised.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Indicates what particular type of field this is.
*/
public class FieldType2
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"regular", 
		/*02*/"number",
		/*03*/"date",
		/*04*/"currentTime",
		/*05*/"currentDate",
		/*06*/"calculated"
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
