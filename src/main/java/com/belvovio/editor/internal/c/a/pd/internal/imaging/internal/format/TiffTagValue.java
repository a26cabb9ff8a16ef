package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Internal use only.
 */
public final class TiffTagValue implements Disposable {
    /**
     * Must be one of the TiffValueType codes (1 byte, 2 ascii, 3 short, 4 long, 5 rational, 6 long
     * range, 7 undefined, 8 rational range); the number of bytes in buffer depends on it.
     */
    private EncoderValueType directory;
    private int count;
    private int type;
    /**
     * Set only by the single byte, short, long and deprecated int constructors; every other
     * constructor leaves it 0.
     */
    private int value;
    /**
     * Raw memory handle holding count elements of the given type; stays null for the deprecated
     * int constructor.
     */
    private Int64Holder buffer;

    private TiffTagValue() {
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class with single
     * encoder byte value.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The byte data.
     */
    public TiffTagValue(EncoderValueType directory, byte d) {
        this.directory = directory;
        this.count = 1;
        this.type = 1;
        this.buffer = Marshal2.allocate(1);
        // Masked, so the byte 0xFF is stored as 255 rather than -1.
        this.value = (d & 0xFF);
        Marshal2.writeByte(this.buffer, d);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The byte data.
     */
    public TiffTagValue(EncoderValueType directory, byte[] d) {
        this.directory = directory;
        this.count = d.length;
        this.type = 1;
        this.buffer = Marshal2.allocate(this.count);
        // count is the array length, so an empty array gives count 0 and a zero-byte allocation.
        Marshal2.copyToNative(d, 0, this.buffer, this.count);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The 16-bit signed short data.
     */
    public TiffTagValue(EncoderValueType directory, short d) {
        this.directory = directory;
        this.count = 1;
        this.type = 3;
        this.buffer = Marshal2.allocate(2);
        // Sign-extended, so a short of -1 stays -1 here, unlike the masked byte constructor.
        this.value = d;
        Marshal2.writeInt16(this.buffer, d);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The 16-bit signed short data.
     */
    public TiffTagValue(EncoderValueType directory, short[] d) {
        this.directory = directory;
        this.count = d.length;
        this.type = 3;
        // Two bytes per short, e.g. 3 shorts take 6 bytes.
        this.buffer = Marshal2.allocate(2 * this.count);
        Marshal2.copyToNative(d, 0, this.buffer, this.count);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The long data.
     */
    public TiffTagValue(EncoderValueType directory, long d) {
        this.directory = directory;
        this.count = 1;
        this.type = 4;
        // TIFF long values are 4 bytes; the upper 32 bits of d are dropped here and in value.
        this.buffer = Marshal2.allocate(4);
        this.value = (int) d;
        Marshal2.writeInt32(this.buffer, (int) d);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The long data.
     */
    public TiffTagValue(EncoderValueType directory, long[] d) {
        this.directory = directory;
        this.count = d.length;
        this.type = 4;
        // Four bytes per element, matching the int array written below.
        this.buffer = Marshal2.allocate(4 * this.count);

        // Converts from long to int
        int[] values = new int[d.length];
        for (int i = 0; i < d.length; i++) {
            values[i] = (int) d[i];
        }

        Marshal2.copyToNative(values, 0, this.buffer, this.count);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The string data.
     */
    public TiffTagValue(EncoderValueType directory, String d) {
        this.directory = directory;

        TextEncoding encoder = TextEncoding.getASCII();
        // count is exactly the encoder's byte count for d; this code appends no extra byte.
        byte[] data = new byte[encoder.getByteCount(d)];
        encoder.getBytes(d, 0, d.length(), data, 0);

        this.count = data.length;
        this.type = 2;
        this.buffer = Marshal2.allocate(this.count);
        Marshal2.copyToNative(data, 0, this.buffer, this.count);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param d           The byte data.
     * @param isUndefined The data is undefined.
     */
    public TiffTagValue(EncoderValueType directory, byte d, boolean isUndefined) {
        // Unlike the plain byte constructor, this one leaves value at 0.
        this.directory = directory;
        this.count = 1;
        if (isUndefined) {
            this.type = 7;
        } else {
            this.type = 1;
        }
        this.buffer = Marshal2.allocate(1);
        Marshal2.writeByte(this.buffer, d);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param d           The byte data.
     * @param isUndefined The data is undefined.
     */
    public TiffTagValue(EncoderValueType directory, byte[] d, boolean isUndefined) {
        this.directory = directory;
        this.count = d.length;
        if (isUndefined) {
            this.type = 7;
        } else {
            this.type = 1;
        }
        this.buffer = Marshal2.allocate(this.count);
        Marshal2.copyToNative(d, 0, this.buffer, this.count);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param numerator   The numerator data.
     * @param denominator The denominator data.
     */
    public TiffTagValue(EncoderValueType directory, int numerator, int denominator) {
        this.directory = directory;
        // One rational is one element of 8 bytes: numerator first, then denominator.
        this.count = 1;
        this.type = 5;
        this.buffer = Marshal2.allocate(8);

        int[] data = {numerator, denominator};
        Marshal2.copyToNative(data, 0, this.buffer, data.length);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param numerator   The numerator data.
     * @param denominator The denominator data.
     */
    public TiffTagValue(EncoderValueType directory, int[] numerator, int[] denominator) {
        // Checked before any field is set or memory is allocated, so a mismatch allocates nothing.
        if (numerator.length != denominator.length) {
            throw new ArgumentException("Invalid parameter used.");
        }

        this.directory = directory;
        // count is the number of pairs, not the number of ints.
        this.count = numerator.length;
        this.type = 5;
        this.buffer = Marshal2.allocate(4 * this.count * 2);

        for (int i = 0; i < this.count; i++) {
            // Pair i starts at byte 8*i; for i = 2 the numerator goes at 16 and the denominator at
            // 20.
            Marshal2.writeInt32(this.buffer, 4 * (2 * i), numerator[i]);
            Marshal2.writeInt32(this.buffer, 4 * (2 * i + 1), denominator[i]);
        }
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param numerator   The numerator long data.
     * @param denominator The denominator long data.
     */
    public TiffTagValue(EncoderValueType directory, long numerator, long denominator) {
        this.directory = directory;
        this.count = 1;
        this.type = 6;
        this.buffer = Marshal2.allocate(8);

        // Both parts are narrowed to 32 bits, losing any upper bits.
        int[] data = {(int) numerator, (int) denominator};
        Marshal2.copyToNative(data, 0, this.buffer, data.length);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param numerator   The numerator long data.
     * @param denominator The denominator long data.
     */
    public TiffTagValue(EncoderValueType directory, long[] numerator, long[] denominator) {
        if (numerator.length != denominator.length) {
            throw new ArgumentException("Invalid parameter used.");
        }

        this.directory = directory;
        this.count = numerator.length;
        this.type = 6;
        this.buffer = Marshal2.allocate(4 * this.count * 2);

        for (int i = 0; i < this.count; i++) {
            // Same 8-byte pair layout as the int rational array; the long parts are narrowed to
            // int.
            Marshal2.writeInt32(this.buffer, 4 * (2 * i), (int) numerator[i]);
            Marshal2.writeInt32(this.buffer, 4 * (2 * i + 1), (int) denominator[i]);
        }
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class with data
     * stream.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param count     The count of data elements.
     * @param type      The TIFF data type.
     * @param d         The buffer with data.
     */
    public TiffTagValue(EncoderValueType directory, int count, int type, int d) {
        this.directory = directory;
        // Wraps d as the buffer handle without allocating or copying; count and type are taken as
        // given and not checked against it.
        this.buffer = Int64Holder.of(d);
        this.count = count;
        this.type = type;
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class with multiple
     * encoder values.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param numerator   The first numerator data.
     * @param denominator The first denominator data.
     * @param rationalA   The second numerator data.
     * @param rationalB   The second denominator data.
     */
    public TiffTagValue(EncoderValueType directory, int numerator, int denominator, int rationalA, int rationalB) {
        this.directory = directory;
        this.count = 1;
        // One element holds four ints (16 bytes), written in argument order.
        this.type = 8;
        this.buffer = Marshal2.allocate(16);

        int[] m = {numerator, denominator, rationalA, rationalB};
        Marshal2.copyToNative(m, 0, this.buffer, 4);
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class with multiple
     * encoder values.
     *
     * @param directory   The TIFF directory the value will be written to.
     * @param numerator   The first numerator data.
     * @param denominator The first denominator data.
     * @param rationalA   The second numerator data.
     * @param rationalB   The second denominator data.
     */
    public TiffTagValue(EncoderValueType directory, int[] numerator, int[] denominator, int[] rationalA, int[] rationalB) {
        // All four arrays must share one length, which becomes count.
        if ((numerator.length != denominator.length) || (rationalA.length != rationalB.length)
                || (numerator.length != rationalA.length)) {
            throw new ArgumentException("Invalid parameter used.");
        }

        this.directory = directory;
        this.count = numerator.length;
        this.type = 8;
        this.buffer = Marshal2.allocate(4 * this.count * 4);

        for (int i = 0; i < this.count; i++) {
            // Element i starts at byte 16*i; for i = 1 the four ints go at 16, 20, 24 and 28.
            Marshal2.writeInt32(this.buffer, 4 * (4 * i), numerator[i]);
            Marshal2.writeInt32(this.buffer, 4 * (4 * i + 1), denominator[i]);
            Marshal2.writeInt32(this.buffer, 4 * (4 * i + 2), rationalA[i]);
            Marshal2.writeInt32(this.buffer, 4 * (4 * i + 3), rationalB[i]);
        }
    }

    /**
     * Initializes a new instance of the {@link TiffTagValue} class with single
     * encoder integer value.
     *
     * @param directory The TIFF directory the value will be written to.
     * @param d         The integer data.
     */
    @Deprecated
    public TiffTagValue(EncoderValueType directory, int d) {
        this.directory = directory;
        this.count = 1;
        // No buffer is allocated, so getBuffer returns null for values built this way.
        this.type = 1;
        this.value = d;
    }

    /**
     * Gets the TIFF directory the value will be written to.
     *
     * @return The TIFF directory the value will be written to.
     */
    public EncoderValueType getDirectory() {
        return directory;
    }

    public void setDirectory(EncoderValueType aValue) {
        directory = aValue;
    }

    /**
     * Gets the integer value.
     *
     * @return The integer value.
     */
    @Deprecated
    public int getValue() {
        return value;
    }

    /**
     * Gets the count of data elements.
     *
     * @return The count of data elements.
     */
    public int getCount() {
        return count;
    }

    /**
     * Gets the type of data.
     *
     * @return The type of data.
     */
    public int getType() {
        return type;
    }

    /**
     * Gets the type of data.
     *
     * @return The type of data.
     */
    public int getDataType() {
        // Returns the same field as getType.
        return type;
    }

    Int64Holder getBuffer() {
        return buffer;
    }

    private void release(boolean disposing) {

    }

    @Override
    public void dispose() {
        release(true);
    }
}
