/*
 * Holds an array of shorts at 2 bytes each, so at most two elements fit the four-byte inline
 * field. write emits data out of line only when there are more than two elements. writeData stores
 * small arrays inline, zero-padded to four bytes. readData fills the array from the stream for a
 * given element count. createNew plus copyTo produce a copy through ArrayUtils.copyArray.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

public final class TiffShortArrayValue extends TiffValue {
    
    private short[] shorts;
    
    public TiffShortArrayValue(int type) {
        super(type);
    }

    public short[] getShorts() {
        return this.shorts;
    }
    
    public void setShorts(short[] value) {
        this.shorts = value;
    }
    
    @Override
    public Array2 getDataView() {
        return Array2.wrap(this.shorts);
    }
    
    @Override
    public long getElementSize() {
        return 2;
    }
    
    @Override
    public int getDataType() {
        return 8;
    }
    
    @Override
    public Object getValue() {
        return this.shorts;
    }
    
    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isOfType(value, short[].class)))
            throw new ArgumentException2("Only signed short array is supported.");
        
        this.shorts = TypeHelper.castTo(value, short[].class);
    }
    
    @Override
    public long write(BitStreamWriter dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException2("dataStream");
        
        long size = 0;
        // Five shorts are written as 10 bytes and 10 is returned, but two shorts write nothing and
        // return 0, because writeData already placed them inline.
        if (this.shorts != null && this.shorts.length > 2) {
            dataStream.write(this.shorts);
            size = TypeHelper.convertLong(TypeHelper.convertLong(TypeHelper.convertLong(this.shorts.length, 9), 10) * 2, 10);
        }
        
        return size;
    }
    
    @Override
    protected void readData(BitStreamWriter dataStream, long length) {
        // length is an element count, and values of two or fewer came from the inline field.
        if (TypeHelper.convertLong(length, 10) <= 2)
            this.shorts = dataStream.readShorts(length);
        else {
            dataStream.writeInt(TypeHelper.convertBoxed(Long.valueOf(dataStream.getPosition()), 10), 0);
            this.shorts = dataStream.readShorts(length);
        }
    }
    
    @Override
    protected PropertyValue createNew() {
        return new TiffShortArrayValue(this.getType());
    }
    
    @Override
    protected void copyTo(PropertyValue target) {
        ((TiffShortArrayValue)target).shorts = ArrayUtils.copyArray(this.shorts);
        super.copyTo(target);
    }
    
    @Override
    protected void writeData(BitStreamWriter dataStream) {
        // Expects a non-null array of at most two elements: one short writes 2 bytes and then 2
        // zero bytes.
        dataStream.write(this.shorts);
        // Tiff keeps this fields in 4 bytes area,
        // so fill this area with zeros.
        dataStream.write(new byte[4 - this.shorts.length * 2]);
    }
}
