package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;

/**
 * Position, size and geometry of one record. All fields start at zero or null apart from bounds.
 */
public class ObjectRecord {
    private int recordType;
    private String recordName;
    private long recordSize;
    /**
     * Final, so the record keeps one rectangle for its whole life.
     */
    private final RectangleF bounds = new RectangleF();
    private int order;
    private long position;
    private Matrix matrix;
    private float originX;
    private float originY;

    public final int getRecordType() {
        return recordType;
    }

    public final void setRecordType(int value) {
        recordType = value;
    }

    public final String getRecordName() {
        return recordName;
    }

    public final void setRecordName(String value) {
        recordName = value;
    }

    public final long getRecordSize() {
        return recordSize;
    }

    public final void setRecordSize(long value) {
        recordSize = value;
    }

    public final RectangleF getBounds() {
        // Returns the stored rectangle itself, not through Clone as ShapeAttributes does.
        return bounds;
    }

    public final void setBounds(RectangleF value) {
        // The final field can't be reassigned, so the value is passed to CloneTo with it. A null
        // value throws NullPointerException.
        value.CloneTo(bounds);
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int value) {
        order = value;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long value) {
        // Long, so positions beyond the int range fit.
        position = value;
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    public final void setMatrix(Matrix value) {
        // Null until set.
        matrix = value;
    }

    public final float getOriginX() {
        return originX;
    }

    public final void setOriginX(float value) {
        originX = value;
    }

    public final float getOriginY() {
        return originY;
    }

    public final void setOriginY(float value) {
        originY = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }
}
