/*
 * Splits a space-separated entry into three views and builds an entity from them: positive group
 * codes from '$'-prefixed words, the words after the first that parse as floats, and the words
 * after the first that do not. The entity factory picks the entity type from the raw entry, and
 * load then receives all three lists.
 */
package com.belvovio.editor.internal.c.a.i.internal.sab;

import com.belvovio.editor.internal.brep.topology.PathSegment;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.vendor.common.drawing.internal.lists.IntList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class ParserBase
{
	protected static PathSegment parseLine(String entry)
	{
		// Each reader splits the entry on spaces again on its own, so all three lists come from
		// the same sequence of words.
		return parseLine(entry, readFlags(entry), readNumbers(entry), readTokens(entry));
	}

	protected static PathSegment parseLine(String entry, IntList flags, FloatList numbers, List<String> tokens)
	{
		PathSegment entity = EntityFactory.createEntity(entry, null);

		// A null from the factory means the entry is not a recognised entity, and it is returned
		// as null without loading anything.
		if (entity != null)
		{
			entity.load(entry, flags, numbers, tokens);
		}

		return entity;
	}

	protected static IntList readFlags(String entryData)
	{
		String[] sections = StringHelper.split(entryData, ' ');
		IntList flags = new IntList();

		for (int i = 0; i < sections.length; i++)
		{
			if (StringHelper.startsWith(sections[i], "$"))
			{
				// Strip the leading '$' marker.
				sections[i] = StringHelper.remove(sections[i], 0, 1);

				int code = GroupCodes.parse(sections[i]);

				// A code of zero or below is discarded.
				if (code > 0)
				{
					flags.add(code);
				}
			}
		}

		return flags;
	}

	protected static FloatList readNumbers(String entryData)
	{
		String[] sections = StringHelper.split(entryData, ' ');
		FloatList numbers = new FloatList();

		CultureHelper invariant = new CultureHelper();
		invariant.setNumberDecimalSeparator(".");

		// Starting at 1 skips the first word and makes sure every checked word has a previous
		// neighbour for the '$' test.
		for (int i = 1; i < sections.length; i++)
		{
			float[] parsed = { 0 };
			boolean isNaN = !SingleHelper.tryParse(sections[i], 167, invariant, parsed);
			float value = parsed[0];

			if (!isNaN)
			{
				boolean isInvalidValue =
					"-1".equals(SingleHelper.toString(value)) || "0".equals(SingleHelper.toString(value));

				boolean isPreviousTokenInvalid = StringHelper.startsWith(sections[i - 1], "$");
				boolean isNextTokenInvalid =
					(i + 1 == sections.length) || StringHelper.startsWith(sections[i + 1], "$");

				// A value is dropped only when it prints as -1 or 0, follows a '$' word and comes
				// before a '$' word or the end of the entry. For "e $3 -1 $5" the -1 is dropped;
				// for "e 2 -1 $5" it is kept.
				if (!isInvalidValue || !isPreviousTokenInvalid || !isNextTokenInvalid)
				{
					numbers.add(value);
				}
			}
		}

		return numbers;
	}

	protected static List<String> readTokens(String entryData)
	{
		String[] sections = StringHelper.split(entryData, ' ');
		List<String> tokens = new List<String>();

		CultureHelper invariant = new CultureHelper();
		invariant.setNumberDecimalSeparator(".");

		for (int i = 1; i < sections.length; i++)
		{
			float[] parsed = { 0 };
			boolean isNaN = !SingleHelper.tryParse(sections[i], 167, invariant, parsed);

			// A word that fails the float parse becomes a token, and this includes the '$' words,
			// so readFlags and this list overlap.
			if (isNaN)
			{
				tokens.addItem(sections[i]);
			}
		}

		return tokens;
	}
}
