/*
 * Holds a TIFF rational-array tag value as Fraction objects, each counted as 8 bytes. As with the
 * double variant, even one element exceeds the four-byte inline slot. writeValue therefore stores
 * every array in the data area, and writeData rejects the inline path. read fetches count
 * fractions. copyTo gives the clone a new array that holds the same Fraction objects.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Fraction;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

/**
 * Rational[] array value
 */
public final class RationalArrayValue extends TiffValue {
    private Fraction [] values;

    public RationalArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets the value.
     */
    public Fraction [] getValues() {
        return values;
    }

    /**
     * Sets the value.
     *
     * @param values The value.
     */
    public void setValues(Fraction [] values) {
        this.values = values;
    }

    @Override
    public Array getDataView() {
        return Array.wrap((Object) values);
    }

    @Override
    public long getElementSize() {
        return 8;
    }

    @Override
    public int getType() {
        // TIFF field type code
        return 10;
    }

    @Override
    public Object getValue() {
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeHelper.isAssignable(value, Fraction [].class)) {
            throw new ArgumentException("Only TiffSRational array is supported.");
        }
        this.values = (Fraction [])TypeHelper.convert(value, Fraction [].class);
    }

    @Override
    public long writeValue(BitStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        Fraction[] data = this.values;
        if (this.values == null || this.values.length == 0) {
            // A null or empty array still writes one default Fraction, so the call returns 8
            // instead of 0.
            data = new Fraction[]{new Fraction()};
        }

        dataStream.writeFractions(data);
        // The result is the element count times 8; for example, 2 fractions return 16.
        return (long)((data.length) * 8L);
    }

    @Override
    protected void read(BitStreamWriter dataStream, long count) {
        dataStream.writeInt((dataStream.getPosition()), 0);
        this.values = dataStream.readFractions(count);
    }

    @Override
    protected PropertyValue createInstance() {
        return new RationalArrayValue(this.getTagId());
    }

    @Override
    protected void copyTo(PropertyValue destination) {
        RationalArrayValue dest = (RationalArrayValue) destination;
        // copyArray makes a new array but fills it with the same Fraction references, so the
        // source and the clone share their elements. A null array stays null.
        dest.values = RationalArrayValue.copyArray(this.values);
        super.copyTo(destination);
    }

    /**
     * Returns null for a null input; otherwise it returns an array of the same length holding the
     * same element references.
     */
    private static Fraction[] copyArray(Fraction [] array) {
        Fraction [] copy = null;
        if (array != null) {
            copy = new Fraction [array.length];
            for (long i = 0; (i) < array.length; i++) {
                copy[(int)i] = array[(int)i];
            }
        }

        return copy;
    }

	@Override
	protected void writeData(BitStreamWriter dataStream) {
		// The base write reaches this only when getByteSize is 0, which for 8-byte elements means
		// an empty, non-null data view.
		throw new NotSupportedException("The tag value cannot fit 4 bytes.");		
	}
}
