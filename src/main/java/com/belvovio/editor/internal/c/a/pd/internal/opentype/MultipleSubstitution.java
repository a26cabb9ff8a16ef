/*
 * Reads a multiple substitution subtable into a coverage table plus one IndexTable per sequence
 * offset. Each IndexTable is loaded relative to the subtable start, and this subtable is passed to
 * its constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class MultipleSubstitution extends LookupSubtable
{
	private CoverageTable coverage;
	/**
	 * Null until read runs, so getSequenceCount and getSequences need read first. read replaces it
	 * with a fresh list, so repeated reads do not pile up entries.
	 */
	private List<IndexTable> sequences;

	public MultipleSubstitution(long offset, int type)
	{
		super(offset, type);
	}

	public CoverageTable getCoverage()
	{
		return coverage;
	}

	public int getSequenceCount()
	{
		return sequences.size();
	}

	public IndexTable[] getSequences()
	{
		return sequences.toArray(new IndexTable[0]);
	}

	@Override
	public String getDescription()
	{
		return "Multiple substitution Format1";
	}

	@Override
	public void read(BinaryReader2 reader)
	{
		if (reader.getPosition() != TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10))
		{
			reader.seek(TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10));
		}

		int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		List<Integer> sequenceOffsets = readIntList(reader);
		coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(offset, 10), coverageOffset), reader);
		sequences = new List<IndexTable>();

		// Sequences keep the stored offset order, so position i in getSequences corresponds to the
		// i-th offset read.
		for (int sequenceOffset : sequenceOffsets)
		{
			sequences.addItem(OpenTypeTable.loadTable(new IndexTable(TypeHelper.toLong(offset, 10), TypeHelper.toLong(sequenceOffset, 8), this), reader));
		}
	}
}
