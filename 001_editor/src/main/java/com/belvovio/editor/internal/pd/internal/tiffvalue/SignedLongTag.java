/*
 * Holds the SLONG values of one TIFF entry as an int array and moves them to and from DataReader
 * and DataWriter. Each value takes 4 bytes, so exactly one value fills the entry field and is
 * handled inline. Two or more are written by writeAdditionalData and located through the offset
 * stored in the entry.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

/**
 * Represents SLONG value.
 */
public final class SignedLongTag extends ArrayTag {

    private int[] ints;

    public SignedLongTag(int tagId) {
        super(tagId);
    }

    public int[] getInts() {
        return ints;
    }

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.fromArray(ints);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getTagType() {
        // TIFF field type code for SLONG.
        return 9;
    }

    @Override
    public Object getValue() {
        return this.ints;
    }

    @Override
    public void setValue(Object value) {
        // Null passes the check; any value other than an int array is rejected with
        // ArgumentException.
        if (value != null && !TypeHelper.isInstanceOf(value, int[].class)) {
            throw new ArgumentException("Only signed integer array is supported.");
        }

        this.ints = TypeHelper.castTo(value, int[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long result = 0;

        long count = this.ints.length;
        // Two or more values make 8 bytes or more and are written out of line; a single value was
        // already written inline.
        if (count > 1) {
            dataStream.writeInts(this.ints);
            // Returns the bytes written: three values give 12.
            result = count * 4;
        }

        return result;
    }

    @Override
    protected void readData(DataReader reader, long offset, long count) {
        // Only a single value is read from the entry itself; any other count is read through the
        // stored offset, provided that offset plus 4 bytes per value stays within the source.
        if (count == 1) {
            this.ints = reader.readInts(offset, 1);
        } else {
            long newOffset = reader.readLong(offset);
            if ((newOffset + (count * 4)) <= reader.getLength()) {
                this.ints = reader.readInts(newOffset, count);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new SignedLongTag(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 instance) {
        ((SignedLongTag) instance).ints = ArrayHelper2.cloneArray2(this.ints);

        super.copyInstanceData(instance);
    }

    @Override
    protected void writeValue(DataWriter dataStream) {
        dataStream.writeInts(this.ints);
        // Pads to 4 bytes: with one value the padding is empty, and with none it is four zero
        // bytes.
        dataStream.writeBytes(new byte[(int) (4 - (4 * ArrayUtils.fromArray(this.ints).getLength()))]);
    }
}
