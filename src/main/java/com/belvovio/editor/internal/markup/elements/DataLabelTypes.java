/*
 * Maps data label type names to integer codes and back through a shared name table, giving 0 for
 * any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DataLabelTypes
{
	private static final NameIndexTable TYPES = new NameIndexTable(1, new String[]
			{
					"text",
					"category-and-value",
					"caption"
			});

	public static int fromName(String value)
	{
		return TYPES.contains(value) ? TYPES.indexOf(value) : 0;
	}

	public static String toName(int value)
	{
		return TYPES.nameAt(value);
	}
}
