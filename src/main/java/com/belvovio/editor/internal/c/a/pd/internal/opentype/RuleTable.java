/*
 * Shared base for rule tables. loadAtOffset places a table at a base offset plus a nonzero
 * relative offset and then reads it. checkSequenceIndices rejects lookup records that point past
 * the input glyphs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

abstract class RuleTable extends OpenTypeTable
{
	RuleTable()
	{
		// The offset stays 0 until loadAtOffset sets it.
		super(0);
	}

	void loadAtOffset(long baseOffset, long tableOffset, BinaryReader2 reader)
	{
		if (tableOffset == 0)
		{
			throw new LayoutException("Trying to load table with zero offset");
		}

		offset = TypeHelper.toLong(baseOffset + (tableOffset), 11);
		read(reader);
	}

	static void checkSequenceIndices(List<LookupRecord> records, int glyphCount)
	{
		for (LookupRecord record : records)
		{
			// Indices count from 0: with glyphCount 3, indices 0 to 2 pass and 3 throws.
			if (TypeHelper.toInt(record.getSequenceIndex(), 8) > glyphCount - 1)
			{
				throw new LayoutException(StringUtil.concat(new String[]{
						"Incorrect sequence index in rule table", " exceeds input glyph count"}));
			}
		}
	}

	abstract RuleTable createRuleTable();
}
