/*
 * Reads a class definition laid out as a class count, a range count, classCount - 1 class indices
 * and rangeCount start/end pairs. The indices and ranges are kept in lists that can be read by
 * position. After reading, the ranges are checked against the class count through
 * checkSequenceIndices. create and createRuleTable supply new empty instances for code that builds
 * tables through RuleTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class ClassDefTable2 extends RuleTable
{
    private int classCount;
    public int getClassCount() { return this.classCount; }

    public int getRangeCount() { return this.classRanges.size(); }
    private GenericList<LookupRecord> classRanges;
    public LookupRecord getRange(int i) { return this.classRanges.get_Item(i); }

    public int getIndexCount() { return this.classIndices.size(); }
    public int getIndex(int i) { return this.classIndices.get_Item(i); }
    /**
     * Returns a new int array unboxed from the list, so writes to it do not reach the table.
     */
    public int[] getIndices() {
        int[] indices = new int[this.classIndices.size()];
        for (int i = 0; i < this.classIndices.size(); ++i)
            indices[i] = this.classIndices.get_Item(i);

        return indices;
    }
    private GenericList<Integer> classIndices;

    ClassDefTable2()
    {
        this.classRanges =  new GenericList<LookupRecord>();
        this.classIndices = new GenericList<Integer>();
    }

    @Override
    void read(BinaryReader2 reader)
    {
        // offset must be set before read is called, and the seek makes the read independent of
        // where the reader was left.
        reader.seek(TypeHelper.toUnsignedLong(this.offset, 10));
        this.classCount = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);

        // The range count is read before the indices because the stream order is class count,
        // range count, indices, then ranges. With a class count of 3, two indices are read, and
        // with 0 or 1 the index loop does not run.
        int rangeCount = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);

        // n-1 class group indices
        for (int i = 0; i < this.classCount - 1; i++)
        {
            this.classIndices.addItem(reader.readUnsignedShortValue());
        }

        // read glyph ranges
        for (int i = 0; i < rangeCount; i++)
        {
            // Each range is two unsigned shorts, start first.
            int start = reader.readUnsignedShortValue();
            int end = reader.readUnsignedShortValue();

            this.classRanges.add(new LookupRecord(start, end));
        }

        // The check runs only after both lists are filled.
        checkSequenceIndices(this.classRanges, this.classCount);
    }

    ClassDefTable2 create()
    {
        return new ClassDefTable2();
    }

    @Override
    RuleTable createRuleTable() {
        return this.create();
    }
}
