/*
 * Encodes bytes as Base64 text and decodes it back, using an alphabet table and its reverse table
 * built once at class load. The array forms wrap the input in an in-memory stream, presize the
 * output and delegate to the stream forms. Those work on three input bytes or four characters per
 * loop and stop after the first short group. Decoding skips whitespace and '=' padding, and can
 * optionally throw on unknown characters or on data after padding.
 */
package com.belvovio.editor.internal.imaging.util;

import java.io.InputStream;
import java.io.OutputStream;

class Base64Coder {

	// Mapping table from 6-bit nibbles to Base64 characters.
    protected static final byte[] alphabet = {
        (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', 
        (byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', 
        (byte)'M', (byte)'N', (byte)'O', (byte)'P', (byte)'Q', (byte)'R', 
        (byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X', 
        (byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d', 
        (byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i', (byte)'j', 
        (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p', 
        (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v', 
        (byte)'w', (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1', 
        (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', 
        (byte)'8', (byte)'9', (byte)'+', (byte)'/'
    };

	// Mapping table from Base64 characters to 6-bit nibbles.
    protected static final byte[] decodeTable = new byte[256];
    static {
        // Fill the decode table with -1,
        for (int i = 0; i < decodeTable.length; i++) {
            // -1 marks bytes outside the alphabet; readDecodeChar rejects them in strict mode and
            // skips them otherwise.
            decodeTable[i] = -1;
        }        
        // Set decode table values for the valid "bytes" in the alphabet
        for (byte i = 0; i < alphabet.length; i++) {
            // Indexing by the character gives each one its 6-bit value, so 'A' maps to 0 and '/'
            // to 63; all alphabet characters are ASCII, so the index stays below 128.
            decodeTable[alphabet[i]] = i;
        }
        // Add a couple special values to allow skipping whitespace
        decodeTable[(int)' '] = -2;
        // -2 marks whitespace, which readDecodeChar skips in both modes.
        decodeTable[(int)'\n'] = -2;
        decodeTable[(int)'\r'] = -2;
        decodeTable[(int)'\t'] = -2;
        decodeTable[(int)'\f'] = -2;
        // -3 marks padding; it is skipped but counted, so strict mode can reject a data character
        // that follows '='.
        decodeTable[(int)'='] = -3;
    }    

    // //////////////////////////////////// //
    // ////////    /encoding/    ////////// //
    // //////////////////////////////////// //

    public static byte[] encode(byte[] data) {
        // Encodes the whole array without line breaks.
        return encode(data, 0, data.length, false);
    }

    public static byte[] encode(byte[] data, int offset, int length, boolean lineBreaks) {
        java.io.InputStream instream = new java.io.ByteArrayInputStream(data, offset, length);
        int outputLength = data.length;
        // The capacity estimate rounds the byte count up to a multiple of three and takes four
        // characters per three bytes: 10 bytes round to 12 and give 16. It only sets the stream's
        // starting size.
        final int remainder = (outputLength % 3);
        if(remainder != 0) {
            final int padcount = 3 - remainder;
            outputLength += padcount;
        }
        outputLength = 4 * (outputLength / 3);
        java.io.ByteArrayOutputStream outstream = new java.io.ByteArrayOutputStream(outputLength);
        try {
            encode(instream, outstream, lineBreaks);
        } catch (java.io.IOException exception) {
			// In-memory streams do not raise this in practice, so the checked exception is
			// rethrown unchecked.
			throw new RuntimeException(exception);
		}
        return outstream.toByteArray();
    }

    public static void encode(InputStream instream, OutputStream outstream, boolean lineBreaks) throws java.io.IOException {
        // Ints are used because read returns 0 to 255 or -1, and -1 must stay distinct from a real
        // byte.
        int[] buffer = new int[3];
        int linePos = 0;
        boolean done = false;
        while(!done && (buffer[0] = instream.read()) != -1) {
            buffer[1] = instream.read();
            buffer[2] = instream.read();
            // Three bytes give four 6-bit values: 'M','a','n' (77, 97, 110) become 19, 22, 5, 46,
            // which is "TWFu".
            outstream.write(alphabet[buffer[0] >> 2]);
            if(buffer[1] != -1) {
                outstream.write(alphabet[((buffer[0] << 4) & 0x30) | (buffer[1] >> 4)]);
                if(buffer[2] != -1) {
                    outstream.write(alphabet[((buffer[1] << 2) & 0x3C) | (buffer[2] >> 6)]);
                    outstream.write(alphabet[buffer[2] & 0x3F]);
                } else {
                    // With two bytes left, the last character holds the second byte's low four
                    // bits shifted up, followed by one '='; done ends the loop because the input
                    // is used up.
                    outstream.write(alphabet[((buffer[1] << 2) & 0x3C)]);
                    outstream.write((byte)'=');
                    done = true;
                }
            } else {
                // With one byte left, its low two bits go into the top of a 6-bit value, followed
                // by two '='.
                outstream.write(alphabet[((buffer[0] << 4) & 0x30)]);
                outstream.write((byte)'=');
                outstream.write((byte)'=');
                done = true;
            }
            linePos += 4;
            // Each group adds four characters, so a newline follows every 19 groups (76
            // characters).
            if(lineBreaks && linePos >= 76) {
                outstream.write((byte)'\n');
                linePos = 0;
            }
        }
        // Ends a partial last line, so with line breaks on, any non-empty output ends in a
        // newline.
        if(lineBreaks && linePos >= 1) {
            outstream.write((byte)'\n');
            linePos = 0;
        }
        outstream.flush();
    }

    // //////////////////////////////////// //
    // ////////    /decoding/    ////////// //
    // //////////////////////////////////// //

    public static byte[] decode(String encoded) {
        // getBytes uses the platform default charset, which is fine for Base64's ASCII characters.
        return decode(encoded.getBytes());
    }

    public static byte[] decode(byte[] encoded) {
        java.io.ByteArrayInputStream instream = new java.io.ByteArrayInputStream(encoded);
        int dataLength = encoded.length;
        // Capacity estimate: the length rounded up to a multiple of four, three bytes per four
        // characters; 10 characters round to 12 and give 9. Whitespace is counted too, so this is
        // only a starting size.
        final int remainder = (dataLength % 4);
        if(remainder != 0) {
            final int padcount = 4 - remainder;
            dataLength += padcount;
        }
        int outputLength = (dataLength * 3) / 4;
        java.io.ByteArrayOutputStream outstream = new java.io.ByteArrayOutputStream(outputLength);
        try {
            // Lenient mode: unknown characters are skipped instead of rejected.
            decode(instream, outstream, false);
        } catch (java.io.IOException exception) {
			throw new RuntimeException(exception);
		}
        return outstream.toByteArray();
    }

    /**
     * Returns the next 6-bit value, or -1 at end of input, passing over whitespace and padding.
     */
    private static final int readDecodeChar(java.io.InputStream instream, boolean throwExceptions) throws java.io.IOException {
        int skipped = 0;
        byte decodedVal = 0;
        while(true) {
            int i = instream.read();
            if(i == -1) {
                return -1;
            }
            decodedVal = decodeTable[i];
            // This check runs before padding is counted, so in strict mode the '=' itself passes
            // and only a later data character throws.
            if(throwExceptions && (decodedVal == -1 || (skipped > 0 && decodedVal > -1))) {
                throw new java.io.IOException("Unexpected char");
            }
            if(decodedVal == -3) {
                skipped += 1;
                continue;
            }
            if(decodedVal > -1) {
                return decodedVal;
            } else {
                continue;
            }
        }
    }

    public static void decode(java.io.InputStream instream, java.io.OutputStream outstream, boolean throwExceptions) throws java.io.IOException {
        int[] buffer = new int[4];
        boolean done = false;
        // A group needs at least two characters to make a byte; a lone trailing character ends the
        // loop with no output.
        while(!done && (buffer[0] = readDecodeChar(instream, throwExceptions)) != -1 && (buffer[1] = readDecodeChar(instream, throwExceptions)) != -1) {
            buffer[2] = readDecodeChar(instream, throwExceptions);
            buffer[3] = readDecodeChar(instream, throwExceptions);
            // Reverses the encoding: 19, 22, 5, 46 give (19<<2)|(22>>4)=77, then 97, then 110,
            // which is "Man".
            outstream.write((buffer[0] << 2) | (buffer[1] >> 4));
            if(buffer[2] != -1) {
                outstream.write(((buffer[1] << 4) & 0xf0) | (buffer[2] >> 2));
                if(buffer[3] != -1) {
                    outstream.write(((buffer[2] << 6) & 0xc0) | buffer[3]);
                } else {
                    // Padding is skipped, so "TQ==" reads 19 and 16 and then end of input, writes
                    // the single byte 77 and stops here or in the outer else.
                    done = true;
                }
            } else {
                done = true;
            }
        }
        outstream.flush();
    }
}
