/*
 * Tracks one source's rectangle of rows and columns so that a scan can hand the source to cell
 * state as it passes. updateRowSpan and updateColumnSpan narrow a shared span so that it does not
 * cross this cursor's start or end. advance then attaches the source for that span, moves the
 * cursor past the span and reports when the cursor is used up. The kind field chooses how advance
 * treats the source.
 */
package com.belvovio.editor.internal.shapes;

class RangeCursor
{
    /**
     * Set by the constructors: 1 hyperlink, 6 cell record, 4 field, 5 text entry, and 0 for style
     * bounds, where it keeps its default; advance reads kinds 2 and 3 as string sources.
     */
    int kind;
    /**
     * Set only by the bounds constructor; isAtCell and isOnCurrentRow compare against it.
     */
    int rowIndex;
    int startRow;
    int endRow;
    int startColumn;
    int endColumn;
    int currentColumn;
    Object source;
    boolean singleCell;

    @SuppressWarnings("unused")
    private RangeCursor()
    {
    }

    RangeCursor(Hyperlink hyperlink)
    {
        startRow = endRow = hyperlink.area.StartRow;
        startColumn = endColumn = hyperlink.area.StartColumn;
        source = hyperlink;
        kind = 1;
        currentColumn = startColumn;
        singleCell = true;
    }

    RangeCursor(CellRecord cellRecord)
    {
        startRow = endRow = cellRecord.row;
        startColumn = endColumn = cellRecord.column;
        source = cellRecord;
        kind = 6;
        currentColumn = startColumn;
        singleCell = true;
    }

    RangeCursor(CellRangeBounds bounds)
    {
        rowIndex = bounds.startRow;
        startRow = bounds.startRow;
        endRow = bounds.endRow;
        startColumn = bounds.startColumn;
        endColumn = bounds.endColumn;
        currentColumn = startColumn;
        singleCell = false;
        source = bounds;
    }

    RangeCursor(CellArea range, int kind, Object source)
    {
        this.startRow = range.StartRow;
        this.endRow = range.EndRow;
        this.startColumn = range.StartColumn;
        this.endColumn = range.EndColumn;
        this.currentColumn = startColumn;
        this.source = source;
        this.kind = kind;
        singleCell = false;
    }

    RangeCursor(OdsCellField odsCellField)
    {
        startRow = endRow = odsCellField.getRow();
        startColumn = endColumn = odsCellField.getColumn();
        source = odsCellField;
        kind = 4;
        currentColumn = startColumn;
        singleCell = true;
    }

    RangeCursor(CellTextEntry entry)
    {
        CellArea area = entry.area;
        startRow = area.StartRow;
        endColumn = area.EndColumn;
        startColumn = area.StartColumn;
        endColumn = area.EndColumn;
        currentColumn = area.StartColumn;
        source = entry;
        kind = 5;
        singleCell = true;
    }

    /**
     * True only for a kind 0 cursor whose rowIndex equals the given value and which still sits at
     * its first column.
     */
    boolean isAtCell(int cell)
    {
        return kind == 0 && rowIndex == cell && currentColumn == startColumn;
    }

    boolean isOnCurrentRow()
    {
        return kind == 0 && rowIndex == startRow;
    }

    boolean updateRowSpan(CellRangeCursor2 span, int updatedCell)
    {
        // -1 marks an unset span. The first cursor seeds it with its own rows, or with just its
        // start row when it is on its current row.
        if (span.column == -1)
        {
            span.column = startRow;

            if (isOnCurrentRow())
            {
                span.lastColumn = startRow;
            }
            else
            {
                span.lastColumn = endRow;
            }
        }
        else if (startRow < span.column)
        {
            if (isOnCurrentRow())
            {
                span.column = startRow;
                span.lastColumn = startRow;
            }
            else
            {
                span.lastColumn = endRow < span.column - 1 ? endRow : span.column - 1;
                span.column = startRow;
            }
        }
        else if (startRow == span.column)
        {
            if (isOnCurrentRow())
            {
                span.lastColumn = startRow;
            }
            else if (endRow < span.lastColumn)
            {
                span.lastColumn = endRow;
            }
        }
        else if (startRow <= span.lastColumn)
        {
            span.lastColumn = startRow - 1;
        }

        // True when the span is exactly the single row after updatedCell.
        return updatedCell + 1 == span.column && span.lastColumn == span.column;
    }

    boolean updateColumnSpan(int updatedCell, int completedFromCell, CellFormatState2 span)
    {
        // Same narrowing as updateRowSpan, done over columns. The state's rowIndex and columnIndex
        // act as the span's first and last column, and isAtCell takes the place of isOnCurrentRow.
        if (span.rowIndex == -1)
        {
            span.rowIndex = currentColumn;
            span.columnIndex = endColumn;

            if (isAtCell(updatedCell))
            {
                span.columnIndex = currentColumn;
            }
        }
        else if (currentColumn < span.rowIndex)
        {
            if (isAtCell(updatedCell))
            {
                span.rowIndex = currentColumn;
                span.columnIndex = currentColumn;
            }
            else
            {
                span.columnIndex = endColumn < span.rowIndex - 1 ? endColumn : span.rowIndex - 1;
                span.rowIndex = currentColumn;
            }
        }
        else if (currentColumn == span.rowIndex)
        {
            if (isAtCell(updatedCell))
            {
                span.columnIndex = currentColumn;
            }
            else if (endColumn < span.columnIndex)
            {
                span.columnIndex = endColumn;
            }
        }
        else if (currentColumn <= span.columnIndex)
        {
            span.columnIndex = currentColumn - 1;
        }

        // True when the span is exactly the single column after completedFromCell.
        return completedFromCell + 1 == span.rowIndex && span.rowIndex == span.columnIndex;
    }

    boolean advance(CellRangeCursor2 span, CellFormatState2 updatedCell)
    {
        // returns true, if it should be moved to inactive because it reached the end of the range

        if (updatedCell.rowIndex != currentColumn)
        {
            return false;
        }

        // Kinds 1, 4, 5 and 6 apply once and retire the cursor. Kinds 0, 2 and 3 attach their
        // source and keep moving across their rectangle.
        switch (kind)
        {
            case 1:
                updatedCell.hyperlink = (Hyperlink)source;
                return true;

            case 6:
                // Cell records go onto the state's pending list instead of a single field.
                updatedCell.pending.add(this);
                return true;

            case 0:
                updatedCell.style = (CellRangeBounds)source;
                break;

            case 4:
                updatedCell.odsField = (OdsCellField)source;
                return true;

            case 5:
                updatedCell.validation = (CellTextEntry)source;
                return true;

            case 2:
            case 3:
                if (kind == 2)
                {
                    updatedCell.formula = (String)source;
                }
                else
                {
                    updatedCell.suffix = (String)source;
                }

                break;

            // Any other kind retires at once.
            default:
                return true;
        }

        // Moves past the span, wrapping to startColumn and moving startRow down by the row span's
        // height: columns 2..5, rows 0..9, a column span ending at 5 and a row span 0..3 give
        // currentColumn 2 and startRow 4.
        currentColumn = updatedCell.columnIndex + 1;

        if (currentColumn > endColumn)
        {
            startRow += span.lastColumn - span.column + 1;

            // Once startRow passes endRow the rectangle is finished and the cursor retires.
            if (startRow > endRow)
            {
                return true;
            }

            currentColumn = startColumn;
        }

        return false;
    }
}
