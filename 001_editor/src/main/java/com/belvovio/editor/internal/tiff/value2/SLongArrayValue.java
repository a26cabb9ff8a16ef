/*
 * Holds a TIFF signed 32-bit integer array tag value in an int array. A single int fits the
 * four-byte inline slot and is written by writeData. Two or more ints are written to the data area
 * by writeValue. read makes the same one-versus-many split, and copyTo gives the clone its own
 * copy of the array.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

/**
 * Integer[] array value.
 */
public final class SLongArrayValue extends TiffValue {
    private int[] values;

    public SLongArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets the value.
     */
    public int[] getValues() {
        return values;
    }

    /**
     * Sets the value.
     *
     * @param values The value.
     */
    public void setValues(int[] values) {
        this.values = values;
    }

    @Override
    public Array getDataView() {
        return Array.wrap(values);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getType() {
        // TIFF field type code
        return 9;
    }

    @Override
    public Object getValue() {
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeHelper.isAssignable(value, int[].class)) {
            throw new ArgumentException("Only signed integer array is supported.");
        }
        this.values = (int[]) TypeHelper.convert(value, int[].class);
    }

    @Override
    public long writeValue(BitStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long size = 0L;
        // Two ints make 8 bytes, which gives a nonzero getByteSize, so a length above 1 is the
        // data-area case. A single int returns 0 here.
        if (this.values != null && this.values.length > 1) {
            dataStream.writeInts(this.values);
            size = (long) ((this.values.length) * 4L);
        }

        return (size);
    }

    @Override
    protected void read(BitStreamWriter dataStream, long count) {
        // A count of 1 is the inline case and is read directly. A count of 0 falls through to the
        // other branch.
        if ((count) == 1L) {
            this.values = dataStream.readIntArray(1);
        }
        else {
            dataStream.writeInt((dataStream.getPosition()), 0);
            this.values = dataStream.readSignedInts(count);
        }
    }

    @Override
    protected PropertyValue createInstance() {
        return new SLongArrayValue(this.getTagId());
    }

    @Override
    protected void copyTo(PropertyValue destination) {
        // createInstance builds an SLongArrayValue for the same tag, so the cast holds for
        // destinations made that way.
        SLongArrayValue dest = (SLongArrayValue) destination;
        dest.values = ArrayUtils.copyOfSigned(this.values);
        super.copyTo(destination);
    }
    
    @Override
    protected void writeData(BitStreamWriter dataStream) {
        dataStream.writeInts(this.values);
        // This runs only with zero or one int. One int needs 4 - 4 = 0 padding bytes, and an empty
        // array is followed by 4 zero bytes.
        dataStream.writeBytes(new byte[4 - values.length * 4]);
    }
}
