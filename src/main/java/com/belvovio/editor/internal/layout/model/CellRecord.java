/*
 * Leaf holding a cell's position as left and top, its row, column and span, a flags int, a link to
 * an ElementGroup and a Geometry of children. Fields are plain values with no checks between them,
 * so rowIndex, columnIndex and spanCount are stored exactly as given.
 */
package com.belvovio.editor.internal.layout.model;

public final class CellRecord extends Leaf {
    private int left;
    private int top;
    private ElementGroup group;
    /**
     * Created with the record and never reassigned, so getChildren never returns null and always
     * returns this same object, which callers can change in place.
     */
    private com.belvovio.editor.internal.c.a.i.internal.resample.Geometry children = new com.belvovio.editor.internal.c.a.i.internal.resample.Geometry();
    private int rowIndex;
    private int columnIndex;
    private int spanCount;
    /**
     * Stored whole; unlike FlagsRecord, no bits are decoded here.
     */
    private int flags;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int value) {
        left = value;
    }

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }

    public final ElementGroup getGroup() {
        return group;
    }

    public final void setGroup(ElementGroup value) {
        group = value;
    }

    public final com.belvovio.editor.internal.c.a.i.internal.resample.Geometry getChildren() {
        return children;
    }

    /**
     * Passes the held children to value.copyTo; value must be non-null or a NullPointerException
     * follows. Children changes through this call or through the object getChildren returns, never
     * by reassignment.
     */
    public final void copyChildrenTo(com.belvovio.editor.internal.c.a.i.internal.resample.Geometry value) {
        value.copyTo(children);
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    public final void setRowIndex(int value) {
        rowIndex = value;
    }

    public final int getColumnIndex() {
        return columnIndex;
    }

    public final void setColumnIndex(int value) {
        columnIndex = value;
    }

    public final int getSpanCount() {
        return spanCount;
    }

    public final void setSpanCount(int value) {
        spanCount = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }
}
