/*
 * Holds a tag value of unsigned rationals and moves it between a TiffDataStream and memory. Each
 * rational takes 8 bytes, more than the 4-byte inline slot, so the data always sits behind an
 * offset. readData always reads that offset and seeks before reading, and readOffset always writes
 * the values. writeRemainder throws NotImplementedException. Cloning through newInstance and
 * copyTo gives the copy a new array that holds the same rational objects.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.tiff.LongRational;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

/**
 * Represents array of unsigned rational values.
 */
public final class TiffRationalArrayValue extends ArrayValue {
    /**
     * May be null; readOffset then writes a single default rational in its place.
     */
    private LongRational[] rationals;

    public TiffRationalArrayValue(int tag) {
        super(tag);
    }

    public LongRational[] getRationals() {
        return rationals;
    }

    public void setRationals(LongRational[] value) {
        this.rationals = value;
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
        return 5;
    }

    @Override
    public Object getValue() {
        // Returns the stored array itself, not a copy.
        return this.rationals;
    }

    @Override
    public void setValue(Object value) {
        // Null is accepted; any other object must be a LongRational array or an ArgumentException
        // is thrown.
        if (value != null && !TypeConverter.isOfType(value, LongRational[].class)) {
            throw new ArgumentException("Only TiffRational array is supported.");
        }

        this.rationals = TypeConverter.castTo(value, LongRational[].class);
    }

    // Writes the values (at least one) and returns their size in bytes.
    @Override
    public long readOffset(TiffDataStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        LongRational[] items = this.rationals;
        // A null or empty array is swapped for one default rational, so the stream always gets at
        // least one item and the returned size is then 8.
        if (this.rationals == null || this.rationals.length == 0) {
            items = new LongRational[]{new LongRational()};
        }

        dataStream.writeRationals(items);
        // The byte count is the item count times 8, so two rationals give 16.
        long Offset = TypeConverter.toLong(TypeConverter.toLong((TypeConverter.toLong(items.length, 9)), 10) * 8, 10);

        return Offset;
    }

    @Override
    protected void readData(TiffDataStream dataStream, long length) {
        // The 32-bit word at the current position is the data's offset, so it must be read before
        // seeking and only then are the rationals read.
        dataStream.seek(TypeConverter.convertToLong(dataStream.readUInt32(), 10), 0);
        this.rationals = dataStream.readRationals(length);
    }

    @Override
    protected TiffTagEntry newInstance() {
        return new TiffRationalArrayValue(getTagId());
    }

    @Override
    protected void copyTo(TiffTagEntry clonedEntry) {
        ((TiffRationalArrayValue) clonedEntry).rationals = copyRationals(
                this.rationals);
        super.copyTo(clonedEntry);
    }

    /**
     * Makes a new array of the same length that refers to the same elements, so the original and
     * the copy share the rational objects; null gives null.
     */
    private static LongRational[] copyRationals(LongRational[] value) {
        LongRational[] copy = null;
        if (value != null) {
            copy = new LongRational[value.length];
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
