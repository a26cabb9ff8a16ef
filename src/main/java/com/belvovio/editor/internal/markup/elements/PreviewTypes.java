/*
 * Maps the preview type names "preview" and "cover" to integer codes and back, returning 0 for
 * unknown names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PreviewTypes
{
	private static final NameIndexTable TYPES = new NameIndexTable(1, new String[] { "preview", "cover" });

	public static int fromName(String name)
	{
		return TYPES.contains(name) ? TYPES.indexOf(name) : 0;
	}

	public static String toName(int value)
	{
		return TYPES.nameAt(value);
	}
}
