/*
 * Holds the ULONG values of one TIFF entry in a long array, so each unsigned 32-bit value fits
 * without sign loss, and moves them to and from DataReader and DataWriter. A single value fills
 * the 4-byte entry field and is written inline. Two or more are written by writeAdditionalData and
 * read back through the offset stored in the entry.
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
 * Represents ULONG value.
 */
public final class UnsignedLongTag extends ArrayTag {

    /**
     * Elements count as 4 bytes each in the file even though the array is long[].
     */
    private long[] longs;
    
    public UnsignedLongTag(int tagId) {
        super(tagId);
    }

    public long[] getLongs() {
        return longs;
    }

    public void setLongs(long[] longs) {
        this.longs = longs;
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.fromArray(longs);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getTagType() {
        // TIFF field type code for LONG.
        return 4;
    }

    @Override
    public Object getValue() {
        return this.longs;
    }

    @Override
    public void setValue(Object value) {
        // Null passes the check; any value other than a long array is rejected with
        // ArgumentException.
        if (value != null && !TypeHelper.isInstanceOf(value, long[].class)) {
            throw new ArgumentException("Only uint array is supported.");
        }

        this.longs = TypeHelper.castTo(value, long[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long result = 0;

        long count = this.longs.length;
        // Two or more values exceed the inline field; the result counts 4 bytes each, so three
        // values give 12.
        if (count > 1) {
            dataStream.writeLongs(this.longs);
            result = count * 4;
        }

        return result;
    }

    @Override
    protected void readData(DataReader reader, long offset, long count) {
        // A count of 1 is read from the entry itself; other counts are read through the stored
        // offset, and only when the block ends within the source.
        if (count == 1) {
            this.longs = reader.readLongs(offset, 1);
        } else {
            long newOffset = reader.readLong(offset);
            if ((newOffset + (count * 4)) <= reader.getLength()) {
                this.longs = reader.readLongs(newOffset, count);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new UnsignedLongTag(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 instance) {
        ((UnsignedLongTag) instance).longs = ArrayHelper2.cloneArray(this.longs);

        super.copyInstanceData(instance);
    }

    @Override
    protected void writeValue(DataWriter dataStream) {
        dataStream.writeLongs(this.longs);
        // Pads to 4 bytes: one value adds no padding, and an empty array adds four zero bytes.
        dataStream.writeBytes(new byte[4 - this.longs.length * 4]);
    }
}
