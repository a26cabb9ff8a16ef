package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;

import java.nio.charset.StandardCharsets;

/**
 * Reads primitive values, little-endian, and strings in an encoding from a stream
 * (System.IO.BinaryReader). Several names stand for one read: readInt and readInt32, readShort and
 * readInt16, readFloat and readSingle, readLong and readInt64, readUInt and readUInt32,
 * readUShort/readUnsignedShort and readUInt16.
 */
public class BinaryReader2 implements IDisposable {

    private Stream stream;
    private final TextEncoding encoding;
    private final boolean leaveOpen;
    private final byte[] buffer = new byte[16];

    public BinaryReader2(Stream input) {
        this(input, null, false);
    }

    /**
     * Reads from input; strings and chars are decoded with encoding (UTF-8 when null).
     */
    public BinaryReader2(Stream input, TextEncoding encoding) {
        this(input, encoding, false);
    }

    public BinaryReader2(Stream input, TextEncoding encoding, boolean leaveOpen) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        this.stream = input;
        this.encoding = encoding;
        this.leaveOpen = leaveOpen;
    }

    public Stream getBaseStream() {
        return stream;
    }

    public Stream baseStream() {
        return getBaseStream();
    }

    public Stream getStream() {
        return stream;
    }

    /**
     * Closes the reader and, unless it was made to leave it open, its stream.
     */
    public void close() {
        dispose();
    }

    public void dispose() {
        if (stream != null && !leaveOpen) {
            stream.close();
        }
        stream = null;
    }

    private Stream checkOpen() {
        if (stream == null) {
            throw new ObjectDisposedException(null, "Cannot access a closed file.");
        }
        return stream;
    }

    /**
     * Reads exactly count bytes into the scratch buffer, or fails at the end of the stream.
     */
    private void fillBuffer(int count) {
        Stream s = checkOpen();
        int offset = 0;
        if (count == 1) {
            int b = s.readByte();
            if (b == -1) {
                throw new EndOfStreamException("Unable to read beyond the end of the stream.");
            }
            buffer[0] = (byte) b;
            return;
        }
        do {
            int n = s.read(buffer, offset, count - offset);
            if (n <= 0) {
                throw new EndOfStreamException("Unable to read beyond the end of the stream.");
            }
            offset += n;
        } while (offset < count);
    }

    /**
     * Reads up to count bytes into an array from index; returns how many were read (0 at the end).
     */
    public int read(byte[] array, int index, int count) {
        if (array == null) {
            throw new ArgumentNullException("buffer");
        }
        if (index < 0 || count < 0 || array.length - index < count) {
            throw new ArgumentOutOfRangeException("count", "Offset and length were out of bounds for the array.");
        }
        return checkOpen().read(array, index, count);
    }

    public int readBytes(byte[] array, int index, int count) {
        return read(array, index, count);
    }

    /**
     * Reads count bytes; at the end of the stream the array is shorter.
     */
    public byte[] readBytes(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        Stream s = checkOpen();
        byte[] result = new byte[count];
        int numRead = 0;
        while (numRead < count) {
            int n = s.read(result, numRead, count - numRead);
            if (n <= 0) {
                break;
            }
            numRead += n;
        }
        if (numRead != count) {
            byte[] copy = new byte[numRead];
            System.arraycopy(result, 0, copy, 0, numRead);
            result = copy;
        }
        return result;
    }

    public boolean readBoolean() {
        fillBuffer(1);
        return buffer[0] != 0;
    }

    public byte readByte() {
        fillBuffer(1);
        return buffer[0];
    }

    public byte readSByte() {
        return readByte();
    }

    /**
     * Reads one byte as a value from 0 to 255.
     */
    public int readUnsignedByte() {
        return readByte() & 0xFF;
    }

    public int readUInt8() {
        return readUnsignedByte();
    }

    public short readInt16() {
        fillBuffer(2);
        return (short) ((buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8);
    }

    public short readShort() {
        return readInt16();
    }

    public int readUInt16() {
        return readInt16() & 0xFFFF;
    }

    public int readUShort() {
        return readUInt16();
    }

    public int readUnsignedShort() {
        return readUInt16();
    }

    public int readInt32() {
        fillBuffer(4);
        return (buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF) << 16 | (buffer[3] & 0xFF) << 24;
    }

    public int readInt() {
        return readInt32();
    }

    public long readUInt32() {
        return readInt32() & 0xFFFFFFFFL;
    }

    public long readUInt() {
        return readUInt32();
    }

    public long readUnsignedInt() {
        return readUInt32();
    }

    public long readInt64() {
        fillBuffer(8);
        long lo = (buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF) << 16 | (buffer[3] & 0xFF) << 24;
        long hi = (buffer[4] & 0xFF) | (buffer[5] & 0xFF) << 8 | (buffer[6] & 0xFF) << 16 | (buffer[7] & 0xFF) << 24;
        return (lo & 0xFFFFFFFFL) | hi << 32;
    }

    public long readLong() {
        return readInt64();
    }

    /**
     * Reads eight bytes as one long, the first byte read in the highest bits (the byte order of the
     * last eight bytes of a GUID).
     */
    public long readEightBytes() {
        fillBuffer(8);
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (buffer[i] & 0xFF);
        }
        return value;
    }

    /**
     * Reads an unsigned 64-bit value into the same bits of a long.
     */
    public long readUInt64() {
        return readInt64();
    }

    public float readSingle() {
        return Float.intBitsToFloat(readInt32());
    }

    public float readFloat() {
        return readSingle();
    }

    public double readDouble() {
        return Double.longBitsToDouble(readInt64());
    }

    /**
     * Reads one character in the reader's encoding, taking as many bytes as it needs (1 to 4).
     */
    public char readChar() {
        Stream s = checkOpen();
        byte[] bytes = new byte[4];
        for (int n = 1; n <= 4; n++) {
            int b = s.readByte();
            if (b == -1) {
                throw new EndOfStreamException("Unable to read beyond the end of the stream.");
            }
            bytes[n - 1] = (byte) b;
            String decoded = decode(bytes, n);
            if (decoded.length() > 0 && decoded.charAt(0) != '\uFFFD') {
                return decoded.charAt(0);
            }
        }
        return '\uFFFD';
    }

    /**
     * Reads up to count characters; fewer at the end of the stream.
     */
    public char[] readChars(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        Stream s = checkOpen();
        StringBuilder result = new StringBuilder(count);
        while (result.length() < count && s.getPosition() < s.getLength()) {
            result.append(readChar());
        }
        char[] chars = new char[result.length()];
        result.getChars(0, chars.length, chars, 0);
        return chars;
    }

    /**
     * Reads count bytes, each as one char (0..255), without decoding: for ASCII tags.
     */
    public char[] readCharsFiltered(int count) {
        char[] result = new char[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = (char) (readByte() & 0xff);
        }
        return result;
    }

    /**
     * Reads a string written with its byte length first, as a 7-bit encoded integer.
     */
    public String readString() {
        int length = read7BitEncodedInt();
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "BinaryReader encountered an invalid string length of " + length + " characters.");
        }
        if (length == 0) {
            return "";
        }
        byte[] bytes = readBytes(length);
        if (bytes.length != length) {
            throw new EndOfStreamException("Unable to read beyond the end of the stream.");
        }
        return decode(bytes, length);
    }

    /**
     * Reads an integer stored seven bits a byte, low bits first, the high bit marking more bytes.
     */
    public int read7BitEncodedInt() {
        int count = 0;
        int shift = 0;
        byte b;
        do {
            if (shift == 5 * 7) {
                throw new ArgumentOutOfRangeException("value", "Too many bytes in what should have been a 7 bit encoded Int32.");
            }
            b = readByte();
            count |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return count;
    }

    private String decode(byte[] bytes, int count) {
        if (encoding == null) {
            return new String(bytes, 0, count, StandardCharsets.UTF_8);
        }
        return encoding.getString(bytes, 0, count);
    }
}
