/*
 * Maps the geometry names path and shape to integer codes and back through one table; parse
 * returns 0 for any other name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
* Geometry type of drawing.
*/
public class GeometryType2
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		/*01*/"path", 
		/*02*/"shape"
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
