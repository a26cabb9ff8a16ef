// Stand-in for the presentation engine's table, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableCell;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableProperties;

/**
 * A table with its rows and cells; a cell covered by a merge stays in its row, as in the file.
 */
class XslfTable extends XslfShape implements ITable
{
    private final XSLFTable table;

    XslfTable(XslfBaseSlide slide, XSLFTable shape)
    {
        super(slide, shape);
        this.table = shape;
    }

    private CTTableProperties properties()
    {
        return table.getCTTable().getTblPr();
    }

    @Override
    public boolean getFirstRow()
    {
        CTTableProperties pr = properties();
        return pr != null && pr.isSetFirstRow() && pr.getFirstRow();
    }

    @Override
    public boolean getLastRow()
    {
        CTTableProperties pr = properties();
        return pr != null && pr.isSetLastRow() && pr.getLastRow();
    }

    @Override
    public void setFirstRow(boolean value)
    {
        CTTableProperties pr = properties() != null ? properties() : table.getCTTable().addNewTblPr();
        pr.setFirstRow(value);
    }

    @Override
    public void setLastRow(boolean value)
    {
        CTTableProperties pr = properties() != null ? properties() : table.getCTTable().addNewTblPr();
        pr.setLastRow(value);
    }

    @Override
    public ICell get_Item(int columnIndex, int rowIndex)
    {
        if (rowIndex < 0 || rowIndex >= table.getNumberOfRows() || columnIndex < 0 || columnIndex >= table.getNumberOfColumns())
            throw new IndexOutOfBoundsException("cell " + columnIndex + ", " + rowIndex);
        return new Cell(rowIndex, columnIndex, table.getCell(rowIndex, columnIndex));
    }

    @Override
    public void mergeCells(ICell cell1, ICell cell2, boolean allowSplitting)
    {
        if (!(cell1 instanceof Cell) || !(cell2 instanceof Cell))
            throw new IllegalArgumentException("cell");
        Cell a = (Cell) cell1;
        Cell b = (Cell) cell2;
        // allowSplitting is ignored, and the merge always covers the rectangle around both cells'
        // spans. With false, the engine refuses a merge that would cut through a merged range
        // already there. For example, cell (row 0, column 0) spanning two columns and cell (row 2,
        // column 1) give rows 0 to 2 and columns 0 to 1.
        int firstRow = Math.min(a.row, b.row);
        int lastRow = Math.max(a.row + a.getRowSpan() - 1, b.row + b.getRowSpan() - 1);
        int firstColumn = Math.min(a.column, b.column);
        int lastColumn = Math.max(a.column + a.getColSpan() - 1, b.column + b.getColSpan() - 1);
        if (firstRow == lastRow && firstColumn == lastColumn)
            return;
        table.mergeCells(firstRow, lastRow, firstColumn, lastColumn);
    }

    @Override
    public IRowCollection getRows()
    {
        final int count = table.getNumberOfRows();
        return new IRowCollection()
        {
            @Override
            public int size()
            {
                return count;
            }

            @Override
            public IRow get_Item(int index)
            {
                return new Row(index);
            }
        };
    }

    private class Row implements IRow
    {
        @Override
        public IBaseSlide getSlide()
        {
            return XslfTable.this.getSlide();
        }

        @Override
        public IPresentation getPresentation()
        {
            return XslfTable.this.getPresentation();
        }

        private final int row;

        Row(int row)
        {
            this.row = row;
        }

        @Override
        public int size()
        {
            return table.getNumberOfColumns();
        }

        @Override
        public ICell get_Item(int index)
        {
            return new Cell(row, index, table.getCell(row, index));
        }

        @Override
        public double getHeight()
        {
            return table.getRowHeight(row);
        }

        @Override
        public Iterator<ICell> iterator()
        {
            List<ICell> cells = new ArrayList<>();
            for (int i = 0; i < size(); i++)
                cells.add(get_Item(i));
            return cells.iterator();
        }
    }

    private class Cell implements ICell
    {
        @Override
        public IBaseSlide getSlide()
        {
            return XslfTable.this.getSlide();
        }

        @Override
        public IPresentation getPresentation()
        {
            return XslfTable.this.getPresentation();
        }

        @Override
        public ITable getTable()
        {
            return XslfTable.this;
        }

        private final int row;
        private final int column;
        private final XSLFTableCell cell;

        Cell(int row, int column, XSLFTableCell cell)
        {
            this.row = row;
            this.column = column;
            this.cell = cell;
        }

        @Override
        public ITextFrame getTextFrame()
        {
            return cell == null ? null : new XslfTextFrame(XslfTable.this, cell);
        }

        @Override
        public ICellFormat getCellFormat()
        {
            org.apache.poi.sl.usermodel.FillStyle fill = cell == null ? null : cell.getFillStyle();
            final XslfFillFormat format = new XslfFillFormat(fill == null ? null : fill.getPaint(), cell == null ? null : new XslfFillFormat.Target()
            {
                @Override
                public void solid(java.awt.Color color)
                {
                    cell.setFillColor(color);
                }

                @Override
                public org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties gradient(boolean fresh)
                {
                    // No gradient properties come back for a cell, though the engine's cell fill
                    // also takes gradient fills.
                    return null;
                }
            });
            return new ICellFormat()
            {
                @Override
                public IFillFormat getFillFormat()
                {
                    return format;
                }

                @Override
                public ICellFormatEffectiveData getEffective()
                {
                    final IFillFormatEffectiveData effective = format.getEffective();
                    return () -> effective;
                }
            };
        }

        @Override
        public int getColSpan()
        {
            return cell == null ? 1 : Math.max(1, cell.getGridSpan());
        }

        @Override
        public int getRowSpan()
        {
            return cell == null ? 1 : Math.max(1, cell.getRowSpan());
        }

        /** The width of the columns the cell spans. */
        @Override
        public double getWidth()
        {
            double width = 0;
            for (int i = column; i < column + getColSpan() && i < table.getNumberOfColumns(); i++)
                width += table.getColumnWidth(i);
            return width;
        }

        /** The height of the rows the cell spans. */
        @Override
        public double getHeight()
        {
            double height = 0;
            for (int i = row; i < row + getRowSpan() && i < table.getNumberOfRows(); i++)
                height += table.getRowHeight(i);
            return height;
        }
    }
}
