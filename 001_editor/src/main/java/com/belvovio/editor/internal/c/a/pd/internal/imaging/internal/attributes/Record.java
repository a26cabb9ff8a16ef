/*
 * Describes a path for one record: a path type, start and end indices, an array of points, an
 * array of short indices, a label, a flags int and a ReferenceItem brush. A closed switch is kept
 * in inherited bit 15, apart from the separate flags field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

public class Record extends BaseRecord2 {
    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    private int pathType;

    public final int getPathType() {
        return pathType;
    }

    public final void setPathType(int pathType) {
        this.pathType = pathType;
    }

    private int startIndex;

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Start and end indices are stored as given; nothing checks them against each other or against
     * the points array.
     */
    private int endIndex;

    public final int getEndIndex() {
        return endIndex;
    }

    public final void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /**
     * The setter keeps the caller's array reference, so later writes to that array are seen here.
     */
    private PointF2[] points;

    public final PointF2[] getPoints() {
        return points;
    }

    public final void setPoints(PointF2[] value) {
        points = value;
    }

    private short[] indices;

    public final short[] getIndices() {
        return indices;
    }

    public final void setIndices(short[] value) {
        indices = value;
    }

    private String label;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final boolean isClosed() {
        return this.getBit(15);
    }

    public final void setClosed(boolean value) {
        this.setBit(15, value);
    }

    /**
     * Independent of the inherited bits: setFlags does not touch isClosed, and setClosed does not
     * change this field.
     */
    private int flags;

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    private ReferenceItem brush;

    public final ReferenceItem getBrush() {
        return brush;
    }

    public final void setBrush(ReferenceItem value) {
        brush = value;
    }

    public Record(BaseRecord parent) {
        super(parent);
    }
}
