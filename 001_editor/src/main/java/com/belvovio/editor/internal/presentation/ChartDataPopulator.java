/*
 * Copies a worksheet's rows, cells and column ranges into a ChartCellStore. Each cell is read
 * through ChartCellConverter and added to the store. Row and column hidden flags are recorded by
 * zero-based index, and the first flag seen for an index is kept. The interruption token is
 * checked before each cell, so a long sheet can stop part-way.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.CellElement;
import com.belvovio.editor.internal.markup.elements.ColumnInfo2;
import com.belvovio.editor.internal.markup.elements.ColumnList;
import com.belvovio.editor.internal.markup.elements.RowElement;
import com.belvovio.editor.internal.markup.elements.Worksheet2;

class ChartDataPopulator {

    public static void populate(ChartCellStore cells, Worksheet2 sheetData, ChartWorkbookContext context) {
        if (sheetData == null) return;

        for (RowElement row : sheetData.getSheetData().getRows()) {
            // Row indexes are treated as unsigned 32-bit values and shifted down by one, so row 1
            // becomes key 0.
            if (!cells.rowFlags.containsKey((row.getRowIndex() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL)) {
                cells.rowFlags.addItem((row.getRowIndex() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL, row.isHidden());
            }

            for (CellElement cell : row.getCells()) {
                context.getInterruptionToken().throwIfInterruptionRequested();
                ChartDataCell cellInfo = new ChartDataCell(cells);
                ChartCellConverter.readCell(cellInfo, cell, context);
                cells.addCell(cellInfo);
            }
        }

        for (ColumnList columns : sheetData.getColumns()) {
            for (ColumnInfo2 col : columns.getColumns()) {
                // Expands the inclusive one-based min..max span to zero-based keys; for example,
                // min 2 and max 4 flag columns 1, 2 and 3.
                for (long i = (col.getMin() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL;
                     (i & 0xFFFFFFFFL ) <= ((col.getMax() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL);
                     i += 1L)
                {
                    if (!cells.columnFlags.containsKey(i)) {
                        cells.columnFlags.addItem(i, col.getHidden());
                    }
                }
            }
        }
    }
}
