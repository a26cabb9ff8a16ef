package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Helper class for writing big-endian values.
 */
public class BigEndianWriter implements IDisposable {

    /**
     * Initializes a new instance of the {@link BigEndianWriter} class.
     */
    public BigEndianWriter(SeekableStream stream) {
        // This form makes the writer own the stream, so dispose() closes it.
        this(stream, true);
    }

    /**
     * Initializes a new instance of the {@link BigEndianWriter} class.
     *
     * @param stream    The stream instance
     * @param ownStream The flag to indicate that the stream owned by the writer
     */
    public BigEndianWriter(SeekableStream stream, boolean ownStream) {
        this.setStream(stream);
        this.setOwnsStream(ownStream);
    }

    private SeekableStream privateStream;

    private SeekableStream getStream() {
        return privateStream;
    }

    private void setStream(SeekableStream value) {
        privateStream = value;
    }

    private boolean privateOwnsStream;

    private boolean getOwnsStream() {
        return privateOwnsStream;
    }

    private void setOwnsStream(boolean value) {
        privateOwnsStream = value;
    }

    /**
     * Gets the current stream position.
     */
    public final long getPosition() {
        return (long) getStream().getPosition();
    }

    /**
     * Sets the current stream position.
     */
    public final void setPosition(long value) {
        getStream().setPosition(value);
    }

    /**
     * Writes a byte to the stream.
     *
     * @param value The value
     */
    public final void writeByte(byte value) {
        getStream().writeByte(value);
    }

    /**
     * Writes the 8-bit unsigned integer value to the stream.
     *
     * @param value The 8-bit unsigned integer value
     */
    public final void writeOctet(byte value) {
        this.writeByte(value);
    }

    /**
     * Writes bytes to the stream.
     *
     * @param bytes The bytes
     */
    public final void writeBytes(byte[] bytes) {
        getStream().write(bytes, 0, bytes.length);
    }

    /**
     * Writes bytes to the stream.
     *
     * @param bytes The bytes
     * @param count The number of bytes to write
     */
    public final void writeBytesCount(byte[] bytes, int count) {
        getStream().write(bytes, 0, count);
    }

    /**
     * Writes text to the stream.
     *
     * @param value The text
     * @return The number of bytes written
     */
    public final int writeString(String value) {
        // The return value counts encoded bytes, not characters, so it can exceed value.length()
        // when a character needs more than one byte.
        byte[] bytes = TextEncodings.getDefault().getBytes(value);
        getStream().write(bytes, 0, bytes.length);
        return bytes.length;
    }

    /**
     * Writes encoded string to the stream.
     *
     * @param value    The string
     * @param encoding The encoding name
     * @return The number of bytes written
     */
    public final int writeStringEncoded(String value, String encoding) {
        byte[] bytes = ByteArrayHelper.encodeString(encoding).getBytes(value);
        getStream().write(bytes, 0, bytes.length);
        return bytes.length;
    }

    /**
     * Writes a 16-bit signed integer to the stream as big-endian.
     *
     * @param value The value
     * @return The number of bytes written
     */
    public final int writeInt16(short value) {
        // High byte first; each cast keeps only the low 8 bits, so sign extension from shifting a
        // negative short has no effect. Example: 0x1234 is written as 0x12, 0x34.
        getStream().writeByte((byte) (value >> 8));
        getStream().writeByte((byte) value);
        return 2;
    }

    /**
     * Writes a 16-bit unsigned integer to the stream as big-endian.
     *
     * @param value The value
     * @return The number of bytes written
     */
    public final int writeUInt16(int value) {
        // Masking to 16 bits first drops higher bits, so out-of-range values wrap silently.
        // Example: 0x12345 is written as 0x23, 0x45.
        getStream().writeByte((byte) ((value & 0xFFFF) >> 8));
        getStream().writeByte((byte) value);
        return 2;
    }

    /**
     * Writes the 16-bit signed integer value to the stream as big-endian.
     *
     * @param value The 16-bit signed integer value
     */
    public final int writeShort(short value) {
        return this.writeInt16(value);
    }

    /**
     * Writes 16-bit unsigned integer value to the stream.
     *
     * @param value The 16-bit unsigned integer  value
     */
    public final int writeUShort(int value) {
        return this.writeUInt16(value);
    }

    /**
     * Writes a 32-bit signed integer to the stream as big-endian.
     *
     * @param value The value
     * @return The number of bytes written
     */
    public final int writeInt32(int value) {
        // Most significant byte first. Example: 0x01020304 is written as 01 02 03 04.
        getStream().writeByte((byte) (value >> 24));
        getStream().writeByte((byte) (value >> 16));
        getStream().writeByte((byte) (value >> 8));
        getStream().writeByte((byte) value);
        return 4;
    }

    /**
     * Writes a 32-bit unsigned integer to the stream as big-endian.
     *
     * @param value The value
     * @return The number of bytes written
     */
    public final int writeUInt32(long value) {
        // Only the low 32 bits of the long are written. Example: 0x100000001L is written as 00 00
        // 00 01.
        getStream().writeByte((byte) ((value & 4294967295L) >> 24 & 4294967295L));
        getStream().writeByte((byte) ((value & 4294967295L) >> 16 & 4294967295L));
        getStream().writeByte((byte) ((value & 4294967295L) >> 8 & 4294967295L));
        getStream().writeByte((byte) value);
        return 4;
    }

    /**
     * Writes a 32-bit unsigned integer to the stream as big-endian.
     *
     * @param value The value
     * @return The number of bytes written
     */
    public final int writeUInt32Masked(long value) {
        // Produces the same bytes as writeUInt32.
        getStream().writeByte((byte) ((value & 4294967295L) >> 24 & 4294967295L));
        getStream().writeByte((byte) ((value & 4294967295L) >> 16 & 4294967295L));
        getStream().writeByte((byte) ((value & 4294967295L) >> 8 & 4294967295L));
        getStream().writeByte((byte) value);
        return 4;
    }

    /**
     * Writes a 64-bit signed integer to the stream as big-endian.
     *
     * @param value The value
     * @return The number of bytes written
     */
    public final int writeInt64(long value) {
        // Most significant byte first; only the low byte of each shift is kept.
        getStream().writeByte((byte) (value >> 56));
        getStream().writeByte((byte) (value >> 48));
        getStream().writeByte((byte) (value >> 40));
        getStream().writeByte((byte) (value >> 32));
        getStream().writeByte((byte) (value >> 24));
        getStream().writeByte((byte) (value >> 16));
        getStream().writeByte((byte) (value >> 8));
        getStream().writeByte((byte) value);
        return 8;
    }

    /**
     * Writes a fixed value to the stream as big-endian.
     *
     * @param value The value
     * @return The number of 16-bit words written
     */
    public final int writeFixed32(float value) {
        // The integer part goes first, then the fraction scaled by 65536. Example: 1.25 is written
        // as 0x0001, 0x4000. Unlike the other writers, the return value counts 16-bit words, not
        // bytes.
        this.writeInt16(TypeHelper.toShort(value, 13));
        this.writeInt16(TypeHelper.toShort((value - TypeHelper.toShort(value, 13)) * 0x10000, 13));
        return 2;
    }

    /**
     * Write F2Dot14 (signed fixed-point number with 2 bits for integer part) to the stream.
     *
     * @param value The value
     * @return The number of values written
     */
    public final int writeF2Dot14(double value) {
        // The value is scaled by 2^14 and rounded. Example: 0.5 is written as 8192 (0x2000) and
        // -1.0 as -16384. The return value is the number of values, not bytes.
        this.writeInt16(TypeHelper.toShort(MathHelper.round(value * 16384.0), 14));
        return 1;
    }

    /**
     * Writes the date and time value to the stream as big-endian.
     *
     * @param value The value
     * @return The number of bytes written
     */
    public final int writeDateTime(DateTimeValue value) {
        // Stored as the time elapsed since January 1, 1904.
        this.writeInt64(TypeHelper.toLong(DateTimeValue.subtract(value, new DateTimeValue(1904, 1, 1)).getTicks(), 14));
        return 8;
    }

    /**
     * Disposes an internal stream if {@code ownStream} is {@code true}.
     */
    @Override
    public final void dispose() {
        // A stream the writer does not own is left open for the caller to close.
        if (getOwnsStream()) {
            getStream().close();
        }
    }
}
