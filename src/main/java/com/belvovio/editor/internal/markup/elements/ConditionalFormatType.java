/*
 * Maps the condition type names value, cellColor, fontColor and icon to integer codes and back
 * through one name table; parse returns 0 when the name is absent, such as a misspelt one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Indicates what type that is used to execute current condition.
*/
public class ConditionalFormatType
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"value", 
		/*02*/"cellColor", 
		/*03*/"fontColor",
		/*04*/"icon"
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
