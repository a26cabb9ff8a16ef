package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Class for reading binary data
 */
public class BinaryReader2 implements Disposable {
    // Vars
    private Stream2 stream;
    private TextEncoding encoding;
    private byte[] buffer;
    private final Decoder2 decoder;
    private char[] charBuffer;
    private byte[] byteBuffer;
    private static final int BUFFER_SIZE = 128;
    private boolean disposed;

    private static final boolean DEBUG = false;

    /// <summary>
    /// Initializes a new instance of the <see cref="BinaryReader2"/> class based on the specified stream,
    /// using the default text encoding.
    /// </summary>
    /// <param name="stream">The stream to use.</param>
    public BinaryReader2(Stream2 stream) {
        this(stream, TextEncoding.getUtf8());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="BinaryReader2"/> class based on the specified
    /// stream and text encoding.
    /// </summary>
    /// <param name="stream">The input.</param>
    /// <param name="encoding">The text encoding.</param>
    public BinaryReader2(Stream2 stream, TextEncoding encoding) {
        if (stream == null || encoding == null)
            throw new ArgumentNullException("Input or Encoding is a null reference.");

        // Checked up front so a write-only stream fails here rather than on the first read.
        if (!stream.canRead())
            throw new ArgumentException("The stream doesn't support reading.");

        this.stream = stream;
        this.encoding = encoding;
        decoder = encoding.getDecoder();
        // At least 16 bytes so fillBuffer can serve every fixed-size read, up to the 16 of
        // readGuid.
        buffer = new byte[Math.max(16, encoding.getMaxCharCount(1))];

    }

    /// <summary>
    /// Gets the stream.
    /// </summary>
    /// <returns>The stream.</returns>
    public Stream2 getStream() {
        return stream;
    }

    /// <summary>
    /// Closes the current reader and the underlying stream.
    /// </summary>
    public void close() {
        releaseResources(true);
        disposed = true;
    }

    /// <summary>
    /// Releases the resources used by the <see cref="BinaryReader2"/>.
    /// </summary>
    /// <param name="disposing">if set to <c>true</c> the underlying stream is closed as well.</param>
    protected void releaseResources(boolean disposing) {
        // With disposing true the stream is closed too. The reader is always marked disposed and
        // its buffers are dropped.
        if (disposing && stream != null)
            stream.close();
        disposed = true;
        buffer = null;
        encoding = null;
        stream = null;
        charBuffer = null;
    }

    /// <summary>
    /// Releases all resources used by the current instance of the <see cref="BinaryReader2"/>.
    /// </summary>
    @Override
    public void dispose() {
        releaseResources(true);
    }

    /// <summary>
    /// Fills the internal buffer with the specified number of bytes from the stream.
    /// </summary>
    /// <param name="numBytes">The number of bytes.</param>
    /// <exception cref="EndOfStreamException">The end of the stream is reached.</exception>
    protected void fillBuffer(int numBytes) {
        // numBytes must fit in this.buffer, which holds at least 16 bytes. readGuid needs all 16.
        if (numBytes > buffer.length) {
            throw new ArgumentOutOfRangeException("numBytes");
        }

        if (disposed)
            throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");

        if (stream == null)
            throw new IOException("Stream is invalid");

        // A stream may return fewer bytes than asked, so reading repeats until numBytes are in. A
        // zero-byte read means the data ran out mid-value.
        for (int offset = 0; offset < numBytes; ) {
            int read = stream.read(buffer, offset, numBytes - offset);
            if (read == 0) {
                throw new EndOfStreamException();
            }
            offset += read;
        }
    }

    /// <summary>
    /// Returns the next available character and does not advance the byte or character position.
    /// </summary>
    /// <returns>The next available character, or -1 if no more characters are available or the stream
    /// does not support seeking.</returns>
    public int peekChar() {
        if (stream == null) {
            // After release the stream is null. Disposal then reports ObjectDisposedException, and
            // any other null stream reports IOException.
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");

            throw new IOException("Stream is invalid");
        }

        if (!stream.canSeek()) {
            return -1;
        }

        char[] buffer = new char[1];
        int[] bytesConsumed = new int[] { 0 };
        int numChars = decodeChars(buffer, 0, 1, bytesConsumed);
        final int consumed = bytesConsumed[0];

        // Moves the stream back by the bytes the decode took, so the next read sees the same
        // character again. This is why peeking needs a seekable stream.
        stream.setPosition(stream.getPosition() - consumed);

        // If numChars == 0 then we're at EOF... return -1
        if (numChars == 0) {
            return -1;
        }

        return buffer[0];
    }

    /// <summary>
    /// Reads the next character from the current stream and advances the current position of the stream
    /// in accordance with the <see cref="TextEncoding"/> that is used and the character that is
    /// supported by the stream.
    /// </summary>
    /// <returns>A value representing the next character, or -1 if no more characters are available.</returns>
    public int readNextChar() {
        if (charBuffer == null) {
            charBuffer = new char[BUFFER_SIZE];
        }

        // Returns -1 at the end of the stream instead of throwing the way readChar does.
        final int numChars = this.readChars(this.charBuffer, 0, 1);

        if (numChars == 0) {
            // This means we hit the end of the stream.
            return -1;
        }

        return this.charBuffer[0];
    }

    /// <summary>
    /// Reads bytes from the current stream and writes them to the specified array.
    /// </summary>
    /// <param name="buffer">The buffer to write to.</param>
    /// <param name="index">The starting position in <paramref name="buffer"/>.</param>
    /// <param name="count">The maximum number of bytes to read.</param>
    /// <returns>The number of bytes read, as returned by the underlying stream.</returns>
    public int readBytes(byte[] buffer, int index, int count) {
        if (stream == null) {
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");

            throw new IOException("Stream is invalid");
        }

        if (buffer == null) {
            throw new ArgumentNullException("buffer is null");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index is less than 0");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count is less than 0");
        }

        if (buffer.length - index < count) {
            throw new ArgumentException("buffer is too small");
        }

        // May return fewer than count bytes. Whatever the stream returns is passed back unchanged.
        return this.stream.read(buffer, index, count);
    }

    /// <summary>
    /// Reads characters from the current stream and writes the data to the specified array in accordance
    /// with the <see cref="TextEncoding"/> that is used and the character that is supported by the stream.
    /// </summary>
    /// <param name="buffer">The buffer to write to.</param>
    /// <param name="index">The starting position in <paramref name="buffer"/>.</param>
    /// <param name="count">The maximum number of characters to read.</param>
    /// <returns>The number of characters read.</returns>
    /// <remarks>This method reads bytes from the underlying stream, converts them to characters
    /// and stores them in <paramref name="buffer"/>, starting at <paramref name="index"/>.
    /// It returns the actual number of characters written to <paramref name="buffer"/>, which may be
    /// less than <paramref name="count"/>, or zero if all charactes have been read.</remarks>
    public int readChars(char[] buffer, int index, int count) {
        if (stream == null) {
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");

            throw new IOException("Stream is invalid");
        }

        if (buffer == null) {
            throw new ArgumentNullException("buffer is null");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index is less than 0");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count is less than 0");
        }

        if (buffer.length - index < count) {
            throw new ArgumentException("buffer is too small");
        }

        int[] bytesConsumed = new int[] { 0 };
        return decodeChars(buffer, index, count, bytesConsumed);
    }

    // Decodes characters one at a time, reading bytes until the encoding yields a complete character;
    // bytesConsumed[0] receives the number of bytes taken from the stream.
    private int decodeChars(char[] buffer, int index, int count, int[] bytesConsumed) {
        int i = 0;
        bytesConsumed[0] = 0;
        while (i < count) {
            int byteCount = 0;
            int nRead;
            // Feeds bytes one at a time into this.buffer until the encoding gives back a real
            // character. A lone U+FFFD from a short prefix means the sequence is still incomplete,
            // so another byte is read.
            while (true) {
                // Makes room for the byte about to be written at index byteCount. The buffer grows
                // one slot at a time once the sequence outruns its length.
                this.ensureCapacity(byteCount + 1);
                nRead = this.stream.readByte();
                // At the end of the stream the characters finished so far are returned. Any bytes
                // of an unfinished sequence are dropped but still counted in bytesConsumed.
                if (nRead == -1) {
                    return i;
                }

                this.buffer[byteCount++] = (byte) nRead;
                ++bytesConsumed[0];
                nRead = encoding.getChars(this.buffer, 0, byteCount, buffer, index + i);

                // Stops on any result other than a single replacement character, as long as at
                // least one character was produced.
                if (nRead != 1 || buffer[index + i] != '\ufffd') {
                    if (nRead > 0) {
                        break;
                    }
                }
            }
            ++i;
        }
        return i;
    }

    /// <summary>
    /// Reads in a 32-bit integer in compressed format
    /// </summary>
    /// <returns>A 32-bit integer in compressed format</returns>
    protected int read7BitEncodedInt() {
        int accumulator = 0;
        int position = 0;
        int b;
        // Each byte gives its low 7 bits, least significant group first, and a set high bit means
        // another byte follows. Example: 0x96 0x01 gives 0x16 | (0x01 << 7) = 150. Five bytes
        // cover 35 bits, enough for 32.
        for (b = 0; b < 5; b++) {
            byte bOut = readByte();
            accumulator = accumulator | (((bOut & 0xff) & 0x7f) << position);
            position += 7;
            if (((bOut & 0xff) & 0x80) == 0)
                break;
        }
        // b reaches 5 only when all five bytes had the continuation bit set.
        if (b < 5)
            return accumulator;
        throw new FormatException("Too many bytes in what should have been a 7 bit encoded Int32.");
    }

    /// <summary>
    /// Reads a <see langword="true"/> or <see langword="false"/> value from the current stream.
    /// </summary>
    /// <returns>[true] if the byte is non zero; otherwise, [false].</returns>
    public boolean readBoolean() {
        return readByte() != 0;
    }

    /// <summary>
    /// Reads the next byte from the current stream and advances the current position of the stream
    /// by one byte.
    /// </summary>
    /// <returns>The next byte read from the current stream.</returns>
    public byte readByte() {
        fillBuffer(1);
        return buffer[0];
    }

    /// <summary>
    /// Reads the next byte from the current stream and advances the current position of the stream
    /// by one byte.
    /// </summary>
    /// <returns>The next byte read from the current stream.</returns>
    public byte readSByte() {
        fillBuffer(1);
        return buffer[0];
    }

    /// <summary>
    /// Reads the specified number of bytes from the stream.
    /// </summary>
    /// <param name="count">The number of bytes to read.</param>
    /// <returns>A byte array containing data read from the underlying stream.
    /// This might be less than the number of bytes requested if the end of the
    /// stream is reached.</returns>
    public byte[] readByteArray(final int count) {
        if (stream == null) {
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");

            throw new IOException("Stream is invalid");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count is less than 0");
        }

        // The array grows as data arrives, so its size follows the bytes actually present in the stream.
        byte[] buffer = new byte[Math.min(count, BUFFER_SIZE)];

        int total = 0;
        while (total < count) {
            if (total == buffer.length) {
                // Doubling is done in long so it cannot overflow, and it is capped at count.
                // Example: count 1000 grows 128, 256, 512, 1000.
                final int newLength = (int) Math.min((long) count, (long) buffer.length * 2);
                final byte[] grown = new byte[newLength];
                System.arraycopy(buffer, 0, grown, 0, total);
                buffer = grown;
            }
            int read = this.stream.read(buffer, total, buffer.length - total);
            // A zero-length read is taken as the end of the stream, and the partial result is
            // returned.
            if (read == 0) {
                break;
            } else {
                total += read;
            }
        }

        // Trims the result to the bytes actually read, so the array length always equals the byte
        // count.
        if (total != buffer.length) {
            final byte[] copy = new byte[total];
            System.arraycopy(buffer, 0, copy, 0, total);
            return copy;
        }

        return buffer;
    }

    /// <summary>
    /// Reads the next character from the current stream and advances the current position of the stream
    /// in accordance with the <see cref="TextEncoding"/> that is used and the character that is supported
    /// by the stream.
    /// </summary>
    /// <returns>The character read from the current stream.</returns>
    public char readChar() {
        final char[] charBuffer = readCharArray(1);
        // readCharArray either throws or returns at least one character, so for a count of 1 the
        // length is exactly 1.
        assert charBuffer.length == 1;
        return charBuffer[0];
    }

    /// <summary>
    /// Reads the specified number of characters from the stream.
    /// </summary>
    /// <param name="count">The number of characters to read.</param>
    /// <returns>The characters read; fewer than <paramref name="count"/> if the end of the stream is reached.</returns>
    /// <exception cref="EndOfStreamException">No character could be read.</exception>
    public char[] readCharArray(final int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count is less than 0");
        }

        if (count == 0) {
            return new char[0];
        }

        final char[] buffer = new char[count];
        final int numCharsRead = readChars(buffer, 0, count);

        // Unlike readChars, running out before any character is an error here. A shorter,
        // non-empty result is returned trimmed.
        if (numCharsRead == 0) {
            throw new EndOfStreamException();
        }

        if (numCharsRead != buffer.length) {
            // Trim array when fewer characters were read.
            final char[] tmp = new char[numCharsRead];
            System.arraycopy(buffer, 0, tmp, 0, numCharsRead);
            return tmp;
        }

        return buffer;
    }

    /// <summary>
    /// Reads the specified number of characters using the given encoding instead of the reader's own.
    /// </summary>
    public char[] readCharArrayEncoded(final int count, final TextEncoding textEncoding) {
        assert textEncoding != null;
        final TextEncoding prevEncoding = this.encoding;
        // decodeChars reads this.encoding, so the swap changes how these characters are decoded.
        // readString uses the decoder taken in the constructor and is not affected.
        this.encoding = textEncoding;
        final char[] buffer = readCharArray(count);
        this.encoding = prevEncoding;
        return buffer;
    }

    /// <summary>
    /// Reads 16 bytes as four little-endian 32-bit integers.
    /// </summary>
    /// <returns>A <see cref="DecimalNumber"/> built from the four integers.</returns>
    public DecimalNumber readGuid() {
        this.fillBuffer(16);
        // Each group of four bytes is assembled little-endian, so bytes 01 00 00 00 give 1.
        int i1 = (int) ((buffer[0] & 0xFF) | ((buffer[1] & 0xFF) << 8) | ((buffer[2] & 0xFF) << 16) | ((buffer[3] & 0xFF) << 24));
        int i2 = (int) ((buffer[4] & 0xFF) | ((buffer[5] & 0xFF) << 8) | ((buffer[6] & 0xFF) << 16) | ((buffer[7] & 0xFF) << 24));
        int i3 = (int) ((buffer[8] & 0xFF) | ((buffer[9] & 0xFF) << 8) | ((buffer[10] & 0xFF) << 16) | ((buffer[11] & 0xFF) << 24));
        int i4 = (int) ((buffer[12] & 0xFF) | ((buffer[13] & 0xFF) << 8) | ((buffer[14] & 0xFF) << 16) | ((buffer[15] & 0xFF) << 24));
        int[] intArray = new int[] { i1, i2, i3, i4 };
        return new DecimalNumber(intArray);
    }

    /// <summary>
    /// Reads an 8-byte floating point value from the current stream and advances the current
    /// position of the stream by eight bytes.
    /// </summary>
    /// <returns>The eight byte floating point value read from the current stream.</returns>
    public double readDouble() {
        final long l = readInt64();
        return Double.longBitsToDouble(l);
    }

    /// <summary>
    /// Reads a 2-byte signed integer from the current stream and advances the current position
    /// of the stream by two bytes.
    /// </summary>
    /// <returns>A 2-byte signed integer read from the current stream.</returns>
    public short readInt16() {
        this.fillBuffer(2);
        // The cast keeps the low 16 bits, so bytes 00 80 give -32768.
        return (short) ((buffer[0] & 0xFF) |
                ((buffer[1] & 0xFF) << 8)
        );
    }

    /// <summary>
    /// Reads a 4-byte signed integer from the current stream and advances the current position
    /// of the stream by four bytes.
    /// </summary>
    /// <returns>A 4-byte signed integer read from the current stream.</returns>
    public int readInt32() {
        fillBuffer(4);
        return (int) ((buffer[0] & 0xFF) |
                ((buffer[1] & 0xFF) << 8) |
                ((buffer[2] & 0xFF) << 16) |
                ((buffer[3] & 0xFF) << 24)
        );
    }

    /// <summary>
    /// Reads an 8-byte signed integer from the current stream and advances the current position
    /// of the stream by eight bytes.
    /// </summary>
    /// <returns>An 8-byte signed integer read from the current stream.</returns>
    public long readInt64() {
        // Little-endian: the first four bytes are the low half. readUInt32 masks off sign
        // extension so lo cannot spill into the high 32 bits. Example: bytes 01 00 00 00 00 00 00
        // 80 give 0x8000000000000001.
        final long lo = readUInt32();
        final long hi = readUInt32() << 32;
        return hi | lo;
    }

    /// <summary>
    /// Reads a string from the current stream. The string is prefixed with the length, encoded as
    /// an integer seven bits at a time.
    /// </summary>
    /// <returns>The string being read.</returns>
    /// <exception cref="System.IO.EndOfStreamException">The end of the stream is reached.</exception>
    public String readString() {
        int currIndex = 0;
        // The prefix is the string's length in encoded bytes, not in characters.
        int strLength = read7BitEncodedInt();
        if (strLength < 0) {
            throw new IOException("Invalid binary file (string len < 0)");
        }
        if (strLength == 0) {
            return StringUtils.EMPTY;
        }
        // The two chunk buffers are created together the first time a string is read. charBuffer
        // is sized for the most characters BUFFER_SIZE bytes can decode to.
        if (byteBuffer == null) {
            charBuffer = new char[encoding.getMaxCharCount(BUFFER_SIZE)];
            byteBuffer = new byte[BUFFER_SIZE];
        }
        TextBuilder2 sbBuffer = null;
        do {
            // Reads at most BUFFER_SIZE bytes per pass. Example: a 300-byte string is read as 128,
            // 128 and 44 bytes.
            final int readLen = Math.min(BUFFER_SIZE, strLength);
            final int n = stream.read(byteBuffer, currIndex, readLen);
            if (n == 0) {
                throw new EndOfStreamException();
            }
            final int nChars = decoder.getChars(byteBuffer, 0, n, charBuffer, 0);
            // A string that fits in one chunk is built straight from charBuffer, with no
            // TextBuilder2.
            if (sbBuffer == null && readLen == strLength) {
                return StringUtils.fromChars(charBuffer, 0, nChars);
            }
            if (sbBuffer == null) {
                sbBuffer = new TextBuilder2(strLength);
            }
            sbBuffer.appendChars(charBuffer, 0, nChars);
            // Subtracts the requested chunk length, not n.
            strLength -= readLen;
        } while (strLength > 0);
        return sbBuffer.toString();
    }

    /// <summary>
    /// Reads a 4-byte floating point value from the current stream and advances the current
    /// position of the stream by four bytes.
    /// </summary>
    /// <returns>A 4-byte floating point value read from the current stream.</returns>
    public float readSingle() {
        final int i = readInt32();
        return Float.intBitsToFloat(i);
    }

    /// <summary>
    /// Reads a 2-byte unsigned integer from the current stream and advances the current position
    /// of the stream by two bytes.
    /// </summary>
    /// <returns>A 2-byte unsigned integer read from the current stream.</returns>
    public int readUInt16() {
        this.fillBuffer(2);
        // The result stays in 0..65535. Example: bytes FF FF give 65535, where readInt16 gives -1.
        return (int) ((buffer[0] & 0xFF) |
                ((buffer[1] & 0xFF) << 8)
        );
    }

    /// <summary>
    /// Reads a 4-byte unsigned integer from the current stream and advances the current position
    /// of the stream by four bytes.
    /// </summary>
    /// <returns>A 4-byte unsigned integer read from the current stream.</returns>
    public long readUInt32() {
        final int i = readInt32();
        // Example: bytes FF FF FF FF give 4294967295 here but -1 from readInt32.
        return (long) i & 0xFFFFFFFFL;
    }

    /// <summary>
    /// Reads an 8-byte unsigned integer from the current stream and advances the current position
    /// of the stream by eight bytes.
    /// </summary>
    /// <returns>An 8-byte unsigned integer read from the current stream</returns>
    /// <exception cref="EndOfStreamException">The end of the stream is reached.</exception>
    public long readUInt64() {
        this.fillBuffer(8);
        // Each half is masked to 32 bits before the shift. Values above Long.MAX_VALUE come back
        // negative, since Java has no unsigned long.
        final long lo = ((long) (buffer[0] & 0xFF) |
                ((long) (buffer[1] & 0xFF) << 8) |
                ((long) (buffer[2] & 0xFF) << 16) |
                ((long) (buffer[3] & 0xFF) << 24)) & 0xFFFFFFFFL;
        final long hi = (((long) (buffer[4] & 0xFF) |
                ((long) (buffer[5] & 0xFF) << 8) |
                ((long) (buffer[6] & 0xFF) << 16) |
                ((long) (buffer[7] & 0xFF) << 24)) & 0xFFFFFFFFL) << 32;
        return hi | lo;
    }

    /**
     * <p>Grows the internal buffer when its length does not exceed the given capacity.</p>
     *
     * @param capacity the required buffer length.
     */
    private void ensureCapacity(int capacity) {
        // Grows to exactly capacity when the buffer is not already longer than it, keeping
        // existing bytes.
        if (this.buffer.length <= capacity) {
            final byte[] oldBuffer = this.buffer;
            this.buffer = new byte[capacity];
            System.arraycopy(oldBuffer, 0, this.buffer, 0, oldBuffer.length);
        }
    }
}
