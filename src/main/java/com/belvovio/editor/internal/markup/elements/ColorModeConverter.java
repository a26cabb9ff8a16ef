/*
 * Package-private lookups between color mode names and their table indices. parseColorMode returns
 * indexOf directly with no membership check, so for an unknown name the result is whatever the
 * table reports.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ColorModeConverter
{
	private static final NameIndexTable COLOR_MODES = new NameIndexTable(1, new String[] { "color", "auto", "grayScale", "lightGrayScale", "inverseGray", "grayOutline", "highContrast", "black", "white", "hide", "undrawn", "blackTextAndLines" });

	static int parseColorMode(String name)
	{
		return COLOR_MODES.indexOf(name);
	}

	static String formatColorMode(int value)
	{
		return COLOR_MODES.nameAt(value);
	}
}
