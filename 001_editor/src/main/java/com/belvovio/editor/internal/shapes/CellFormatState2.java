/*
 * Holds the mutable state of one cell while its style name is worked out: position, cell, style
 * range, related references and a style-name suffix. reset clears that state, but not flags, so
 * the same object can serve the next cell. buildStyleKey turns the state into a "ce"-prefixed
 * name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CellFormatState2
{
    int rowIndex;
    int columnIndex;
    Cell cell;
    CellRangeBounds style;
    Hyperlink hyperlink;
    OdsCellField odsField;
    CellTextEntry validation;
    String formula;
    String suffix;
    CellRunGroup pending;
    int flags;

    void reset()
    {
        this.style = null;
        this.rowIndex = -1;
        this.columnIndex = -1;
        // pending is cleared rather than replaced, so it must be the instance the constructor
        // created.
        this.pending.clear();
        this.hyperlink = null;
        this.odsField = null;
        this.validation = null;
        this.formula = null;
        this.suffix = null;
        this.cell = null;
    }

    CellFormatState2(int initialIndex)
    {
        this.rowIndex = initialIndex;
        this.pending = new CellRunGroup();
    }

    String buildStyleKey(CellRangeCursor2 cursor, Row sourceRow, StyleIndexSource styleSource)
    {
        String key = null;
        // The precedence is: a nonzero style.extra, then the cell's own style index, then a styled
        // row, then the sheet style at rowIndex when only a suffix is set.
        if (this.style != null && this.style.extra != 0)
        {
            key = "ce" + this.style.extra;
        }
        else if (this.cell != null)
        {
            int cellStyle = this.cell.getStyleIndex();
            if (cellStyle < 1)
            {
                if (sourceRow != null && sourceRow.isStyled())
                {
                    int rowStyle = sourceRow.getStyleIndex();
                    key = "ce" + rowStyle;
                }
            }
            else if (cellStyle == 15)
            {
                // Style 15 gives "ce15" only when the sheet style at rowIndex is known and
                // differs. For example, sheet style 3 gives "ce15", and sheet style -1 leaves the
                // key null.
                int sheetStyle = styleSource.styleIndexAt(this.rowIndex);
                if (sheetStyle > -1 && cellStyle != sheetStyle)
                    key = "ce15";
            }
            else
            {
                key = "ce" + cellStyle;
            }
        }
        else if (sourceRow != null && sourceRow.isStyled())
        {
            int rowStyle = sourceRow.getStyleIndex();
            key = "ce" + rowStyle;
        }
        else if (!StringHelper.isEmpty(this.suffix))
        {
            int sheetStyle = styleSource.styleIndexAt(this.rowIndex);
            if (sheetStyle > -1 && sheetStyle != 15)
                key = "ce" + sheetStyle;
        }
        // A non-empty suffix is appended to the key, or follows "ce" alone when no key was found.
        if (StringHelper.isEmpty(this.suffix))
            return key;
        if (key == null)
            return "ce" + this.suffix;
        return key + this.suffix;
    }

    boolean differsFrom(int columnIndex)
    {
        // This is false when no style range is set. Otherwise it is true if the range's startRow
        // differs from the argument or its startColumn differs from rowIndex.
        return this.style != null && (this.style.startRow != columnIndex || this.style.startColumn != this.rowIndex);
    }
}
