package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The Value Table Format 2 (Pair Adjustment Positioning Subtable)
 * Uses class IDs on both sides of the pair to determine the value records of the pair.
 */
public class ValueTable extends IndexedRecord
{
    /// <summary>
    /// Coverage Table for 1st glyph in a pair
    /// </summary>
    private CoverageTable2 header;
    /// <summary>
    /// ValueRecord definition—for the first glyph of the pair (may be zero).
    /// </summary>
    private int xDeltaSize;
    /// <summary>
    /// ValueRecord definition—for the second glyph of the pair (may be zero).
    /// </summary>
    private int yDeltaSize;
    /// <summary>
    /// Table for 1st glyph in a pair.
    /// </summary>
    private ClassDefTable xTable;
    /// <summary>
    /// Table for 2nd glyph in a pair.
    /// </summary>
    private ClassDefTable yTable;
    /// <summary>
    /// Number of classes in 1st glyph class def table.
    /// </summary>
    private int rowCount;
    /// <summary>
    /// Number of classes in 2nd glyph class def table
    /// </summary>
    private int columnCount;
    /// <summary>
    /// An array of classes per row.
    /// The first Value2 record in the array is for Class0 from ClassDef, the second for Class1 and so on.
    /// </summary>
    private List<ItemListHolder> rows;

    /**
     * Rows start empty and are filled only by load().
     */
    public ValueTable(long offset, int size) {
        super(offset, size);
        rows = new List<ItemListHolder>();
    }

    /**
     * Coverage Table for 1st glyph in a pair
     */
    public final CoverageTable2 getHeader() {
        return header;
    }


    /**
     * ValueRecord definition—for the first glyph of the pair (may be zero).
     */
    public final int getXDeltaSize() {
        return xDeltaSize;
    }


    /**
     * ValueRecord definition—for the second glyph of the pair (may be zero).
     */
    public final int getYDeltaSize() {
        return yDeltaSize;
    }


    /**
     * Class Definition table for first glyph.
     */
    public final ClassDefTable getXTable() {
        return xTable;
    }


    /**
     * Class Definition table for second glyph.
     */
    public final ClassDefTable getYTable() {
        return yTable;
    }


    /**
     * Number of classes in 1st glyph class def table.
     */
    public final int getRowCount() {
        return rowCount;
    }

    /**
     * Number of classes in 2nd glyph class def table
     */
    public final int getColumnCount() {
        return columnCount;
    }

    /**
     * An array of classes per row.
     * The first Value2 record in the array is for Class0 from ClassDef, the second for Class1 and so on.
     */
    public final ItemListHolder[] getRows() {
        return rows.toArray(new ItemListHolder[0]);
    }
    @Override
    public void load(FontDataReader reader)
    {
        // The first two bytes at the offset hold the format number, so the fields start at offset
        // + 2. The reader seeks only if it is not already there. The masks treat the offset as an
        // unsigned 32-bit value.
        if (reader.getPosition() != ((this.offset & 0xffffffffL) + 2L & 0xffffffffL))  //skip format 0x02 on first place
        {
            reader.seek((this.offset & 0xffffffffL) + 2L & 0xffffffffL);
        }

        // Seven unsigned 16-bit fields in fixed file order: coverage offset, two value formats,
        // two class-def offsets, then the two class counts.
        final int coverageOffset = reader.readUInt16();
        this.xDeltaSize = reader.readUInt16();
        this.yDeltaSize = reader.readUInt16();
        final int classDef1Offset = reader.readUInt16();
        final int classDef2Offset = reader.readUInt16();
        this.rowCount = reader.readUInt16() & 0xffff;
        this.columnCount = reader.readUInt16() & 0xffff;

        // Reads rowCount × columnCount pairs in row-major order, so 3 rows by 2 columns gives 6
        // pairs. Within each pair the first record is read before the second. A zero value format
        // skips that side and leaves it null.
        for (int i = 0; i < this.rowCount; i++)
        {
            List<VertexPair> pairs = new List<VertexPair>();

            for (int j = 0; j < this.columnCount; j++)
            {
                ValueRecordTable record1 = null;
                if ((this.xDeltaSize & 0xffff) != 0)
                {
                    record1 = OpenTypeTable.readTable(new ValueRecordTable(this.xDeltaSize, reader.getPosition(), this.offset & 0xffffffffL, true), reader);
                }

                ValueRecordTable record2 = null;
                if ((this.yDeltaSize & 0xffff) != 0)
                {
                    record2 = OpenTypeTable.readTable(new ValueRecordTable(this.yDeltaSize, reader.getPosition(), this.offset & 0xffffffffL, true), reader);
                }

                VertexPair set = new VertexPair(record1, record2);

                pairs.addItem(set);
            }
            this.rows.addItem(new ItemListHolder(pairs));
        }

        //read children nodes
        this.header = OpenTypeTable.readTable(new CoverageTable2(this.offset & 0xffffffffL, coverageOffset & 0xffff), reader);
        this.xTable = OpenTypeTable.readTable(new ClassDefTable(this.offset & 0xffffffffL, classDef1Offset & 0xffff), reader);
        this.yTable = OpenTypeTable.readTable(new ClassDefTable(this.offset & 0xffffffffL, classDef2Offset & 0xffff), reader);
    }
}
