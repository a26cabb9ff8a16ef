/*
 * toName turns codes 0 through 10 into keywords running from ultra-condensed to ultra-expanded,
 * followed by initial and inherit. Codes outside that range, such as -1 or 11, return normal, the
 * same as code 4.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

// Maps font-stretch codes to the values of the font-stretch attribute

public class FontStretch2
{
	/**
	 * The names sit in the same order as the codes in toName, so each keyword's index equals its
	 * code.
	 */
	private static final NameIndex STRETCH_NAMES = new NameIndex(
			"ultra-condensed", "extra-condensed", "condensed", "semi-condensed", "normal",
			"semi-expanded", "expanded", "extra-expanded", "ultra-expanded",
			"initial", "inherit");

	public static String toName(int stretch)
	{
		switch (stretch)
		{
			case 0:
				return "ultra-condensed";
			case 1:
				return "extra-condensed";
			case 2:
				return "condensed";
			case 3:
				return "semi-condensed";
			case 4:
				return "normal";
			case 5:
				return "semi-expanded";
			case 6:
				return "expanded";
			case 7:
				return "extra-expanded";
			case 8:
				return "ultra-expanded";
			case 9:
				return "initial";
			case 10:
				return "inherit";
			default:
				return "normal";
		}
	}

}
