/*
 * Row accessor that builds a new Cell for any column requested by number; it reports no first
 * column and has no cells to look up or reset.
 */
package com.belvovio.editor.internal.shapes;

class RowCellAccessor extends RowBase
{

    RowCellAccessor(Row row)
    {
        super(row);
    }

    @Override
    public int getFirstColumn()
    {
        return -1;
    }

    @Override
    public void setFirstColumn(int firstCol)
    {

    }

    @Override
    public void reset()
    {

    }

    @Override
    public Cell getCell(int column)
    {
        // The cell data is read into a scratch value that is then dropped; the returned Cell holds
        // only the row and the column.
        CellValue value = new CellValue();
        row.cellData.readCell(column, value, 7);
        return new Cell(row, column);
    }

    @Override
    public Cell findCell(int column)
    {
        return null;
    }

    @Override
    public Cell getCell(int column, boolean create, boolean useXF)
    {
        // Passes -1 as the extra argument of the four-argument overload, which is inherited from
        // RowBase.
        return getCell(column, -1, create, useXF);
    }
}
