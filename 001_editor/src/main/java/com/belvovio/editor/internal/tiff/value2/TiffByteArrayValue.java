/*
 * Holds a byte-array tag value and moves it to and from a stream, using a four-byte limit. Values
 * of up to four bytes live in the entry's own four-byte field, and writeData pads them there.
 * Longer values get only an offset in that field, and write emits their bytes separately.
 * getLength and getValueOffset report the size and whether out-of-line space is needed. createNew
 * plus copyTo produce a copy of the same tag type.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

public final class TiffByteArrayValue extends PropertyValue {
    
    /**
     * Null means no value, and the length then counts as 0.
     */
    private byte[] bytes;
    
    public TiffByteArrayValue(int type) {
        super(type);
    }

    public byte[] getBytes() {
        return this.bytes;
    }
    
    public void setBytes(byte[] value) {
        this.bytes = value;
    }
    
    /**
     * Returns the number of bytes, or 0 when no array is set.
     */
    @Override
    public long getLength() {
        long length = 0;
        if (this.bytes != null)
            length = TypeHelper.convertLong(bytes.length, 9);

        return length;
    }
    
    @Override
    public int getDataType() {
        return 7;
    }
    
    /**
     * Reports a size only when the data cannot sit inline: a 3-byte value gives 0, while a 10-byte
     * value gives 10.
     */
    @Override
    public long getValueOffset() {
        long length = this.getLength();
        if (TypeHelper.convertLong(length, 10) <= 4)
            length = 0;
        
        return length;
    }
    
    @Override
    public Object getValue() {
        return this.bytes;
    }
    
    /**
     * Null is accepted and clears the value, but any other non-byte[] object is rejected.
     */
    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isOfType(value, byte[].class)))
            throw new ArgumentException2("Only byte array is supported.");
        
        this.bytes = TypeHelper.castTo(value, byte[].class);
    }
    
    @Override
    public long write(BitStreamWriter dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException2("dataStream");
        
        long size = 0;
        // Only payloads longer than four bytes are written here, because shorter ones already went
        // inline through writeData; returns the byte count written, or 0.
        if (this.bytes != null && this.bytes.length > 4) {
            dataStream.write(this.bytes);
            size = TypeHelper.convertLong(this.bytes.length, 9);
        }
        
        return size;
    }
    
    @Override
    protected void readData(BitStreamWriter dataStream, long length) {
        if (TypeHelper.convertLong(length, 10) <= 4) {
            this.bytes = new byte[(int)TypeHelper.convertLong(length, 10)];
            dataStream.readFully(this.bytes);
        } else {
            dataStream.writeInt(TypeHelper.convertBoxed(Long.valueOf(dataStream.getPosition()), 10), 0);
            this.bytes = dataStream.readBytes(length);
        }
    }
    
    @Override
    protected void writeData(BitStreamWriter dataStream, long offset) {
        // Long values get just the offset. Short ones are padded with zeros to four bytes, so 3
        // bytes get 1 zero byte, and a null array writes four zeros.
        if (TypeHelper.convertLong(this.getLength(), 10) > 4)
            dataStream.writeOffset(offset);
        else if (this.bytes != null) {
            dataStream.write(this.bytes);
            dataStream.write(new byte[4 - this.bytes.length]);
        } else
            dataStream.write(new byte[4]);
    }
    
    @Override
    protected PropertyValue createNew() {
        // Builds an empty instance with the same tag type, which copyTo then fills.
        return new TiffByteArrayValue(this.getType());
    }
    
    @Override
    protected void copyTo(PropertyValue target) {
        ((TiffByteArrayValue)target).bytes = ArrayUtils.copyArray(this.bytes);
        super.copyTo(target);
    }
}
