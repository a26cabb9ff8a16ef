/*
 * Maps the font type names default, eastAsia and cs to integer ids and back through one shared
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ThemeFontTypeMap
{
	private static final NameIndexTable FONT_TYPES = new NameIndexTable(1, new String[]{"default", "eastAsia", "cs"});

	public static int parseFontType(String fontType)
	{
		// Checking contains first lets names not in the table return 0 instead of whatever indexOf
		// yields for them.
		if (FONT_TYPES.contains(fontType))
		{
			return (int)FONT_TYPES.indexOf(fontType);
		}
		else
		{
			return (int)0;
		}
	}

	public static String toFontTypeName(int id)
	{
		// The id goes straight to nameAt, so callers must pass an id the table knows.
		return FONT_TYPES.nameAt(id);
	}
}
