/*
 * Uses code 0 for normal, 1 for italic and 2 for oblique; toName prints any other code as normal.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Maps values of the font-style attribute to style codes and back

public class FontStyle2
{
	private static final NameIndex STYLE_NAMES = new NameIndex("italic", "oblique");

	public static String toName(int style)
	{
		switch (style)
		{
			case 1:
				return "italic";
			case 2:
				return "oblique";
			default:
				return "normal";
		}
	}

	public static int parse(String name)
	{
		if (StringHelper.isNullOrEmpty(name))
			return 0;

		// The trimmed, lowercased name is looked up and its index plus one becomes the code, so "
		// Italic " gives 1. Null, empty, normal and unknown names all give 0.
		switch (STYLE_NAMES.indexOf(StringHelper.toLower(StringHelper.trim(name))))
		{
			case 0:
				return 1;
			case 1:
				return 2;
			default:
				return 0;
		}
	}
}
