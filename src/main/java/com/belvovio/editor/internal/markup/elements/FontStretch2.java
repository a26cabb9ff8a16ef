/*
 * Converts font-stretch keyword names to integer codes and back using one shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FontStretch2
{
	public static int parseFontStretch(String value)
	{
		// Names missing from the table give 0 instead of a table index.
		return fontStretches.contains(value) ? fontStretches.indexOf(value) : 0;
	}

	public static String fontStretchName(int value)
	{
		return fontStretches.nameAt(value);
	}

	private static final NameIndexTable fontStretches = new NameIndexTable(1,
			new String[]{
					"normal", "ultra-condensed", "extra-condensed", "condensed", "semi-condensed", "semi-expanded", "expanded",
					"extra-expanded", "ultra-expanded"
			});

}
