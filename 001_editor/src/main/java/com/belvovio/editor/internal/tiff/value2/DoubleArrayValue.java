/*
 * Holds a TIFF double-array tag value. Each element counts as 8 bytes, so even one double exceeds
 * the four-byte inline slot. Every array is therefore written to the data area by writeValue, and
 * writeData refuses the inline path. read fetches count doubles, and copyTo gives the clone its
 * own copy of the array.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

public final class DoubleArrayValue extends TiffValue {
    private double[] values;

    public DoubleArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets the value.
     */
    public double[] getValues() {
        return values;
    }

    /**
     * Sets the value.
     *
     * @param values The value.
     */
    public void setValues(double[] values) {
        this.values = values;
    }

    @Override
    public Array getDataView() {
        return Array.wrap(values);
    }

    @Override
    public int getType() {
        // TIFF field type code
        return 12;
    }

    @Override
    public long getElementSize() {
        return 8;
    }

    @Override
    public Object getValue() {
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeHelper.isAssignable(value, double[].class)) {
            throw new ArgumentException("Only double array is supported.");
        }
        this.values = (double[]) TypeHelper.convert(value, double[].class);
    }

    @Override
    public long writeValue(BitStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        double[] data = this.values;
        if (this.values == null || this.values.length == 0) {
            // A null or empty array still writes one 0.0, so this call writes 8 bytes and returns
            // 8 instead of 0.
            data = new double[]{0.0};
        }

        dataStream.writeDoubles(data);
        // The result is the element count times 8; for example, 3 doubles return 24.
        return (long)((data.length) * 8L);
    }

    @Override
    protected void read(BitStreamWriter dataStream, long count) {
        dataStream.writeInt((dataStream.getPosition()), 0);
        this.values = dataStream.readDoubles(count);
    }

    @Override
    protected PropertyValue createInstance() {
        return new DoubleArrayValue(this.getTagId());
    }

    @Override
    protected void copyTo(PropertyValue destination) {
        // createInstance builds a DoubleArrayValue for the same tag, so the cast holds for
        // destinations made that way.
        DoubleArrayValue dest = (DoubleArrayValue) destination;
        dest.values = ArrayUtils.copyOf(this.values);
        super.copyTo(destination);
    }

	@Override
	protected void writeData(BitStreamWriter dataStream) {
		// The base write calls this only when getByteSize is 0. With 8-byte elements that means a
		// count of 0 with a non-null data view, and that case ends in this exception.
		throw new NotSupportedException("The tag value cannot fit 4 bytes.");
		
	}
}
