/*
 * Reads a single substitution subtable that lists replacement glyph IDs after the coverage offset,
 * then loads the coverage table relative to the subtable start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class SingleSubstitutionFormat2 extends LookupSubtable
{
	private CoverageTable coverage;
	private List<Integer> glyphIds = new List<>();

	SingleSubstitutionFormat2(long offset, int type)
	{
		super(offset, type);
	}

	public CoverageTable getCoverage()
	{
		return coverage;
	}

	public int getGlyphIdCount()
	{
		return glyphIds.size();
	}

	/**
	 * Builds a new int array on each call by unboxing every list entry, so callers can change the
	 * result without affecting the list; a null entry would throw NullPointerException.
	 */
	public int[] getGlyphIds()
	{
		int[] ids = new int[glyphIds.size()];

		for (int i = 0; i < glyphIds.size(); i++)
		{
			ids[i] = (int) glyphIds.get_Item(i);
		}

		return ids;
	}

	@Override
	String getDescription()
	{
		return "Single substitution Format2";
	}

	@Override
	void read(BinaryReader2 reader)
	{
		if (reader.getPosition() != TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10))
		{
			reader.seek(TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10));
		}

		int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		// Replaces the initial empty list rather than appending to it, so repeated reads do not
		// add entries twice.
		glyphIds = readIntList(reader);
		coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(offset, 10), coverageOffset), reader);
	}
}
