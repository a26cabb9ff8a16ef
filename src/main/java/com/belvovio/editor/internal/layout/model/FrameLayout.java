/*
 * Empty subtype holding a frame's position as left and top, an opacity, row, column and page
 * counts, left and right margins, header and footer PointF2 values and a ShapeRecord block.
 * Setters store values as given. Nothing checks the range of opacity or the counts, and nothing
 * links rowCount, columnCount and pageCount.
 */
package com.belvovio.editor.internal.layout.model;

public class FrameLayout extends Empty {
    private int left;
    private int top;
    private float opacity;
    private int rowCount;
    private int columnCount;
    private int pageCount;
    private float leftMargin;
    private float rightMargin;
    /**
     * Headers and footers are created with the object and never reassigned, so their getters never
     * return null and always give the same object.
     */
    private com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 headers = new com.belvovio.editor.internal.c.a.i.internal.resample.PointF2();
    private com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 footers = new com.belvovio.editor.internal.c.a.i.internal.resample.PointF2();
    /**
     * Stays null until setBlock is called; the brush and pen live on the ShapeRecord.
     */
    private ShapeRecord block;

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

    public final float getOpacity() {
        return opacity;
    }

    public final void setOpacity(float value) {
        opacity = value;
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final void setRowCount(int value) {
        rowCount = value;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public final void setColumnCount(int value) {
        columnCount = value;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final void setPageCount(int value) {
        pageCount = value;
    }

    public final float getLeftMargin() {
        return leftMargin;
    }

    public final void setLeftMargin(float value) {
        leftMargin = value;
    }

    public final float getRightMargin() {
        return rightMargin;
    }

    public final void setRightMargin(float value) {
        rightMargin = value;
    }

    public final com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 getHeaders() {
        return headers;
    }

    /**
     * Passes the held headers to value.copyTo; value must be non-null. Headers changes through
     * this call or through the object getHeaders returns, never by reassignment.
     */
    public final void copyHeadersTo(com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 value) {
        value.copyTo(headers);
    }

    public final com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 getFooters() {
        return footers;
    }

    /**
     * Follows the same pattern as copyHeadersTo, but for footers.
     */
    public final void copyFootersTo(com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 value) {
        value.copyTo(footers);
    }

    public final ShapeRecord getBlock() {
        return block;
    }

    public final void setBlock(ShapeRecord value) {
        block = value;
    }
}
