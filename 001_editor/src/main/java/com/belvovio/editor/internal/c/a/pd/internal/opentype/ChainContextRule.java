/*
 * Provides shared matching and nested-lookup application for contextual lookup rules, which
 * concrete subclasses apply to a glyph run. The static match helpers compare a glyph sequence, a
 * class sequence or a ContextMatcher against the run, starting at an index. They step forward when
 * reversed is true and backward otherwise, after a bounds check in isInRange. applyNested walks
 * the input positions from a cursor held in a one-element array. It hands each position named by a
 * lookup record to a lookup resolved through context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class ChainContextRule implements LookupApplier
{
	/**
	 * The table supplies the flags used for mark filtering in applyNested; context and lookupIndex
	 * together resolve nested lookups by their list index.
	 */
	protected FontTable2 table;
	LookupContext context;
	protected int lookupIndex;

	ChainContextRule(FontTable2 table, int index, LookupContext context)
	{
		this.table = table;
		this.context = context;
		this.lookupIndex = index;
	}

	// Applies the nested lookups of the records at their input positions, skipping filtered marks.
	protected boolean applyNested(GlyphRun run, int[] index, int length, LookupRecord[] records)
	{
		int j;
		int i = j = records.length > 0 ? 0 : records.length;

		// index[0] is a shared cursor that nested lookups advance in place; the loop stops after
		// length input positions or at the end of the run.
		while (i < length && index[0] < run.size())
		{
			while (OpenTypeUtil.isMarkFiltered(run.getGlyph(index[0]).getGlyphKey(), run.getFont().getTables().getGlyphDefinition(), table, table.getFormat()))
			{
				index[0]++;

				// Reaching the run end while skipping marks ends the whole pass and still reports
				// success, as every exit of this method does.
				if (index[0] == run.size())
				{
					return true;
				}
			}

			int len = index[0];

			boolean flag = false;

			// Records are consumed strictly in order, so a record is applied only when its
			// sequence index equals the current input position; a record whose index was already
			// passed is never reached.
			if ((j < records.length) && (i == TypeHelper.castToInt(records[j].getSequenceIndex(), 8)))
			{
				flag = context.getLookup(lookupIndex, TypeHelper.toInt(records[j++].getLookupListIndex(), 8)).applyWithin(run, index, index[0] + length);
			}

			// On success, i advances by how far the nested lookup moved the cursor: a lookup that
			// moves index[0] from 4 to 6 consumes two input positions. On failure, both the cursor
			// and i step by one.
			if (!flag)
			{
				index[0]++;
				i++;
			}
			else
			{
				i += index[0] - len;
			}
		}

		return true;
	}

	@Override
	public abstract boolean apply(GlyphRun run, int[] index);

	/**
	 * Compares the class that table assigns to each run glyph with classes[i], converted through
	 * TypeHelper; the first mismatch fails the match.
	 */
	static boolean matchClasses(GlyphRun run, int index, int[] classes, ClassDefTable table, boolean reversed)
	{
		if (!isInRange(run, index, classes.length, reversed))
		{
			return false;
		}

		for (int i = 0; i < classes.length; i++)
		{
			int actualglyphclass = table.getClassValue(reversed ? ((GlyphEntry) run.getGlyphs().get_Item(index + i)).getGlyphKey() : ((GlyphEntry) run.getGlyphs().get_Item(index - i)).getGlyphKey());

			if (TypeHelper.castToInt(classes[i], 8) != actualglyphclass)
			{
				return false;
			}
		}

		return true;
	}

	static boolean matchGlyphs(GlyphRun run, int index, int[] str, boolean reversed)
	{
		if (!isInRange(run, index, str.length, reversed))
		{
			return false;
		}

		for (int i = 0; i < str.length; i++)
		{
			if (GlyphKey.areNotEqual(reversed ? ((GlyphEntry) run.getGlyphs().get_Item(index + i)).getGlyphKey() : ((GlyphEntry) run.getGlyphs().get_Item(index - i)).getGlyphKey(), new LongValue(TypeHelper.toInt(str[i], 8))))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * With ignoreMarks, filtered marks between the glyphs of str are stepped over and isskipped[0]
	 * reports whether any were. Without it, the match is strict and isskipped[0] stays false.
	 */
	static boolean matchSkipping(GlyphRun run, int index, int[] str, boolean reversed, boolean ignoreMarks, FontTable2 table, LookupFlags flags, boolean[] isskipped)
	{
		isskipped[0] = false;

		if (!ignoreMarks)
		{
			return matchGlyphs(run, index, str, reversed);
		}

		int i = index;

		// A start index already at the run edge fails, even for an empty str.
		if (isAtEnd(run, i, reversed))
		{
			return false;
		}

		for (int j = 0; j < str.length; j++)
		{
			while (OpenTypeUtil.isMarkFiltered(run.getGlyph(i).getGlyphKey(), run.getFont().getTables().getGlyphDefinition(), table, flags))
			{
				if (!isskipped[0])
				{
					isskipped[0] = true;
				}

				if (reversed)
				{
					i++;
				}
				else
				{
					i--;
				}

				if (isAtEnd(run, i, reversed))
				{
					return false;
				}
			}

			if (GlyphKey.areNotEqual(run.getGlyph(i).getGlyphKey(), new LongValue(TypeHelper.toInt(str[j], 8))))
			{
				return false;
			}

			if (reversed)
			{
				i++;
			}
			else
			{
				i--;
			}

			// Running off the run is acceptable only right after the last glyph of str has
			// matched.
			if (isAtEnd(run, i, reversed))
			{
				return j == str.length - 1;
			}
		}

		return true;
	}

	/**
	 * Checks that length glyphs fit from index in the walking direction. With a run of 5, index 3
	 * and length 3, the forward check fails (3+3-1=5 > 4) but the backward check passes (3-3+1=1
	 * >= 0, covering glyphs 3, 2 and 1).
	 */
	private static boolean isInRange(GlyphRun run, int index, int length, boolean reversed)
	{
		if (reversed)
		{
			if (index + length + (0) - 1 > (run.size() - 1))
			{
				return false;
			}
		}
		else if (index - length + (0) + 1 < 0)
		{
			return false;
		}

		return true;
	}

	static boolean matchContext(GlyphRun run, int index, ContextMatcher str, boolean reversed)
	{
		if (!isInRange(run, index, str.getCount(), reversed))
		{
			return false;
		}

		for (int i = 0; i < str.getCount(); i++)
		{
			if (!str.matches(i, reversed ? ((GlyphEntry) run.getGlyphs().get_Item(index + i)).getGlyphKey() : ((GlyphEntry) run.getGlyphs().get_Item(index - i)).getGlyphKey()))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * The edge is one past the last glyph when walking forward and -1 when walking backward,
	 * matching the steps taken in matchSkipping.
	 */
	private static boolean isAtEnd(GlyphRun run, int i, boolean reversed)
	{
		if (reversed)
		{
			return i == run.size();
		}

		return i == -1;
	}

	/**
	 * Lets matchContext test position i of a sequence against a glyph key without fixing how the
	 * sequence is stored; getCount gives the number of positions checked.
	 */
	interface ContextMatcher
	{
		int getCount();

		boolean matches(int index, GlyphKey glyph);
	}
}
