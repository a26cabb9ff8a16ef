/*
 * Reads a delta-based single substitution subtable: a coverage offset, then a glyph-ID delta, with
 * the coverage table loaded afterwards relative to the subtable start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SingleSubstitutionFormat1 extends LookupSubtable
{
	private CoverageTable coverage;
	private int deltaGlyphId;

	SingleSubstitutionFormat1(long offset, int type)
	{
		super(offset, type);
	}

	public CoverageTable getCoverage()
	{
		return coverage;
	}

	public int getDeltaGlyphId()
	{
		return deltaGlyphId;
	}

	@Override
	String getDescription()
	{
		return "Single substitution Format1";
	}

	@Override
	void read(BinaryReader2 reader)
	{
		if (reader.getPosition() != TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10))
		{
			reader.seek(TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10));
		}

		int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		// Stored exactly as read, without the TypeHelper conversion applied to the coverage
		// offset.
		deltaGlyphId = reader.readUnsignedShortValue();
		coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(offset, 10), coverageOffset), reader);
	}
}
