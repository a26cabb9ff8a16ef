package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Represents a class to enode and decode text to HzGb2312 encoding.
 */
public class HzGb2312Encoding extends TextEncoding {

    /**
     * Initializes a new instance of the {@link HzGb2312Encoding} class.
     */
    public HzGb2312Encoding() {
        // Passes code page number 52936 to the base encoding; the number is reported as is and not
        // used in the conversion code below.
        super(52936);
    }

    /**
     * When overridden in a derived class, calculates the maximum number of bytes produced by encoding the specified
     * number of characters.
     *
     * @param charCount The number of characters to encode.
     * @return The maximum number of bytes produced by encoding the specified number of characters.
     */
    @Override
    public int getMaxByteCount(int charCount) {
        // Negative counts are rejected. Example: 3 characters give 3 * 4 + 6 = 18, and zero gives
        // 6. HzEncoder.getByteCount sizes its scratch buffer with the same formula, so the two
        // must change together.
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        // The number of bytes is the worst case where every character needs a double-byte and we need tildes
        return (charCount * 4) + 6;
    }

    /**
     * When overridden in a derived class, calculates the maximum number of characters produced by decoding the
     * specified number of bytes.
     *
     * @param byteCount The number of bytes to decode.
     * @return The maximum number of characters produced by decoding the specified number of bytes.
     */
    @Override
    public int getMaxCharCount(int byteCount) {
        // Zero bytes still give 1. The extra slot is for the '?' placeholder the decoder emits on
        // flush when input ends inside an unfinished sequence. For example, 5 bytes allow 6 chars.
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // The number of characters is the worst case where every byte is a single char
        return byteCount + 1;
    }

    /**
     * When overridden in a derived class, calculates the number of bytes produced by encoding a set of characters in
     * the specified character array.
     *
     * @param chars An array containing the set of characters to encode.
     * @param index The index of the first character to encode.
     * @param count The number of characters to encode.
     * @return The number of bytes produced by encoding the specified set of characters.
     */
    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        // Written as chars.length - index so the check never has to add index and count.
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }

        // A fresh encoder with flush true means no double-byte mode carries over from earlier
        // calls. The count includes the closing '~}' of a trailing double-byte run.
        return getEncoder().getByteCount(chars, index, count, true);
    }

    /**
     * When overridden in a derived class, encodes all the characters in the specified array into a sequence of bytes.
     *
     * @param chars The array that contains the character to encode.
     * @return A byte array containing the results of encoding the specified set of characters.
     */
    @Override
    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        return getBytes(chars, 0, chars.length);
    }

    /**
     * When overridden in a derived class, encodes all the characters in the specified array into a sequence of bytes.
     *
     * @param chars The char array containing the set of characters to encode.
     * @param index The index of the first character to encode.
     * @param count The number of characters to encode.
     * @return A byte array containing the results of encoding the specified set of characters.
     */
    @Override
    public byte[] getBytes(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        // Encodes into a worst-case buffer, then copies out only the bytes written. An empty range
        // yields an empty array.
        byte[] buffer = new byte[getMaxByteCount(count)];
        int byteCount = getBytes(chars, index, count, buffer, 0);

        byte[] res = new byte[byteCount];
        System.arraycopy(buffer, 0, res, 0, byteCount);
        return res;
    }

    /**
     * When overridden in a derived class, encodes a set of characters from the specified character array into the
     * specified byte array.
     *
     * @param chars  The character array containing the set of characters to encode.
     * @param charIx The index of the first character to encode.
     * @param count  The number of characters to encode.
     * @param bytes  The byte array to contain the resulting sequence of bytes.
     * @param ix     The index at which to start writing the resulting sequence of bytes.
     * @return The actual number of bytes written into <paramref name="bytes" />.
     */
    @Override
    public int getBytes(char[] chars, int charIx, int count, byte[] bytes, int ix) {
        // Each call gets a new HzEncoder and flushes, so every result stands alone: a run opened
        // with '~{' is closed with '~}' before returning.
        return getEncoder().getBytes(chars, charIx, count, bytes, ix, true);
    }

    /**
     * When overridden in a derived class, calculates the number of characters produced by decoding a sequence of bytes
     * from the specified byte array.
     *
     * @param bytes A byte array containing the sequence of bytes to decode.
     * @param index The index of the first byte to decode.
     * @param count The number of bytes to decode.
     * @return The number of characters produced by decoding the specified sequence of bytes.
     */
    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (count < 0 || index + count > bytes.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        // A fresh decoder with flush true counts an unfinished trailing sequence as one
        // placeholder char.
        return getDecoder().getCharCountWithFlush(bytes, index, count, true);
    }

    /**
     * When overridden in a derived class, decodes all the bytes in the specified byte array into a set of characters.
     *
     * @param bytes The byte array containing the sequence of bytes to decode.
     * @return A char array containing the results of decoding the specified sequence of bytes.
     */
    @Override
    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return getChars(bytes, 0, bytes.length);
    }

    /**
     * When overridden in a derived class, decodes all the bytes in the specified byte array into a set of characters.
     *
     * @param bytes    The byte array containing the sequence of bytes to decode.
     * @param byteIndex The index of the first byte to decode.
     * @param byteCount The number of bytes to decode.
     * @return A char array containing the results of decoding the specified sequence of bytes.
     */
    @Override
    public char[] getChars(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (byteIndex < 0 || bytes.length < byteIndex) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        if (byteCount < 0 || bytes.length < byteIndex + byteCount) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // The byteCount + 1 slots leave room for the placeholder char that flushing adds after an
        // unfinished trailing sequence.
        char[] buffer = new char[getMaxCharCount(byteCount)];
        int len = getChars(bytes, byteIndex, byteCount, buffer, 0);

        char[] res = new char[len];
        System.arraycopy(buffer, 0, res, 0, len);
        return res;
    }

    /**
     * When overridden in a derived class, decodes a sequence of bytes from the specified byte array into the specified
     * character array.
     *
     * @param bytes  The byte array containing the sequence of bytes to decode.
     * @param byteIndex The index of the first byte to decode.
     * @param byteCount The number of bytes to decode.
     * @param chars     The character array to contain the resulting set of characters.
     * @param charIx The index at which to start writing the resulting set of characters.
     * @return The actual number of characters written into <paramref name="chars" />.
     */
    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIx) {
        // A new decoder per call means shift state from '~{' never leaks between calls, and the
        // input is treated as complete.
        return getDecoder().getCharsWithFlush(bytes, byteIndex, byteCount, chars, charIx, true);
    }

    /**
     * When overridden in a derived class, obtains an encoder that converts a sequence of Unicode characters into a
     * sequence of encoded bytes.
     *
     * @return An encoder that converts a sequence of Unicode characters into a sequence of encoded bytes.
     */
    @Override
    public Encoder2 getEncoder() {
        // Returns a new instance each time. Callers that feed text in pieces must keep and reuse
        // one encoder so the double-byte mode carries across calls.
        return new HzEncoder();
    }

    /**
     * When overridden in a derived class, obtains a decoder that converts a sequence of encoded bytes into a sequence
     * of Unicode characters.
     *
     * @return A decoder that converts a sequence of encoded bytes into a sequence of Unicode characters.
     */
    @Override
    public Decoder2 getDecoder() {
        // Returns a new instance each time. Pieces of one stream must go through the same decoder
        // so a pending byte or open '~{' run survives between calls.
        return new HzDecoder();
    }
}
