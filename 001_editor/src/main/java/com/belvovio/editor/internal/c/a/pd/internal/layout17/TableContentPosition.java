/*
 * Holds one slice of a table row: the LinePart of each cell, the row it came from, a current row
 * that starts as that row and can be reassigned, and bit flags. The formatter reports itself as
 * terminal. Its string form shows the index, line count, the first/last flags and the cell parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LayoutVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class TableContentPosition extends BlockFormatter
{
    /**
     * FLAG_FIRST and FLAG_LAST are bit positions, not masks: hasFlag(FLAG_LAST) tests 1 << 2, the
     * value 4.
     */
    public static  int FLAG_FIRST = 1;
    public static  int FLAG_LAST = 2;
    public GenericList<LinePart> cells;
    protected int flags;
    private LineBox row;
    private LineBox currentRow;

    public TableContentPosition(Box parent, GenericList<LinePart> cells, LineBox row)
    {
        super(parent);
        this.cells = cells;
        this.row = row;
        this.currentRow = row;
    }

    public LineBox getCurrentRow()
    {
        return this.currentRow;
    }

    public void setCurrentRow(LineBox currentRow)
    {
        this.currentRow = currentRow;
    }

    public LineBox getRow()
    {
        return this.row;
    }

    /**
     * Needs at least one cell part, since it reads the visitor of the first part's element.
     */
    public LayoutVisitor getFirstCellBlock()
    {
        return this.cells.get_Item(0).element.getVisitor();
    }

    /**
     * Valid for index 0 to 31; setFlag sets or clears the same bit that this method tests.
     */
    public boolean hasFlag(int index)
    {
        return ((this.flags) & (1 << index)) != 0;
    }

    public void setFlag(int index, boolean value)
    {
        if (value)
        {
            this.flags = (this.flags) | (1 << index);
        }
        else
        {
            this.flags = (this.flags) & ~(1 << index);
        }

    }

    @Override
    public boolean isTerminal()
    {
        return true;
    }

    @Override
    public String toString()
    {
        ManagedStringBuilder sb = new ManagedStringBuilder("TableContentPosition:");
        sb.append(this.getIndex());
        sb.append("[");
        sb.append(this.row.getLineCount()).append("/");
        sb.append(this.hasFlag(TableContentPosition.FLAG_FIRST) ? "F" : "-");
        sb.append(this.hasFlag(TableContentPosition.FLAG_LAST) ? "L" : "-").append("]");
        sb.append("(");
        sb.append(this.cells);
        sb.append(")");
        return sb.toString();
    }
}
