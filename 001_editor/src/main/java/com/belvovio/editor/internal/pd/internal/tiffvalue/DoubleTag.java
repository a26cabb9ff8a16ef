/*
 * Holds the DOUBLE values of one TIFF entry as a double array and moves them to and from
 * DataReader and DataWriter. Each element takes 8 bytes, so the inherited size check never treats
 * a non-empty array as inline. As a result, writeAdditionalData stores the values and readData
 * always follows the stored offset. Copies are made by createInstance followed by
 * copyInstanceData, which gives the copy its own cloned array.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

/**
 * Represents DOUBLE value.
 */
public final class DoubleTag extends ArrayTag {

    private double[] doubles;

    public DoubleTag(int tagId) {
        super(tagId);
    }

    public double[] getDoubles() {
        return doubles;
    }

    public void setDoubles(double[] doubles) {
        this.doubles = doubles;
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.fromArray(doubles);
    }

    @Override
    public int getTagType() {
        // TIFF field type code for DOUBLE.
        return 12;
    }

    @Override
    public long getElementSize() {
        return 8;
    }

    @Override
    public Object getValue() {
        return this.doubles;
    }

    @Override
    public void setValue(Object value) {
        // Null passes the check; any value other than a double array is rejected with
        // ArgumentException.
        if (value != null && !TypeHelper.isInstanceOf(value, double[].class)) {
            throw new ArgumentException("Only double array is supported.");
        }

        this.doubles = TypeHelper.castTo(value, double[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        double[] values = this.doubles;
        // A null or empty array is written as one 0.0, so the returned size is 8 rather than 0.
        if ((this.doubles == null) || (this.doubles.length == 0)) {
            values = new double[]{0.0};
        }

        dataStream.writeDoubles(values);

        // Bytes written, 8 per value: three values give 24.
        return values.length * 8L;
    }

    @Override
    protected void readData(DataReader reader, long offset, long count) {
        long newOffset = reader.readLong(offset);
        // Reads only if the whole block fits in the source: offset 100 with count 3 needs a length
        // of at least 124; otherwise the current values are kept.
        if ((newOffset + (count * 8)) <= reader.getLength()) {
            this.doubles = reader.readDoubles(newOffset, count);
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new DoubleTag(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 instance) {
        ((DoubleTag) instance).doubles = ArrayHelper2.cloneArray(this.doubles);

        super.copyInstanceData(instance);
    }

    @Override
    protected void writeValue(DataWriter dataStream) {
        // An 8-byte element never fits the 4-byte inline field, so inline writing is not
        // supported.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }
}
