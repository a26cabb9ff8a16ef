/*
 * Holds a rectangular block of cells on a chart data worksheet as start and end column and row
 * numbers, along with its own collection of range items. Two constructors fill the corners by
 * splitting a "start:end" reference at the colon and parsing each half with
 * ChartDataWorkbook.parseCellReference. getAddress turns the current corners back into such a
 * string using the worksheet's own cell references.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartDataRange
{
    private int startColumn;
    private int endColumn;
    private int startRow;
    private int endRow;
    private final ChartDataWorksheet worksheet;
    /**
     * Created with the range and final, so every caller that holds the collection sees the same
     * instance.
     */
    private final RangeItemCollection items = new RangeItemCollection();
    
    /**
     * Set by the table constructor; the other two constructors leave it null.
     */
    SpreadsheetTable source;
    final ChartDataWorksheet getWorksheet()
    {
        return worksheet;
    }
    
    final int getStartColumn()
    {
        return startColumn;
    }
    
    final void setStartColumn(int value)
    {
        startColumn = value;
    }
    
    final int getEndColumn()
    {
        return endColumn;
    }
    
    final void setEndColumn(int value)
    {
        endColumn = value;
    }
    
    final int getStartRow()
    {
        return startRow;
    }
    
    final void setStartRow(int value)
    {
        startRow = value;
    }
    
    final int getEndRow()
    {
        return endRow;
    }
    
    final void setEndRow(int value)
    {
        endRow = value;
    }
    
    final RangeItemCollection getItems()
    {
        return items;
    }
    
    /**
     * The result is the start cell's reference, a colon, then the end cell's reference, so it
     * follows whatever the setters last stored.
     */
    final String getAddress()
    {
        return StringHelper.concat(new String[] { worksheet.getCells().getCell(startRow, startColumn).getReference(), ":", worksheet.getCells().getCell(endRow, endColumn).getReference() });
    }

    /**
     * All four corners stay at 0 until the setters are called.
     */
    ChartDataRange(ChartDataWorksheet worksheet)
    {
        this.worksheet = worksheet;
    }

    ChartDataRange(ChartDataWorksheet worksheet, String rangeString)
    {
        this.worksheet = worksheet;
        // A null or empty string leaves every corner at 0.
        if (!StringHelper.isNullOrEmpty(rangeString))
        {
            String[] locations = StringHelper.split(rangeString, ':');
            // parseCellReference reports column and row through one-element arrays; each array is
            // seeded with the field's current value and slot 0 is copied back after the call.
            int[] out_startColumn = new int[]{ startColumn };
            int[] out_startRow = new int[]{ startRow };
            ChartDataWorkbook.parseCellReference(locations[0], out_startColumn, out_startRow);
            startColumn = out_startColumn[0];
            startRow = out_startRow[0];
            int[] out_endColumn = new int[]{ endColumn };
            int[] out_endRow = new int[]{ endRow };
            // locations[1] must exist, so the string needs a colon between the two corner
            // references.
            ChartDataWorkbook.parseCellReference(locations[1], out_endColumn, out_endRow);
            endColumn = out_endColumn[0];
            endRow = out_endRow[0];
        }
    }

    ChartDataRange(ChartDataWorksheet worksheet, SpreadsheetTable table)
    {
        this.worksheet = worksheet;
        this.source = table;
        // Without a table element the table is still kept as the source, but the corners stay at
        // 0; otherwise the element's range text is parsed exactly like a range string.
        if (table.getTableElement() != null)
        {
            String[] locations = StringHelper.split(this.source.getTableElement().getRange(), ':');
            int[] out_startColumn = new int[]{ startColumn };
            int[] out_startRow = new int[]{ startRow };
            ChartDataWorkbook.parseCellReference(locations[0], out_startColumn, out_startRow);
            startColumn = out_startColumn[0];
            startRow = out_startRow[0];
            int[] out_endColumn = new int[]{ endColumn };
            int[] out_endRow = new int[]{ endRow };
            ChartDataWorkbook.parseCellReference(locations[1], out_endColumn, out_endRow);
            endColumn = out_endColumn[0];
            endRow = out_endRow[0];
        }
    }
}
