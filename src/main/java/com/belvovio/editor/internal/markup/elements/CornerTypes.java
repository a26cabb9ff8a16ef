/*
 * Converts between corner names and integer codes through one shared name table; parsing a name
 * missing from the table yields 0, and formatting looks the code up directly.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CornerTypes
{
	private static final NameIndexTable CORNERS = new NameIndexTable(1, new String[]{ "bottomRight", "topRight", "bottomLeft", "topLeft" });
	
	public static int parseCorner(String value)
	{
		return CornerTypes.CORNERS.contains(value) ? CornerTypes.CORNERS.indexOf(value) : 0;
	}
	
	public static String formatCorner(int value)
	{
		return CornerTypes.CORNERS.nameAt(value);
	}
}
