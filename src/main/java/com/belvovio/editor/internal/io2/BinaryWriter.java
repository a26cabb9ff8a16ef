/*
 * Writes primitive values, strings and decimals to a SeekableStream as little-endian bytes. Each
 * fixed-width write fills the shared scratch buffer low byte first and hands the filled prefix to
 * output.write. Wider values are built from narrower ones: writeLong is two writeInt calls and
 * writeDouble goes through writeLong. A string is written as its encoded byte count in 7-bit
 * variable-length form, followed by the text encoded in chunks through a 512-byte buffer that is
 * allocated on the first string. close and dispose both close the stream and set the disposed
 * flag, after which the methods that check the flag throw ObjectDisposedException.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.globalization.DecimalNumber;

@Attribute2
public class BinaryWriter implements IDisposable {
    /**
     * A shared writer over SeekableStream.Null with the default encoding, built through the
     * protected no-argument constructor.
     */
    public static BinaryWriter empty = new BinaryWriter();
    protected SeekableStream output;
    private TextEncodings encoding;
    /**
     * A 16-byte scratch area reused by writeBoolean, writeByte, writeShort and writeInt, so its
     * contents only last until the next write on the same instance.
     */
    private byte[] buffer;
    /**
     * Allocated by the first writeString together with charsPerBuffer, and then kept for later
     * strings.
     */
    private byte[] charBuffer;
    private int charsPerBuffer;
    private boolean disposed;

    protected BinaryWriter() {
        this(SeekableStream.Null, TextEncodings.getDefault());
    }

    public BinaryWriter(SeekableStream stream) {
        this(stream, TextEncodings.getDefault());
    }

    /**
     * The stream must already accept writes, and a null stream is reported under the name
     * "output".
     */
    public BinaryWriter(SeekableStream stream, TextEncodings encoding) {
        if (stream == null)
            throw new ArgumentNullException("output");
        if (encoding == null)
            throw new ArgumentNullException("encoding");
        if (!stream.canWrite())
            throw new ArgumentException("Stream does not support writing or already closed.");
        output = stream;
        this.encoding = encoding;
        buffer = new byte[16];
    }

    /**
     * Flushes the underlying stream first, so a caller that writes to it directly comes after
     * everything this writer has written.
     */
    public SeekableStream getOutput() {
        flush();
        return output;
    }

    public void close() {
        release(true);
    }

    @Override
    public void dispose() {
        release(true);
    }

    /**
     * With disposing true the owned stream is closed; in every case buffer and encoding are
     * dropped and disposed is set.
     */
    protected void release(boolean disposing) {
        if (disposing) {
            if (output != null)
                output.close();
        }
        buffer = null;
        encoding = null;
        disposed = true;
    }

    public void flush() {
        output.flush();
    }

    public long seek(int offset, int origin) {
        if (disposed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot seek a closed BinaryWriter");
        return output.seek(offset, origin);
    }

    public void writeBoolean(boolean value) {
        if (disposed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        // A boolean is stored as a single byte, 1 for true and 0 for false.
        buffer[0] = (byte) (value ? 1 : 0);
        output.write(buffer, 0, 1);
    }

    public void writeByte(byte value) {
        buffer[0] = value;
        output.write(buffer, 0, 1);
    }

    public void writeBytes(byte[] bytes, int offset, int count) {
        if (disposed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        if (bytes == null)
            throw new ArgumentNullException("buffer");
        output.write(bytes, offset, count);
    }

    public void writeBytes(byte[] bytes) {
        output.write(bytes, 0, bytes.length);
    }

    public void writeChar(char value) {
        if (disposed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        char[] chars = new char[1];
        chars[0] = value;
        // How many bytes a char produces depends on the encoding, so the encoder's own array
        // length is written rather than a fixed count.
        byte[] bytes = encoding.getBytes(chars, 0, 1);
        output.write(bytes, 0, bytes.length);
    }

    public void writeChars(char[] chars) {
        if (disposed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        if (chars == null)
            throw new ArgumentNullException("chars");
        byte[] bytes = encoding.getBytes(chars, 0, chars.length);
        output.write(bytes, 0, bytes.length);
    }

    public void writeShort(short value) {
        // Low byte first, so 0x1234 is written as 0x34 then 0x12.
        buffer[0] = (byte) (value);
        buffer[1] = (byte) (value >> 8);
        output.write(buffer, 0, 2);
    }

    /**
     * Keeps only the low 16 bits, so 0x12345 is written as 0x45, 0x23.
     */
    public void writeShort(int value) {
        writeShort((short) value);
    }

    public void writeInt(int value) {
        if (disposed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        // Little-endian: 0x01020304 is written as 04 03 02 01.
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        output.write(buffer, 0, 4);
    }

    /**
     * The cast keeps the low 32 bits, so 0x100000002L is written as 02 00 00 00.
     */
    public void writeInt(long value) {
        writeInt((int) value);
    }

    public void writeLong(long value) {
        // The low word is written first, then the high word. Because writeInt keeps only the low
        // 32 bits of what it receives, the arithmetic shift here and the logical shift in
        // writeUnsignedLong write the same bytes.
        writeInt(value & 0xFFFFFFFFL);
        writeInt(value >> 32);
    }

    public void writeUnsignedLong(long value) {
        writeInt(value & 0xFFFFFFFFL);
        writeInt(value >>> 32);
    }

    /**
     * Writes the raw IEEE 754 bits, so 1.0f (0x3F800000) becomes 00 00 80 3F.
     */
    public void writeSingle(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    /**
     * Double.doubleToLongBits collapses every NaN to one canonical bit pattern before the 8 bytes
     * are written.
     */
    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    /**
     * Writes the four ints from DecimalNumber.getBits, each little-endian, into a fresh 16-byte
     * array and sends all 16 bytes in one write.
     */
    public void writeDecimal(DecimalNumber value) {
        int[] bits = DecimalNumber.getBits(value);
        byte[] bytes = new byte[16];
        bytes[0] = (byte) bits[0];
        bytes[1] = (byte) (bits[0] >> 8);
        bytes[2] = (byte) (bits[0] >> 16);
        bytes[3] = (byte) (bits[0] >> 24);
        bytes[4] = (byte) bits[1];
        bytes[5] = (byte) (bits[1] >> 8);
        bytes[6] = (byte) (bits[1] >> 16);
        bytes[7] = (byte) (bits[1] >> 24);
        bytes[8] = (byte) bits[2];
        bytes[9] = (byte) (bits[2] >> 8);
        bytes[10] = (byte) (bits[2] >> 16);
        bytes[11] = (byte) (bits[2] >> 24);
        bytes[12] = (byte) bits[3];
        bytes[13] = (byte) (bits[3] >> 8);
        bytes[14] = (byte) (bits[3] >> 16);
        bytes[15] = (byte) (bits[3] >> 24);
        output.write(bytes, 0, 16);
    }

    public void writeString(String value) {
        if (disposed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        // The prefix counts encoded bytes, not chars, so a reader knows how many bytes to consume.
        write7BitEncodedInt(encoding.getByteCount(value));
        if (charBuffer == null) {
            charBuffer = new byte[512];
            // Dividing by the worst-case bytes per char keeps every chunk within 512 bytes. For
            // example, a 3-byte maximum gives 170 chars, which is at most 510 bytes.
            charsPerBuffer = 512 / encoding.getMaxByteCount(1);
        }
        // Encode in chunks that always fit into the byte buffer
        int charIndex = 0;
        // With 170 chars per chunk, a 400-char string is encoded as chunks of 170, 170 and 60
        // chars, and charIndex advances by each count.
        for (int charsRemaining = value.length(); charsRemaining > 0; charsRemaining -= charsPerBuffer) {
            int count = charsRemaining > charsPerBuffer ? charsPerBuffer : charsRemaining;
            int byteCount = encoding.getBytes(value, charIndex, count, charBuffer, 0);
            output.write(charBuffer, 0, byteCount);
            charIndex += count;
        }
    }

    /**
     * Seven bits are written per byte, low group first, with 0x80 set while more groups follow.
     * For 300, the first byte is 0x2C|0x80 = 0xAC and the second is 0x02. The do-while writes a
     * single 0x00 for zero, and the 0x01FFFFFF mask makes the shift logical, so a negative value
     * ends after five bytes.
     */
    protected void write7BitEncodedInt(int value) {
        do {
            int hi = (value >> 7) & 0x01FFFFFF;
            byte lo = (byte) (value & 0x7F);
            if (hi != 0) lo |= 0x80;
            writeByte(lo);
            value = hi;
        }
        while (value != 0);
    }

    /**
     * The write overloads of the port: the value's type picks the width, as .NET's Write does. A
     * long is the port's unsigned 32-bit value (callers pass value & 0xFFFFFFFFL), so it writes 4
     * bytes; 64-bit values go through writeLong.
     */
    public void write(byte[] bytes) {
        // A null array still reaches writeBytes, which throws ArgumentNullException.
        writeBytes(bytes, 0, bytes == null ? 0 : bytes.length);
    }

    public void write(byte[] bytes, int offset, int count) {
        writeBytes(bytes, offset, count);
    }

    public void write(byte value) {
        writeByte(value);
    }

    public void write(boolean value) {
        writeBoolean(value);
    }

    public void write(char value) {
        writeChar(value);
    }

    public void write(short value) {
        writeShort(value);
    }

    public void write(int value) {
        writeInt(value);
    }

    public void write(long value) {
        writeInt(value);
    }

    public void write(float value) {
        writeSingle(value);
    }

    public void write(double value) {
        writeDouble(value);
    }

    /**
     * Keeps the low 16 bits, like writeShort(int).
     */
    public void writeInt16(int value) {
        writeShort((short) value);
    }

    /**
     * Writes the low 16 bits of value.
     */
    public void writeUInt16(int value) {
        writeShort((short) value);
    }

    public void writeInt32(int value) {
        writeInt(value);
    }

    /**
     * Same bytes as writeInt and writeInt32.
     */
    public void writeSignedInt(int value) {
        writeInt(value);
    }

    /**
     * Writes the low 32 bits of value.
     */
    public void writeUInt32(long value) {
        writeInt(value);
    }

    /**
     * writeUInt and writeUnsignedInt both write the low 32 bits, as writeUInt32 does.
     */
    public void writeUInt(long value) {
        writeInt(value);
    }

    public void writeUnsignedInt(long value) {
        writeInt(value);
    }
}
