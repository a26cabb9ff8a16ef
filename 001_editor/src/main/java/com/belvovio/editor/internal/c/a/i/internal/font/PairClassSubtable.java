package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Pair adjustment positioning format2 subtable.
 *
 */
class PairClassSubtable extends LookupSubtable
{
    /**
     * Coverage table.
     */
    private CoverageTable2 coverage;
    /**
     * Value format of the first glyph.
     */
    private int valueFormat1;
    /**
     * Value format of the second glyph.
     */
    private int valueFormat2;
    /**
     * Class definition for records.
     */
    private ClassDef classDef1;
    /**
     * Class definition for columns.
     */
    private ClassDef classDef2;
    /**
     * Class count in class definition table.
     */
    private int class1Count;
    /**
     * Class count in class definition table.
     */
    private int class2Count;
    /**
     * List of records by first class.
     */
    private List<PairSet> records;

    /**
     * Initializes a new instance.
     *
     * @param offset Offset to table.
     * @param format Format of table.
     */
    PairClassSubtable(long offset, int format)
    {
        super(offset, format);
        records = new List<PairSet>();
    }

    /**
     * Gets Coverage table.
     */
    public CoverageTable2 getCoverage()
    {
        return coverage;
    }

    /**
     * Gets value format of the first glyph.
     */
    public int getValueFormat1()
    {
        return valueFormat1;
    }

    /**
     * Gets value format of the second glyph.
     */
    public int getValueFormat2()
    {
        return valueFormat2;
    }

    /**
     * Gets First class definition table.
     */
    public ClassDef getClassDef1()
    {
        return classDef1;
    }

    /**
     * Gets Second class definition table.
     */
    public ClassDef getClassDef2()
    {
        return classDef2;
    }

    /**
     * Gets Number of rows.
     */
    public int getClass1Count()
    {
        return class1Count;
    }

    /**
     * Gets Number of columns.
     */
    public int getClass2Count()
    {
        return class2Count;
    }

    /**
     * Gets Records described as array of adjust records in row after coverage index.
     */
    public PairSet[] getRecords()
    {
        return records.toArray(new PairSet[0]);
    }

    /**
     * Gets subtable name.
     */
    @Override
    String getName()
    {
        return "Lookup Pair Positioning Adjustment Format2";
    }

    /**
     * Read subtable from font file.
     *
     * @param reader Big-endian font file reader.
     */
    @Override
    void readSubtable(BigEndianReader reader)
    {
        // The caller has already read the format field at offset, so reading resumes two bytes
        // later. The seek happens only if the reader is elsewhere.
        if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(offset, 10) + 2L, 10))
            reader.setPosition(TypeHelper.toUInt32(TypeHelper.toInt64(offset, 10) + 2L, 10));

        // These header reads follow the file layout. Changing their order shifts every later
        // value.
        int coverageOffset = reader.readUInt16();
        valueFormat1 = reader.readUInt16();
        valueFormat2 = reader.readUInt16();
        int classDef1Offset = reader.readUInt16();
        int classDef2Offset = reader.readUInt16();

        // class1Count is the number of rows in records, and class2Count is the number of records
        // in each row.
        class1Count = TypeHelper.castToInt32(reader.readUInt16(), 8);
        class2Count = TypeHelper.castToInt32(reader.readUInt16(), 8);

        // Value records follow the header directly and are read row by row. For example,
        // class1Count 3 and class2Count 4 give 3 PairSets of 4 records each, 12 in all. A side
        // whose value format is zero stays null.
        for (int i = 0; i < class1Count; i++)
        {
            List<PairValueRecord> pairSet = new List<PairValueRecord>();
            for (int i1 = 0; i1 < class2Count; i1++)
            {
                ValueRecord2 value1 = null;
                if (TypeHelper.toInt32(valueFormat1, 8) != 0)
                    value1 = LookupSubtable.readTable(new ValueRecord2(valueFormat1, reader.getPosition(), TypeHelper.toUInt32(offset, 10), true), reader);

                ValueRecord2 value2 = null;
                if (TypeHelper.toInt32(valueFormat2, 8) != 0)
                    value2 = LookupSubtable.readTable(new ValueRecord2(valueFormat2, reader.getPosition(), TypeHelper.toUInt32(offset, 10), true), reader);

                pairSet.addItem(new PairValueRecord(value1, value2));
            }

            records.addItem(new PairSet(pairSet));
        }

        // The offset-addressed tables are read only after the matrix, because each ValueRecord2 is
        // built at the reader's current position. All three offsets are relative to the subtable
        // start.
        coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toUInt32(offset, 10), TypeHelper.toUInt32(coverageOffset, 8)), reader);
        classDef1 = LookupSubtable.readTable(new ClassDef(TypeHelper.toUInt32(offset, 10), TypeHelper.toUInt32(classDef1Offset, 8)), reader);
        classDef2 = LookupSubtable.readTable(new ClassDef(TypeHelper.toUInt32(offset, 10), TypeHelper.toUInt32(classDef2Offset, 8)), reader);
    }
}
