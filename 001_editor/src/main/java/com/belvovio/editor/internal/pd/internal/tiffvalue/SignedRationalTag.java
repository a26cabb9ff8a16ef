/*
 * Holds the SRATIONAL values of one TIFF entry as an IntegerRational array and moves them to and
 * from DataReader and DataWriter. Each value takes 8 bytes, so a non-empty array never fits the
 * 4-byte entry field. As a result, writeAdditionalData stores the values and readData follows the
 * offset in the entry. Copies come from createInstance followed by copyInstanceData, which gives
 * the copy its own array.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

/**
 * Represents SRATIONAL value.
 */
public final class SignedRationalTag extends ArrayTag {

    /**
     * Each element counts as 8 bytes in the inherited size calculation.
     */
    private IntegerRational[] rationals;

    public SignedRationalTag(int tagId) {
        super(tagId);
    }

    public IntegerRational[] getRationals() {
        return rationals;
    }

    public void setRationals(IntegerRational[] rationals) {
        this.rationals = rationals;
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.fromArray((Object) rationals);
    }

    @Override
    public long getElementSize() {
        return 8;
    }

    @Override
    public int getTagType() {
        // TIFF field type code for SRATIONAL.
        return 10;
    }

    @Override
    public Object getValue() {
        return this.rationals;
    }

    @Override
    public void setValue(Object value) {
        // Null passes the check; any value other than an IntegerRational array is rejected with
        // ArgumentException.
        if (value != null && !TypeHelper.isInstanceOf(value, IntegerRational[].class)) {
            throw new ArgumentException("Only TiffSRational array is supported.");
        }

        this.rationals = TypeHelper.castTo(value, IntegerRational[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        IntegerRational[] value = this.rationals;
        // A null or empty array is written as one default IntegerRational, so 8 bytes are still
        // reported.
        if ((this.rationals == null) || (this.rationals.length == 0)) {
            value = new IntegerRational[]{new IntegerRational()};
        }

        dataStream.writeSignedRationals(value);

        return 8L * value.length;
    }

    @Override
    protected void readData(DataReader reader, long offset, long count) {
        long newOffset = reader.readLong(offset);
        // Two values at offset 40 need a source length of at least 56; otherwise the current
        // values stay.
        if ((newOffset + (count * 8)) <= reader.getLength()) {
            this.rationals = reader.readIntRationals(newOffset, count);
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new SignedRationalTag(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 instance) {
        ((SignedRationalTag) instance).rationals = copyRationals(this.rationals);

        super.copyInstanceData(instance);
    }

    @Override
    protected void writeValue(DataWriter dataStream) {
        // Inline writing is not supported because one 8-byte value already exceeds the 4-byte
        // field.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Makes a new array holding the same element references. Replacing an element in the copy
     * leaves the original array unchanged, while the IntegerRational objects themselves stay
     * shared. A null input gives null.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational[] copyRationals(com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational[] rationals) {
        com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational[] result = null;

        if (rationals != null) {
            result = new com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational[rationals.length];
            System.arraycopy(rationals, 0, result, 0, rationals.length);
        }

        return result;
    }
}
