/*
 * Keeps each row as a record in one flat array, where a record pairs a RowFormat with an array of
 * CellCoordinates, and serves the AbstractRowTree operations over that array. Tree positions and
 * array indexes are the same number; rows are keyed by row index, and cells inside a row are keyed
 * by column. RunCursor wraps a single record so its cells can be read and edited through the
 * AbstractTreeMap interface, and it reaches back to the store to resolve cell references and to
 * move between rows. When the style is 2 or 4 and the source is of the same kind, records or cell
 * arrays are shared rather than copied.
 */
package com.belvovio.editor.internal.shapes;

/**
 * This is an implementation of RowTree that keeps runs and cells.
 */

class RunStore extends AbstractRowTree
{
    /**
     * Storage of all rows and cells classes. Realizes array like behavior.
     */
    private final RunArray runs;
    /**
     * Resolves index-based references held by cells of type 5, both in the copy constructor and in
     * RunCursor.setSibling.
     */
    private final RowColumnStore source;
    /**
     * Resolves index-based references held by cells of type 4; setOptions can swap it after
     * construction.
     */
    private ItemCollection owner;
    /**
     * Cell capacity given to a new row when insertRow is passed a negative cell count.
     */
    private int defaultWidth;

    RunStore(int capacity, int width, ItemCollection options, RowColumnStore hTree)
    {
        owner = options;
        source = hTree;
        runs = new RunArray(capacity);
        defaultWidth = width;
    }

    /**
     * Deep-copies another store's rows for the given cells, binding the copied references to that
     * container's item collection and row-column store instead of the original's.
     */
    private RunStore(RunStore original, Cells wb)
    {
        owner = wb.getContainer().itemCollection;
        source = wb.rowColumnStore;
        runs = new RunArray(original.runs, owner, source);
    }

    @Override
    public RowCollection createRowCollection(Cells wb)
    {
        return new RunStore(this, wb);
    }

    @Override
    public void setOptions(ItemCollection options)
    {
        owner = options;
    }

    @Override
    public boolean isSorted()
    {
        return false;
    }

    @Override
    public int startOf(int index)
    {
        return TreeSearch.find(runs, index, -1);
    }

    @Override
    public int getRun(int treePos, int index)
    {
        return TreeSearch.find(runs, treePos, index);
    }

    @Override
    public int findRun(int treePos, int rowRef, int lastCol)
    {
        return runs.find(treePos, rowRef, lastCol);
    }

    @Override
    public int getStyle(int rowRef, int start)
    {
        return TreeSearch.find(runs, rowRef, start);
    }

    /**
     * Array slots are the tree positions, so both conversions hand back their argument.
     */
    @Override
    public int toTreePos(int index)
    {
        return index;
    }

    @Override
    public int toIndex(int treePos)
    {
        return treePos;
    }

    @Override
    public int findEdge(int treePos, boolean first)
    {
        return runs.findEdge(treePos, first);
    }

    @Override
    public IntStack createPath()
    {
        return runs.createPath(this);
    }

    @Override
    public IntStack createPath(int column, int checkedCurrent, boolean instantUpdate)
    {
        return runs.createPath(this, column, checkedCurrent, instantUpdate);
    }

    @Override
    public void advance(int checkedCurrent, int left)
    {
        runs.advance(checkedCurrent, left);
    }

    @Override
    public int rangeStart(int start, int necessaryDepth)
    {
        return runs.rangeStart(start, necessaryDepth);
    }

    @Override
    public int rangeEnd(int rowRef, int key)
    {
        return runs.rangeEnd(rowRef, key);
    }

    @Override
    public void removeAt(int treePos)
    {
        runs.removeAt(treePos);
    }

    @Override
    public int count()
    {
        return runs.size();
    }

    /**
     * Rows are keyed by the row index stored in their format.
     */
    @Override
    public int keyAt(int rowRef)
    {
        return runs.records[rowRef].format.rowIndex;
    }

    @Override
    public void shiftKeys(int rowRef, int dv)
    {
        // Every row from rowRef to the end moves by dv; with rowRef 3 and dv 2, rows at slots 3
        // and 4 holding 10 and 11 become 12 and 13.
        for (; rowRef < runs.count; rowRef++)
        {
            runs.records[rowRef].format.rowIndex += dv;
        }
    }

    @Override
    public void swapEntries(int rowRef, int rowRef2)
    {
    }

    @Override
    public int insertRow(int rowRef, RowFormat format, int cellCount)
    {
        // Copies the format so the new row never shares the caller's object.
        return runs.insert(rowRef, new RunRecord(new RowFormat(format), cellCount < 0 ? defaultWidth : cellCount));
    }

    @Override
    public int insertRow(int rowRef, AbstractTreeMap cells, int style)
    {
        // A cursor over this store's own record type is inserted as that very record, so both
        // places then refer to one row; any other source is rebuilt by createRunRecord.
        if ((style == 2 || style == 4) && (cells instanceof RunCursor))
        {
            return runs.insert(rowRef, ((RunCursor)cells).run);
        }
        else
        {
            return runs.insert(rowRef, createRunRecord(cells, style));
        }
    }

    /**
     * Builds a new record from a row map, copying the format and one cell entry for each of the
     * map's items.
     */
    private RunRecord createRunRecord(AbstractTreeMap rt, int style)
    {
        RowFormat mold = new RowFormat();
        // getBits may return an object other than mold; for styles other than 2 and 4, the result
        // is copied into mold so the new record owns its format.
        RowFormat format = rt.getBits(mold, 15);
        if (style != 2 && style != 4 && format != mold)
        {
            mold.copyFrom(format);
            format = mold;
        }

        int size = rt.count();
        RunRecord record = new RunRecord(format, size);

        if (size > 0)
        {
            IntStack path = rt.createPath(-1, -1, false);
            CellCoordinates node = new CellCoordinates(), value;
            for (int i = 0; i < size; i++)
            {
                // A source that fills the supplied node returns it, and the node is kept and
                // replaced with a fresh one; a RunCursor source returns its stored cell instead.
                if ((value = rt.getOrCreate(path.size(), node, 7)) == node)
                {
                    record.cells[i] = value;
                    node = new CellCoordinates();
                }
                else
                {
                    // Style 0 copies a returned stored cell into a new node, so edits to the new
                    // row do not reach the source.
                    if (style == 0)
                    {
                        node.copyFrom(value);
                        record.cells[i] = node;
                        node = new CellCoordinates();
                    }
                    else
                    {
                        // Other styles keep the source's own cell object, so the two rows share
                        // it.
                        record.cells[i] = value;
                    }
                }
            }
            // Sets the used count once, after all slots are filled.
            record.count = size;
        }
        return record;
    }

    @Override
    public int copyRows(int rowRef, AbstractRowTree other, int firstDataCol, int size, int style)
    {
        // Copying zero or fewer rows changes nothing and returns the insert position unchanged.
        if (size < 1)
        {
            return rowRef;
        }

        // A source store of the same class under style 2 or 4 has its record objects inserted
        // directly, starting at firstDataCol, or at 0 when that is negative.
        if ((style == 2 || style == 4) && (other instanceof RunStore))
        {
            return runs.insertRange(rowRef, ((RunStore)other).runs.records, firstDataCol < 0 ? 0 : firstDataCol, size);
        }

        RunRecord[] recs = new RunRecord[size];
        IntStack path = other.createPath(firstDataCol, -1, false);
        for (int i = 0; i < size; i++)
        {
            recs[i] = createRunRecord(other.getRow(path.size()), style);
        }
        return runs.insertRange(rowRef, recs, 0, recs.length);
    }

    @Override
    public AbstractTreeMap getRow(int rowRef)
    {
        return new RunCursor(this, rowRef, runs.records[rowRef]);
    }

    @Override
    public AbstractTreeMap wrap(final Object tag)
    {
        return new RunCursor(this, -1, (RunRecord)tag);
    }

    /**
     * Removes removals rows starting at rowRef, then passes ro and co to removeRange on each row
     * that remains.
     */
    @Override
    public void removeRows(int rowRef, int removals, int ro, int co)
    {
        // rearrange rows
        runs.removeRange(rowRef, removals);

        // adjust shared cells
        for (int i = 0; i < runs.count; i++)
            runs.records[i].removeRange(ro, co);
    }

    /**
     * Returns the stored format object itself and ignores result and style, so changing the
     * returned object changes the row.
     */
    @Override
    public RowFormat getFormat(int rowRef, RowFormat result, int style)
    {
        return runs.records[rowRef].format;
    }

    /**
     * Copies only the fields chosen by style and skips the copy when the caller passes the stored
     * object back.
     */
    @Override
    public void setFormat(int rowRef, RowFormat format, int style)
    {
        RowFormat records = runs.records[rowRef].format;
        if (records != format)
        {
            records.copyFields(format, style);
        }
    }

    /**
     * Area 0 selects flags; any other value selects extFlags.
     */
    @Override
    public byte getFlags(int rowRef, int area)
    {
        if (area == 0)
        {
            return runs.records[rowRef].format.flags;
        }
        return runs.records[rowRef].format.extFlags;
    }

    @Override
    public void setFlags(int rowRef, int test, byte or)
    {
        if (test == 0)
        {
            runs.records[rowRef].format.flags = or;
        }
        else
        {
            runs.records[rowRef].format.extFlags = or;
        }
    }

    @Override
    public int getHeight(int rowRef)
    {
        return runs.records[rowRef].format.height;
    }

    /**
     * The height is narrowed to a short, so values outside the short range wrap.
     */
    @Override
    public void setHeight(int rowRef, int rid)
    {
        runs.records[rowRef].format.height = (short)rid;
    }

    /**
     * One row: its format, plus cells held in column order with the used count kept by the base
     * class.
     */
    private class RunRecord extends GuidValue
    {
        RowFormat format;
        CellCoordinates[] cells;

        RunRecord(RowFormat aFormat, int cellCount)
        {
            format = aFormat;
            cells = new CellCoordinates[cellCount];
        }

        /**
         * Copies the format and every used cell. Type 5 cells are rebound through expr by their
         * CellLocation index and type 4 cells through options by their NamedToken flag, so the
         * copy refers to the target stores.
         */
        RunRecord(RunRecord prototype, ItemCollection options, RowColumnStore expr)
        {
            format = new RowFormat(prototype.format);
            cells = new CellCoordinates[prototype.cells.length];
            count = prototype.count;
            if (count > 0)
            {
                for (int i = count - 1; i > -1; i--)
                {
                    CellCoordinates cv = new CellCoordinates(prototype.cells[i]);
                    cells[i] = cv;
                    if (cv.type == 5)
                    {
                        cv.value = expr.get(((CellLocation)cv.value).index);
                    }
                    else if (cv.type == 4)
                    {
                        cv.value = options.get(((NamedToken)cv.value).flag);
                    }
                }
            }
        }

        /**
         * Cells within a row are searched by column.
         */
        @Override
        public int keyAt(int index)
        {
            return cells[index].column;
        }

        @Override
        protected Object[] getItems()
        {
            return cells;
        }

        @Override
        protected void setItems(Object[] obj)
        {
            cells = (CellCoordinates[])obj;
        }

        @Override
        protected Object[] newArray(int len)
        {
            return new CellCoordinates[len];
        }
    }

    /**
     * The growable row array; the base class keeps the used count, and searches use each record's
     * row index.
     */
    private class RunArray extends GuidValue
    {
        RunRecord[] records;

        RunArray(int capacity)
        {
            records = new RunRecord[capacity];
        }

        /**
         * Keeps the prototype's capacity and deep-copies only its used records.
         */
        RunArray(RunArray prototype, ItemCollection options, RowColumnStore expr)
        {
            count = prototype.count;
            records = new RunRecord[prototype.records.length];
            if (count > 0)
            {
                for (int i = count - 1; i > -1; i--)
                {
                    records[i] = new RunRecord(prototype.records[i], options, expr);
                }
            }
        }

        @Override
        public int keyAt(int index)
        {
            return records[index].format.rowIndex;
        }

        @Override
        protected Object[] getItems()
        {
            return records;
        }

        @Override
        protected void setItems(Object[] obj)
        {
            records = (RunRecord[])obj;
        }

        @Override
        protected Object[] newArray(int len)
        {
            return new RunRecord[len];
        }
    }

    /**
     * Views a single row record as a map of cells, keyed by column.
     */
    private class RunCursor extends AbstractTreeMap
    {
        RunRecord run;
        private RunStore store;
        /**
         * Slot of run in the store's array; cursors made by wrap start at -1.
         */
        private int index;

        RunCursor(RunStore Rs, int treePos, RunRecord Rr)
        {
            store = Rs;
            index = treePos;
            run = Rr;
        }

        @Override
        public int count()
        {
            return run.count;
        }

        @Override
        public int startOf(int c)
        {
            return TreeSearch.find(run, c, -1);
        }

        @Override
        public int getRun(int step, int c)
        {
            return TreeSearch.find(run, step, c);
        }

        @Override
        public int findRun(int step, int c, int front)
        {
            return run.find(step, c, front);
        }

        @Override
        public int getStyle(int c, int r)
        {
            return TreeSearch.find(run, c, r);
        }

        @Override
        public int toTreePos(int p)
        {
            return p;
        }

        @Override
        public int toIndex(int treePos)
        {
            return treePos;
        }

        @Override
        public int findEdge(int tree, boolean b)
        {
            return run.findEdge(tree, b);
        }

        @Override
        public IntStack createPath()
        {
            return run.createPath(this);
        }

        @Override
        public IntStack createPath(int column, int col, boolean b)
        {
            return run.createPath(this, column, col, b);
        }

        @Override
        public void advance(int right, int value)
        {
            run.advance(right, value);
        }

        @Override
        public int rangeStart(int key, int start)
        {
            return run.rangeStart(key, start);
        }

        @Override
        public int rangeEnd(int customerKey, int key)
        {
            return run.rangeEnd(customerKey, key);
        }

        @Override
        public void removeAt(int treePos)
        {
            run.removeAt(treePos);
        }

        @Override
        public int keyAt(int requiredParentIndex)
        {
            return run.cells[requiredParentIndex].column;
        }

        /**
         * Adds count, as a short, to the column of every cell from start to the end of the row.
         */
        @Override
        public void shiftKeys(int start, int count)
        {
            // rearrange runs
            for (; start < run.count; start++)
            {
                run.cells[start].column += (short)count;
            }
        }

        /**
         * Inserts a copy of value, so the caller's object is not stored.
         */
        @Override
        public int search(int requiredParentIndex, CellCoordinates value)
        {
            return run.insert(requiredParentIndex, new CellCoordinates(value));
        }

        @Override
        public int insertRange(int startCol, CellCoordinates[] sorted, int start, int end)
        {
            return run.insertRange(startCol, sorted, start, end);
        }

        /**
         * An end below 1 copies nothing; a source that is not a RunCursor uses the general copy in
         * the base class.
         */
        @Override
        public int copyRange(int startCol, AbstractTreeMap from, int start, int end, int style)
        {
            if (end < 1)
            {
                return startCol;
            }

            if (!(from instanceof RunCursor))
            {
                return super.copyRange(startCol, from, start, end, style);
            }

            RunCursor rc = (RunCursor)from;
            // Copying a whole source row into an empty row under style 2 or 4 shares the source's
            // cell array instead of copying it and returns 0.
            if ((style == 2 || style == 4) && end == rc.run.count && run.count == 0)
            {
                run.cells = rc.run.cells;
                run.count = end;
                return 0;
            }

            return run.insertRange(startCol, rc.run.cells, start < 0 ? 0 : start, end);
        }

        /**
         * A source of another kind replaces this row's cells: the count is reset to 0 first, and
         * the general copy then appends all of the source's items.
         */
        @Override
        public int copyFrom(AbstractTreeMap cells, int flags)
        {
            if (!(cells instanceof RunCursor))
            {
                run.count = 0;
                return super.copyRange(0, cells, -1, cells.count(), flags);
            }
            return copyFrom((RunCursor)cells, flags);
        }

        public int copyFrom(RunCursor cells, int flags)
        {
            // Copying a row onto itself is a no-op.
            if (cells.run == run)
            {
                return 0;
            }

            // Styles 2 and 4 share the source's cell array; other styles copy the cells, except
            // when both runs already use the same array, where only the count is taken over.
            if ((flags == 2 || flags == 4))
            {
                run.cells = cells.run.cells;
                run.count = cells.run.count;
            }
            else
            {
                // we don't need to destroy objects in cells
                if (run.cells != cells.run.cells)
                {
                    run.count = 0;
                    run.insertRange(0, cells.run.cells, 0, cells.run.count);
                }
                else
                {
                    run.count = cells.run.count;
                }
            }

            return 0;
        }

        /**
         * parent, link and firstChild read and write fields of the cell at the given slot: its
         * parent field and its type.
         */
        @Override
        public int parent(int requiredChildIndex)
        {
            return run.cells[requiredChildIndex].parent;
        }

        @Override
        public void link(int parent, int child)
        {
            run.cells[parent].parent = child;
        }

        @Override
        public int firstChild(int requiredParentIndex)
        {
            return run.cells[requiredParentIndex].type;
        }

        /**
         * Returns the index a cell refers to, which is the CellLocation index for type 5 and the
         * NamedToken flag for type 4, and -1 otherwise; setSibling turns such an index back into
         * an object through the store.
         */
        @Override
        public int nextSibling(int c)
        {
            switch (run.cells[c].type)
            {
                case 5:
                    return ((CellLocation)run.cells[c].value).index;
                case 4:
                    return ((NamedToken)run.cells[c].value).flag;
                default:
                    return -1;
            }
        }

        @Override
        public void setSibling(int c, int value)
        {
            switch (run.cells[c].type)
            {
                case 5:
                    run.cells[c].value = store.source.get(value);
                    break;
                case 4:
                    run.cells[c].value = store.owner.get(value);
                    break;
                default:
                    break;
            }
        }

        /**
         * Both readers return the live stored cell and ignore the object passed in, so callers
         * editing the result edit the row.
         */
        @Override
        public CellCoordinates readValue(int treePos, CellCoordinates value)
        {
            return run.cells[treePos];
        }

        @Override
        public CellCoordinates getOrCreate(int treePos, CellCoordinates bogus, int createMode)
        {
            return run.cells[treePos];
        }

        @Override
        public Object getObject(int c)
        {
            return run.cells[c].value;
        }

        /**
         * Copies fields chosen by createMode into the stored cell; setValue does the same with
         * mode 4. Both skip the copy when given the stored cell itself.
         */
        @Override
        public void putValue(int treePos, CellCoordinates value, int createMode)
        {
            CellCoordinates nc = run.cells[treePos];
            if (value != nc)
            {
                nc.copyFields(value, createMode);
            }
        }

        @Override
        public void setValue(int treePos, CellCoordinates value)
        {
            CellCoordinates nc = run.cells[treePos];
            if (nc != value)
            {
                nc.copyFields(value, 4);
            }
        }

        /**
         * isLeaf, isEmpty and isRoot are all fixed at true for a cursor over a single row.
         */
        @Override
        public boolean isLeaf()
        {
            return true;
        }

        @Override
        public boolean isEmpty()
        {
            return true;
        }

        @Override
        public boolean isRoot()
        {
            return true;
        }

        /**
         * These accessors expose format fields of the row: getCount gives the row index,
         * getCapacity and removeAt2 use outlineLevel, and getDepth and rotate use height.
         */
        @Override
        public int getCount()
        {
            return run.format.rowIndex;
        }

        @Override
        public int getCapacity()
        {
            return run.format.outlineLevel;
        }

        @Override
        public void removeAt2(int i)
        {
            run.format.outlineLevel = i;
        }

        @Override
        public byte getFlagAt(int test)
        {
            if (test == 0)
            {
                return run.format.flags;
            }
            return run.format.extFlags;
        }

        @Override
        public void setFlagAt(int test, byte or)
        {
            if (test == 0)
            {
                run.format.flags = or;
            }
            else
            {
                run.format.extFlags = or;
            }
        }

        @Override
        public int getDepth()
        {
            return run.format.height;
        }

        @Override
        public void rotate(int hint)
        {
            run.format.height = (short)hint;
        }

        @Override
        public boolean isLinked(int key, int customerKey)
        {
            return run.removeRange(key, customerKey);
        }

        /**
         * When result is a separate object, the row's fields chosen by style are copied into it,
         * but the row's own format is returned; createRunRecord relies on this to see that a copy
         * is needed.
         */
        @Override
        public RowFormat getBits(RowFormat result, int style)
        {
            if (result != run.format)
            {
                result.copyFields(run.format, style);
                return run.format;
            }
            return result;
        }

        @Override
        public void setBits(RowFormat format, int style)
        {
            if (format != run.format)
            {
                run.format.copyFields(format, style);
            }
        }

        @Override
        public Object getOwner()
        {
            return run;
        }

        /**
         * Looks up the slot for the row's row index through the store; if a slot is found, the
         * cursor moves to that record. The lookup result is returned either way, and -1 leaves the
         * current record in place.
         */
        @Override
        public int size3()
        {
            index = store.getStyle(run.format.rowIndex, index);
            if (index > -1)
            {
                run = store.runs.records[index];
            }
            return index;
        }

        /**
         * Moves the cursor to the record at treePos; a slot outside the array throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        public void resize(int treePos)
        {
            index = treePos;
            run = store.runs.records[index];
        }

        @Override
        public void clear()
        {
        }
    }
}
