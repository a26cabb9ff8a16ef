/*
 * Converts between chars and bytes as two-byte UTF-16 units in a byte order chosen at
 * construction. Byte counts are pure arithmetic, two bytes per char, while char counts and
 * decoding go through a new Utf16Decoder on each call. getBytes checks the ranges, measures the
 * room left in the target array, and has encodeInto refuse to write when that room is short. The
 * constructor flags select the decoder fallback, the names published, and whether getPreamble
 * returns a byte-order mark. getEncoder and getDecoder return wrappers around codecs with the same
 * byte order and fallback.
 */
package com.belvovio.editor.internal.encoding;

import com.belvovio.editor.internal.c.a.e.internal.decoding.DelegatingDecoder;
import com.belvovio.editor.internal.encoding.internal.codecs.DelegatingEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ReplacementFallback;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class Utf16Encoding extends TextEncoding {

    private boolean bigEndian;
    private boolean emitPreamble;


    public Utf16Encoding() {
        this(false, true);
        bigEndian = false;
        emitPreamble = true;
    }

    public Utf16Encoding(boolean bigEndian, boolean emitPreamble) {
        this(bigEndian, emitPreamble, false);
    }

    public Utf16Encoding(boolean bigEndian, boolean emitPreamble, boolean throwOnInvalid) {
        // The byte order selects one of two identifiers for the base class here, and one of two
        // name sets below.
        super(bigEndian ? 1201 : 1200);
        // throwOnInvalid selects an exception fallback; otherwise invalid input is replaced with
        // U+FFFD.
        if (throwOnInvalid) {
            setDecoderFallback(EncoderFallback2.createExceptionFallback());
        } else {
            setDecoderFallback(new ReplacementFallback("\ufffd"));
        }
        this.bigEndian = bigEndian;
        this.emitPreamble = emitPreamble;

        if (bigEndian){
            webName = "unicodeFFFE";
            encodingName = "Unicode (Big-Endian)";
            bodyName = "unicodeFFFE";
            isMailNewsDisplay = false;
            headerName = "unicodeFFFE";
        } else {
            webName = "utf-16";
            encodingName = "Unicode";
            bodyName = "utf-16";
            isMailNewsDisplay = true;
            headerName = "utf-16";
        }
        windowsCodePage = 1200;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        } else {
            // index may equal chars.length only with count 0. For example, with length 5 and index
            // 2, a count of 3 passes and gives 6 bytes, while a count of 4 throws.
            if ((index < 0) || (index > chars.length))
                throw new ArgumentOutOfRangeException("index", "ArgRange_Array");
            else if ((count < 0) || (count > (chars.length - index)))
                throw new ArgumentOutOfRangeException("count", "ArgRange_Array");
            else return (byteCountFor(count));
        }
    }

    @Override
    public int getByteCount(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        int charCount = s.length();
        return (byteCountFor(charCount));
    }

    /**
     * Every char, surrogate halves included, is two bytes, so the content never needs scanning.
     */
    private int byteCountFor(int charCount) {
        return charCount * 2;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }

        // Adds one char of slack and doubles in long arithmetic: 3 chars give (3 + 1) << 1 = 8.
        return (int) ((charCount + 1L) << 1);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        } else if (bytes == null) {
            throw new ArgumentNullException("bytes");
        } else {
            if ((charIndex < 0) || (charIndex > chars.length))
                throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
            else if ((charCount < 0) || (charCount > (chars.length - charIndex)))
                throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");
            else if ((byteIndex < 0) || (byteIndex > bytes.length))
                throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
            else {
                // Room is measured from byteIndex to the array end and handed to encodeInto as its
                // limit.
                int remaining = bytes.length - byteIndex;
                if (bytes.length == 0)
                    bytes = new byte[1];
                return (encodeInto(chars, charIndex, charCount, bytes, byteIndex, remaining));
            }
        }
    }

    @Override
    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        // Converting to a char array lets the range checks of the array overload cover strings as
        // well.
        return (getBytes(StringHelper.toCharArray(s), charIndex, charCount, bytes, byteIndex));
    }

    private int encodeInto(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int byteCount) {
        int requiredByteCount = byteCountFor(charCount);
        // For example, a 10-byte array with byteIndex 4 has room 6: 3 chars fit, but 4 chars need
        // 8 bytes and throw before anything is written.
        if (byteCount < requiredByteCount) {
            throw new ArgumentException("Arg_InsufficientSpace");
        }
        (new com.belvovio.editor.internal.encoding.internal.codecs.Utf16Encoder(bigEndian, getEncoderFallback())).getBytes(chars, charIndex, charCount, bytes, byteIndex);
        // Returns the computed size, not a value reported by the encoder.
        return (requiredByteCount);
    }

    @Override
    public Encoder2 getEncoder() {
        return new Utf16Encoder(bigEndian, getEncoderFallback());
    }

    @Override
    public Decoder2 getDecoder() {
        return new Utf16Decoder(bigEndian, getDecoderFallback());
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        } else {
            if ((index < 0) || (index > bytes.length))
                throw new ArgumentOutOfRangeException("index", "ArgRange_Array");
            else if ((count < 0) || (count > (bytes.length - index)))
                throw new ArgumentOutOfRangeException("count", "ArgRange_Array");
            else return ((new com.belvovio.editor.internal.c.a.e.internal.decoding.Utf16Decoder(bigEndian, getDecoderFallback())).decode(bytes, index, count));
        }
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        // Half the bytes, plus one for an odd trailing byte, plus one more: 5 bytes give 2 + 1 + 1
        // = 4.
        return (int) ((byteCount >> 1) + (byteCount & 1L) + 1L);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return (decodeInto(bytes, byteIndex, byteCount, chars, charIndex));
    }

    @Override
    public String getString(byte[] bytes, int index, int count) {
        // An empty range returns before any argument is checked.
        if (count == 0) {
            return StringHelper.EMPTY;
        }

        // getCharCount both validates the range and sizes the array exactly, so decodeInto fills
        // it starting at 0.
        char[] chars = new char[getCharCount(bytes, index, count)];
        decodeInto(bytes, index, count, chars, 0);
        return StringHelper.fromChars(chars);
    }

    private int decodeInto(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return (new com.belvovio.editor.internal.c.a.e.internal.decoding.Utf16Decoder(bigEndian, getDecoderFallback())).decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public byte[] getPreamble() {
        // Byte-order mark in the configured order, as a new array on each call; it is empty when
        // emitPreamble is false.
        if (emitPreamble) {
            if (bigEndian) {
                return new byte[]{(byte) 0xFE, (byte) 0xFF};
            } else {
                return new byte[]{(byte) 0xFF, (byte) 0xFE};
            }
        } else {
            return new byte[]{};
        }
    }

    /**
     * Wrapper returned by getDecoder, owning a decoder with this encoding's byte order and decoder
     * fallback.
     */
    private final static class Utf16Decoder extends DelegatingDecoder {
        public Utf16Decoder(boolean bigEndian, EncoderFallback2 decoderFallback) {
            super(new com.belvovio.editor.internal.c.a.e.internal.decoding.Utf16Decoder(bigEndian, decoderFallback));
        }
    }

    /**
     * Wrapper returned by getEncoder, owning an encoder with this encoding's byte order and
     * encoder fallback.
     */
    private static class Utf16Encoder extends DelegatingEncoder {
        private Utf16Encoder(boolean bigEndian, EncoderHelper encoderFallback) {
            super(new com.belvovio.editor.internal.encoding.internal.codecs.Utf16Encoder(bigEndian, encoderFallback));
        }
    }
}
