/*
 * Reads a list of rule tables from an OpenType layout subtable: a 16-bit count and an array of
 * offsets relative to the list's own position. Each offset is loaded into a new table created from
 * a prototype RuleTable. readSubtableList reads an array of such list offsets and loads each list
 * in turn. Only the lookup-aware read path is supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class RuleSetList<RuleTableType extends RuleTable> extends OpenTypeTable
{
	/**
	 * The second argument is the offset relative to the first and goes to the base constructor, so
	 * a zero value throws LayoutException.
	 */
	RuleSetList(long offset, long length)
	{
		super(offset, length);

		ruleTables = new List<RuleTableType>();
	}

	private List<RuleTableType> ruleTables;
	public int getCount()
	{
		return ruleTables.size();
	}

	public RuleTableType getRuleTable(int index)
	{
		return ruleTables.get_Item(index);
	}

	public List<RuleTableType> getRuleTables()
	{
		return ruleTables;
	}

	@Override
	void read(BinaryReader2 reader)
	{
		throw new NotSupportedException3();
	}

	@Override
	void readWithLookup(BinaryReader2 reader, RuleTable prototype)
	{
		reader.seek(TypeHelper.toUnsignedLong(offset, 10));

		// The whole offset array is read before any table is loaded, because loading seeks the
		// reader elsewhere.
		List<Integer> offsets = readIntList(reader);

		for (int i = 0; i < offsets.size(); i++)
		{
			// Each entry is loaded into a fresh table of the prototype's type
			RuleTable ruleTable = prototype.createRuleTable();

			// Entries are relative to this list's start: a list at 120 with entry 6 loads a table
			// at 126.
			ruleTable.loadAtOffset(TypeHelper.toUnsignedLong(offset, 10),
					TypeHelper.toUnsignedLong(offsets.get_Item(i), 8), reader);

			ruleTables.addItem((RuleTableType)ruleTable);
		}
	}

	/**
	 * Reads the offset array at the reader's current position; each entry is relative to
	 * baseOffset.
	 */
	static <RTT extends RuleTable> List<RuleSetList<RTT>> readSubtableList(long baseOffset,
			BinaryReader2 reader, RuleTable prototype, boolean allowNull)
	{
		List<RuleSetList<RTT>> result = new List<RuleSetList<RTT>>();
		List<Integer> offsets = readIntList(reader);

		for (int i = 0; i < offsets.size(); i++)
		{
			int intValue = (Integer) offsets.get_Item(i);

			// With allowNull, a zero entry becomes a null placeholder, which keeps result indexes
			// aligned with the array. Without it, a zero entry reaches the constructor and throws.
			if (allowNull)
			{
				if (TypeHelper.toInt(intValue, 8) == 0)
				{
					result.addItem(null);
				}
				else
				{
					result.addItem(loadTableWithLookup(new RuleSetList<RTT>(baseOffset,
							TypeHelper.toUnsignedLong(intValue, 8)), reader, prototype));
				}
			}
			else
			{
				result.addItem(loadTableWithLookup(new RuleSetList<RTT>(baseOffset,
						TypeHelper.toUnsignedLong(intValue, 8)), reader, prototype));
			}
		}
		return result;
	}
}
