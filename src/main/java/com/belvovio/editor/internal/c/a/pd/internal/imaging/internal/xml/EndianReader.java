package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides endianness-aware methods to read primitive data types from a stream.
 */
public class EndianReader {
    /**
     * Wraps the stream passed to the public constructor; every read goes through it and advances
     * that stream's position.
     */
    private BinaryReader2 stream;

    private EndianReader() {
    }

    /**
     * Initializes a new instance of the <see cref="EndianReader"/> class based on the
     * supplied stream.
     *
     * @param stream  The stream.
     */
    public EndianReader(Stream2 stream) {
        this.stream = new BinaryReader2(stream);
    }

    /**
     * Gets the underlying stream.
     */
    public Stream2 getSource() {
        return this.stream.getStream();
    }

    /**
     * Reads a 4-byte signed integer from the current stream and advances the stream
     * position by four bytes.
     *
     * @return A 4-byte signed integer read from the current stream.
     */
    public int readInt() {
        // The result has its four bytes in the reverse of the order BinaryReader2 decodes them;
        // bytes decoded as 0x11223344 come back as 0x44332211.
        return ByteOrderUtils.swapBytesInt(this.stream.readInt32());
    }

    /**
     * Reads a 4-byte unsigned integer from the current stream and returns it
     * with its bytes swapped.
     *
     * @return The byte-swapped unsigned integer as a long.
     */
    @ClsCompliant(false)
    public long readLong() {
        // Read as unsigned so no sign extension happens; the swap keeps only the low four bytes,
        // so the result stays within 0 to 0xFFFFFFFF.
        return ByteOrderUtils.swapBytesLong(this.stream.readUInt32());
    }

    /**
     * Reads a 2-byte signed integer from the current stream and advances the stream
     * position by two bytes.
     *
     * @return A 2-byte signed integer read from the current stream.
     */
    public short readShort() {
        // Same reversal for two bytes. The result is signed, so 0x00FF becomes 0xFF00, that is
        // -256.
        return ByteOrderUtils.swapBytesShort(this.stream.readInt16());
    }

    /**
     * Reads a 2-byte unsigned integer from the current stream and returns it
     * with its two bytes swapped.
     *
     * @return A 2-byte unsigned integer read from the current stream as an integer.
     */
    @ClsCompliant(false)
    public int readIntRaw() {
        // Unsigned counterpart of readShort: the result is within 0 to 0xFFFF, so 0x00FF becomes
        // 65280 instead of -256.
        return ByteOrderUtils.swapBytes16(this.stream.readUInt16());
    }

    /**
     * Reads a 4-byte floating point value from the current stream and advances the
     * stream position by four bytes.
     *
     * @return A 4-byte floating point value read from the current stream.
     */
    public float readFloat() {
        // No swap here: the float's byte order is whatever BitConverter2.toSingle expects.
        byte[] value = readBytes(4);

        return BitConverter2.toSingle(value, 0);
    }

    /**
     * Checks if current stream position is at the end.
     *
     * @return <c>true</c> if is end of stream; otherwise <c>false</c>.
     */
    public boolean isAtEnd() {
        return this.stream.readBoolean();
    }

    /**
     * Reads a character from the current stream and advances the stream position by two bytes.
     *
     * @return Returns a two-byte unsigned integer.
     */
    public char readChar() {
        // As with readFloat, the two bytes reach BitConverter2 without reversal.
        byte[] value = readBytes(2);

        return BitConverter2.toChar(value, 0);
    }

    /**
     * Reads the specified number of characters from the current stream and returns the data
     * in a character array.
     *
     * @param count  The number of characters to read.
     * @return A character array containing the specified number of characters.
     */
    public char[] readChars(int count) {
        return this.stream.readCharArray(count);
    }

    /**
     * Reads a single byte from the current stream and advances the stream position by one byte.
     *
     * @return A byte value read from the stream.
     */
    public byte readByte() {
        return this.stream.readByte();
    }

    /**
     * Reads the specified number of bytes from the current stream
     * and returns the data in a byte array.
     *
     * @param count  The number of bytes to read.
     * @return A byte array containing the specified number of bytes.
     */
    public byte[] readBytes(int count) {
        return this.stream.readByteArray(count);
    }

    /**
     * Reads a single signed byte from the current stream and advances the stream
     * position by one byte.
     *
     * @return A byte value read from the stream.
     */
    @ClsCompliant(false)
    public byte readByteRaw() {
        return this.stream.readSByte();
    }

    /**
     * Reads the requested number of bytes from the current stream into the given array starting at the given index.
     *
     * @param buffer The buffer to read into.
     * @param index  The index within the buffer to start writing to.
     * @param count  The number of bytes to read.
     * @return The actual number of bytes read into the given buffer.
     */
    public int readBytesInto(byte[] buffer, int index, int count) {
        return this.stream.readBytes(buffer, index, count);
    }

    /**
     * Reads a specified number of single-byte characters from the current stream
     * and advances the stream position by count bytes.
     *
     * @param count  The number of characters to read.
     * @return A character array containing the specified number of characters.
     */
    public char[] readAsciiChars(int count) {
        // A negative count makes the array allocation throw; zero returns an empty array without
        // touching the stream.
        char[] value = new char[count];
        for (int index = 0; index < value.length; index++) {
            // Each byte is taken as an unsigned value.
            value[index] = (char) (this.stream.readByte() & 0xFF);
        }

        return value;
    }
}
