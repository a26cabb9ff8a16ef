/*
 * Reads a ligature substitution subtable into a coverage table plus one SubtableSetTable for each
 * offset in the list that follows the coverage offset. Each table is loaded relative to the
 * subtable start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class LigatureSubstitution extends LookupSubtable
{
	private CoverageTable coverage;
	/**
	 * Created with the object and only ever appended to, so calling read twice adds every set a
	 * second time.
	 */
	private List<SubtableSetTable> ligatureSets = new List<>();

	LigatureSubstitution(long offset, int type)
	{
		super(offset, type);
	}

	public CoverageTable getCoverage()
	{
		return coverage;
	}

	public int getLigatureSetCount()
	{
		return ligatureSets.size();
	}

	public SubtableSetTable getLigatureSet(int index)
	{
		return ligatureSets.get_Item(index);
	}

	public SubtableSetTable[] getLigatureSets()
	{
		return ligatureSets.toArray(new SubtableSetTable[0]);
	}

	@Override
	String getDescription()
	{
		return "Ligature substitution subtable";
	}

	@Override
	void read(BinaryReader2 reader)
	{
		if (reader.getPosition() != TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10))
		{
			reader.seek(TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10));
		}

		int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		List<Integer> ligatureOffsets = readIntList(reader);
		coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(offset, 10), coverageOffset), reader);

		// Sets are loaded in stored offset order, so getLigatureSet(i) and element i of
		// getLigatureSets belong to the i-th offset read.
		for (int i = 0; i < ligatureOffsets.size(); i++)
		{
			ligatureSets.addItem(OpenTypeTable.loadTable(new SubtableSetTable(TypeHelper.toLong(offset, 10), TypeHelper.toLong(ligatureOffsets.get_Item(i), 8)), reader));
		}
	}
}
