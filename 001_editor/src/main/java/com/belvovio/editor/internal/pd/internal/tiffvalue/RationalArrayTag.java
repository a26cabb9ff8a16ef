/*
 * Holds rational values for a TIFF RATIONAL field (type code 5), 8 bytes each. A single element is
 * already larger than the entry's 4-byte value field, so the data is always kept out of line.
 * readData always follows the stored offset, writeAdditionalData always writes data, and
 * writeValue, the inline path, throws.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public final class RationalArrayTag extends ArrayTag {
    private Rational2[] values;

    public Rational2[] getValues() {
        return values;
    }

    public void setValues(Rational2[] value)
    {
        this.values = value;
    }

    public RationalArrayTag(int tagId)
    {
        super(tagId);
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.of((Object) values);
    }

    @Override
    public long getElementSize() {
        return 8L;
    }

    @Override
    public int getTagType() {
        return 5;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isInstance(value, Rational2[].class)))
        {
            throw new ArgumentException("Only TiffRational array is supported.");
        }
        values = TypeHelper.cast(value, Rational2[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long additionalDataSize = 0L;
        Rational2[] valuesToWrite = values;
        // A null or empty array is replaced by one default Rational2, so at least one element (8
        // bytes) is always written.
        if (values == null || values.length == 0)
        {
            valuesToWrite = new Rational2[] { new  Rational2() };
        }
        dataStream.writeRationals(valuesToWrite);
        // The size is in bytes: 2 rationals give 16, and an empty array gives 8.
        additionalDataSize = valuesToWrite.length * 8L;
        return additionalDataSize;
    }

    @Override
    protected void readData(DataReader reader, long previousOffset, long dataSize) {
        // dataSize is the element count, so the bounds check uses 8 bytes per element; if the
        // check fails, values keeps its previous contents.
        long dataOffset = reader.readLong(previousOffset);
        if (dataOffset + dataSize * 8 <= reader.getLength())
        {
            values = reader.readRationals(dataOffset, dataSize);
        }
    }
    @Override
    protected TiffDataType2 createInstance() {
        return new RationalArrayTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        ((RationalArrayTag)tag2).values = copyValues(this.values);
        super.copyInstanceData(tag2);
    }

    @Override
    protected void writeValue(DataWriter writer) {
        // The inline path has no layout for this type, because a single 8-byte element already
        // exceeds the 4-byte field.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Copies the array but not its elements, so the copy holds the same Rational2 objects as the
     * original; a null array stays null.
     */
    private static Rational2[] copyValues(Rational2[] values) {
        Rational2[] copyValue = null;
        if (values != null)
        {
            copyValue = new Rational2[values.length];
            System.arraycopy(values, 0, copyValue, 0, values.length);
        }
        return copyValue;
    }
}
