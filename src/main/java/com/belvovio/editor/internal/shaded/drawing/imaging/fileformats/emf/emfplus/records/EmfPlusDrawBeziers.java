/*
 * Wraps a Bezier-drawing record. It exposes flag 14 as Compressed, flag 11 as Relative and the
 * object id from the record flags, and holds the point array separately.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public final class EmfPlusDrawBeziers extends EmfPlusDrawingRecordType {
    private PointF[] pointData;

    public EmfPlusDrawBeziers(EmfPlusRecord record) {
        super(record);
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

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    public PointF[] getPointData() {
        return pointData;
    }

    /**
     * Stores the array as given, so later changes the caller makes to it show through
     * getPointData. Null is accepted.
     */
    public void setPointData(PointF[] value) {
        pointData = value;
    }
}
