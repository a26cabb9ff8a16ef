/*
 * Holds a TIFF tag value of signed rationals and moves it between an array and a ByteSource.
 * readValue follows a 32-bit offset and reads count rationals, getDataSize writes the array out of
 * line and returns its byte length, and writeData rejects the inline form. copyTagTo gives the
 * target its own array through copyArray before the base class copies the rest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

public final class SRationalArrayTagValue extends ArrayValue {
    // Fields
    private TiffSRational[] values;
    // Properties

    /**
     * Gets or sets an array of <see cref="TiffSRational">IfdRationals</see>.
     * The numerator and denominator both are signed values.
     */
    public TiffSRational[] getValues() {
        return this.values;
    }

    public void setValues(TiffSRational[] value) {
        this.values = value;
    }

    @Override
    public Array2 getBuffer() {
        return ArrayUtils.wrap((Object) this.values);
    }

    @Override
    public long getElementSize() {
        // Each rational takes 8 bytes, the same factor getDataSize multiplies the element count
        // by.
        return 8L;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public Object getValue() {
        return this.values;
    }

    /**
     * Sets <see cref="TiffSRational">IfdRationals</see> array. It should be convertable to signed <c>TiffSRational</c> array <c>TiffSRational[]</c>.
     */
    @Override
    public void setValue(Object value) {
        // A null value skips the type check; anything other than a TiffSRational array throws
        // ArgumentException before the field changes.
        if (value != null && !TypeHelper.isOfType(value, TiffSRational[].class)) {
            throw new ArgumentException("Only TiffSRational array is supported.");
        }

        this.values = TypeHelper.<TiffSRational[]>cast(value, TiffSRational[].class);
    }

    // Methods 
    @Override
    public long getDataSize(ByteSource dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");
        // at least one value should be written.
        TiffSRational[] divisorEmpty = { new TiffSRational() };
        // A null or empty array is written as one default rational, so the result is never 0:
        // three values give 3 * 8 = 24, while none gives 8.
        TiffSRational[] result = this.values != null && this.values.length != 0 ? this.values : divisorEmpty;
        // Asking for the size also writes the data, so each call writes it to the stream again.
        dataStream.writeSRationals(result);
        return TypeHelper.toLong(
                TypeHelper.toLong(TypeHelper.toLong(result.length, 9), 10)
                        * 8L, 10);
    }

    @Override
    protected void readValue(ByteSource stream, long count) {
        // The masked word is the data offset, kept within the unsigned 32-bit range, and count
        // rationals are read from there.
        stream.seek(stream.readUInt32() & 0x00FFFFFFFFL, 0);
        this.values = stream.readSRationals(count);
    }

    @Override
    protected TiffDataType2 createEmpty() {
        return new SRationalArrayTagValue(this.getTag());
    }

    @Override
    protected void copyTagTo(TiffDataType2 target) {
        ((SRationalArrayTagValue) target).values = SRationalArrayTagValue.copyArray(this.values);
        super.copyTagTo(target);
    }

    @Override
    protected void writeData(ByteSource stream) {
        // An 8-byte rational never fits the 4-byte inline slot, so this form is not supported.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    // static tools 
    private static TiffSRational[] copyArray(TiffSRational[] source) {
        TiffSRational[] result = null;
        // Null stays null; otherwise the new array holds the same element references, so the array
        // is separate but the rationals are shared with the source.
        if (source != null) {
            result = new TiffSRational[source.length];
            for (long i = 0; TypeHelper.toLong(i, 10) < source.length; i++) {
                result[(int) i] = source[(int) i];
            }
        }
        return result;
    }

    // Constructors 
    public SRationalArrayTagValue(int tag)
    {
        super(tag);
    }
}
