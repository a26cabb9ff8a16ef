package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * The .NET Encoding base of this engine: a subclass converts between chars and bytes in the four
 * core methods (and gives the maximum counts); the other forms (strings, whole arrays) go through
 * them. The static factory hands out the encodings of the Windows code pages, done by the JVM's
 * charsets through TextEncodings.
 */
public abstract class TextEncoding implements Cloneable {

    protected final int codePage;

    // The .NET Encoding description a subclass fills in (BodyName, WebName, IsBrowserDisplay...).
    protected String bodyName;
    protected String webName;
    protected String headerName;
    protected String encodingName;
    protected boolean isMailNewsDisplay;
    protected boolean isMailNewsSave;
    protected boolean isBrowserDisplay;
    protected boolean isBrowserSave;
    protected int windowsCodePage;

    private EncoderHelper encoderFallback = EncoderHelper.createReplacementFallback();
    private EncoderFallback2 decoderFallback = EncoderFallback2.createReplacementFallback();

    protected TextEncoding(int codePage) {
        this.codePage = codePage;
    }

    /** What the encoder writes for a char it cannot encode (.NET Encoding.EncoderFallback); "?" by default. */
    public EncoderHelper getEncoderFallback() {
        return encoderFallback;
    }

    /** What the decoder gives for bytes it cannot decode (.NET Encoding.DecoderFallback); "?" by default. */
    public EncoderFallback2 getDecoderFallback() {
        return decoderFallback;
    }

    protected void setFallbacks(EncoderHelper encoderFallback, EncoderFallback2 decoderFallback) {
        this.encoderFallback = encoderFallback;
        this.decoderFallback = decoderFallback;
    }

    protected void setDecoderFallback(EncoderFallback2 decoderFallback) {
        this.decoderFallback = decoderFallback;
    }

    /** .NET Encoding.Clone(): a member-wise copy whose fallbacks can be replaced without touching this one. */
    public Object deepClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- factory

    private static final TextEncoding ASCII = new CharsetEncoding(TextEncodings.getAscii());
    private static final TextEncoding UTF8 = new CharsetEncoding(TextEncodings.getUtf8());
    private static final TextEncoding UNICODE = new CharsetEncoding(TextEncodings.getUnicode());
    private static final TextEncoding BIG_ENDIAN_UNICODE = new CharsetEncoding(TextEncodings.getBigEndianUnicode());
    private static final TextEncoding UTF32 = new CharsetEncoding(TextEncodings.getUtf32());
    private static final TextEncoding PDF_DOC = new PdfDocEncoding();

    public static TextEncoding getAscii() {
        return ASCII;
    }

    public static TextEncoding getASCII() {
        return ASCII;
    }

    public static TextEncoding ascii() {
        return ASCII;
    }

    public static TextEncoding getUtf8() {
        return UTF8;
    }

    public static TextEncoding getUTF8() {
        return UTF8;
    }

    public static TextEncoding utf8() {
        return UTF8;
    }

    /** UTF-16 little endian (code page 1200). */
    public static TextEncoding getUnicode() {
        return UNICODE;
    }

    public static TextEncoding unicode() {
        return UNICODE;
    }

    public static TextEncoding getUtf16() {
        return UNICODE;
    }

    public static TextEncoding getUtf16Le() {
        return UNICODE;
    }

    public static TextEncoding getUnicodeLittleEndian() {
        return UNICODE;
    }

    public static TextEncoding getBigEndianUnicode() {
        return BIG_ENDIAN_UNICODE;
    }

    public static TextEncoding getUnicodeBigEndian() {
        return BIG_ENDIAN_UNICODE;
    }

    public static TextEncoding getUtf16Be() {
        return BIG_ENDIAN_UNICODE;
    }

    /** UTF-32 little endian (code page 12000). */
    public static TextEncoding getUtf32() {
        return UTF32;
    }

    public static TextEncoding getUtf32Le() {
        return UTF32;
    }

    /** UTF-7 (code page 65000), over TextEncodings' UTF-7 codec (the JVM has no charset for it). */
    public static TextEncoding getUtf7() {
        return new CharsetEncoding(TextEncodings.getUtf7());
    }

    /** The JVM charset of an encoding (by its charset name), for APIs that take a java.nio Charset. */
    public static Charset fromEncoding(TextEncoding encoding) {
        return Charset.forName(encoding.getCharsetName());
    }

    /** Encoding.Default: the JVM's default charset, as TextEncodings.getDefault and the runtime's Encoding.getDefault. */
    public static TextEncoding getDefault() {
        TextEncodings encoding = TextEncodings.getDefault();
        return encoding.getCodePage() > 0 ? getEncoding(encoding.getCodePage()) : new CharsetEncoding(encoding);
    }

    /** The single-byte encoding ISO-8859-1 (code page 28591): each byte is the character of the same code. */
    public static TextEncoding getSingleByte() {
        return getEncoding(28591);
    }

    /** ISO-8859-1 (code page 28591). */
    public static TextEncoding getLatin1() {
        return getEncoding(28591);
    }

    /** The encoding of a Windows code page; throws IllegalArgumentException when the JVM has none. */
    public static TextEncoding getEncoding(int codePage) {
        switch (codePage) {
            case 20127: return ASCII;
            case 65001: return UTF8;
            case 1200: return UNICODE;
            case 1201: return BIG_ENDIAN_UNICODE;
            case 12000: return UTF32;
            default: return new CharsetEncoding(TextEncodings.getEncoding(codePage));
        }
    }

    /** The encoding of a web or charset name ("utf-8", "windows-1252", "big5", ...). */
    public static TextEncoding getEncoding(String name) {
        TextEncodings encoding = TextEncodings.getEncoding(name);
        return encoding.getCodePage() > 0 ? getEncoding(encoding.getCodePage()) : new CharsetEncoding(encoding);
    }

    public static TextEncoding forName(String name) {
        return getEncoding(name);
    }

    public static TextEncoding forCodePage(int codePage) {
        return getEncoding(codePage);
    }

    /**
     * Encoding.GetEncoding(codePage, EncoderReplacementFallback, DecoderReplacementFallback): the
     * encoding of a code page that writes the given replacement strings for unencodable chars and
     * undecodable bytes (see TextEncodings.getEncoding(int, String, String)).
     */
    public static TextEncoding forCodePage(int codePage, String encoderReplacement, String decoderReplacement) {
        return new CharsetEncoding(TextEncodings.getEncoding(codePage, encoderReplacement, decoderReplacement));
    }

    /** PDFDocEncoding (PDF reference, annex D): the encoding of PDF text strings that have no byte order mark. */
    public static TextEncoding getPdfDocEncoding() {
        return PDF_DOC;
    }

    /** Encoding.Convert: decodes the bytes with src and encodes the text with dst. */
    public static byte[] convert(TextEncoding src, TextEncoding dst, byte[] bytes) {
        return convert(src, dst, bytes, 0, bytes.length);
    }

    public static byte[] convert(TextEncoding src, TextEncoding dst, byte[] bytes, int index, int count) {
        if (src == null || dst == null || bytes == null) {
            throw new IllegalArgumentException(src == null ? "srcEncoding" : dst == null ? "dstEncoding" : "bytes");
        }
        return dst.getBytes(src.getChars(bytes, index, count));
    }

    // ---- the core a subclass gives

    public abstract int getByteCount(char[] chars, int index, int count);

    public abstract int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex);

    public abstract int getCharCount(byte[] bytes, int index, int count);

    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    public abstract int getMaxByteCount(int charCount);

    public abstract int getMaxCharCount(int byteCount);

    /**
     * A decoder that keeps no state between calls, as .NET's Encoding.GetDecoder gives by default:
     * each call decodes its bytes alone. An encoding whose characters span several bytes gives its own.
     */
    public Decoder2 getDecoder() {
        return new Decoder2() {
            @Override
            public int getCharCount(byte[] bytes, int index, int count) {
                return TextEncoding.this.getCharCount(bytes, index, count);
            }

            @Override
            public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
                return TextEncoding.this.getChars(bytes, byteIndex, byteCount, chars, charIndex);
            }
        };
    }

    /**
     * An encoder that keeps no state between calls, as .NET's Encoding.GetEncoder gives by default:
     * each call encodes its chars alone. An encoding that must carry a high surrogate over gives its own.
     */
    public Encoder2 getEncoder() {
        return new Encoder2() {
            @Override
            public int countBytes(char[] chars, int charIndex, int charCount, boolean flush) {
                return TextEncoding.this.getByteCount(chars, charIndex, charCount);
            }

            @Override
            public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
                return TextEncoding.this.getBytes(chars, charIndex, charCount, bytes, byteIndex);
            }
        };
    }

    // ---- description

    public int getCodePage() {
        return codePage;
    }

    /** The IANA name in lower case, as Encoding.WebName; empty when the JVM knows no charset of the code page. */
    public String getWebName() {
        TextEncodings known = known();
        return known != null ? known.getWebName() : "";
    }

    public String getName() {
        return getWebName();
    }

    /** The name of the JVM charset of the code page; empty when there is none. */
    public String getCharsetName() {
        TextEncodings known = known();
        return known != null ? known.getCharsetName() : "";
    }

    private TextEncodings known() {
        try {
            return TextEncodings.getEncoding(codePage);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The byte order mark written before the text; none by default. */
    public byte[] getPreamble() {
        return new byte[0];
    }

    public boolean isSingleByte() {
        return false;
    }

    /** Whether every text this encoding decodes is already in the given normalization form; false by default. */
    public boolean isAlwaysNormalized(int form) {
        return false;
    }

    // ---- the other forms, through the core

    public int getByteCount(char[] chars) {
        if (chars == null) {
            throw new IllegalArgumentException("chars");
        }
        return getByteCount(chars, 0, chars.length);
    }

    public int getByteCount(String s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        return getByteCount(s.toCharArray());
    }

    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new IllegalArgumentException("chars");
        }
        return getBytes(chars, 0, chars.length);
    }

    public byte[] getBytes(char[] chars, int index, int count) {
        byte[] bytes = new byte[getByteCount(chars, index, count)];
        getBytes(chars, index, count, bytes, 0);
        return bytes;
    }

    public byte[] getBytes(String s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        return getBytes(s.toCharArray());
    }

    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        return getBytes(s.toCharArray(), charIndex, charCount, bytes, byteIndex);
    }

    public byte[] encode(String s) {
        return getBytes(s);
    }

    public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    public int getCharCount(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes");
        }
        return getCharCount(bytes, 0, bytes.length);
    }

    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes");
        }
        return getChars(bytes, 0, bytes.length);
    }

    public char[] getChars(byte[] bytes, int index, int count) {
        char[] chars = new char[getCharCount(bytes, index, count)];
        getChars(bytes, index, count, chars, 0);
        return chars;
    }

    public String getString(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes");
        }
        return getString(bytes, 0, bytes.length);
    }

    public String getString(byte[] bytes, int index, int count) {
        return new String(getChars(bytes, index, count));
    }

    public String decode(byte[] bytes) {
        return getString(bytes);
    }

    public String decode(byte[] bytes, int index, int count) {
        return getString(bytes, index, count);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TextEncoding && obj.getClass() == getClass() && ((TextEncoding) obj).codePage == codePage;
    }

    @Override
    public int hashCode() {
        return codePage;
    }

    @Override
    public String toString() {
        return getWebName();
    }

    /**
     * PDFDocEncoding: ISO Latin-1 except bytes 0x18-0x1F (spacing accents) and 0x80-0xA0 (typographic
     * signs, ligatures, some Latin letters, the euro sign). A char with no byte becomes '?'.
     */
    private static final class PdfDocEncoding extends TextEncoding {
        private static final char[] HIGH = {
                '\u2022', '\u2020', '\u2021', '\u2026', '\u2014', '\u2013', '\u0192', '\u2044',
                '\u2039', '\u203A', '\u2212', '\u2030', '\u201E', '\u201C', '\u201D', '\u2018',
                '\u2019', '\u201A', '\u2122', '\uFB01', '\uFB02', '\u0141', '\u0152', '\u0160',
                '\u0178', '\u017D', '\u0131', '\u0142', '\u0153', '\u0161', '\u017E', '\u009F',
                '\u20AC'};
        private static final char[] ACCENTS = {
                '\u02D8', '\u02C7', '\u02C6', '\u02D9', '\u02DD', '\u02DB', '\u02DA', '\u02DC'};

        PdfDocEncoding() {
            super(0);
        }

        private static char toChar(int b) {
            if (b >= 0x18 && b <= 0x1F) {
                return ACCENTS[b - 0x18];
            }
            if (b >= 0x80 && b <= 0xA0) {
                return HIGH[b - 0x80];
            }
            return (char) b;
        }

        private static byte toByte(char c) {
            for (int i = 0; i < HIGH.length; i++) {
                if (HIGH[i] == c) {
                    return (byte) (0x80 + i);
                }
            }
            for (int i = 0; i < ACCENTS.length; i++) {
                if (ACCENTS[i] == c) {
                    return (byte) (0x18 + i);
                }
            }
            boolean moved = (c >= 0x18 && c <= 0x1F) || (c >= 0x80 && c <= 0xA0);
            return c <= 0xFF && !moved ? (byte) c : (byte) '?';
        }

        @Override
        public int getByteCount(char[] chars, int index, int count) {
            return count;
        }

        @Override
        public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
            for (int i = 0; i < charCount; i++) {
                bytes[byteIndex + i] = toByte(chars[charIndex + i]);
            }
            return charCount;
        }

        @Override
        public int getCharCount(byte[] bytes, int index, int count) {
            return count;
        }

        @Override
        public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
            for (int i = 0; i < byteCount; i++) {
                chars[charIndex + i] = toChar(bytes[byteIndex + i] & 0xFF);
            }
            return byteCount;
        }

        @Override
        public int getMaxByteCount(int charCount) {
            return charCount;
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            return byteCount;
        }

        @Override
        public boolean isSingleByte() {
            return true;
        }
    }

    /** An encoding of the factory: the JVM charset of a code page does the work. */
    private static final class CharsetEncoding extends TextEncoding {
        private final TextEncodings encoding;

        CharsetEncoding(TextEncodings encoding) {
            super(encoding.getCodePage());
            this.encoding = encoding;
        }

        @Override
        public int getByteCount(char[] chars, int index, int count) {
            return encoding.getByteCount(chars, index, count);
        }

        @Override
        public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
            return encoding.getBytes(chars, charIndex, charCount, bytes, byteIndex);
        }

        @Override
        public byte[] getBytes(char[] chars, int index, int count) {
            return encoding.getBytes(chars, index, count);
        }

        @Override
        public int getCharCount(byte[] bytes, int index, int count) {
            return encoding.getCharCount(bytes, index, count);
        }

        @Override
        public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
            return encoding.getChars(bytes, byteIndex, byteCount, chars, charIndex);
        }

        @Override
        public String getString(byte[] bytes, int index, int count) {
            return encoding.getString(bytes, index, count);
        }

        @Override
        public int getMaxByteCount(int charCount) {
            return encoding.getMaxByteCount(charCount);
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            return encoding.getMaxCharCount(byteCount);
        }

        /** The charset's own decoder: the bytes of a character cut at the end of one call wait for the next. */
        @Override
        public Decoder2 getDecoder() {
            return new CharsetDecoder2(encoding.getCharset());
        }

        @Override
        public String getWebName() {
            return encoding.getWebName();
        }

        @Override
        public String getCharsetName() {
            return encoding.getCharsetName();
        }

        @Override
        public byte[] getPreamble() {
            return encoding.getPreamble();
        }

        @Override
        public boolean isSingleByte() {
            return encoding.isSingleByte();
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof CharsetEncoding && encoding.equals(((CharsetEncoding) obj).encoding);
        }

        @Override
        public int hashCode() {
            return encoding.hashCode();
        }
    }

    /** A decoder over a JVM charset that keeps the bytes of an unfinished character for the next call. */
    private static final class CharsetDecoder2 extends Decoder2 {
        private final Charset charset;
        private final CharsetDecoder decoder;
        private byte[] pending = new byte[0];

        CharsetDecoder2(Charset charset) {
            this.charset = charset;
            this.decoder = newDecoder(charset);
        }

        private static CharsetDecoder newDecoder(Charset charset) {
            // Bad bytes become the replacement character, as with .NET's default fallback.
            return charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);
        }

        /** The waiting bytes followed by the given ones. */
        private ByteBuffer input(byte[] bytes, int index, int count) {
            if (bytes == null) {
                throw new IllegalArgumentException("bytes");
            }
            ByteBuffer in = ByteBuffer.allocate(pending.length + count);
            in.put(pending).put(bytes, index, count).flip();
            return in;
        }

        @Override
        public int getCharCount(byte[] bytes, int index, int count) {
            // Counted on a fresh decoder, so this one's state stays as it was.
            CharsetDecoder counter = newDecoder(charset);
            ByteBuffer in = input(bytes, index, count);
            CharBuffer out = CharBuffer.allocate(256);
            int n = 0;
            while (counter.decode(in, out, false).isOverflow()) {
                n += out.position();
                out.clear();
            }
            return n + out.position();
        }

        @Override
        public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
            if (chars == null) {
                throw new IllegalArgumentException("chars");
            }
            ByteBuffer in = input(bytes, byteIndex, byteCount);
            CharBuffer out = CharBuffer.wrap(chars, charIndex, chars.length - charIndex);
            if (decoder.decode(in, out, false).isOverflow()) {
                throw new IllegalArgumentException("chars");
            }
            pending = new byte[in.remaining()];
            in.get(pending);
            return out.position() - charIndex;
        }

        @Override
        public void reset() {
            super.reset();
            decoder.reset();
            pending = new byte[0];
        }
    }
}
