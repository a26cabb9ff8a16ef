package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Writes primitive values to an underlying stream, converting them to bytes with a given bit converter.
 */
public class EndianBinaryWriter implements Disposable {
    /**
     * Whether or not the disposed state has been entered.
     */
    private boolean disposed = false;

    private final boolean ownsStream;
    private final BitConverter2 bitConverter;
    private final Stream2 stream;
    private final TextEncoding encoding;
    // reusable buffer for encoded values
    private final byte[] buffer = new byte[16];
    // reusable buffer for a single char
    private final char[] charBuffer = new char[1];

    /**
     * Constructor taking bit converter, stream.
     *
     * @param bitConverter BitConverter to use when converting primitive types to bytes.
     * @param stream       The underlying stream.
     * @param ownsStream   whether disposing this writer flushes and disposes the stream.
     * @throws ArgumentNullException if bitConverter or stream is null.
     * @throws ArgumentException     if stream.canWrite() is false.
     */
    public EndianBinaryWriter(BitConverter2 bitConverter, Stream2 stream, boolean ownsStream) {
        this(bitConverter, stream, TextEncoding.getUtf8(), ownsStream);
    }

    /**
     * Constructor taking bit converter, stream, and encoding.
     *
     * @param bitConverter BitConverter to use when converting primitive types to bytes.
     * @param stream       The underlying stream.
     * @param encoding     The encoding class to use for converting text to bytes.
     * @param ownsStream   whether disposing this writer flushes and disposes the stream.
     * @throws ArgumentNullException if bitConverter, stream or encoding is null.
     * @throws ArgumentException     if stream.canWrite() is false.
     */
    public EndianBinaryWriter(BitConverter2 bitConverter, Stream2 stream, TextEncoding encoding, boolean ownsStream) {
        if (bitConverter == null) {
            throw new ArgumentNullException("bitConverter");
        }
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        if (!stream.canWrite()) {
            throw new ArgumentException("Stream isn't writable", "stream");
        }
        this.stream = stream;
        this.bitConverter = bitConverter;
        this.encoding = encoding;
        this.ownsStream = ownsStream;
    }

    /**
     * BitConverter to use when converting primitive types to binary.
     * <p>
     * It is set via the constructor. This property can never return null.
     * </p>
     */
    public BitConverter2 getBitConverter() {
        return bitConverter;
    }

    /**
     * Encoding to use when converting between text and binary.
     * <p>
     * It is set via the constructor. This property can never return null.
     * </p>
     */
    public TextEncoding getEncoding() {
        return encoding;
    }

    /**
     * Underlying stream written to.
     */
    public Stream2 getBaseStream() {
        return stream;
    }

    /**
     * Disposes of the writer, flushing and disposing the underlying stream if the writer owns it.
     *
     * @see Disposable#dispose
     */
    @Override
    public void dispose() {
        if (!disposed && ownsStream) {
            flushStream();
            disposed = true;
            stream.dispose();
        }
    }

    /**
     * Closes the writer. This implementation calls {@link #dispose()}.
     */
    public void closeWriter() {
        dispose();
    }

    /**
     * Flushes the underlying stream.
     */
    public void flushStream() {
        checkNotDisposed();
        stream.flush();
    }

    /**
     * Seeks directly to the specified position in the underlying stream.
     */
    public void seekTo(int offset, int origin) {
        checkNotDisposed();
        stream.seek(offset, origin);
    }

    /**
     * Writes a boolean value at the current position in the stream.
     */
    public void writeBoolean(boolean value) {
        bitConverter.writeBoolean(value, buffer, 0);
        writeBufferRaw(buffer, 1);
    }

    /**
     * Writes a 16-bit signed short value at the current position in the stream.
     */
    public void writeInt16(short value) {
        bitConverter.writeInt16(value, buffer, 0);
        writeBufferRaw(buffer, 2);
    }

    /**
     * Writes a 16-bit unsigned short value at the current position in the stream.
     */
    public void writeUInt16(int value) {
        bitConverter.writeUInt16(value, buffer, 0);
        writeBufferRaw(buffer, 2);
    }

    /**
     * Writes a 32-bit signed int value at the current position in the stream.
     */
    public void writeInt32(int value) {
        bitConverter.writeInt32(value, buffer, 0);
        writeBufferRaw(buffer, 4);
    }

    /**
     * Writes a 32-bit unsigned int value at the current position in the stream.
     */
    public void writeUInt32(long value) {
        bitConverter.writeUInt32(value, buffer, 0);
        writeBufferRaw(buffer, 4);
    }

    /**
     * Writes a 64-bit signed long value at the current position in the stream.
     */
    public void writeInt64(long value) {
        bitConverter.writeInt64(value, buffer, 0);
        writeBufferRaw(buffer, 8);
    }

    /**
     * Writes a 64-bit unsigned long value at the current position in the stream.
     */
    public void writeUInt64(long value) {
        bitConverter.writeUInt64(value, buffer, 0);
        writeBufferRaw(buffer, 8);
    }

    /**
     * Writes a floating point value at the current position in the stream.
     */
    public void writeFloat(float value) {
        bitConverter.writeFloat(value, buffer, 0);
        writeBufferRaw(buffer, 4);
    }

    /**
     * Writes an 16-byte vector value at the current position in the stream.
     */
    public void writeVector(DecimalNumber value) {
        bitConverter.vectorIntoBuffer(value, buffer, 0);
        writeBufferRaw(buffer, 16);
    }

    /**
     * Writes a byte value at the current position in the stream.
     */
    public void writeByte(byte value) {
        buffer[0] = value;
        writeBufferRaw(buffer, 1);
    }

    /**
     * Writes an array of bytes, exactly as specified, to the stream.
     *
     * @throws ArgumentNullException if value is null.
     */
    public void writeBytes(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        writeBufferRaw(value, value.length);
    }

    /**
     * Writes a range of an array of bytes, exactly as specified, to the stream.
     */
    public void writeBytesRange(byte[] bytes, int index, int count) {
        checkNotDisposed();
        stream.write(bytes, index, count);
    }

    /**
     * Encodes the specified character using the BinaryWriter's encoding, and writes
     * the resulting bytes to the stream.
     */
    public void writeChar(char value) {
        charBuffer[0] = value;
        writeChars(charBuffer);
    }

    /**
     * Encodes the specified characters using the BinaryWriter's encoding, and writes
     * the resulting bytes to the stream.
     *
     * @throws ArgumentNullException if value is null.
     */
    public void writeChars(char[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        checkNotDisposed();
        byte[] encoded;
        encoded = encoding.getBytes(value, 0, value.length);
        writeBufferRaw(encoded, encoded.length);
    }

    /**
     * Writes the given string to the stream, encoded with the encoding
     * specified in the constructor, without a length prefix.
     *
     * @throws ArgumentNullException if value is null.
     */
    public void writeString(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        checkNotDisposed();
        byte[] encoded;
        encoded = encoding.getBytes(value);
        writeBufferRaw(encoded, encoded.length);
    }

    /**
     * Encodes an integer using 7-bit encoding (i.e. using a variable-length
     * scheme with 7 bits of data in each byte).
     */
    public void write7BitEncodedInt(int value) {
        checkNotDisposed();
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Value must be greater than or equal to 0.");
        }
        int index = 0;
        while (value >= 0x80) {
            buffer[index++] = (byte) (value & 0x7f | 0x80);
            value >>= 7;
        }
        buffer[index++] = (byte) value;
        stream.write(buffer, 0, index);
    }

    // Helper methods

    /**
     * Checks whether the writer is disposed, throwing an exception if so.
     *
     * @throws ObjectDisposedException if the writer has been disposed.
     */
    private void checkNotDisposed() {
        if (disposed) {
            throw new ObjectDisposedException("EndianBinaryWriter");
        }
    }

    /**
     * Performs the final tiny bit of a write, checking for disposal and writing to the stream.
     *
     * @throws ObjectDisposedException if the writer has been disposed.
     */
    private void writeBufferRaw(byte[] buffer, int length) {
        checkNotDisposed();
        stream.write(buffer, 0, length);
    }
}
