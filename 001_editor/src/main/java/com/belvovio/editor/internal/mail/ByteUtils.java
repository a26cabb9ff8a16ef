/*
 * Byte and character helpers for the mail code: comparing byte arrays, writing runs of zeros to a
 * Stream, joining arrays, testing for a pattern at an offset, and replacing byte patterns.
 * matchesAt is the shared pattern test, and containsAny and replaceAll call it only after a cheap
 * first-byte check. Every method is static, and the only shared state is the zero buffer, which
 * this class never writes to.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ByteUtils {
    /**
     * Shared 64 KiB buffer of zeros that writeZeros uses as its source, so long runs need no new
     * allocation.
     */
    private static final byte[] ZEROS = new byte[65536];

    /**
     * Identical references are equal at once. Otherwise a null on either side gives false, and the
     * arrays must match in length and in every byte.
     */
    static boolean arraysEqual(byte[] array1, byte[] array2) {
        if (ObjectExtensions.referenceEquals(array1, array2)) {
            return true;
        }

        if (array1 == null || array2 == null) {
            return false;
        }

        if (array1.length != array2.length) {
            return false;
        }

        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes a number of zero bytes to the current stream.
     */
    static void writeZeros(Stream stream, int length) {
        Guard.requireNonNull(stream, StringDecoder.decode(new byte[]{}));

        // Zero or negative lengths write nothing.
        if (length < 1) {
            return;
        }

        // The run is split into full buffer-sized blocks plus a remainder. For example, a length
        // of 150000 gives 2 blocks of 65536 and a tail of 18928 bytes.
        int blocksCount = length / ZEROS.length;
        int tail = length - blocksCount * ZEROS.length;

        for (int i = 0; i < blocksCount; i++) {
            stream.write(ZEROS, 0, ZEROS.length);
        }

        // The tail is written even when it is 0, for example when the length is exactly 65536.
        stream.write(ZEROS, 0, tail);
    }

    /**
     * Joins the arrays in iteration order into a new array and skips null entries; an empty
     * sequence yields an empty array.
     */
    public static byte[] concat(Iterable<byte[]> items) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (byte[] item : items) {
            if (item == null) {
                continue;
            }
            // write(byte[]) is inherited from OutputStream and declares IOException, so the
            // exception is wrapped in an unchecked one.
            try {
                outputStream.write(item);
            } catch (IOException e) {
                //when bytearray concatenating exception unexpected
                throw new AsposeException(e);
            }
        }

        return outputStream.toByteArray();
    }

    /**
     * Varargs form of concat, with the same skipping of null entries.
     */
    public static byte[] concatAll(byte[]... items) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (byte[] item : items) {
            if (item == null) {
                continue;
            }
            try {
                outputStream.write(item);
            } catch (IOException e) {
                //when bytearray concatenating exception unexpected
                throw new AsposeException(e);
            }
        }

        return outputStream.toByteArray();
    }

    /**
     * True when s appears in chars starting at index i. A match that would run past the end
     * returns false instead of reading out of bounds; for example, chars "abcd" with i 1 and s
     * "bc" gives true.
     */
    public static boolean startsWithAt(char[] chars, int i, String s) {
        if (chars.length < i + s.length()) {
            return false;
        }

        for (int j = 0; j < s.length(); j++) {
            if (chars[i + j] == s.charAt(j)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * String counterpart of startsWithAt, with the same bounds check before comparing.
     */
    public static boolean regionMatches(String input, int i, String s) {
        if (input.length() < i + s.length()) {
            return false;
        }

        for (int j = 0; j < s.length(); j++) {
            if (input.charAt(i + j) == s.charAt(j)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Compares matchArray with input starting at position and returns false when the pattern would
     * extend past the end of input.
     */
    public static boolean matchesAt(byte[] input, int position, byte[] matchArray) {
        Guard.requireNonNull(input, StringDecoder.decode(new byte[]{}));
        Guard.requireNonNull(matchArray, StringDecoder.decode(new byte[]{}));

        if (input.length < position + matchArray.length) {
            return false;
        }

        for (int i = 0; i < matchArray.length; i++) {
            if (input[position + i] == matchArray[i]) {
                continue;
            }
            return false;
        }
        return true;
    }


    /**
     * Walks every offset of input, and for each pattern whose first byte equals the byte there,
     * confirms the whole pattern with matchesAt. It returns on the first full match.
     */
    public static boolean containsAny(byte[] input, Iterable<byte[]> match) {
        for (int i = 0; i < input.length; i++) {
            for (byte[] matchArray : match) {
                if (input[i] != matchArray[0]) {
                    continue;
                }

                if (matchesAt(input, i, matchArray)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies data while scanning left to right. At each position the first mapping in iteration
     * order whose key matches wins: its value is written and the key's length is skipped;
     * otherwise one byte is copied. Output is never rescanned, so with the mapping "ab" to "x",
     * "aab" becomes "ax".
     */
    public static MemoryStream replaceAll(byte[] data,
                                          Iterable<KeyValuePair<byte[], byte[]>> mappings) {
        MemoryStream temp = new MemoryStream(data.length * 2);
        int position = 0;

        while (position < data.length) {
            boolean wasEncryptedContink = false;

            for (KeyValuePair<byte[], byte[]> private_OMATypes_EncryptedContinuations : mappings) {
                if (data[position] == private_OMATypes_EncryptedContinuations.getKey()[0] &&
                        matchesAt(data, position, private_OMATypes_EncryptedContinuations.getKey())) {
                    temp.write(private_OMATypes_EncryptedContinuations.getValue(), 0,
                            private_OMATypes_EncryptedContinuations.getValue().length);
                    position += private_OMATypes_EncryptedContinuations.getKey().length;
                    wasEncryptedContink = true;
                    break;
                }
            }


            if (!wasEncryptedContink) {
                temp.writeByte(data[position]);
                position++;
            }
        }

        // Rewound to the start so the caller reads the result from its first byte.
        temp.seek(0L, 0);
        return temp;
    }
}
