/*
 * Reads a rule set: a coverage table and a list of rule tables, each given by a 16-bit offset
 * relative to this table. Both kinds of sub-table are built with this table's offset as their
 * base.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class RuleSetTable extends LookupSubtable
{
    private CoverageTable2 coverage;
    private List<IntArrayTable> rules = new List<IntArrayTable>();

    RuleSetTable(long baseOffset, long offset)
    {
        super(baseOffset, offset);
    }

    public CoverageTable2 getCoverage(){ return coverage; }

    public IntArrayTable[] getRules()
    {
        return rules.toArray(new IntArrayTable[0]);
    }

    void read(BigEndianReader reader)
    {
        reader.setPosition(TypeHelper.castToInt64(offset, 10));

        int coverageOffset = TypeHelper.castToInt32(reader.readUInt16(), 8);
        // All offsets are read before any sub-table is, because IntArrayTable.read seeks the
        // shared reader away from this table's data.
        List<Integer> ruleOffsets = LookupSubtable.readIntList(reader);

        coverage = LookupSubtable.<CoverageTable2>readTable(new CoverageTable2(TypeHelper.castToInt64(offset, 10), coverageOffset), reader);
        // Rules keep the order of their offsets.
        for (int i = 0; i < ruleOffsets.size(); i++)
        {
                rules.addItem(LookupSubtable.<IntArrayTable>readTable(new IntArrayTable(TypeHelper.castToInt64(offset, 10), TypeHelper.castToInt64(ruleOffsets.get_Item(i), 8)), reader));
        }

    }
}
