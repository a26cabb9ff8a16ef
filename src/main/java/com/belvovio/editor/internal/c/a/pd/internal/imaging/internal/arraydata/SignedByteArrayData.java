/*
 * Holds a tag's value as a signed byte array and moves it between the tag and a ByteSource. Arrays
 * of up to four bytes are read from the current position and written in place, with writeData
 * padding them to four bytes. Longer arrays are read after seeking to a stored offset, and
 * getDataSize is what writes them out. setValue keeps the field typed as byte[], and copies made
 * through copyTagTo get their own cloned array.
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

public final class SignedByteArrayData extends ArrayValue
{
    /**
     * May be null: setValue stores null as given, and getDataSize then treats the array as having
     * no data.
     */
    private byte[] bytes;

    public SignedByteArrayData(int tag) {
        super(tag);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] value) {
        bytes = value;
    }

    @Override
    public Array2 getBuffer() {
        return ArrayUtils.wrap(bytes);
    }

    @Override
    public long getElementSize() {
        return 1L;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public Object getValue() {
        return bytes;
    }

    @Override
    public void setValue(Object value) {
        // Null passes this check, so setValue(null) clears the array, while any object that is not
        // a byte[], such as an int[], throws ArgumentException.
        if (value != null && !TypeHelper.isInstance(value, byte[].class)) {
            throw new ArgumentException("Only signed byte array is supported.");
        }
        bytes = TypeHelper.castTo(value, byte[].class);
    }

    @Override
    public long getDataSize(ByteSource dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long result = 0L;
        // Only arrays longer than four bytes are written to the stream here, and the returned size
        // is their length, so 10 bytes gives 10. A null array, or one of up to four bytes, writes
        // nothing and returns 0.
        if (bytes != null && bytes.length > 4) {
            dataStream.writeBytes(bytes);
            result = TypeHelper.toLong(Integer.valueOf(bytes.length), 9);
        }
        return result;
    }

    @Override
    protected void readValue(ByteSource dataStream, long valueLength) {
        // Up to four bytes are read straight from the current position. A longer value first reads
        // an unsigned 32-bit offset, seeks there from the start, then reads valueLength bytes.
        if (TypeHelper.toLong(Long.valueOf(valueLength), 10) <= 4L) {
            bytes = dataStream.readBytes(valueLength);
        }
        else {
            dataStream.seek(dataStream.readUInt32() & 0xFFFFFFFFL, 0);
            bytes = dataStream.readBytes(valueLength);
        }
    }

    @Override
    protected TiffDataType2 createEmpty() {
        return new SignedByteArrayData(getTag());
    }

    @Override
    protected void copyTagTo(TiffDataType2 copy) {
        ((SignedByteArrayData)copy).bytes = ArrayHelper.cloneArray(bytes);
        super.copyTagTo(copy);
    }

    @Override
    protected void writeData(ByteSource dataStream) {
        dataStream.writeBytes(bytes);
        // Pads the output to four bytes, so a 3-byte array gets one zero byte and a 4-byte array
        // gets none.
        dataStream.write(new byte[4 - bytes.length]);
    }
}
