/*
 * Converts border style names to byte codes and back, using each name's position in a fixed table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BorderStyle3
{
	private static final NameIndexTable BORDER_STYLE_NAMES = new NameIndexTable(new String[]{
		"sng",
		"dbl",
		"thickThin",
		"thinThick",
		"tri"
	});
	
	// -------------------------------------------------------------------------
	public static byte parseBorderStyle(String value)
	{
		// The table index, including whatever indexOf returns for an unknown name, is narrowed to
		// a byte.
		return (byte)BORDER_STYLE_NAMES.indexOf(value);
	}
	
	// -------------------------------------------------------------------------
	public static String formatBorderStyle(byte value)
	{
		return BORDER_STYLE_NAMES.nameAt(value);
	}
	
	
}
