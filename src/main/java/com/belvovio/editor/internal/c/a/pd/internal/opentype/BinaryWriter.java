package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class BinaryWriter implements Disposable {
    private Stream stream;
    private boolean ownsStream;

    public BinaryWriter(Stream stream) {
        this(stream, true);
    }

    /**
     * Initializes a new instance of the {@link BinaryWriter} class
     * based on the specified stream and does not specify an encoding.
     *
     * @param stream The output stream.
     * @param ownsStream if set to <c>true</c> the underlying stream is owned.
     */
    public BinaryWriter(Stream stream, boolean ownsStream) {
        this.stream = stream;
        this.ownsStream = ownsStream;
    }

    /**
     * Gets the stream.
     *
     * @return stream.
     */
    public Stream getStream() {
        return this.stream;
    }

    /**
     * Gets the position.
     *
     * @return stream position.
     */
    public long getPosition() {
        return this.stream.getPosition();
    }

    /**
     * Sets the position.
     *
     * @param value stream position.
     */
    public void setPosition(long value) {
        this.stream.setPosition(value);
    }

    /**
     * Gets the length stream.
     *
     * @return length.
     */
    public long getLength() {
        return this.stream.getLength();
    }

    /**
     * Check stream at end.
     *
     * @return <c>true</c> if stream position is at or past the stream length; <c>false</c> if otherwise
     */
    public boolean isAtEnd() {
        return this.getPosition() > this.getLength() - 1;
    }

    public void seek(long position) {
        this.stream.seek(position, 0);
    }

    /**
     * Writes a byte to the current stream and advances the position of the stream by one byte.
     *
     * @param value The byte to write.
     */
    public void writeByte(byte value) {
        this.stream.writeByte(value);
    }

    /**
     * Writes a byte to the current stream and advances the position of the stream by one byte.
     *
     * @param value The byte to write.
     */
    public void writeByteValue(byte value) {
        this.writeByte(value);
    }

    /**
     * Writes a byte array to the current stream and advances the position of the stream
     *
     * @param values The byte array to write.
     */
    public void writeBytes(byte[] values) {
        this.stream.write(values, 0, values.length);
    }

    /**
     * Writes a byte array to the current stream and advances the position of the stream
     *
     * @param values The byte array to write.
     * @param count Byte array size.
     */
    public void writeBytesCount(byte[] values, int count)
    {
        this.stream.write(values, 0, count);
    }

    /**
     * Writes a string to the current stream
     *
     * @param value The string.
     * <returns>The size written.</returns>
     */
    public int writeString(String value) {
        byte[] arr = TextEncoding.getDefault().getBytes(value);
        this.stream.write(arr, 0, arr.length);
        return arr.length;
    }

    public int writeStringEncoded(String value, String encCharSet) {
        byte[] arr = TextEncoding.getEncoding(encCharSet).getBytes(value);
        this.stream.write(arr, 0, arr.length);
        return arr.length;
    }

    /**
     * Writes a signed 16-bit integer
     * <returns>The size written.</returns>
     */
    public int writeShort(short value) {
        this.stream.writeByte((byte)(value >> 8));
        this.stream.writeByte((byte)value);
        return 2;
    }

    /**
     * Writes an unsigned 16-bit integer
     * @param value The unsigned 16-bit integer.
     * <returns>The size written.</returns>
     */
    public int writeUnsignedShort(int value) {
        this.stream.writeByte((byte)((value & 0xFFFF) >> 8));
        this.stream.writeByte((byte)(value & 0xFFFF));
        return 2;
    }

    /**
     * Writes a signed 32-bit integer
     *
     * @param value The signed 32-bit integer.
     * <returns>The size written.</returns>
     */
    public int writeInt(int value) {
        this.stream.writeByte((byte)(value >> 24));
        this.stream.writeByte((byte)(value >> 16));
        this.stream.writeByte((byte)(value >> 8));
        this.stream.writeByte((byte)value);
        return 4;
    }

    /**
     * Writes an unsigned 32-bit integer
     *
     * @param value The unsigned 32-bit integer.
     * <returns>The size written.</returns>
     */
    public int writeUnsignedInt(long value) {
        this.stream.writeByte((byte)((value & 0xFFFFFFFFL) >> 24));
        this.stream.writeByte((byte)((value & 0xFFFFFFFFL) >> 16));
        this.stream.writeByte((byte)((value & 0xFFFFFFFFL) >> 8));
        this.stream.writeByte((byte)(value & 0xFFFFFFFFL));
        return 4;
    }

    /**
     * Writes an unsigned 32-bit integer as big-endian
     * @param value The unsigned 32-bit integer.
     * <returns>The size written.</returns>
     */
    public int writeUnsignedIntBigEndian(long value) {
        this.stream.writeByte((byte)((value & 0xFFFFFFFFL) >> 24));
        this.stream.writeByte((byte)((value & 0xFFFFFFFFL) >> 16));
        this.stream.writeByte((byte)((value & 0xFFFFFFFFL) >> 8));
        this.stream.writeByte((byte)(value & 0xFFFFFFFFL));
        return 4;
    }

    public int writeLong(long value) {
        this.stream.writeByte((byte)(value >> 56));
        this.stream.writeByte((byte)(value >> 48));
        this.stream.writeByte((byte)(value >> 40));
        this.stream.writeByte((byte)(value >> 32));
        this.stream.writeByte((byte)(value >> 24));
        this.stream.writeByte((byte)(value >> 16));
        this.stream.writeByte((byte)(value >> 8));
        this.stream.writeByte((byte)value);
        return 8;
    }

    /**
     * Writes a 16.16 fixed-point value to the current stream and advances
     * the stream
     *
     * @param value The value.
     */
    public int writeFloat(float value) {
        this.writeShort((short)value);
        this.writeShort((short)((value - (short)value) * 65536.0f));
        return 2;
    }

    /**
     * Writes an F2Dot14 fixed-point value to the current stream and advances the position
     * of the stream
     *
     * @param value The F2Dot14 floating-point value.
     */
    public int writeF2Dot14(double value) {
        this.writeShort((short)MathUtil.round(value * 16384));
        return 1;
    }

    /**
     * Writes a 32-bit fixed-point value to the current stream and advances the position
     * of the stream
     *
     * @param value The 32-bit fixed-point value.
     */
    public int writeFixed(double value) {
        this.writeInt((int)MathUtil.round(value * 64));
        return 1;
    }

    int writeDate(DateTime2 dt)
    {
        long offset = (long)dt.subtract(new DateTime2(1904, 1, 1)).getTotalSeconds();
        this.writeLong(offset);
        return 8;
    }

    /**
     * Writes a signed 16-bit integer
     *
     * @param value The signed 16-bit integer.
     * <returns>The size written.</returns>
     */
    int writeShortValue(short value)
    {
        return this.writeShort(value);
    }

    /**
     * Writes an unsigned 16-bit integer
     *
     * @param value The unsigned 16-bit integer.
     * <returns>The size written.</returns>
     */
    int writeIntValue(int value)
    {
        return this.writeUnsignedShort(value);
    }

    @Override
    public void dispose() {
        if (this.ownsStream) this.stream.close();
    }
}
