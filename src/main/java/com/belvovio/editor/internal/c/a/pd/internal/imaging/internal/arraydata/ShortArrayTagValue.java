/*
 * Holds a TIFF tag value of unsigned 16-bit shorts, each kept in an int so that 0 to 65535 can be
 * represented, and reads or writes it through a ByteSource. Two or fewer values are handled inline
 * by readValue and writeData. Longer arrays are read from a 32-bit offset and written by
 * getDataSize, which returns their byte size. copyTagTo clones the array into the target before
 * the base class copies the rest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

public final class ShortArrayTagValue extends ArrayValue {
    // Fields
    private int[] values;
    // Properties

    /**
     * Gets an array of unsigned short values.
     */
    public int[] getValues() {
        return this.values;
    }

    /**
     * Sets an array of unsigned short values.
     */
    public void setValues(int[] value) {
        this.values = value;
    }

    @Override
    public long getElementSize() {
        return 2L;
    }

    @Override
    public Array2 getBuffer() {
        return ArrayUtils.wrap(this.values);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Object getValue() {
        return this.values;
    }

    /**
     * Sets a short array. It should be convertable to the <c>int[]</c> type.
     */
    @Override
    public void setValue(Object value) {
        // Only int[] is accepted here, not short[]; null skips the check.
        if (value != null && !TypeHelper.isOfType(value, int[].class)) {
            throw new ArgumentException("Only ushort array is supported.");
        }
        this.values = TypeHelper.<int[]>cast(value, int[].class);
    }

    // Methods 
    @Override
    public long getDataSize(ByteSource dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long count = 0;
        // Three or more values are written as unsigned shorts of 2 bytes each, so five values give
        // 10; two or fewer write nothing and return 0, since they fit inline.
        if (this.values != null && this.values.length > 2) {
            dataStream.writeUShorts(this.values);
            count = TypeHelper.toLong(
                    TypeHelper.toLong(TypeHelper.toLong(this.values.length, 9), 10) * 2L, 10);
        }
        return count;
    }

    @Override
    protected void readValue(ByteSource stream, long count) {
        int[] data;
        if (TypeHelper.toLong(count, 10) <= 2) {
            data = stream.readUShorts(count);
        } else {
            // Past two values the inline slot holds an offset; masking keeps it unsigned before
            // the seek.
            stream.seek(stream.readUInt32() & 0x00FFFFFFFFL, 0);
            data = stream.readUShorts(count);
        }
        this.values = data;
    }

    @Override
    protected TiffDataType2 createEmpty() {
        return new ShortArrayTagValue(this.getTag());
    }

    @Override
    protected void copyTagTo(TiffDataType2 target) {
        ((ShortArrayTagValue) target).values = ArrayHelper2.cloneArray(this.values); 
        super.copyTagTo(target);
    }

    @Override
    protected void writeData(ByteSource stream) {
        // Each int is written as an unsigned short; one value then adds 2 zero padding bytes and
        // two add none, which fills the 4-byte slot.
        stream.writeUShorts(this.values);

        stream.writeBytes(new byte[4 - this.values.length * 2]);
    }

    // Constructors 
    public ShortArrayTagValue(int tag)
    {
        super(tag);
    }
}
