/*
 * Holds a class-pair adjustment subtable read from font data. read parses the header fields after
 * the format word, then a class1Count by class2Count grid of value-record pairs, then the coverage
 * table and two class-definition tables located from the subtable offset. Each Class1Record holds
 * one row of Class2Record entries, one for each second class. The getters expose the parsed
 * values, and getClass1Records returns the rows as an array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Pair Adjustment Positioning Subtable, Format 2: Class Pair Adjustment
 */
class PairAdjustmentFormat2 extends LookupSubtable
{

    private CoverageTable coverage;
    private int valueFormat1;
    private int valueFormat2;
    private ClassDefTable classDef1;
    private ClassDefTable classDef2;
    /**
     * Number of classes in classDef1 table
     */
    private int class1Count;
    /**
     * Number of classes in classDef2 table
     */
    private int class2Count;
    /**
     * Class1 records
     */
    private GenericList<Class1Record> class1Records = new GenericList<>();

    PairAdjustmentFormat2(long dataOffset, int srcIndex)
    {
        super(dataOffset, srcIndex);
    }

    /**
     * Coverage table
     */
    public CoverageTable getCoverage()
    {
        return coverage;
    }

    public int getValueFormat1()
    {
        return valueFormat1;
    }

    public int getValueFormat2()
    {
        return valueFormat2;
    }

    public ClassDefTable getClassDef1()
    {
        return classDef1;
    }

    public ClassDefTable getClassDef2()
    {
        return classDef2;
    }

    /**
     * Number of classes in classDef1 table
     */
    public int getClass1Count()
    {
        return class1Count;
    }

    /**
     * Number of classes in classDef2 table
     */
    public int getClass2Count()
    {
        return class2Count;
    }

    public Class1Record[] getClass1Records()
    {
        return class1Records.toArray(new Class1Record[0]);
    }

    @Override
    String getDescription()
    {
        return "Lookup Pair Positioning Adjustment Format2";
    }

    @Override
    void read(final BinaryReader2 reader)
    {
        // The first two bytes at offset are the format word, so reading begins at offset + 2; for
        // example, offset 300 needs position 302. The seek is skipped when the reader is already
        // there.
        if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10))
        {
            reader.seek(TypeHelper.fromValue(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
        }

        // Fields follow in a fixed order: coverage offset, the two value formats, the two
        // class-definition offsets, then the two class counts.
        int coverageOffset = reader.readUnsignedShortValue();
        valueFormat1 = reader.readUnsignedShortValue();
        valueFormat2 = reader.readUnsignedShortValue();
        int classDef1Offset = reader.readUnsignedShortValue();

        int classDef2Offset = reader.readUnsignedShortValue();
        class1Count = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
        class2Count = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);

        // Records are read row by row: all class2Count entries for the first class 0, then for
        // class 1, and so on; for example, 3 by 4 classes gives 3 rows of 4 entries.
        for (int i = 0; i < class1Count; i++)
        {
            GenericList<Class2Record> class2Records = new GenericList<>();
            for (int j = 0; j < class2Count; j++)
            {
                ValueRecord valueRecord1 = null;
                // A value format of zero means that side of the pair has no record, so nothing is
                // read and null is kept. Each record starts at the reader's current position, so
                // the order of these reads matters.
                if (TypeHelper.toInteger(Integer.valueOf(valueFormat1), 8) != 0)
                {
                    valueRecord1 = OpenTypeTable.loadTable(
                        new ValueRecord(valueFormat1,
                            reader.getPosition(),
                            TypeHelper.fromValue(Long.valueOf(offset), 10),
                            true),
                        reader);
                }
                ValueRecord valueRecord2 = null;
                if (TypeHelper.toInteger(Integer.valueOf(valueFormat2), 8) != 0)
                {
                    valueRecord2 = OpenTypeTable.loadTable(
                        new ValueRecord(valueFormat2,
                            reader.getPosition(),
                            TypeHelper.fromValue(Long.valueOf(offset), 10),
                            true),
                        reader);
                }

                // Both entries are null when both value formats are zero.
                class2Records.addItem(new Class2Record(valueRecord1, valueRecord2));
            }

            // Row i holds the entries for first class i, in second-class order.
            class1Records.addItem(new Class1Record(class2Records));
        }

        // Loaded only after the grid, which is read from the reader's current position. Each table
        // is located from the subtable offset and its own stored offset.
        coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.fromValue(Long.valueOf(offset), 10), TypeHelper.fromValue(Integer.valueOf(coverageOffset), 8)), reader);
        classDef1 = OpenTypeTable.loadTable(new ClassDefTable(TypeHelper.fromValue(Long.valueOf(offset), 10), TypeHelper.fromValue(Integer.valueOf(classDef1Offset), 8)), reader);
        classDef2 = OpenTypeTable.loadTable(new ClassDefTable(TypeHelper.fromValue(Long.valueOf(offset), 10), TypeHelper.fromValue(Integer.valueOf(classDef2Offset), 8)), reader);
    }
}
