/*
 * Holds an array of Rational2 tag values, each counted as 8 bytes, so the data never fits the
 * four-byte inline field. write always emits the whole array out of line and returns its byte
 * count, while the inline path in writeData throws. readData loads the given count of rationals
 * from the stream. copyTo gives the copy its own array through copyRationals, but the Rational2
 * elements themselves are shared.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Rational2;

public final class TiffRationalArrayValue extends TiffValue {
    
    private Rational2[] rationals;
    
    public TiffRationalArrayValue(final int type) {
        super(type);
    }

    public Rational2[] getRationals() {
        return this.rationals;
    }
    
    public void setRationals(Rational2[] value) {
        this.rationals = value;
    }
    
    @Override
    public Array2 getDataView() {
        return Array2.wrap((Object) this.rationals);
    }
    
    @Override
    public long getElementSize() {
        // Eight bytes per element means even a single rational exceeds the four-byte inline field.
        return 8;
    }
    
    @Override
    public int getDataType() {
        return 5;
    }
    
    @Override
    public Object getValue() {
        return this.rationals;
    }
    
    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isOfType(value, Rational2[].class)))
            throw new ArgumentException2("Only TiffRational array is supported.");
        
        this.rationals = TypeHelper.castTo(value, Rational2[].class);
    }
    
    @Override
    public long write(BitStreamWriter dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException2("dataStream");
        
        Rational2[] values = this.rationals;
        // A null or empty array is written as one default Rational2, so the reported size is never
        // 0: no elements gives 1 * 8 = 8 bytes, and 3 elements give 24.
        if (this.rationals == null || this.rationals.length == 0)
            values = new Rational2[] {new Rational2()};
        
        dataStream.write(values);
        
        return TypeHelper.convertLong(TypeHelper.convertLong(TypeHelper.convertLong(values.length, 9), 10) * 8, 10);
    }
    
    @Override
    protected void readData(BitStreamWriter dataStream, long length) {
        dataStream.writeInt(TypeHelper.convertBoxed(Long.valueOf(dataStream.getPosition()), 10), 0);
        this.rationals = dataStream.readRationals(length);
    }
    
    @Override
    protected PropertyValue createNew() {
        return new TiffRationalArrayValue(this.getType());
    }
    
    @Override
    protected void copyTo(PropertyValue target) {
        ((TiffRationalArrayValue)target).rationals = TiffRationalArrayValue.copyRationals(this.rationals);
        super.copyTo(target);
    }
    
    @Override
    protected void writeData(BitStreamWriter dataStream) {
        // No rational array can sit inline, so this type must always go through write and an
        // offset.
        throw new NotSupportedException3("The tag value cannot fit 4 bytes.");
    }
    
    /**
     * Shallow copy: makes a new array holding the same element references, and a null source stays
     * null.
     */
    private static Rational2[] copyRationals(Rational2[] source) {
        Rational2[] copy = null;
        if (source != null) {
            copy = new Rational2[source.length];
            for (long i = 0; TypeHelper.convertLong(i, 10) < source.length; i = i + 1) {
                copy[(int)i] = source[(int)i];
            }
        }
        return copy;
    }
}
