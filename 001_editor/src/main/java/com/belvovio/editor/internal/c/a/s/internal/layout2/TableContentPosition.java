/*
 * Holds the layout position of one table content row: its cell line parts, an int of bit flags and
 * two LayoutOptions segments. The initial segment is fixed at construction. The current segment
 * starts equal to it and can be replaced through setCurrentSegment. TableLayoutBuilder.addSegment
 * uses the current segment when it starts accumulating, and the initial one to compare column
 * counts against a segment that is already pending. toString shows flag bits 1 and 2 as F and L.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.LayoutOptions;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/// Layout position of a table content row.
public class TableContentPosition extends Position2 {
    public List<LinePart> cells;
    protected int flags;
    private LayoutOptions initialSegment;
    private LayoutOptions currentSegment;

    public TableContentPosition(ItemTransform info, List<LinePart> cells, LayoutOptions segments) {
        super(info);

        this.cells = cells;
        this.initialSegment = segments;
        this.currentSegment = segments;
    }

    public final void setCurrentSegment(LayoutOptions value) {
        currentSegment = value;
    }

    public final LayoutOptions getCurrentSegment() {
        return currentSegment;
    }

    public final LayoutOptions getInitialSegment() {
        return initialSegment;
    }

    public final LabelInfo getFirstCellBounds() {
        // Reads the label of the first line part's cell, so the cells list must have at least one
        // entry.
        return cells.get_Item(0).cell.getLabel();
    }

    public final boolean isFlagSet(int index) {
        // Each index picks one bit of an int, so useful indexes are 0 to 31; Java masks the shift
        // count, so index 33 tests the same bit as 1. For example, index 2 tests mask 4.
        return (this.flags & (1 << index)) != 0;
    }

    public final void setFlag(int index, boolean value) {
        // Clearing ANDs with the complement of the mask; for example, index 1 applied to flags 7
        // leaves 5.
        if (value) this.flags |= (1 << index);
        else this.flags &= ~(1 << index);
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    @Override
    public String toString() {
        TextBuilder2 buf = new TextBuilder2("TableContentPosition:");
        buf.append(getIndex());
        buf.append("[");
        // Prints the initial segment's column count, not the current one.
        buf.append(initialSegment.getColumnCount()).append("/");
        buf.append(isFlagSet(1) ? "F" : "-");
        buf.append(isFlagSet(2) ? "L" : "-").append("]");
        buf.append("(");
        buf.append(cells);
        buf.append(")");
        return buf.toString();
    }
}
