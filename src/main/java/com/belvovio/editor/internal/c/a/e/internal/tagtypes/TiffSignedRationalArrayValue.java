/*
 * Holds a tag value of signed rationals and moves it between a TiffDataStream and memory. Each
 * rational takes 8 bytes, more than the 4-byte inline slot, so the data always sits behind an
 * offset. readData always reads that offset and seeks before reading, and readOffset always writes
 * the values and returns their size. writeRemainder throws NotImplementedException. Cloning
 * through newInstance and copyTo gives the copy a new array that holds the same rational objects.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.tiff.IntRational;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

/**
 * Represents array of signed rational values.
 */
public final class TiffSignedRationalArrayValue extends ArrayValue {
    /**
     * May be null; readOffset then writes one default rational in its place.
     */
    private IntRational[] rationals;

    public TiffSignedRationalArrayValue(int tag) {
        super(tag);
    }

    @Override
    public Array2 toArray() {
        return Array.wrap(this.rationals);
    }

    @Override
    public long getElementSize() {
        return 8;
    }

    @Override
    public int getDataType() {
        return 10;
    }

    @Override
    public Object getValue() {
        // Returns the stored array itself, not a copy.
        return this.rationals;
    }

    @Override
    public void setValue(Object value) {
        // Null passes; any other object must be an IntRational array or an ArgumentException is
        // thrown.
        if (value != null && !TypeConverter.isOfType(value, IntRational[].class)) {
            throw new ArgumentException("Only TiffSRational array is supported.");
        }

        this.rationals = TypeConverter.castTo(value, IntRational[].class);
    }

    // Writes the values (at least one) and returns their size in bytes.
    @Override
    public long readOffset(TiffDataStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        IntRational[] items = this.rationals;
        // A null or empty array becomes one default rational, so the write is never empty and the
        // returned size is then 8.
        if (this.rationals == null || this.rationals.length == 0) {
            items = new IntRational[]{new IntRational()};
        }

        dataStream.writeSRationals(items);
        // The byte count is the item count times 8, so three rationals give 24.
        long Offset = TypeConverter.toLong(TypeConverter.toLong((TypeConverter.toLong(items.length, 9)), 10) * 8, 10);

        return Offset;
    }

    @Override
    protected void readData(TiffDataStream dataStream, long length) {
        // Always reads the 32-bit offset first and seeks there, because 8-byte rationals never sit
        // inline.
        dataStream.seek(TypeConverter.convertToLong(dataStream.readUInt32(), 10), 0);
        this.rationals = dataStream.readSRationals(length);
    }

    @Override
    protected TiffTagEntry newInstance() {
        return new TiffSignedRationalArrayValue(getTagId());
    }

    @Override
    protected void copyTo(TiffTagEntry clonedEntry) {
        ((TiffSignedRationalArrayValue) clonedEntry).rationals
                = copyRationals(this.rationals);
        super.copyTo(clonedEntry);
    }

    /**
     * Builds a new array of the same length that refers to the same IntRational objects; the
     * elements themselves are not copied, and null stays null.
     */
    private static IntRational[] copyRationals(IntRational[] value) {
        IntRational[] copy = null;
        if (value != null) {
            copy = new IntRational[value.length];
            for (long i = 0; TypeConverter.toLong(i, 10) < value.length; i++) {
                copy[(int) i] = value[(int) i];
            }
        }

        return copy;
    }

    @Override
    protected void writeRemainder(TiffDataStream dataStream) {
        // Any call throws; this class writes its data only in readOffset.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }
}
