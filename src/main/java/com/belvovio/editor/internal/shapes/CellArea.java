package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;

/**
 * A rectangular range of cells given by its zero-based first and last row and column (both
 * inclusive). A value: copy it before changing a shared one.
 */
public class CellArea
{
    /**
     * The area of all zero bounds, the single cell A1.
     */
    public static final CellArea EMPTY = new CellArea();

    public int StartRow;
    public int StartColumn;
    public int EndRow;
    public int EndColumn;

    public CellArea()
    {
    }

    public static CellArea createCellArea(int startRow, int startColumn, int endRow, int endColumn)
    {
        CellArea area = new CellArea();
        area.StartRow = startRow;
        area.StartColumn = startColumn;
        area.EndRow = endRow;
        area.EndColumn = endColumn;
        return area;
    }

    static CellArea copy(CellArea area)
    {
        return createCellArea(area.StartRow, area.StartColumn, area.EndRow, area.EndColumn);
    }

    static CellArea copyOf(CellArea area)
    {
        return copy(area);
    }

    static CellArea f(CellArea area)
    {
        return copy(area);
    }

    /**
     * Parses a cell name or a range of two cell names, "B3" or "A1:C10" ("$" marks allowed).
     */
    static CellArea a(String name)
    {
        int colon = name.indexOf(':');
        int[] row = new int[1];
        int[] column = new int[1];
        CellsHelper.cellNameToIndex(name.substring(0, colon < 0 ? name.length() : colon), row, column);
        CellArea area = createCellArea(row[0], column[0], row[0], column[0]);
        if (colon >= 0)
        {
            CellsHelper.cellNameToIndex(name.substring(colon + 1), row, column);
            area.EndRow = row[0];
            area.EndColumn = column[0];
        }
        return area;
    }

    static CellArea fromName(String name)
    {
        return a(name);
    }

    int getRowCount()
    {
        return EndRow - StartRow + 1;
    }

    int getColumnCount()
    {
        return EndColumn - StartColumn + 1;
    }

    boolean isSingleCell()
    {
        return StartRow == EndRow && StartColumn == EndColumn;
    }

    boolean containsRow(int row)
    {
        return row >= StartRow && row <= EndRow;
    }

    boolean containsColumn(int column)
    {
        return column >= StartColumn && column <= EndColumn;
    }

    boolean a(int row)
    {
        return containsRow(row);
    }

    boolean b(int column)
    {
        return containsColumn(column);
    }

    /**
     * Whether the bounds are ordered and lie within rows 0..maxRow and columns 0..maxColumn.
     */
    boolean isValidFor(int maxRow, int maxColumn)
    {
        return StartRow >= 0 && StartRow <= EndRow && EndRow <= maxRow
                && StartColumn >= 0 && StartColumn <= EndColumn && EndColumn <= maxColumn;
    }

    String toAreaName()
    {
        return getName();
    }

    String toAddress()
    {
        return getName();
    }

    /**
     * The range as text, "A1:C10".
     */
    String getName()
    {
        return CellsHelper.cellIndexToName(StartRow, StartColumn) + ":" + CellsHelper.cellIndexToName(EndRow, EndColumn);
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
