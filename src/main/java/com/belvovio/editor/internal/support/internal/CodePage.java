/*
 * Wraps the code-page encodings of TextEncodings as CodePage objects, and adds a form that hands
 * chars it cannot encode and bytes it cannot decode to fallbacks the caller supplies. Lookups by
 * code page, name or Java charset all go through getEncoding or of, which reuse an existing
 * CodePage and otherwise build one from the encoding's code page and charset. The four Unicode
 * encodings are built once when the class loads and handed out as shared instances. create wraps
 * the charset of a looked-up code page in FallbackCodePage, whose getBytes and getString drive
 * java.nio coders in a loop, growing the output buffer and splicing in the fallback's chars.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;
import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.encoding.FallbackBuffer;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Arrays;

/**
 * The text encoding of the layout engine's readers and writers: the code-page encodings of
 * TextEncodings under the names this engine calls, and the bridge to java.nio.charset.Charset.
 */
public class CodePage extends TextEncodings {

    protected CodePage(int codePage, Charset charset) {
        super(codePage, charset);
    }

    /**
     * Returns the encoding itself when it is already a CodePage; otherwise builds a new CodePage
     * over the same code page number and charset.
     */
    private static CodePage of(TextEncodings encoding) {
        return encoding instanceof CodePage ? (CodePage) encoding
                : new CodePage(encoding.getCodePage(), TextEncodings.toCharset(encoding));
    }

    /**
     * Built once here, so getEncoding maps code pages 65001, 1200, 1201 and 12000 to these shared
     * instances instead of building a new wrapper.
     */
    private static final CodePage UTF8 = of(TextEncodings.getUtf8());
    private static final CodePage UNICODE = of(TextEncodings.getUnicode());
    private static final CodePage BIG_ENDIAN_UNICODE = of(TextEncodings.getBigEndianUnicode());
    private static final CodePage UTF32 = of(TextEncodings.getUtf32());

    public static CodePage getUtf8() {
        return UTF8;
    }

    /** UTF-16 little endian, code page 1200. */
    public static CodePage getUnicode() {
        return UNICODE;
    }

    public static CodePage unicode() {
        return UNICODE;
    }

    public static CodePage getBigEndianUnicode() {
        return BIG_ENDIAN_UNICODE;
    }

    public static CodePage getUtf32() {
        return UTF32;
    }

    /** The encoding of a Windows code page; throws IllegalArgumentException when the JVM has none. */
    public static CodePage getEncoding(int codePage) {
        // The four Unicode code pages come from the cached constants; any other number is looked
        // up in TextEncodings and wrapped by of.
        switch (codePage) {
            case 65001: return UTF8;
            case 1200: return UNICODE;
            case 1201: return BIG_ENDIAN_UNICODE;
            case 12000: return UTF32;
            default: return of(TextEncodings.getEncoding(codePage));
        }
    }

    /**
     * forCodePage, fromCodePage, fromCodePageId, fromId and forCode all forward to
     * getEncoding(int), so they share its cached Unicode instances and its exception.
     */
    public static CodePage forCodePage(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage fromCodePage(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage fromCodePageId(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage fromId(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage forCode(int codePage) {
        return getEncoding(codePage);
    }

    /** The encoding of a web or charset name; throws IllegalArgumentException for an unknown name. */
    public static CodePage getEncoding(String name) {
        return of(TextEncodings.getEncoding(name));
    }

    public static CodePage fromName(String name) {
        return getEncoding(name);
    }

    public static CodePage forName(String name) {
        return getEncoding(name);
    }

    /** The encoding of a Java charset; null for null. */
    public static CodePage fromCharset(Charset charset) {
        return charset == null ? null : of(TextEncodings.fromCharset(charset));
    }

    /** The platform's default encoding (Encoding.Default), as TextEncodings.getDefault. */
    public static CodePage getDefault() {
        return of(TextEncodings.getDefault());
    }

    /**
     * The encoding of a Windows code page that hands each char it cannot encode and each byte sequence
     * it cannot decode to the given fallbacks (Encoding.GetEncoding(codePage, encoderFallback,
     * decoderFallback)).
     */
    public static CodePage create(int codePage, EncoderHelper encoderFallback, EncoderFallback2 decoderFallback) {
        // Both fallbacks are checked before the code page is looked up, so a null fallback fails
        // with its own name even when the code page is unknown.
        if (encoderFallback == null) {
            throw new IllegalArgumentException("encoderFallback");
        }
        if (decoderFallback == null) {
            throw new IllegalArgumentException("decoderFallback");
        }
        CodePage encoding = getEncoding(codePage);
        // The result takes the looked-up encoding's code page and charset, but it is a separate
        // FallbackCodePage and never one of the cached instances.
        return new FallbackCodePage(encoding.getCodePage(), TextEncodings.toCharset(encoding), encoderFallback,
                decoderFallback);
    }

    /** The number of bytes the text takes in this encoding. */
    public int countBytes(String s) {
        return getByteCount(s);
    }

    /**
     * A code page whose charset converts what it can; the fallback's chars stand in for each char the
     * charset cannot encode and for each byte sequence it cannot decode.
     */
    private static final class FallbackCodePage extends CodePage {
        /**
         * Each getBytes call takes a new fallback buffer from this, and each getString call takes
         * one from the decoder fallback, so one call's fallback state never carries into the next.
         */
        private final EncoderHelper encoderFallback;
        private final EncoderFallback2 decoderFallback;

        FallbackCodePage(int codePage, Charset charset, EncoderHelper encoderFallback, EncoderFallback2 decoderFallback) {
            super(codePage, charset);
            this.encoderFallback = encoderFallback;
            this.decoderFallback = decoderFallback;
        }

        /**
         * The new capacity is at least double the old one, and at least the bytes already written
         * plus more, with 16 to spare; e.g. capacity 20, position 18 and more 5 give max(40, 23) +
         * 16 = 56. Flipping the old buffer and putting it into the new one copies the written
         * bytes and leaves the position right after them, so encoding resumes where it stopped.
         */
        private static ByteBuffer grow(ByteBuffer out, int more) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(out.capacity() * 2, out.position() + more) + 16);
            out.flip();
            return bigger.put(out);
        }

        /**
         * The same growth rule, applied to the decoder's char output.
         */
        private static CharBuffer grow(CharBuffer out, int more) {
            CharBuffer bigger = CharBuffer.allocate(Math.max(out.capacity() * 2, out.position() + more) + 16);
            out.flip();
            return bigger.put(out);
        }

        @Override
        public byte[] getBytes(char[] chars, int index, int count) {
            if (chars == null) {
                throw new IllegalArgumentException("chars");
            }
            // Two encoders are needed because the main one keeps its state across the whole loop,
            // while the one-shot encode used for replacements resets the encoder it runs on.
            CharsetEncoder encoder = getCharset().newEncoder();
            CharsetEncoder replacementEncoder = getCharset().newEncoder();
            FallbackBuffer buffer = encoderFallback.createFallbackBuffer();
            CharBuffer in = CharBuffer.wrap(chars, index, count);
            // The first guess is two bytes per char plus 16; the loop grows the buffer whenever
            // the encoder reports overflow.
            ByteBuffer out = ByteBuffer.allocate(count * 2 + 16);
            while (true) {
                // endOfInput is true on every call because the whole input is already in the
                // buffer, so underflow means every char is consumed and only the flush remains,
                // which may itself need more room.
                CoderResult result = encoder.encode(in, out, true);
                if (result.isUnderflow()) {
                    while (encoder.flush(out).isOverflow()) {
                        out = grow(out, 16);
                    }
                    break;
                }
                if (result.isOverflow()) {
                    out = grow(out, 16);
                    continue;
                }
                // A char the charset cannot take; a surrogate pair falls back as one character.
                int at = in.position();
                // A malformed or unmappable result leaves the input positioned at the offending
                // chars; only when the charset objects to two chars together and they form a real
                // high-low pair are they offered as one character.
                boolean pair = result.length() == 2 && Character.isSurrogatePair(chars[at], chars[at + 1]);
                // The index given to the fallback is relative to the start of the given range, not
                // to the array.
                boolean replaced = pair ? buffer.fallback(chars[at], chars[at + 1], at - index)
                        : buffer.fallback(chars[at], at - index);
                // When the fallback replaces, its chars are drained and encoded with the second
                // encoder; when it does not, the char produces no output and the buffer is reset.
                if (replaced) {
                    StringBuilder replacement = new StringBuilder();
                    while (buffer.getRemaining() > 0) {
                        replacement.append(buffer.getNextChar());
                    }
                    try {
                        // The one-shot encode reports unmappable chars by exception, so a
                        // replacement the charset cannot take surfaces as the
                        // IllegalArgumentException below instead of falling back again.
                        ByteBuffer bytes = replacementEncoder.encode(CharBuffer.wrap(replacement));
                        if (out.remaining() < bytes.remaining()) {
                            out = grow(out, bytes.remaining());
                        }
                        out.put(bytes);
                    } catch (CharacterCodingException e) {
                        throw new IllegalArgumentException("Recursive fallback not allowed for the char at index "
                                + (at - index) + ".", e);
                    }
                } else {
                    buffer.reset();
                }
                // Moves past the chars just handled, so the next encode call starts after them.
                in.position(at + (pair ? 2 : 1));
            }
            // Only the bytes actually written are returned, not the spare capacity.
            return Arrays.copyOf(out.array(), out.position());
        }

        @Override
        public String getString(byte[] bytes, int index, int count) {
            if (bytes == null) {
                throw new IllegalArgumentException("bytes");
            }
            CharsetDecoder decoder = getCharset().newDecoder();
            EncoderFallbackBuffer buffer = decoderFallback.createFallbackBuffer();
            ByteBuffer in = ByteBuffer.wrap(bytes, index, count);
            // The first guess is one char per byte plus 16; the buffer grows on overflow.
            CharBuffer out = CharBuffer.allocate(count + 16);
            boolean utf16 = getCodePage() == 1200 || getCodePage() == 1201;
            while (true) {
                CoderResult result = decoder.decode(in, out, true);
                if (result.isUnderflow()) {
                    while (decoder.flush(out).isOverflow()) {
                        out = grow(out, 16);
                    }
                    break;
                }
                if (result.isOverflow()) {
                    out = grow(out, 16);
                    continue;
                }
                // Bytes the charset cannot read. A lone UTF-16 surrogate falls back alone: the charset
                // counts the unit after a lone high surrogate with it.
                int at = in.position();
                // A reported length of 4 becomes 2, so the unit after the surrogate is decoded
                // again on its own; any other charset's length is used as is.
                int length = utf16 ? Math.min(result.length(), 2) : result.length();
                // The offending bytes are copied out and passed with their offset relative to
                // index; the replacement chars go straight into the output, which grows by at
                // least the chars still pending when it is full.
                if (buffer.fallback(Arrays.copyOfRange(bytes, at, at + length), at - index)) {
                    while (buffer.remaining() > 0) {
                        if (!out.hasRemaining()) {
                            out = grow(out, buffer.remaining());
                        }
                        out.put(buffer.getNextChar());
                    }
                } else {
                    buffer.reset();
                }
                // Resumes decoding right after the bytes given to the fallback.
                in.position(at + length);
            }
            // Flipping makes toString read the chars written, from 0 up to the position.
            out.flip();
            return out.toString();
        }

        /** A char may turn into all the chars of a replacement. */
        @Override
        public int getMaxByteCount(int charCount) {
            // The worst case is every char replaced by the fallback's longest replacement; e.g. 10
            // chars with a fallback of at most 3 chars ask the base for 30, with the product
            // computed as a long and capped at Integer.MAX_VALUE before the call.
            long chars = (long) charCount * Math.max(1, encoderFallback.getMaxCharCount());
            return super.getMaxByteCount((int) Math.min(chars, Integer.MAX_VALUE));
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            // Scales the base count by the fallback's longest replacement, at least 1; a product
            // beyond int range is rejected, not capped.
            long max = (long) super.getMaxCharCount(byteCount) * Math.max(1, decoderFallback.getMaxCharCount());
            if (max > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("byteCount: Too many bytes.");
            }
            return (int) max;
        }
    }
}
