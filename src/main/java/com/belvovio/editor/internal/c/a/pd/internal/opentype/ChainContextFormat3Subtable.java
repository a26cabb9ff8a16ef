/*
 * Holds a format 3 chaining context subtable: three ordered lists of coverage tables for the
 * glyphs before, within and after the matched sequence, plus the lookup records to run on a match.
 * read parses three offset lists and the lookup records from just after the format word and checks
 * the records' sequence indices. It then loads each coverage table from the subtable offset and
 * its listed offset. The list getters return the fields themselves, so anything added through them
 * changes this subtable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

/**
 * Chaining context subtable, format 3
 */
class ChainContextFormat3Subtable extends LookupSubtable
{

    /**
     * Coverage tables, in glyph sequence order
     */
    protected GenericList<CoverageTable> backtrackSets = new GenericList<>();

    /**
     * Coverage tables, in glyph sequence order
     */
    protected GenericList<CoverageTable> inputSets = new GenericList<>();

    /**
     * Coverage tables, in glyph sequence order
     */
    protected GenericList<CoverageTable> lookaheadSets = new GenericList<>();

    /**
     * Lookup records.
     */
    protected GenericList<LookupRecord> lookupRecords = new GenericList<>();

    ChainContextFormat3Subtable(long dataOffset, int srcIndex)
    {
        super(dataOffset, srcIndex);
    }

    public GenericList<CoverageTable> getBacktrackSets()
    {
        return backtrackSets;
    }

    public GenericList<CoverageTable> getInputSets()
    {
        return inputSets;
    }

    public GenericList<CoverageTable> getLookaheadSets()
    {
        return lookaheadSets;
    }

    public int getLookupRecordCount()
    {
        return lookupRecords.size();
    }

    public LookupRecord getLookupRecord(int index)
    {

        return lookupRecords.get_Item(index);
    }

    public LookupRecord[] toLookupRecords()
    {

        return lookupRecords.toArray(new LookupRecord[0]);
    }

    @Override
    String getDescription()
    {
        return "Chain context positioning Format 3";
    }

    @Override
    void read(final BinaryReader2 reader)
    {
        // Reading starts two bytes past the subtable offset, after the format word; the seek
        // happens only when the reader is somewhere else.
        if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10))
        {
            reader.seek(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
        }

        // Each readIntList call consumes one list from the reader, so the order of these three
        // calls decides which list is which. The first goes to the input offsets, the second to
        // the backtrack offsets and the third to the lookahead offsets.
        Iterable<Integer> inputOffsets = readIntList(reader);
        GenericList<Integer> backtrackOffsets = readIntList(reader);
        Iterable<Integer> lookaheadOffsets = readIntList(reader);

        int lookupRecordCount = reader.readUnsignedShortValue();

        // A count of 65535 is rejected with FormatException2 before any record is read.
        if (TypeHelper.toInt(Integer.valueOf(lookupRecordCount), 8) == TypeHelper.toInt(Integer.valueOf(65535), 8))
        {
            throw new FormatException2(StringUtil.format("Incorrect number of Lookup records in {0} subtable", new Object[]{getDescription()}));
        }

        // Each record is two unsigned 16-bit values: the sequence index, then the lookup list
        // index.
        for (int i = 0; i < TypeHelper.toInt(Integer.valueOf(lookupRecordCount), 8); i++)
        {
            int sequenceIndex = reader.readUnsignedShortValue();
            int lookupListIndex = reader.readUnsignedShortValue();
            lookupRecords.add(new LookupRecord(sequenceIndex, lookupListIndex));
        }

        // Indices are checked against the number of backtrack offsets before any coverage table is
        // loaded, so a failing check leaves all three coverage lists empty.
        RuleTable.checkSequenceIndices(lookupRecords, backtrackOffsets.size());

        // Coverage tables are appended in the order their offsets were read, which keeps each list
        // in glyph sequence order.
        for (Integer intValue : backtrackOffsets)
        {
            getBacktrackSets().addItem(OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(Long.valueOf(offset), 10), TypeHelper.toLong(Integer.valueOf(intValue), 8)), reader));
        }

        for (Integer intValue : inputOffsets)
        {
            getInputSets().addItem(OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(Long.valueOf(offset), 10), TypeHelper.toLong(Integer.valueOf(intValue), 8)), reader));
        }

        for (Integer intValue : lookaheadOffsets)
        {
            getLookaheadSets().addItem(OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(Long.valueOf(offset), 10), TypeHelper.toLong(Integer.valueOf(intValue), 8)), reader));
        }
    }
}
