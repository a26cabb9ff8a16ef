/*
 * Abstract row index: subclasses supply the storage primitives, such as inserting rows, reading
 * and writing RowFormat data, flag bytes, parent links and unlinking. getRange, findRow and
 * insertValue are built on those primitives and on the inherited startOf, searchIndex and
 * nextIndex helpers, whose negative results are decoded as insertion points with -result - 1.
 */
package com.belvovio.editor.internal.shapes;

abstract class AbstractRowTree extends AbstractRangeIndex
{
    public abstract RowCollectionBase createRowCollection(Cells cells);

    public abstract void swapEntries(int first, int second);

    public abstract int insertRow(int position, RowFormat format, int count);

    public abstract ValueEvaluator getValueAt(int index);

    public abstract ValueEvaluator findValue(Object key);

    public abstract void applyRange(int first, int second, int third, int fourth);

    public abstract RowFormat readRow(int index, RowFormat format, int op);

    public abstract void writeRow(int index, RowFormat format, int op);

    public abstract byte getFlagByte(int index, int offset);

    public abstract void setFlagByte(int index, int offset, byte value);

    public abstract int getParent(int index);

    public abstract void unlink(int index, int count);

    public void setEnabled(boolean enabled)
    {
    }

    public ValueEvaluator[] getRange(int startRow, int endRow)
    {
        int start = startOf(startRow);
        // A negative start means startRow has no entry. With equal bounds that gives null, and a
        // present entry gives a one-element array.
        if (startRow == endRow)
            return start < 0 ? null : new ValueEvaluator[]{getValueAt(start)};
        int end;
        if (start < 0)
        {
            // Decode the insertion point and search for endRow from there. If endRow is also
            // absent, nextIndex(..., true) from its insertion point closes the range, and a result
            // below start means no entries lie between the rows.
            start = -start - 1;
            end = searchIndex(endRow, start, -1);
            if (end < 0)
            {
                if ((end = nextIndex(-end - 1, true)) < start)
                    return null;
            }
        }
        else
        {
            // startRow is present here, so a negative next index means start is the last entry and
            // only it is returned.
            end = nextIndex(start, false);
            if (end < 0)
                return new ValueEvaluator[]{getValueAt(start)};
            end = searchIndex(endRow, end, -1);
            if (end < 0)
                end = nextIndex(-end - 1, true);
        }
        // The length comes from indexRange and the loop walks with nextIndex, so both must agree
        // on the entries from start to end.
        ValueEvaluator[] range = new ValueEvaluator[indexRange(start, end)];
        for (int i = 0; i < range.length; i++)
        {
            range[i] = getValueAt(start);
            start = nextIndex(start, false);
        }
        return range;
    }

    int findRow(RowFormat key, int op)
    {
        // An absent row is inserted at the decoded position with count -1, and op is ignored. A
        // present row is overwritten only when op is nonzero.
        int index = startOf(key.rowIndex);
        if (index < 0)
            return insertRow(-index - 1, key, -1);
        if (op != 0)
            writeRow(index, key, op);
        return index;
    }

    public int insertValue(int start, ValueEvaluator value, int limit)
    {
        // The new row takes its format bits and entry count from value, and its entries are copied
        // only when that count is positive.
        int index = insertRow(start, value.getBits(new RowFormat(), 15), value.getCount());
        ValueEvaluator range = getValueAt(index);
        if (value.getCount() > 0)
            range.copyRange(-1, value, -1, value.getCount(), limit);
        return index;
    }

    public abstract int copyRangeFrom(int target, AbstractRowTree source, int first, int second, int third);

    public WorksheetAccess createWorksheetAccess(Cells owner, RowCollection source, int limit)
    {
        return new RowWorksheetAccess(owner, source);
    }

    public boolean isSorted()
    {
        return true;
    }
}
