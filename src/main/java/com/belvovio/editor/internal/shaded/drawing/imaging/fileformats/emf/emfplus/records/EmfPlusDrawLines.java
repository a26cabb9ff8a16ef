/*
 * Wraps a line-drawing record. The object id and the Compressed, Relative and ClosedShape bits
 * (flags 14, 11 and 13) all live in the record flags. Only the point array is a separate field.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public final class EmfPlusDrawLines extends EmfPlusDrawingRecordType {
    private PointF[] pointData;

    public EmfPlusDrawLines(EmfPlusRecord record) {
        super(record);
    }

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    public boolean getCompressed() {
        return isFlagSet(14);
    }

    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    public boolean getRelative() {
        return isFlagSet(11);
    }

    public void setRelative(boolean value) {
        setFlag(11, value);
    }

    public boolean getClosedShape() {
        return isFlagSet(13);
    }

    public void setClosedShape(boolean value) {
        setFlag(13, value);
    }

    public PointF[] getPointData() {
        return pointData;
    }

    /**
     * The array is kept as passed, so caller edits show through getPointData, and flag changes do
     * not touch it.
     */
    public void setPointData(PointF[] value) {
        pointData = value;
    }
}
