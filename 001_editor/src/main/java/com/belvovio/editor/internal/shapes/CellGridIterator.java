/*
 * Walks every position of a rowCount-by-columnCount grid in row-major order and yields a value for
 * each, even where the wrapped iterator has no cell. Alongside the grid cursor it keeps the
 * position of the wrapped iterator's current cell, and onUnderlyingCell marks when the two
 * coincide. getValue reads the wrapped value there and the wrapped default elsewhere. The reported
 * bounds always run from zero to the grid size, and isComplete is true, so callers see a dense
 * range.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Iterates every position of a rows-by-columns grid, taking values from the
 * underlying iterator where it has a cell at the current position.
 */
class CellGridIterator extends AbstractCellIterator
{
    /**
     * Position of the wrapped iterator's current cell, meaningful only while hasUnderlyingCell is
     * true.
     */
    private int underlyingRow;
    private int underlyingCol;

    public CellGridIterator(CellIterator underlyingIterator, int viewportTableIndex)
    {
        super(underlyingIterator, viewportTableIndex);
    }

    @Override
    public CellIterator copy()
    {
        // If the wrapped iterator cannot be copied, null is passed on instead of a grid iterator.
        CellIterator it = underlying.copy();
        if (it == null)
            return null;
        else
            return new CellGridIterator(it, viewportTableIndex);
    }

    @Override
    public CellIterator restrictTo(Area2 rect)
    {
        return new CellGridIterator(underlying.restrictTo(rect), viewportTableIndex);
    }

    @Override
    public boolean moveTo(int row, int col)
    {
        currentRow = row;
        currentColumn = col;
        // A row past the last grid row reports failure before the wrapped iterator is moved.
        if (currentRow >= rowCount)
            return false;

        // The wrapped iterator's resulting position is compared with the request, and
        // onUnderlyingCell is set only on an exact match.
        if (underlying.moveTo(row, col))
        {
            hasUnderlyingCell = true;
            underlyingRow = underlying.getRow();
            underlyingCol = underlying.getColumn();
            onUnderlyingCell = underlyingRow == currentRow && underlyingCol == currentColumn;
        }
        else
        {
            hasUnderlyingCell = false;
            onUnderlyingCell = false;
        }

        return true;
    }
    @Override
    public boolean moveNext()
    {
        // Steps in row-major order: with 3 columns, (0,2) becomes (1,0), and stepping past the
        // last column of the last row returns false.
        currentColumn++;
        if (currentColumn >= columnCount)
        {
            currentRow++;
            if (currentRow >= rowCount)
                return false;
            currentColumn = 0;
        }

        // The wrapped iterator advances only after the grid cursor has consumed its current cell;
        // until then the grid steps through empty positions until it reaches the stored
        // underlyingRow and underlyingCol.
        if (onUnderlyingCell)
        {
            if (underlying.moveNext())
            {
                underlyingRow = underlying.getRow();
                underlyingCol = underlying.getColumn();

                if (underlyingCol != currentColumn || underlyingRow != currentRow)
                    onUnderlyingCell = false;
            }
            else
            {
                hasUnderlyingCell = false;
                onUnderlyingCell = false;
            }
        }
        else if (hasUnderlyingCell && underlyingCol == currentColumn && underlyingRow == currentRow)
            onUnderlyingCell = true;
        return true;
    }

    @Override
    public CellValue getValue()
    {
        // Empty positions take the wrapped iterator's default value, not this class's
        // ErrorValue.DEFAULT.
        return onUnderlyingCell ? underlying.getValue() : underlying.getDefaultValue();
    }

    @Override
    public CellValue getDefaultValue()
    {
        return ErrorValue.DEFAULT;
    }

    @Override
    public CellValue getBlankValue()
    {
        return ErrorValue.DEFAULT;
    }

    @Override
    public boolean isComplete()
    {
        return true;
    }

    @Override
    public int getMinRow()
    {
        return 0;
    }

    @Override
    public int getMaxRow()
    {
        return rowCount - 1;
    }

    @Override
    public int getMinColumn()
    {
        return 0;
    }

    @Override
    public int getMaxColumn()
    {
        return columnCount - 1;
    }

    @Override
    public int getMinIndex()
    {
        return 0;
    }

    @Override
    public int getMaxIndex()
    {
        // Indices count positions in row-major order, so a 3-by-4 grid spans 0 to 11.
        return rowCount * columnCount - 1;
    }
}
