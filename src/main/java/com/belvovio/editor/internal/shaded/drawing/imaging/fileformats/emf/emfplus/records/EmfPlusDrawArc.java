/*
 * Wraps an arc-drawing record whose expected sizes depend on the RectFloat flag. With the flag
 * set, the data size is 16 and the total size 28; otherwise they are 24 and 36. The size setters
 * accept only the value that matches the current flag and throw InvalidDataException for any
 * other, so set RectFloat first. The angles are stored unchecked.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class EmfPlusDrawArc extends EmfPlusDrawingRecordType {
    private static final int defaultDataSize = 24;
    private static final int floatDataSize = 16;
    private static final int defaultSize = 36;
    private static final int floatSize = 28;
    private final RectangleF rectangleData = new RectangleF();
    private float startAngle;
    private float sweepAngle;

    public EmfPlusDrawArc(EmfPlusRecord record) {
        super(record);
    }

    @Override
    public int getDataSize() {
        // The result comes from the flag alone, not from any stored size. The total size is always
        // 12 more than this: 28 - 16 and 36 - 24.
        int dataSize;
        if (getRectFloat()) {
            dataSize = 16;
        } else {
            dataSize = defaultDataSize;
        }
        return dataSize;
    }

    @Override
    public void setDataSize(int value) {
        // Accepted values are passed to the base setSize. For example, with RectFloat clear, 16
        // throws while 24 is stored.
        if (getRectFloat() && value == 16) {
            super.setSize(value);
        } else if (!getRectFloat() && value == 24) {
            super.setSize(value);
        } else {
            throw new InvalidDataException(StringHelper.concat(new String[]{"Invalid value: ", GroupCodes.toString(value)}));
        }
    }

    public boolean getRectFloat() {
        return isFlagSet(14);
    }

    public void setRectFloat(boolean value) {
        setFlag(14, value);
    }

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    @Override
    public int getSize() {
        int size;
        if (getRectFloat()) {
            size = 28;
        } else {
            size = 36;
        }
        return size;
    }

    @Override
    public void setSize(int value) {
        if (getRectFloat() && value == 28) {
            super.setSize(value);
        } else if (getRectFloat() || value != 36) {
            throw new InvalidDataException("Invalid value");
        } else {
            super.setSize(value);
        }
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float value) {
        startAngle = value;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float value) {
        sweepAngle = value;
    }

    public RectangleF getRectangleData() {
        return rectangleData;
    }

    public void setRectangleData(RectangleF value) {
        // rectangleData is final, so the setter hands it to value.CloneTo instead of replacing it.
        // A null value throws NullPointerException.
        value.CloneTo(rectangleData);
    }
}
