/*
 * Uses cap code 0 for butt, 1 for round and 2 for square; toName prints any other code as butt.
 */
package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Maps values of the stroke-linecap attribute to line cap codes and back

public class LineCapConverter
{
	private static final NameIndex CAP_NAMES = new NameIndex("round", "square");

	public static String toName(int cap)
	{
		switch (cap)
		{
			case 1:
				return "round";
			case 2:
				return "square";
			default:
				return "butt";
		}
	}

	public static int parse(String name)
	{
		if (name != null)
		{
			// The index plus one gives the code. butt is not in the index, so it yields 0, as
			// unknown names and null do.
			switch (CAP_NAMES.indexOf(StringHelper.toLower(StringHelper.trim(name))))
			{
				case 0:
					return 1;
				case 1:
					return 2;
			}
		}

		return 0;
	}
}
