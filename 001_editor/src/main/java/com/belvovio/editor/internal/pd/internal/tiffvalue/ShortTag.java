/*
 * Holds the SHORT values of one TIFF entry in an int array, so each unsigned 16-bit value fits
 * without sign loss, and moves them to and from DataReader and DataWriter. Up to two values fit
 * the 4-byte entry field and are read and written inline. Three or more are stored separately, and
 * the entry holds their offset.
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

import java.io.Serializable;

/**
 * Represents SHORT value.
 */
public final class ShortTag extends ArrayTag implements Serializable {

    /**
     * Each element is an unsigned 16-bit value that is written as 2 bytes.
     */
    private int[] shorts;

    /**
     * ShortTag constructor.
     */
    public ShortTag() {
    }

    /**
     * Initializes a new instance of the ShortTag class.
     *
     * @param tagId The tag id.
     */
    public ShortTag(int tagId) {
        super(tagId);
    }

    public int[] getShorts() {
        return shorts;
    }

    public void setShorts(int[] shorts) {
        this.shorts = shorts;
    }

    @Override
    public long getElementSize() {
        return 2;
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.fromArray(shorts);
    }

    @Override
    public int getTagType() {
        // TIFF field type code for SHORT.
        return 3;
    }

    @Override
    public Object getValue() {
        return this.shorts;
    }

    @Override
    public void setValue(Object value) {
        // Null passes the check; any value other than an int array is rejected with
        // ArgumentException.
        if (value != null && !TypeHelper.isInstanceOf(value, int[].class)) {
            throw new ArgumentException("Only int array is supported.");
        }

        this.shorts = TypeHelper.castTo(value, int[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long result = 0;

        long count = this.shorts.length;
        // Matches the inherited data size: 3 values make 6 bytes, more than the 4 inline bytes, so
        // they are written here; 1 or 2 values were already written inline and nothing is added.
        if (count > 2) {
            dataStream.writeIntsAsShorts(this.shorts);
            result = count * 2;
        }

        return result;
    }

    @Override
    protected void readData(DataReader reader, long offset, long count) {
        // Two values or fewer sit in the entry itself at offset; more are read from the offset
        // stored there, and only when that offset plus 2 bytes per value stays within the source
        // length.
        if (count <= 2) {
            this.shorts = reader.readUShorts(offset, count);
        } else {
            long newOffset = reader.readLong(offset);
            if ((newOffset + (count * 2)) <= reader.getLength()) {
                this.shorts = reader.readUShorts(newOffset, count);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new ShortTag(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 instance) {
        ((ShortTag) instance).shorts = ArrayHelper2.cloneArray(this.shorts);

        super.copyInstanceData(instance);
    }

    @Override
    protected void writeValue(DataWriter dataStream) {
        dataStream.writeIntsAsShorts(this.shorts);

        // Pads the inline field to 4 bytes: one value leaves 2 zero bytes, two leave none.
        dataStream.writeBytes(new byte[(int) (4 - (2 * ArrayUtils.fromArray(this.shorts).getLength()))]);
    }
}
