package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class HorizontalSides
{
	private static final NameIndexTable SIDES = new NameIndexTable(new String[]
	{
			"l",
			"r"
	});

	public static int fromName(String name)
	{
		// Unlike the other tables, an unknown name has no fallback. The lookup result is returned
		// as is.
		return SIDES.indexOf(name);
	}

	public static String toName(int side)
	{
		return SIDES.nameAt(side);
	}
}
