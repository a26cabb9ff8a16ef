/*
 * Reads a chained-context subtable in which each position is matched by its own coverage table.
 * After the format word it reads three offset lists, used in turn for the input, backtrack and
 * lookahead sets. It then reads a count of lookup records, each made of two 16-bit values, and
 * checks the records. Last, it parses every coverage table from the subtable offset and its
 * relative offset. The getters return the live lists, not copies.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Chain context positioning - Glyph coverage.
 */
class ChainContextFormat3 extends LookupSubtable {
    protected List<CoverageTable2> backtrackSets = new List<CoverageTable2>();
    protected List<CoverageTable2> inputSets = new List<CoverageTable2>();
    protected List<CoverageTable2> lookaheadSets = new List<CoverageTable2>();
    protected List<GlyphIndexRule> lookupRecords = new List<GlyphIndexRule>();

    public List<CoverageTable2> getBacktrackSets() {
        return backtrackSets;
    }

    public List<CoverageTable2> getInputSets() {
        return inputSets;
    }

    public List<CoverageTable2> getLookaheadSets() {
        return lookaheadSets;
    }

    public int getRecordCount() {
        return lookupRecords.size();
    }

    public GlyphIndexRule getRecord(int index) {
        return lookupRecords.get_Item(index);
    }

    public GlyphIndexRule[] getRecords() {
        return lookupRecords.toArray(new GlyphIndexRule[0]);
    }

    ChainContextFormat3(long offset, int tableFormat) {
        super(offset, tableFormat);
    }

    String getFormatName() {
        return "Chain context positioning Format 3";
    }

    @Override
    void read(BigEndianReader reader) {
        // The reader should sit just past the two-byte format field; otherwise it is moved to
        // offset + 2 so the offset lists are read from the right bytes.
        if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(offset, 10) + 2L, 10)) {
            reader.setPosition(TypeHelper.toLong(TypeHelper.toInt64(offset, 10) + 2L, 10));
        }

        List<Integer> coverages = readIntList(reader);
        List<Integer> lookbacks = readIntList(reader);
        List<Integer> lookaheads = readIntList(reader);

        int count = reader.readUInt16();
        // A count of 0xFFFF is rejected before any record is read; any smaller count, including
        // zero, is accepted.
        if (TypeHelper.toUInt16(count, 8) == TypeHelper.toUInt16(0xFFFF, 8)) {
            throw new UnsupportedFormatException(StringHelper.format(
                    "Incorrect number of Lookup records in {0} subtable", new Object[]{getFormatName()}));
        }

        // Each lookup record takes 4 bytes: a sequence index followed by a lookup list index.
        for (int i = 0; i < TypeHelper.toUInt16(count, 8); i++) {
            int sequenceIndex = reader.readUInt16();
            int lookupListIndex = reader.readUInt16();

            lookupRecords.add(new GlyphIndexRule(sequenceIndex, lookupListIndex));
        }

        // The limit given to checkSequenceIndices is the size of the second offset list, which
        // feeds the backtrack sets; the check runs before any coverage table is parsed.
        RuleTable.checkSequenceIndices(lookupRecords, lookbacks.size());

        // Backtrack sets are filled first, then input, then lookahead; within each list, tables
        // keep the order of their offsets.
        for (int coIndex : lookbacks) {
            getBacktrackSets().addItem(LookupSubtable.readTable(new CoverageTable2(TypeHelper.toLong(offset, 10), TypeHelper.toLong(coIndex, 8)), reader));
        }

        for (int coIndex : coverages) {
            getInputSets().addItem(LookupSubtable.readTable(new CoverageTable2(TypeHelper.toLong(offset, 10), TypeHelper.toLong(coIndex, 8)), reader));
        }

        for (int coIndex : lookaheads) {
            getLookaheadSets().addItem(LookupSubtable.readTable(new CoverageTable2(TypeHelper.toLong(offset, 10), TypeHelper.toLong(coIndex, 8)), reader));
        }
    }
}
