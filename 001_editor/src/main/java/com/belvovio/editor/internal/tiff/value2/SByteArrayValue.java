/*
 * Holds a TIFF signed-byte tag value in a Java byte array, using the same size split as the
 * unsigned byte variant. Up to four bytes are written inline with zero padding through writeData.
 * Longer arrays are written to the data area by writeValue. Reading, writing and copying all use
 * the signed-byte stream and copy helpers.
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
 * Byte[] array value.
 */
public final class SByteArrayValue extends TiffValue {
    /**
     * The getter and setters share this array with the caller; only copyTo creates a separate
     * copy.
     */
    private byte[] values;

    public SByteArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets the value.
     */
    public byte[] getValues() {
        return values;
    }

    /**
     * Sets the value.
     *
     * @param values The value.
     */
    public void setValues(byte[] values) {
        this.values = values;
    }

    @Override
    public Array getDataView() {
        return Array.wrap(values);
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getType() {
        // TIFF field type code
        return 6;
    }

    @Override
    public Object getValue() {
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeHelper.isAssignable(value, byte[].class)) {
            throw new ArgumentException("Only signed byte array is supported.");
        }
        this.values = (byte[]) TypeHelper.convert(value, byte[].class);
    }

    @Override
    public long writeValue(BitStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long size = 0L;
        // Five or more bytes give a nonzero getByteSize and are written here. For example, 4 bytes
        // return 0 and are written inline instead.
        if (this.values != null && this.values.length > 4) {
            dataStream.writeSignedBytes(this.values);
            size = values.length;
        }

        return (size);
    }

    @Override
    protected void read(BitStreamWriter dataStream, long count) {
        // Both branches read count signed bytes; only the longer case makes the extra stream call
        // before reading.
        if ((count) <= 4L) {
            this.values = dataStream.readSignedBytes(count);
        }
        else {
            dataStream.writeInt((dataStream.getPosition()), 0);
            this.values = dataStream.readSignedBytes(count);
        }
    }

    @Override
    protected PropertyValue createInstance() {
        return new SByteArrayValue(this.getTagId());
    }

    @Override
    protected void copyTo(PropertyValue destination) {
        // createInstance builds an SByteArrayValue for the same tag, so the cast holds for
        // destinations made that way.
        SByteArrayValue dest = (SByteArrayValue) destination;
        dest.values = ArrayUtils.copyOfSigned(this.values);
        super.copyTo(destination);
    }

    @Override
    protected void writeData(BitStreamWriter dataStream) {
        dataStream.writeSignedBytes(this.values);
        // The length is 0 to 4 here because the base write routes only zero-byte-size values to
        // this method. For example, 1 byte is followed by 3 zero bytes.
        dataStream.writeBytes(new byte[4 - values.length]);
    }
}
