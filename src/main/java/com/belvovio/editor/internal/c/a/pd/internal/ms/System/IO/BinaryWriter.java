package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.nio.charset.StandardCharsets;

/**
 * Writes primitive values, little-endian, and strings in an encoding to a stream
 * (System.IO.BinaryWriter). The overloads of write pick the value's type as .NET's Write does;
 * writeInt32/writeInt, writeInt16/writeShort, writeSingle/writeFloat, writeInt64/writeLong and
 * writeUInt32/writeUInt are the same writes under the names callers use.
 */
public class BinaryWriter implements IDisposable {

    private Stream stream;
    private final TextEncoding encoding;
    private final boolean leaveOpen;
    private final byte[] buffer = new byte[8];

    public BinaryWriter(Stream output) {
        this(output, null, false);
    }

    /**
     * Writes to output; strings and chars are encoded with encoding (UTF-8 when null).
     */
    public BinaryWriter(Stream output, TextEncoding encoding) {
        this(output, encoding, false);
    }

    public BinaryWriter(Stream output, TextEncoding encoding, boolean leaveOpen) {
        if (output == null) {
            throw new ArgumentNullException("output");
        }
        if (!output.canWrite()) {
            throw new ArgumentException("Stream was not writable.");
        }
        this.stream = output;
        this.encoding = encoding;
        this.leaveOpen = leaveOpen;
    }

    public Stream getBaseStream() {
        flush();
        return stream;
    }

    public Stream baseStream() {
        return getBaseStream();
    }

    public Stream getStream() {
        return getBaseStream();
    }

    public void flush() {
        stream.flush();
    }

    /**
     * Closes the writer and, unless it was made to leave it open, its stream.
     */
    public void close() {
        dispose();
    }

    public void dispose() {
        if (stream != null) {
            if (leaveOpen) {
                stream.flush();
            } else {
                stream.close();
            }
        }
    }

    /**
     * Moves the stream position; origin 0 is the beginning, 1 the current position, 2 the end.
     */
    public long seek(int offset, int origin) {
        return stream.seek(offset, origin);
    }

    public void write(boolean value) {
        buffer[0] = (byte) (value ? 1 : 0);
        stream.write(buffer, 0, 1);
    }

    public void write(byte value) {
        stream.writeByte(value);
    }

    public void write(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("buffer");
        }
        stream.write(value, 0, value.length);
    }

    public void write(byte[] value, int index, int count) {
        stream.write(value, index, count);
    }

    public void write(char ch) {
        write(new char[]{ch});
    }

    public void write(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        write(encode(new String(chars)));
    }

    public void write(short value) {
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        stream.write(buffer, 0, 2);
    }

    public void write(int value) {
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        stream.write(buffer, 0, 4);
    }

    public void write(long value) {
        for (int i = 0; i < 8; i++) {
            buffer[i] = (byte) (value >> (8 * i));
        }
        stream.write(buffer, 0, 8);
    }

    public void write(float value) {
        write(Float.floatToIntBits(value));
    }

    public void write(double value) {
        write(Double.doubleToLongBits(value));
    }

    /**
     * Writes a string as its encoded byte length (7-bit encoded) followed by the bytes.
     */
    public void write(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        byte[] bytes = encode(value);
        write7BitEncodedInt(bytes.length);
        write(bytes);
    }

    public void writeBoolean(boolean value) {
        write(value);
    }

    public void writeByte(int value) {
        write((byte) value);
    }

    public void writeBytes(byte[] value) {
        write(value);
    }

    public void writeBytes(byte[] value, int index, int count) {
        write(value, index, count);
    }

    public void writeChar(char value) {
        write(value);
    }

    public void writeChars(char[] chars) {
        write(chars);
    }

    public void writeInt16(int value) {
        write((short) value);
    }

    public void writeShort(int value) {
        write((short) value);
    }

    /**
     * Writes the low 16 bits of value.
     */
    public void writeUInt16(int value) {
        write((short) value);
    }

    public void writeInt32(int value) {
        write(value);
    }

    public void writeInt(int value) {
        write(value);
    }

    /**
     * Writes the low 32 bits of value.
     */
    public void writeUInt32(long value) {
        write((int) value);
    }

    public void writeUInt(long value) {
        write((int) value);
    }

    public void writeInt64(long value) {
        write(value);
    }

    public void writeLong(long value) {
        write(value);
    }

    public void writeSingle(float value) {
        write(value);
    }

    public void writeFloat(float value) {
        write(value);
    }

    public void writeDouble(double value) {
        write(value);
    }

    public void writeString(String value) {
        write(value);
    }

    /**
     * Writes value seven bits a byte, low bits first, setting the high bit while more follow.
     */
    public void write7BitEncodedInt(int value) {
        long v = value & 0xFFFFFFFFL;
        while (v >= 0x80) {
            write((byte) (v | 0x80));
            v >>= 7;
        }
        write((byte) v);
    }

    /**
     * Writes value as write7BitEncodedInt does, over all 64 bits: seven bits a byte, low bits first,
     * setting the high bit while more follow (a negative value takes ten bytes).
     */
    public void writeCompactInt64(long value) {
        long v = value;
        while ((v & ~0x7FL) != 0) {
            write((byte) (v | 0x80));
            v >>>= 7;
        }
        write((byte) v);
    }

    private byte[] encode(String text) {
        if (encoding == null) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        return encoding.getBytes(text);
    }
}
