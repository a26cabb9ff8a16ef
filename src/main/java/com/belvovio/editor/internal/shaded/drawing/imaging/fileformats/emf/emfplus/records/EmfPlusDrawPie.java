/*
 * Wraps a pie-drawing record with a start angle, a sweep angle and a fixed bounding rectangle. The
 * object id and Compressed bit come from the record flags.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public final class EmfPlusDrawPie extends EmfPlusDrawingRecordType {
    private float startAngle;
    private float sweepAngle;
    private final RectangleF rectData = new RectangleF();

    public EmfPlusDrawPie(EmfPlusRecord record) {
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

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float value) {
        // The start angle must lie in 0 inclusive to 360 exclusive. So 359.9 is kept, while 360 or
        // -0.5 throws ArgumentOutOfRangeException and leaves the old value in place.
        if (value < 0.0f || value >= 360.0f) {
            throw new ArgumentOutOfRangeException("value");
        }
        startAngle = value;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float value) {
        // The sweep may run either way and includes both ends: -360 and 360 are kept, while 360.5
        // throws.
        if (value < -360.0f || value > 360.0f) {
            throw new ArgumentOutOfRangeException("value");
        }
        sweepAngle = value;
    }

    public RectangleF getRectData() {
        return rectData;
    }

    public void setRectData(RectangleF value) {
        value.CloneTo(rectData);
    }
}
