package com.belvovio.editor.internal.c.a.pd.internal.encoding;

/**
 * What a decoder does with a byte sequence it cannot decode (the .NET DecoderFallback): it hands
 * out a fallback buffer that supplies the chars to put in its place.
 */
public abstract class EncoderFallback2 {

    protected EncoderFallback2() {
    }

    /**
     * The most chars one fallback can produce.
     */
    public abstract int getMaxCharCount();

    public abstract EncoderFallbackBuffer createFallbackBuffer();

    /**
     * The fallback that puts "?" for each undecodable byte sequence (.NET DecoderFallback.ReplacementFallback).
     */
    public static EncoderFallback2 createReplacementFallback() {
        return new ReplacementFallback();
    }

    /**
     * The fallback that throws a DecoderFallbackException at the first undecodable byte sequence
     * (.NET DecoderFallback.ExceptionFallback).
     */
    public static EncoderFallback2 createExceptionFallback() {
        return new ExceptionFallback();
    }

    private static final class ExceptionFallback extends EncoderFallback2 {
        @Override
        public int getMaxCharCount() {
            return 0;
        }

        @Override
        public EncoderFallbackBuffer createFallbackBuffer() {
            return new EncoderFallbackBuffer() {
                @Override
                public boolean fallback(byte[] bytesUnknown, int index) {
                    throw new DecoderFallbackException(null, bytesUnknown, index);
                }

                @Override
                public char getNextChar() {
                    return '\0';
                }

                @Override
                public boolean movePrevious() {
                    return false;
                }

                @Override
                public int remaining() {
                    return 0;
                }
            };
        }

        @Override
        public boolean equals(Object value) {
            return value instanceof ExceptionFallback;
        }

        @Override
        public int hashCode() {
            return 879;
        }
    }
}
