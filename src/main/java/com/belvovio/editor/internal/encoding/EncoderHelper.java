/*
 * Supplies two fallback policies for characters an encoder cannot represent. One substitutes the
 * replacement string "?", and the other throws EncoderFallbackException. Each call to
 * createFallbackBuffer returns a new buffer with its own read position. The encoder first calls
 * fallback for an unknown character and then reads the prepared characters with getNextChar. Two
 * policies are equal when they are of the same kind and, for replacement, have the same
 * replacement string.
 */
package com.belvovio.editor.internal.encoding;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Text.EncoderFallbackException;

/**
 * Decides what an encoder writes for a character that its character set cannot represent: each
 * encoder asks for one FallbackBuffer and feeds it the unknown characters.
 */
public abstract class EncoderHelper {

    protected EncoderHelper() {
    }

    public abstract FallbackBuffer createFallbackBuffer();

    /**
     * The most characters that one fallback may produce.
     */
    public abstract int getMaxCharCount();

    /**
     * The fallback that puts "?" for each unencodable char (.NET EncoderFallback.ReplacementFallback).
     */
    public static EncoderHelper createReplacementFallback() {
        return new ReplacementHelper("?");
    }

    /**
     * The fallback that throws an EncoderFallbackException at the first unencodable char (.NET
     * EncoderFallback.ExceptionFallback).
     */
    public static EncoderHelper createExceptionFallback() {
        return new ExceptionHelper();
    }

    private static final class ReplacementHelper extends EncoderHelper {
        private final String replacement;

        ReplacementHelper(String replacement) {
            this.replacement = replacement;
        }

        @Override
        public FallbackBuffer createFallbackBuffer() {
            return new FallbackBuffer() {
                // Starting at the end of the replacement makes getRemaining 0 and getNextChar
                // return '\0' until fallback is first called.
                private int position = replacement.length();

                @Override
                public boolean fallback(char charUnknown, int index) {
                    // Rewinds to the start so the whole replacement is produced again for each
                    // unknown character, and any unread part of the previous one is dropped. It
                    // returns false only for an empty replacement.
                    position = 0;
                    return replacement.length() != 0;
                }

                @Override
                public char getNextChar() {
                    // With "?", the first call after fallback returns '?' and moves position to 1,
                    // and every later call returns '\0'.
                    return position < replacement.length() ? replacement.charAt(position++) : '\0';
                }

                @Override
                public int getRemaining() {
                    return replacement.length() - position;
                }

                @Override
                public boolean movePrevious() {
                    // It can step back only within the current replacement, so at position 0 there
                    // is nothing to undo.
                    if (position == 0) {
                        return false;
                    }
                    position--;
                    return true;
                }
            };
        }

        @Override
        public int getMaxCharCount() {
            return replacement.length();
        }

        @Override
        public boolean equals(Object value) {
            return value instanceof ReplacementHelper && ((ReplacementHelper) value).replacement.equals(replacement);
        }

        @Override
        public int hashCode() {
            return replacement.hashCode();
        }
    }

    private static final class ExceptionHelper extends EncoderHelper {
        @Override
        public FallbackBuffer createFallbackBuffer() {
            return new FallbackBuffer() {
                @Override
                public boolean fallback(char charUnknown, int index) {
                    // Throws instead of returning, so no replacement is ever produced. The
                    // surrogate-pair overload below passes both halves to the exception, where the
                    // default would pass only the high surrogate.
                    throw new EncoderFallbackException(null, charUnknown, index);
                }

                @Override
                public boolean fallback(char charUnknownHigh, char charUnknownLow, int index) {
                    throw new EncoderFallbackException(null, charUnknownHigh, charUnknownLow, index);
                }

                @Override
                public char getNextChar() {
                    // Nothing is ever pending, which matches getMaxCharCount returning 0.
                    return '\0';
                }

                @Override
                public int getRemaining() {
                    return 0;
                }
            };
        }

        @Override
        public int getMaxCharCount() {
            return 0;
        }

        @Override
        public boolean equals(Object value) {
            // Every ExceptionHelper behaves the same, so equality depends only on the type and
            // hashCode is a constant.
            return value instanceof ExceptionHelper;
        }

        @Override
        public int hashCode() {
            return 654;
        }
    }
}
