/*
 * Exposes a chart data worksheet through the LayoutQuery lookups. The root comes from the
 * worksheet's workbook and the name from the worksheet. Cell lookups take one-based row and column
 * indexes and return the ChartNode held by the matching cell. convert passes a text provider a
 * resolver built on the worksheet's range.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class ChartWorksheetAdapter implements LayoutQuery
{
    private ChartDataWorksheet worksheet;

    @Override
    public final ValueProvider2 getRoot()
    {
        return this.worksheet.getWorkbook().getRoot();
    }

    @Override
    public final String getName()
    {
        return this.worksheet.getName();
    }

    public ChartWorksheetAdapter(ChartDataWorksheet worksheet)
    {
        this.worksheet = worksheet;
    }

    @Override
    public final ChartNode findAt(int rowIndex, int columnIndex)
    {
        // Indexes are one-based here, so subtracting 1 turns findAt(1, 1) into the cells
        // collection's (0, 0).
        ChartDataCell cell = this.worksheet.getCells().getCellAt(rowIndex - 1, columnIndex - 1);
        ChartDataCell rawCell = TypeHelper.asType(cell, ChartDataCell.class);
        return rawCell.getNode();
    }

    @Override
    public final ChartNode findNear(int rowIndex, int columnIndex)
    {
        ChartDataCell cell = this.worksheet.getCells().getCell(rowIndex - 1, columnIndex - 1);
        // A null cell gives a null node.
        return cell != null ? TypeHelper.asType(cell, ChartDataCell.class).getNode() : null;
    }

    @Override
    public final IGenericList<ChartNode> findInRange(int startRowIndex, int startColumnIndex, int endRowIndex, int endColumnIndex)
    {
        IGenericList cells = this.worksheet.getCells().getCellRange(startRowIndex - 1, startColumnIndex - 1, endRowIndex - 1, endColumnIndex - 1);
        ChartNode[] nodes = new ChartNode[cells.size()];
        for (int i = 0; i < nodes.length; ++i)
        {
            // Each element is cast to ChartDataCell, so any other element type throws
            // ClassCastException. The nodes keep the list's order.
            nodes[i] = ((ChartDataCell)cells.get_Item(i)).getNode();
        }
        return ArrayHelper2.asList(nodes);
    }

    @Override
    public final ShapePathList convert(ChartTextProvider textProvider)
    {
        return textProvider.createLayout(new PathTransformResolver(this.worksheet.getRange()));
    }
}
