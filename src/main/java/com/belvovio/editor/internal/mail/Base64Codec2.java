/*
 * Base64 encoder for whole byte arrays or streams that emits four characters for each three input
 * bytes, with '=' padding for a short final group and optional newline chunking. encode and
 * encodeChunked wrap the array in byte-array streams and delegate to encodeStream. The static
 * block also builds decodeTable, the reverse lookup of encodeTable with markers for whitespace and
 * '='.
 */
package com.belvovio.editor.internal.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Base64Codec2 {
    /**
     * 64 entries indexed by a 6-bit value, giving the output byte for that value.
     */
    protected static final byte[] encodeTable = {
            (byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70, (byte) 71, (byte) 72, (byte) 73, (byte) 74,
            (byte) 75, (byte) 76, (byte) 77, (byte) 78, (byte) 79, (byte) 80, (byte) 81, (byte) 82, (byte) 83, (byte) 84,
            (byte) 85, (byte) 86, (byte) 87, (byte) 88, (byte) 89, (byte) 90, (byte) 97, (byte) 98, (byte) 99, (byte) 100,
            (byte) 101, (byte) 102, (byte) 103, (byte) 104, (byte) 105, (byte) 106, (byte) 107, (byte) 108, (byte) 109, (
            byte) 110, (byte) 111, (byte) 112, (byte) 113, (byte) 114, (byte) 115, (byte) 116, (byte) 117, (byte) 118, (
            byte) 119, (byte) 120, (byte) 121, (byte) 122, (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52,
            (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 43, (byte) 47}
            ;

    /**
     * Reverse lookup: -1 for bytes outside encodeTable, the 6-bit value for bytes in it, -2 for
     * whitespace and -3 for '='.
     */
    protected static final byte[] decodeTable = new byte[256];

    static {
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = (byte) - 1;
        }

        // Every encodeTable value is below 128, so it is a non-negative index; a byte loop counter
        // is enough for 64 entries.
        for (byte i = 0; i < encodeTable.length; i++) {
            decodeTable[encodeTable[i]] = i;
        }

        decodeTable[(byte) ' '] = - 2;
        decodeTable[(byte) '\n'] = - 2;
        decodeTable[(byte) '\r'] = - 2;
        decodeTable[(byte) '\t'] = - 2;
        decodeTable[(byte) '\f'] = - 2;
        decodeTable['='] = - 3;
    }

    public static byte[] encode(byte[] data) {
        return encodeChunked(data, false);
    }

    public static byte[] encodeChunked(byte[] data, boolean chunked) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        int lengthDataBytes = data.length;
        int remainder;
        if ((remainder = (lengthDataBytes % 3)) != 0) {
            lengthDataBytes += (3 - remainder);
        }

        // The size guess rounds up to whole groups: 10 bytes become 12, which gives 16 characters.
        // Chunking newlines are not counted, and the output stream grows as needed.
        int expectedEncodedBytes = ((lengthDataBytes * 4) / 3);

        ByteArrayOutputStream estimatedByteArrayOutputStream = new ByteArrayOutputStream(expectedEncodedBytes);
        try {
            encodeStream(inputStream, estimatedByteArrayOutputStream, chunked);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return estimatedByteArrayOutputStream.toByteArray();
    }

    public static void encodeStream(InputStream infile, OutputStream outfile, boolean chunked) throws IOException {
        int lineLength = 0;
        boolean endOfFile = false;

        int[] buf = new int[3];

        // Reads three bytes per group; read returns -1 at end of input, which marks a short group.
        while (!endOfFile && ((buf[0] = infile.read()) != - 1)) {
            // buffer has been initialized
            // read the rest of the buffer
            buf[1] = infile.read();
            buf[2] = infile.read();

            // write the first character of the encoded buffer.
            outfile.write(encodeTable[(buf[0] >> 2)]);

            // Two bytes give three characters and one '=', one byte gives two characters and '=='.
            // Example: 4 input bytes give one full group and one 1-byte group, 8 characters in
            // all.
            if (buf[1] != - 1) {
                outfile.write(encodeTable[(((buf[0] << 4) & 0x30) | (buf[1] >> 4))]);
                if (buf[2] != - 1) {
                    outfile.write(encodeTable[(((buf[1] << 2) & 0x3c) | (buf[2] >> 6))]);
                    outfile.write(encodeTable[(buf[2] & 0x3f)]);
                } else {
                    outfile.write(encodeTable[((buf[1] << 2) & 0x3c)]);
                    outfile.write((byte) '=');

                    // A short group can only be the last, so the loop stops after it.
                    endOfFile = true;
                }
            } else {
                outfile.write(encodeTable[((buf[0] << 4) & 0x30)]);
                outfile.write((byte) '=');
                outfile.write((byte) '=');

                endOfFile = true;
            }

            lineLength += 4;

            // lineLength counts characters, so with chunking a bare '\n' follows every 76
            // characters, which is 19 groups.
            if (chunked && (lineLength >= 76)) {
                outfile.write('\n');
                lineLength = 0;
            }
        }

        // A final newline ends a partial last line; a full last line already got its newline
        // inside the loop.
        if (chunked && (lineLength >= 1)) {
            outfile.write('\n');
            lineLength = 0;
        }
        outfile.flush();
    }
}
