/*
 * Reads a mark-to-base positioning subtable and holds its parts. load skips two bytes at the
 * subtable start and reads five uint16 fields. It then reads the mark and base coverage tables,
 * the mark array and the base array from offsets relative to the subtable start. The getters
 * return null until load has run.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MarkBasePosSubtable extends IndexedRecord
{
	private CoverageTable2 markCoverage;
	private CoverageTable2 baseCoverage;
	private RangeTable2 markArray;
	private BaseArrayTable baseArray;
	private int classCount;

	/**
	 @param startOfSubtableOffset offset of the lookup subtable
	 */
	public MarkBasePosSubtable(long startOfSubtableOffset, int index)
	{
		super(startOfSubtableOffset, index);
	}

	/**
	 coverageTable for mark glyphs
	 */
	public final CoverageTable2 getMarkCoverage()
	{
		return markCoverage;
	}

	/**
	 coverageTable for base and ligature
	 */
	public final CoverageTable2 getBaseCoverage()
	{
		return baseCoverage;
	}

	/**
	 Array of MarkAttachClasses with class and anchor point. Length: Length of MarkCoverage table
	 */
	public final RangeTable2 getMarkArray()
	{
		return markArray;
	}

	/**
	 Array of base anchors, sized by the base coverage and the class count
	 */
	public final BaseArrayTable getBaseArray()
	{
		return baseArray;
	}

	public String getLookupDescription()
	{
		return "Lookup mark to base";
	}

	@Override
	public void load(FontDataReader dataReader)
	{
		// The masks treat offset as an unsigned 32-bit value; offset 100 puts the reader at 102,
		// and seek is skipped when the reader is already there.
		if (dataReader.getPosition() != (((offset & 0xffffffffL) + 2L & 0xffffffffL)))
		{
			dataReader.seek((offset & 0xffffffffL) + 2L & 0xffffffffL);
		}

		int markCoverageOffset = dataReader.readUInt16();
		int baseCoverageOffset = dataReader.readUInt16();
		// Kept because the base array is sized by it together with the base coverage count.
		this.classCount = (dataReader.readUInt16() & 0xFFFF);
		int markArrayOffset = (dataReader.readUInt16() & 0xFFFF);
		int baseArrayOffset = (dataReader.readUInt16() & 0xFFFF);

		// Coverage tables get the subtable start and the relative offset separately, while the two
		// arrays below get an absolute position summed here.
		this.markCoverage = OpenTypeTable.<CoverageTable2>readTable(new CoverageTable2(offset & 0xFFFFFFFFL, markCoverageOffset & 0xFFFF), dataReader);
		this.baseCoverage = OpenTypeTable.<CoverageTable2>readTable(new CoverageTable2(offset & 0xFFFFFFFFL, baseCoverageOffset & 0xFFFF), dataReader);

		this.markArray = OpenTypeTable.<RangeTable2>readTable(new RangeTable2((offset & 0xFFFFFFFFL) + markArrayOffset & 0xFFFFFFFFL), dataReader);

		// Each covered mark needs exactly one mark array record; 12 covered glyphs with 11 records
		// throws FontStateException.
		if (markArray.getRangeCount() != markCoverage.size16())
		{
			throw new FontStateException(StringHelper.format("Length in glyphs for MarkCoverage={0}" + "and MarkArray={1} differs but must be the same for {2}", new Object[] { markCoverage.size16(), markArray.getRangeCount(), getLookupDescription() }));
		}

		this.baseArray = OpenTypeTable.<BaseArrayTable>readTable(new BaseArrayTable(((offset & 0xFFFFFFFFL) + baseArrayOffset) & 0xFFFFFFFFL,
			baseCoverage.size16(), this.classCount), dataReader);
	}
}
