package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.FontStyle2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Builds the file path of an embedded font from its name and style.

class FontFileNameBuilder
{
	/**
	 * Style 0 gives "fonts/<name>.ttf"; any other style gives "fonts/<name> <FontStyle2
	 * name>.ttf", with a space before the style name.
	 */
	public static String build(IFontData fontData, int fontStyle)
	{
		if (fontStyle == 0)
		{
			return StringHelper.format("fonts/{0}.ttf", new Object[] { fontData.getFontName() });
		}

		return StringHelper.format("fonts/{0} {1}.ttf", new Object[] { fontData.getFontName(), EnumFormatter.getName(FontStyle2.class, fontStyle) });
	}
}
