/*
 * Holds a tag's value as a signed 32-bit int array, four bytes per element, and moves it between
 * the tag and a ByteSource. A single int is read from the current position and written in place by
 * writeData. More ints are read after seeking to a stored offset, and getDataSize is what writes
 * them out. setValue accepts only int[] or null, and copies made through copyTagTo get their own
 * cloned array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

public final class SignedIntArrayData extends ArrayValue
{
    private int[] ints;

    public SignedIntArrayData(int tag) {
        super(tag);
    }

    public int[] getInts() {
        return ints;
    }

    public void setInts(int[] value) {
        ints = value;
    }

    @Override
    public Array2 getBuffer() {
        return ArrayUtils.wrap(ints);
    }

    @Override
    public long getElementSize() {
        return 4L;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public Object getValue() {
        return ints;
    }

    @Override
    public void setValue(Object value) {
        // Null is allowed and clears the field, while any type other than int[] throws
        // ArgumentException.
        if (value != null && !TypeHelper.isInstance(value, int[].class)) {
            throw new ArgumentException("Only signed integer array is supported.");
        }
        ints = TypeHelper.castTo(value, int[].class);
    }

    @Override
    public long getDataSize(ByteSource dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long result = 0L;
        // Only arrays of two or more ints are written here, and the size is the length times four,
        // so 3 ints gives 12 bytes. A null, empty or one-int array writes nothing and returns 0.
        if (ints != null && ints.length > 1) {
            dataStream.write(ints);
            result = TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Integer.valueOf(ints.length),
                    9)), 10) * 4L), 10);
        }
        return result;
    }

    @Override
    protected void readValue(ByteSource dataStream, long valueLength) {
        // A count of exactly one reads the int in place. Any other count, zero included, reads an
        // unsigned 32-bit offset, seeks to it and then reads valueLength ints.
        if (TypeHelper.toLong(Long.valueOf(valueLength), 10) == 1L) {
            ints = dataStream.readInts(1);
        }
        else {
            dataStream.seek(dataStream.readUInt32() & 0xFFFFFFFFL, 0);
            ints = dataStream.readInts(valueLength);
        }
    }

    @Override
    protected TiffDataType2 createEmpty() {
        return new SignedIntArrayData(getTag());
    }

    @Override
    protected void copyTagTo(TiffDataType2 copy) {
        ((SignedIntArrayData)copy).ints = ArrayHelper.cloneArray(ints);
        super.copyTagTo(copy);
    }

    @Override
    protected void writeData(ByteSource dataStream) {
        dataStream.write(ints);
        // With one int the padding array is empty, so exactly four bytes are written in total.
        dataStream.write(new byte[4 - ints.length * 4]);
    }
}
