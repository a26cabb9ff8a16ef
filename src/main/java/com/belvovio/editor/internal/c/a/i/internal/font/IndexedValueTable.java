/*
 * Reads a subtable at the offset passed to the constructor: a big-endian 16-bit coverage value, a
 * 16-bit count, and then count minus one 16-bit values, which are exposed as a new int array.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class IndexedValueTable extends LookupSubtable
{

	private List<Integer> values = new List<Integer>();

	private int count;

	public int getCount()
	{
		return TypeHelper.castToInt(count, 8);
	}

	private CoverageTable coverage;

	public int[] getValues()
	{
		// Each call builds a new array, so changes made to it do not reach the stored values.
		int[] result = new int[values.size()];
		for (int i = 0; i < values.size(); i++)
		{
			result[i] = values.get_Item(i);
		}
		return result;
	}

	public CoverageTable getCoverage()
	{
		return coverage;
	}

	IndexedValueTable(long tableOffset, long nextTableOffset)
	{
		super(tableOffset, nextTableOffset);

	}

	@Override
	void read(BigEndianReader reader)
	{
		// read positions the reader itself, so the caller's earlier position does not matter.
		reader.setPosition(TypeHelper.castToLong(offset, 10));
		coverage = new LongObject(TypeHelper.castToInt(reader.readUInt16(), 8));
		count = reader.readUInt16();

		for (int i = 0; i < TypeHelper.castToInt(count, 8) - 1; i++)
		{
			values.addItem(reader.readUInt16());
		}
	}
}
