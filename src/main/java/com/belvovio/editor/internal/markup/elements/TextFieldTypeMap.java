/*
 * Maps the seven text field type names to integer codes and back using one NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextFieldTypeMap
{
	private static final NameIndexTable NAMES = new NameIndexTable(1,
			new String[]
			{
				"page", "chapter", "direction", "text", "category-and-value", "caption",
				"value"
			});

	public static int parseFieldType(String s)
	{
		// A name outside the table yields 0.
		return NAMES.contains(s) ? NAMES.indexOf(s) : 0;
	}

	public static String formatFieldType(int fieldType)
	{
		return NAMES.nameAt(fieldType);
	}
}
