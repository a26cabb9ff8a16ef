/*
 * Maps text overflow keywords to byte codes by their position in a fixed table: "ellipsis" parses
 * to 1, and formatTextOverflow(1) returns "ellipsis".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextOverflowValues
{
	private static final NameIndexTable overflowNames = new NameIndexTable(new String[]{
		"overflow", "ellipsis", "clip"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	public static byte parseTextOverflow(String value)
	{
		return (byte) TextOverflowValues.overflowNames.indexOf(value);
	}

	public static String formatTextOverflow(byte value)
	{
		return TextOverflowValues.overflowNames.nameAt(value);
	}
}
