/*
 * Keeps one Cell object per row and hands it out again while requests stay on the same column,
 * creating or resolving a new one otherwise. findCell looks only at this cached cell, and
 * resolveCell drops it when checkCell rejects it.
 */
package com.belvovio.editor.internal.shapes;

class CachedRowCells extends RowBase
{
    private Cell cachedCell;
    /**
     * Only read and written through its accessors; the lookups here compare against the cached
     * cell's own column instead.
     */
    private int cachedColumn = -1;

    CachedRowCells(Row row)
    {
        super(row);
    }

    @Override
    public int getCachedColumn()
    {
        return this.cachedColumn;
    }

    @Override
    public void setCachedColumn(int value)
    {
        this.cachedColumn = value;
    }

    @Override
    public void clearCachedCell()
    {
        this.cachedCell = null;
    }

    @Override
    public Cell getOrCreateCell(int columnIndex)
    {
        CellCoordinates refer = new CellCoordinates();
        // The column is located through the row's cell index; on a match the cached cell is
        // retargeted to the result, otherwise a fresh Cell replaces the cache.
        refer = this.row.cellIndex.locate(columnIndex, refer, 7);
        if (this.cachedCell != null && this.cachedCell.getColumn() == refer.column)
        {
            this.cachedCell.coordinates = refer;
            this.cachedCell.index = columnIndex;
        }
        else
        {
            this.cachedCell = new Cell(this.row, columnIndex);
        }

        return this.cachedCell;
    }

    @Override
    public Cell findCell(int columnIndex)
    {
        if (this.cachedCell != null && this.cachedCell.getColumn() == columnIndex)
        {
            return cachedCell;
        }

        return null;
    }

    @Override
    public Cell resolveCell(int columnIndex, boolean createForNote, boolean throwError)
    {
        if (this.cachedCell != null && this.cachedCell.getColumn() == columnIndex)
        {
            if (!checkCell(cachedCell, columnIndex, createForNote,
                throwError))
            {
                cachedCell = null;
                return null;
            }
        }
        else
        {
            cachedCell = this.createCell(columnIndex, -1, createForNote, throwError);
        }

        return this.cachedCell;
    }
}
