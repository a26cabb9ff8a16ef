/*
 * Encodes bytes as standard Base64 text with "=" padding, optionally breaking lines every 76
 * characters. encode and encodeWithLineBreaks wrap a byte array in streams and pass them to
 * encodeStream, which reads three bytes and writes four characters per step. The decode table maps
 * each alphabet byte to its index.
 */
package com.belvovio.editor.internal.vendor.common.framework.licensing.aspose.metered;

import com.belvovio.editor.internal.shaded.common.diagnostics.logging.LicenseLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A simple Base64 encoder.
 *
 */
class Base64Encoder {

    // ~ Static fields/initializers
    // -------------------------------------------------------------------------------

    /**
     * All possible chars for representing a number as a String
     */
    final protected static byte[] ALPHABET = {
            (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
            (byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J',
            (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O',
            (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T',
            (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y',
            (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
            (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
            (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
            (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's',
            (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x',
            (byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2',
            (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) '+', (byte) '/' };

    /**
     * Reverse table for fast decoding
     */
    final protected static byte[] DECODE_TABLE = new byte[256];

    static {
        // Every byte starts at -1. Alphabet bytes then get their index, whitespace gets -2 and "="
        // gets -3.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (byte i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        DECODE_TABLE[' '] = (byte) -2;
        DECODE_TABLE['\n'] = (byte) -2;
        DECODE_TABLE['\r'] = (byte) -2;
        DECODE_TABLE['\t'] = (byte) -2;
        DECODE_TABLE['\f'] = (byte) -2;
        DECODE_TABLE['='] = (byte) -3;
    }

    // ~ Methods
    // ----------------------------------------------------------------------------------

    /**
     * A simple utility method that converts a buffer of bytes into a Base64
     * string, without line breaks.
     */
    public static byte[] encode(final byte[] buffer) {
        return encodeWithLineBreaks(buffer, false);
    }

    /**
     * A simple utility method that converts a buffer of bytes into a Base64
     * string, optionally adding line breaks every 76 characters.
     */
    public static byte[] encodeWithLineBreaks(final byte[] buffer, final boolean lineBreaks) {
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);

        // Rounds up to whole 3-byte groups to size the output: 10 bytes become 12, giving 16
        // characters. Line breaks may add more, and the buffer grows for them.
        int length2 = buffer.length;
        int extra = length2 % 3;
        if (extra != 0) {
            length2 += 3 - extra;
        }
        int length3 = (length2 * 4) / 3;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(length3);

        try {
            encodeStream(bis, bos, lineBreaks);
        } catch (IOException e) {
            LicenseLogger.logError(e, "b31cff836e09 - Can't process input");
            // Byte array streams do not fail in practice; if one does, the error is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }

        return bos.toByteArray();
    }

    /**
     * Encodes the input stream as Base64 into the output stream,
     * optionally adding line breaks every 76 characters.
     */
    public static void encodeStream(final InputStream in, final OutputStream out, final boolean lineBreaks)
            throws IOException {
        int[] buff = new int[3];
        int iLen = 0;
        boolean end = false;
        // read returns 0 to 255 or -1, so the shifts below always index within the 64-entry
        // alphabet.
        while (!end && (buff[0] = in.read()) != -1) {
            buff[1] = in.read();
            buff[2] = in.read();
            out.write(ALPHABET[(buff[0] >> 2)]);
            if (buff[1] != -1) {
                // For "Ma" (0x4D, 0x61) the first step yields index 19 ('T'), this line index 22
                // ('W'), the missing-third branch index 4 ('E') and then "=", giving "TWE=".
                out.write(ALPHABET[((buff[0] << 4) & 0x30) | (buff[1] >> 4)]);

                if (buff[2] != -1) {
                    out.write(ALPHABET[((buff[1] << 2) & 0x3c) | (buff[2] >> 6)]);
                    out.write(ALPHABET[(buff[2] & 0x3F)]);
                } else {
                    out.write(ALPHABET[(buff[1] << 2) & 0x3c]);
                    out.write('=');
                    end = true;
                }
            } else {
                // A single trailing byte gives two characters and "=="; either short group sets
                // end, so no more input is read.
                out.write(ALPHABET[(buff[0] << 4) & 0x30]);
                out.write('=');
                out.write('=');
                end = true;
            }
            iLen += 4;
            // A newline follows every 19 groups, which is 76 characters.
            if (lineBreaks && iLen >= 76) {
                out.write('\n');
                iLen = 0;
            }
        }
        // Ends a partial last line with a newline; empty input, or output ending exactly on a
        // break, gets none.
        if (lineBreaks && iLen >= 1) {
            out.write('\n');
            iLen = 0;
        }

        out.flush();
    }
}
