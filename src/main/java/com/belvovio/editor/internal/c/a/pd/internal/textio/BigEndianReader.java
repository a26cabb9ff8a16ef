/*
 * Reads big-endian values from a stream by wrapping it in a BinaryReader2 and reversing the bytes
 * of each multi-byte value that reader returns. Integers are reversed after reading, while floats
 * and chars are read as raw bytes, reversed in place, then converted. Single bytes, booleans, byte
 * arrays and char arrays pass through unchanged. All reads share the wrapped reader's position, so
 * values must be read in the order they were written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;

public class BigEndianReader {
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 stream;

    private BigEndianReader() {

    }

    public BigEndianReader(Stream stream) {
        this.stream = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2(stream);
    }

    public Stream getStream() {
        return stream.getBaseStream();
    }

    public int readInt32() {
        return BitOperations.reverseBytes(stream.readInt32());
    }

    @ClsCompliant(false)
    public long readInt64() {
        return Long.reverseBytes(stream.readInt64());
    }

    public short readInt16() {
        return BitOperations.reverseBytes(stream.readInt16());
    }

    @ClsCompliant(false)
    public int readUInt32() {
        return (int) BitOperations.reverseBytes(stream.readUInt32());
    }

    public float readSingle() {
        // The four bytes are reversed before conversion, since no integer read exists here to
        // reverse afterwards.
        byte[] buffer = this.readBytes(4);
        Array2.reverse(Array2.wrap(buffer));

        return BitConverter2.toSingle(buffer, 0);
    }

    public boolean readBoolean() {
        return stream.readBoolean();
    }

    public char readChar() {
        byte[] buffer = this.readBytes(2);

        Array2.reverse(Array2.wrap(buffer));

        return BitConverter2.toChar(buffer, 0);
    }

    public char[] readChars(int count) {
        // These chars go straight to the wrapped reader, so they are not byte-swapped, unlike
        // readChar.
        return stream.readChars(count);
    }

    public byte readByte() {
        return stream.readByte();
    }

    public byte[] readBytes(int count) {
        return stream.readBytes(count);
    }

    @ClsCompliant(false)
    public byte readSByte() {
        return stream.readSByte();
    }

    public int readIntoBuffer(byte[] buffer, int position, int count) {
        return stream.read(buffer, position, count);
    }

    public char[] readCharsFiltered(int count) {
        char[] result = new char[count];

        for (int i = 0; i < result.length; i++) {
            // Masking with 0xff keeps the byte unsigned, so byte -23 (0xE9) becomes char 233
            // rather than 0xFFE9.
            result[i] = (char) (stream.readByte() & 0xff);
        }

        return result;
    }
}
