/*
 * Wraps a closed-curve drawing record. The object id and the Compressed and Relative bits live in
 * the record flags, while tension and the point array are plain fields. Nothing checks the tension
 * or the point count, and changing the flags does not read or rewrite the points.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public final class EmfPlusDrawClosedCurve extends EmfPlusDrawingRecordType {
    private float tension;
    private PointF[] pointData;

    public EmfPlusDrawClosedCurve(EmfPlusRecord record) {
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

    public float getTension() {
        return tension;
    }

    public void setTension(float value) {
        tension = value;
    }

    public PointF[] getPointData() {
        return pointData;
    }

    public void setPointData(PointF[] value) {
        pointData = value;
    }
}
