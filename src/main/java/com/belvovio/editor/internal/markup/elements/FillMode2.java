/*
 * Turns a fill mode code into one of the names stack, stackScale or stretch, using a public values
 * table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FillMode2
{
	public static final NameIndexTable values = new NameIndexTable(new String[]{"stack", "stackScale", "stretch"});

	public static String formatFillMode(int enumValue)
	{
		return FillMode2.values.nameAt(enumValue);

	}
}
