/*
 * Wraps a curve drawing record. Its object id and Compressed bit are in the record flags, and its
 * segment count, tension and points are plain fields.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public final class EmfPlusDrawCurve extends EmfPlusDrawingRecordType {
    private int numSegments;
    private float tension;
    private PointF[] pointData;

    public EmfPlusDrawCurve(EmfPlusRecord record) {
        super(record);
    }

    public boolean getCompressed() {
        return isFlagSet(14);
    }

    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    public float getTension() {
        return tension;
    }

    public void setTension(float value) {
        tension = value;
    }

    public int getNumSegments() {
        return numSegments;
    }

    /**
     * numSegments is stored apart from pointData. Nothing checks it against the array length, so
     * the two stay consistent only if set together.
     */
    public void setNumSegments(int value) {
        numSegments = value;
    }

    public PointF[] getPointData() {
        return pointData;
    }

    public void setPointData(PointF[] value) {
        pointData = value;
    }
}
