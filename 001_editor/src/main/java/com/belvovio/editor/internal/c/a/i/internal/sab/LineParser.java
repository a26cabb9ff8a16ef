/*
 * Turns a masked text block into entities: it unmasks the characters, drops line breaks, splits on
 * '#' and parses each section, keying each result by the section's position.
 */
package com.belvovio.editor.internal.c.a.i.internal.sab;

import com.belvovio.editor.internal.brep.topology.PathSegment;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LineParser
	extends ParserBase
{
	public static IntKeyMap<PathSegment> parseSections(String input)
	{
		// Unmasking has to come first, because '#' is above space and only appears as a separator
		// after unmask remaps it.
		input = unmask(input);
		input = StringHelper.replace(input, "\n", "");
		input = StringHelper.replace(input, "\r", "");

		String[] sections = StringHelper.split(input, new String[] { "#" }, 1);
		IntKeyMap<PathSegment> entities = new IntKeyMap<PathSegment>();
		for (int i = 0; i < sections.length; i++)
		{
			PathSegment entity = parseLine(sections[i]);

			if (entity != null)
			{
				// Keys are section indexes, so a section that yields no entity leaves a gap
				// instead of shifting the later keys.
				entities.set(i, entity);
			}
		}

		return entities;
	}

	public static String unmask(String input)
	{
		String s = StringHelper.EMPTY;

		for (int i = 0; i < input.length(); i++)
		{
			char c = input.charAt(i);

			if (c > ' ')
			{
				// Each character above space becomes 0x9F minus its code, so 'A' (0x41) becomes
				// '^' (0x5E); spaces and control characters pass through unchanged.
				s = StringHelper.concat(s, (char) ('\u009f' - c));
			}
			else
			{
				s = StringHelper.concat(s, c);
			}
		}

		return s;
	}
}
