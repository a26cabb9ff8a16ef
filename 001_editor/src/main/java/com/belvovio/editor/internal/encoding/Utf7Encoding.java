/*
 * Converts between chars and bytes for the encoding named "utf-7". Every count and conversion
 * builds a new Base64Encoder or Base64Decoder, so nothing is carried from one call to the next.
 * The encoder side is set up with the allowOptionals flag and the encoder fallback. The decoder
 * side uses the fallback installed by the constructor, which turns a single unknown byte into one
 * char. getEncoder and getDecoder return wrappers that each own a codec set up the same way as the
 * one-shot methods. The flag is also part of equals and hashCode.
 */
package com.belvovio.editor.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.decoding.Base64Decoder;
import com.belvovio.editor.internal.c.a.e.internal.decoding.DelegatingDecoder;
import com.belvovio.editor.internal.encoding.internal.codecs.Base64Encoder;
import com.belvovio.editor.internal.encoding.internal.codecs.DelegatingEncoder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class Utf7Encoding extends TextEncoding {

    /**
     * Passed to every encoder created here and compared in equals; the decoding paths never read
     * it.
     */
    private boolean allowOptionals;

    public Utf7Encoding() {
        this(false);
    }

    public Utf7Encoding(boolean allowOptionals) {
        super(65000);
        this.allowOptionals = allowOptionals;
        webName = "utf-7";
        encodingName = "Unicode (UTF-7)";
        bodyName = "utf-7";
        isBrowserDisplay = true;
        isBrowserSave = true;
        headerName = "utf-7";
        windowsCodePage = 1200;
        // Installs Utf7DecoderFallback, so every decoder built below gets a fallback that maps one
        // unknown byte to the char with the same unsigned value.
        setDecoderFallback(new Utf7DecoderFallback());
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // Counting runs a new encoder over the range and keeps its result, so the count is worked
        // out the same way as getBytes.
        return (new Base64Encoder(allowOptionals, getEncoderFallback())).getBytes(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return (new Base64Encoder(allowOptionals, getEncoderFallback())).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // Same pattern for decoding: a new decoder over the range, using the fallback set in the
        // constructor.
        return (new Base64Decoder(getDecoderFallback())).decode(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return (new Base64Decoder(getDecoderFallback())).decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder2 getEncoder() {
        // The wrapper owns a codec built with the same flag and fallback as the one-shot methods
        // above.
        return new Utf7Encoder(allowOptionals, getEncoderFallback());
    }

    @Override
    public Decoder2 getDecoder() {
        return new Utf7Decoder(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }

        // Three bytes per char plus two: 4 chars give 4 * 3 + 2 = 14.
        return charCount * 3 + 2;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        // One char per byte at most; an empty input still reports room for one char, so 0 gives 1
        // and 6 gives 6.
        return byteCount == 0 ? 1 : byteCount;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        if (allowOptionals) {
            // Negating keeps the two flag settings apart unless the base value is 0; the fallbacks
            // compared in equals are not mixed in.
            hashCode = -hashCode;
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object value) {
        // Null or any other type becomes null and fails the first test; a match needs the same
        // flag and equal encoder and decoder fallbacks.
        Utf7Encoding that = value instanceof Utf7Encoding ? (Utf7Encoding) value : null;
        return null != that &&
                this.allowOptionals == that.allowOptionals &&
                this.getEncoderFallback().equals(that.getEncoderFallback()) &&
                this.getDecoderFallback().equals(that.getDecoderFallback());
    }

    /**
     * Holds at most one pending char; pendingCount -1 means idle, 1 means a char is ready, and 0
     * means the char was read but the buffer is not yet back to idle.
     */
    private static class Utf7DecoderFallbackBuffer extends DecoderFallbackBuffer {
        private char pendingChar;
        private int pendingCount;
        private int fallbackByteCount;

        public Utf7DecoderFallbackBuffer() {
            super();
            pendingChar = '\0';
            pendingCount = -1;
        }

        @Override
        public void reset() {
            pendingCount = -1;
        }

        @Override
        public int getRemaining() {
            return pendingCount > 0 ? pendingCount : 0;
        }

        @Override
        public boolean fallback(byte[] bytesUnknown, int index) {
            if (null == bytesUnknown) {
                throw new ArgumentNullException("bytesUnknown");
            }

            if (index < 0 || bytesUnknown.length < index) {
                throw new ArgumentOutOfRangeException("index");
            }

            // Only an idle buffer accepts a fallback. After a fallback, call getNextChar twice
            // (the char, then '\0') or call reset before the next fallback, or this throws.
            if (pendingCount >= 0) {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Can't have recursive fallbacks");
            }

            if (bytesUnknown.length == 1) {
                pendingChar = (char) (bytesUnknown[0] & 0xFF);
            } else {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Only possible fallback case should be 1 unknown byte");
            }

            // A zero byte is reported as unhandled and leaves the buffer idle; byte 0xE9 gives
            // char U+00E9 through the 0xFF mask.
            if (0 == pendingChar) {
                return false;
            } else {
                pendingCount = 1;
                fallbackByteCount = 1;
                return true;
            }
        }

        @Override
        public char getNextChar() {
            // Post-decrement: a count of 1 returns the char and leaves 0; the next call returns
            // '\0' and drops to -1, which is idle again.
            if (pendingCount-- > 0) {
                return pendingChar;
            } else {
                return '\0';
            }
        }
    }

    /**
     * Reports at most one char per fallback, which matches the single pending char of each buffer
     * it creates.
     */
    private static class Utf7DecoderFallback extends DecoderHelper {

        @Override
        public int getMaxCharCount() {
            return 1;
        }

        @Override
        public DecoderFallbackBuffer createFallbackBuffer() {
            return new Utf7DecoderFallbackBuffer();
        }
    }

    /**
     * Wrappers returned by getDecoder and getEncoder, each owning the codec built in its
     * constructor.
     */
    private static class Utf7Decoder extends DelegatingDecoder {
        private Utf7Decoder(DecoderHelper decoderFallback) {
            super(new Base64Decoder(decoderFallback));
        }

    }

    private static class Utf7Encoder extends DelegatingEncoder {
        private Utf7Encoder(boolean allowOptionals, EncoderHelper encoderFallback) {
            super(new Base64Encoder(allowOptionals, encoderFallback));
        }

    }
}
