package com.belvovio.editor.internal.shapes;

/**
 * An abstract implementation of {@code CellIterator} that wraps another
 * {@code CellIterator} and modifies its metrics. The result is a range that has only one row or column with the specified
 * number of cells.
 */
abstract class AbstractRangeView extends DelegatingFormat
{
    /**
     * length is the delegate's count taken once at construction; extent is the count this view
     * reports, so indexes from length up to extent read OUT_OF_RANGE.
     */
    protected final int length, extent;
    protected final boolean horizontal;
    protected int currentIndex, cursor;
    protected boolean resetPending;

    /**
     * Initializes a new instance of {@code AbstractRangeView}.
     *
     * @param delegate
     *            The underlying iterator.
     * @param extent
     *            The number of cells in a column or a row.
     */
    public AbstractRangeView(CellIterator delegate, int extent)
    {
        super(delegate);
        this.extent = extent;
        // A row-iterating delegate gives a view of extent rows by one column; otherwise one row by
        // extent columns.
        this.horizontal = this.delegate.isIteratingRows();
        this.length = delegate.getCount();
    }

    @Override
    public CellValue getValueAt(int row, int column)
    {
        // Only the coordinate along the iterated direction is used; the other is ignored and the
        // delegate is read at 0.
        if (horizontal)
        {
            return row < length ? delegate.getValueAt(row, 0) : ErrorValue.OUT_OF_RANGE;
        }
        else
        {
            return column < length ? delegate.getValueAt(0, column) : ErrorValue.OUT_OF_RANGE;
        }
    }

    /**
     * Element at zero-based {@code index}.
     *
     * @param index
     *            Zero-based index.
     *
     * @return Element at specified index or {@code ErrorValue#OUT_OF_RANGE} if none found.
     */
    @Override
    public CellValue getValue(int index)
    {
        return index < length ? delegate.getValue(index) : ErrorValue.OUT_OF_RANGE;
    }

    /**
     * Checks the cell at the position along the iterated direction.
     *
     * @param row
     *            The relative row index (based on cursor).
     * @param column
     *            The relative column index (based on cursor).
     *
     * @return {@code true} if the cell matches; {@code false} otherwise.
     */
    @Override
    public boolean matches(int row, int column)
    {
        // matchesAt receives just the coordinate along the iterated direction.
        return matchesAt(horizontal ? row : column);
    }

    /**
     * Resets the cursor.
     */
    @Override
    public void reset()
    {
        // The delegate is reset too so both start over together; -1 places the cursor before the
        // first cell.
        delegate.reset();
        cursor = -1;
        resetPending = true;
        currentIndex = -1;
    }

    /**
     * Gets the row extent of returned range.
     */
    @Override
    public int getRowCount()
    {
        return horizontal ? extent : 1;
    }

    /**
     * Gets the column extent of returned range.
     */
    @Override
    public int getColumnCount()
    {
        return horizontal ? 1 : extent;
    }

    /**
     * Gets extent of returned range.
     */
    @Override
    public int getCount()
    {
        return extent;
    }

    /**
     * Gets current cursor row.
     */
    @Override
    public int getCurrentRow()
    {
        return horizontal ? cursor : 0;
    }

    /**
     * Gets current cursor column.
     */
    @Override
    public int getCurrentColumn()
    {
        return horizontal ? 0 : cursor;
    }

    /**
     * Gets value of cursor that is shared by row and column.
     */
    @Override
    public int getCursor()
    {
        return cursor;
    }

    /**
     * Gets a value indicating whether this instance iterates rows and columns
     * at the same time.
     */
    @Override
    public boolean isIteratingBoth()
    {
        return false;
    }

    /**
     * Gets a value indicating whether this instance is iterating along columns.
     */
    @Override
    public boolean isIteratingColumns()
    {
        return !horizontal;
    }

    /**
     * Gets a value indicating whether this instance is iterating along rows.
     */
    @Override
    public boolean isIteratingRows()
    {
        return horizontal;
    }

    /**
     * Along the iterated direction each row is a single-cell node; across it the view already is
     * the one row, so it returns itself.
     */
    @Override
    public CellIterator getRow(int index)
    {
        if (horizontal)
        {
            return new EmptyShapeNode(getValueAt(index, 0), getAlignment());
        }
        else
        {
            return this;
        }
    }

    @Override
    public CellIterator getColumn(int index)
    {
        if (horizontal)
        {
            return this;
        }
        else
        {
            return new EmptyShapeNode(getValueAt(0, index), getAlignment());
        }
    }

}
