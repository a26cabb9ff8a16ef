/*
 * Carries a code, an origin and an extent point, column and row counts, a depth and an optional
 * StreamPayload as an ImageRecord. The two point properties pass through Point2.Clone() on every
 * read and write, while the payload is held by reference and starts null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public class ExtendedRecord extends ImageRecord {
    private int code;
    private Point2 origin = new Point2();
    /**
     * Columns and rows are signed 16-bit, so only -32768 to 32767 fit and nothing checks the
     * range.
     */
    private short columns;
    private short rows;
    private Point2 extent = new Point2();
    private int depth;
    private StreamPayload payload;

    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        code = value;
    }

    /**
     * Getter and setter both call Clone(), so setOrigin(null) throws NullPointerException instead
     * of storing null; setExtent behaves the same.
     */
    public Point2 getOrigin() {
        return origin.Clone();
    }

    public void setOrigin(Point2 value) {
        origin = value.Clone();
    }

    public short getColumns() {
        return columns;
    }

    public void setColumns(short value) {
        columns = value;
    }

    public short getRows() {
        return rows;
    }

    public void setRows(short value) {
        rows = value;
    }

    public Point2 getExtent() {
        return extent.Clone();
    }

    public void setExtent(Point2 value) {
        extent = value.Clone();
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }

    public StreamPayload getPayload() {
        return payload;
    }

    public void setPayload(StreamPayload value) {
        payload = value;
    }
}
