/*
 * Maps code pages, web names and java.nio charsets to encoding objects, and uses them to convert
 * between strings, char arrays and byte arrays. getEncoding(int) returns a shared instance for the
 * common code pages or builds a new one through charsetOf. getEncoding(String) and fromCharset go
 * the other way, through codePageOf. Every encode and decode method funnels into getBytes(char[],
 * int, int) or getString(byte[], int, int), so ReplacingEncoding changes the error handling of all
 * of them by overriding just those two. Instances hold only a code page and a charset, and both
 * fields are final.
 */
package com.belvovio.editor.internal.presentation.text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * A .NET-style text encoding for one Windows code page, doing its work through java.nio.charset:
 * unmappable chars become '?' (U+FFFD when decoding), GetBytes writes no byte order mark, and
 * getPreamble gives the mark of the Unicode encodings. The static members are the factory.
 */
public class TextEncodings {
    /**
     * Shared instances are handed out by the accessors and by both getEncoding lookups for their
     * code pages, so repeated lookups give the same object; UTF7 gets its charset passed in
     * because charsetOf has no case for 65000.
     */
    private static final TextEncodings ASCII = new TextEncodings(20127);
    private static final TextEncodings UTF8 = new TextEncodings(65001);
    private static final TextEncodings UNICODE = new TextEncodings(1200);
    private static final TextEncodings BIG_ENDIAN_UNICODE = new TextEncodings(1201);
    private static final TextEncodings UTF32 = new TextEncodings(12000);
    private static final TextEncodings LATIN1 = new TextEncodings(28591);
    private static final TextEncodings UTF7 = new TextEncodings(65000, new Utf7Charset());

    /**
     * Zero when fromCharset gets a charset that codePageOf does not recognise; equals still tells
     * such instances apart by charset, though they all hash to 0.
     */
    private final int codePage;
    private final Charset charset;

    /**
     * Resolves the charset from the code page, so an unsupported code page throws
     * IllegalArgumentException here.
     */
    protected TextEncodings(int codePage) {
        this(codePage, charsetOf(codePage));
    }

    protected TextEncodings(int codePage, Charset charset) {
        this.codePage = codePage;
        this.charset = charset;
    }

    // ---- factory

    public static TextEncodings getAscii() {
        return ASCII;
    }

    public static TextEncodings getASCII() {
        return ASCII;
    }

    public static TextEncodings ascii() {
        return ASCII;
    }

    public static TextEncodings getUtf8() {
        return UTF8;
    }

    public static TextEncodings getUTF8() {
        return UTF8;
    }

    public static TextEncodings utf8() {
        return UTF8;
    }

    /** UTF-16 little endian (code page 1200). */
    public static TextEncodings getUnicode() {
        return UNICODE;
    }

    public static TextEncodings getUtf16() {
        return UNICODE;
    }

    public static TextEncodings getBigEndianUnicode() {
        return BIG_ENDIAN_UNICODE;
    }

    public static TextEncodings bigEndianUnicode() {
        return BIG_ENDIAN_UNICODE;
    }

    /** UTF-32 little endian (code page 12000). */
    public static TextEncodings getUtf32() {
        return UTF32;
    }

    /** UTF-7 (RFC 2152, code page 65000); the JVM has no charset for it, see Utf7Charset. */
    public static TextEncodings getUtf7() {
        return UTF7;
    }

    /**
     * UTF-7 as a java.nio charset over the project's UTF-7 codec (imaging.internal.encoding.Utf7Encoding).
     * The coders collect their whole input and convert it when flushed, as the codec works on whole arrays.
     */
    private static final class Utf7Charset extends Charset {
        /**
         * Registers the canonical name UTF-7 and the alias utf7, so the UTF7 instance reports
         * UTF-7 from getCharsetName and utf-7 from getWebName.
         */
        Utf7Charset() {
            super("UTF-7", new String[]{"utf7"});
        }

        @Override
        public boolean contains(Charset cs) {
            // UTF-7 writes every Unicode char.
            return true;
        }

        @Override
        public java.nio.charset.CharsetDecoder newDecoder() {
            // Declares an average and a maximum of one char per byte; output appears only at
            // flush, so a caller decoding in pieces receives nothing until end of input is
            // signalled and flush is called.
            return new java.nio.charset.CharsetDecoder(this, 1.0f, 1.0f) {
                private final java.io.ByteArrayOutputStream input = new java.io.ByteArrayOutputStream();
                private CharBuffer decoded;

                @Override
                protected java.nio.charset.CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
                    // Every byte is copied into input, and UNDERFLOW asks for more, so the whole
                    // stream is held in memory until flush.
                    while (in.hasRemaining()) {
                        input.write(in.get());
                    }
                    return java.nio.charset.CoderResult.UNDERFLOW;
                }

                @Override
                protected java.nio.charset.CoderResult implFlush(CharBuffer out) {
                    // The input is decoded only once per run: when out fills and OVERFLOW is
                    // returned, the next flush call resumes draining the cached buffer instead of
                    // decoding again.
                    if (decoded == null) {
                        decoded = CharBuffer.wrap(new com.belvovio.editor.internal.imaging.internal.encoding.Utf7Encoding()
                                .getChars(input.toByteArray()));
                    }
                    while (decoded.hasRemaining() && out.hasRemaining()) {
                        out.put(decoded.get());
                    }
                    return decoded.hasRemaining() ? java.nio.charset.CoderResult.OVERFLOW : java.nio.charset.CoderResult.UNDERFLOW;
                }

                @Override
                protected void implReset() {
                    // Both must be cleared, or a reused decoder would prepend the earlier input or
                    // replay its cached result.
                    input.reset();
                    decoded = null;
                }
            };
        }

        @Override
        public java.nio.charset.CharsetEncoder newEncoder() {
            // An average of 3 sizes the first output buffer, and a maximum of 5 makes isSingleByte
            // false and gives getMaxByteCount (n + 1) * 5.
            return new java.nio.charset.CharsetEncoder(this, 3.0f, 5.0f) {
                private final StringBuilder input = new StringBuilder();
                private ByteBuffer encoded;

                @Override
                protected java.nio.charset.CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
                    // append reads the remaining chars without moving the position, so the
                    // position is then set to the limit to mark them consumed; otherwise they
                    // would count as unread input.
                    input.append(in);
                    in.position(in.limit());
                    return java.nio.charset.CoderResult.UNDERFLOW;
                }

                @Override
                protected java.nio.charset.CoderResult implFlush(ByteBuffer out) {
                    // Uses the same run-once caching as the decoder, so an OVERFLOW result can be
                    // followed by more flush calls.
                    if (encoded == null) {
                        encoded = ByteBuffer.wrap(new com.belvovio.editor.internal.imaging.internal.encoding.Utf7Encoding()
                                .getBytes(input.toString().toCharArray()));
                    }
                    while (encoded.hasRemaining() && out.hasRemaining()) {
                        out.put(encoded.get());
                    }
                    return encoded.hasRemaining() ? java.nio.charset.CoderResult.OVERFLOW : java.nio.charset.CoderResult.UNDERFLOW;
                }

                @Override
                protected void implReset() {
                    input.setLength(0);
                    encoded = null;
                }
            };
        }
    }

    public static TextEncodings getLatin1() {
        return LATIN1;
    }

    /** The encoding of a Windows code page; throws IllegalArgumentException when the JVM has none. */
    public static TextEncodings getEncoding(int codePage) {
        // Known code pages give the shared instances. Any other code page builds a new instance:
        // 1252, for example, resolves windows-1252, and a code page the JVM lacks throws from
        // charsetOf.
        switch (codePage) {
            case 20127: return ASCII;
            case 65001: return UTF8;
            case 1200: return UNICODE;
            case 1201: return BIG_ENDIAN_UNICODE;
            case 12000: return UTF32;
            case 28591: return LATIN1;
            default: return new TextEncodings(codePage);
        }
    }

    /**
     * Encoding.GetEncoding(codePage, new EncoderReplacementFallback(encoderReplacement),
     * new DecoderReplacementFallback(decoderReplacement)): the encoder writes encoderReplacement
     * for each char the code page cannot map, the decoder writes decoderReplacement for each
     * invalid byte sequence.
     */
    public static TextEncodings getEncoding(int codePage, String encoderReplacement, String decoderReplacement) {
        // The plain lookup validates the code page and supplies the charset, and the result keeps
        // both with its own replacements. Both strings must be non-null, because the overrides
        // call isEmpty on them.
        TextEncodings encoding = getEncoding(codePage);
        return new ReplacingEncoding(encoding.codePage, encoding.charset, encoderReplacement, decoderReplacement);
    }

    /** The encoding of a web name ("utf-8", "windows-1252", "iso-8859-1", ...), case-insensitive. */
    public static TextEncodings getEncoding(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name");
        }
        // Lower-cased with the root locale, so matching does not depend on the default locale; the
        // Charset calls below use name.trim() with its case kept, which Charset matches
        // case-insensitively.
        String key = name.trim().toLowerCase(Locale.ROOT);
        switch (key) {
            // utf-16 and utf-32 without a suffix map to the little-endian instances.
            case "utf-16": case "utf-16le": case "unicode": case "ucs-2": return UNICODE;
            case "utf-16be": case "unicodefffe": return BIG_ENDIAN_UNICODE;
            case "utf-32": case "utf-32le": return UTF32;
            case "us-ascii": case "ascii": return ASCII;
            case "utf-8": case "utf8": return UTF8;
            default: break;
        }
        // A numeric suffix becomes a code page, so cp1252 and windows-1252 both give
        // getEncoding(1252); windows-31j keeps a non-digit and falls through to the charset
        // lookup.
        if (key.startsWith("windows-") || key.startsWith("cp") || key.startsWith("ibm")) {
            String digits = key.replaceAll("^(windows-|cp|ibm)", "");
            if (!digits.isEmpty() && digits.chars().allMatch(Character::isDigit)) {
                return getEncoding(Integer.parseInt(digits));
            }
        }
        if (!Charset.isSupported(name.trim())) {
            throw new IllegalArgumentException("'" + name + "' is not a supported encoding name.");
        }
        // For example, iso-8859-2 arrives here, and codePageOf maps it back to 28592.
        return fromCharset(Charset.forName(name.trim()));
    }

    public static TextEncodings forCodePage(int codePage) {
        return getEncoding(codePage);
    }

    public static TextEncodings fromCodePage(int codePage) {
        return getEncoding(codePage);
    }

    public static TextEncodings forName(String name) {
        return getEncoding(name);
    }

    /** The platform's default encoding (Encoding.Default): the JVM's default charset. */
    public static TextEncodings getDefault() {
        // Builds a new instance on each call, so compare results with equals, which checks code
        // page and charset, rather than with ==.
        return fromCharset(Charset.defaultCharset());
    }

    /** The default encoding, under the name that its callers use without a code page. */
    public static TextEncodings getEncoding() {
        return getDefault();
    }

    public static TextEncodings fromCharset(Charset charset) {
        return new TextEncodings(codePageOf(charset), charset);
    }

    public static Charset toCharset(TextEncodings encoding) {
        return encoding.charset;
    }

    /** Encoding.Convert: decodes the bytes with src and encodes the text with dst. */
    public static byte[] convert(TextEncodings src, TextEncodings dst, byte[] bytes) {
        // Bad input bytes become U+FFFD and chars dst cannot map become '?', so the conversion can
        // lose data without failing.
        return dst.getBytes(src.getString(bytes));
    }

    public static byte[] convert(TextEncodings src, TextEncodings dst, byte[] bytes, int index, int count) {
        return dst.getBytes(src.getString(bytes, index, count));
    }

    // ---- code pages

    private static Charset charsetOf(int codePage) {
        String name;
        switch (codePage) {
            case 1200: return StandardCharsets.UTF_16LE;
            case 1201: return StandardCharsets.UTF_16BE;
            case 65001: return StandardCharsets.UTF_8;
            case 20127: return StandardCharsets.US_ASCII;
            case 28591: return StandardCharsets.ISO_8859_1;
            // The remaining code pages are looked up by name, since StandardCharsets does not
            // provide them.
            case 12000: name = "UTF-32LE"; break;
            case 12001: name = "UTF-32BE"; break;
            case 932: name = "windows-31j"; break;
            case 936: name = "GBK"; break;
            case 949: name = "x-windows-949"; break;
            case 950: name = "x-windows-950"; break;
            case 874: name = "x-windows-874"; break;
            case 10000: name = "x-MacRoman"; break;
            case 20866: name = "KOI8-R"; break;
            case 21866: name = "KOI8-U"; break;
            case 50220: name = "ISO-2022-JP"; break;
            case 51932: name = "EUC-JP"; break;
            case 51936: name = "GB2312"; break;
            case 51949: name = "EUC-KR"; break;
            case 54936: name = "GB18030"; break;
            default:
                // Ranges are mapped by arithmetic: 1250 to 1258 become windows-1250 to
                // windows-1258, 28592 to 28605 become ISO-8859-2 to ISO-8859-15, and anything else
                // is tried as an IBM code page.
                if (codePage >= 1250 && codePage <= 1258) {
                    name = "windows-" + codePage;
                } else if (codePage >= 28592 && codePage <= 28605) {
                    name = "ISO-8859-" + (codePage - 28590);
                } else {
                    // Code pages below 100 are zero-padded to three digits, so 37 looks up IBM037
                    // while 437 looks up IBM437.
                    name = "IBM" + (codePage < 100 ? String.format("%03d", codePage) : String.valueOf(codePage));
                }
                break;
        }
        // Checking first turns an unsupported name into IllegalArgumentException that carries the
        // code page in its message.
        if (!Charset.isSupported(name)) {
            throw new IllegalArgumentException("No data is available for encoding " + codePage + ".");
        }
        return Charset.forName(name);
    }

    private static int codePageOf(Charset charset) {
        String name = charset.name().toLowerCase(Locale.ROOT);
        // Each known code page is resolved and compared by Charset equality, which goes by
        // canonical name, so a charset obtained under any alias still finds its code page.
        int[] known = {1200, 1201, 65001, 20127, 28591, 12000, 12001, 932, 936, 949, 950, 874, 10000, 20866, 21866,
                50220, 51932, 51936, 51949, 54936};
        for (int cp : known) {
            if (charsetOf(cp).equals(charset)) {
                return cp;
            }
        }
        // Each pattern fixes the prefix length: windows-1252 gives 1252, iso-8859-15 gives 28590 +
        // 15 = 28605, and ibm437 gives 437. Any other charset gets 0.
        if (name.matches("windows-125[0-8]")) {
            return Integer.parseInt(name.substring(8));
        }
        if (name.matches("iso-8859-([2-9]|1[0-5])")) {
            return 28590 + Integer.parseInt(name.substring(9));
        }
        if (name.matches("ibm\\d+")) {
            return Integer.parseInt(name.substring(3));
        }
        return 0;
    }

    // ---- instance

    public int getCodePage() {
        return codePage;
    }

    public Charset getCharset() {
        return charset;
    }

    /** The IANA name in lower case, as Encoding.WebName. */
    public String getWebName() {
        // Code pages 1200, 1201 and 12000 get fixed names; the others use the lower-cased
        // canonical charset name, such as windows-1252 or utf-7.
        switch (codePage) {
            case 1200: return "utf-16";
            case 1201: return "utf-16BE";
            case 12000: return "utf-32";
            default: return charset.name().toLowerCase(Locale.ROOT);
        }
    }

    public String getName() {
        return getWebName();
    }

    public String getCharsetName() {
        return charset.name();
    }

    /** The byte order mark of the Unicode encodings; empty for the others. */
    public byte[] getPreamble() {
        // Returns a new array on each call, so callers may change it. UTF-7 and the single-byte
        // code pages get an empty array.
        switch (codePage) {
            case 65001: return new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
            case 1200: return new byte[]{(byte) 0xFF, (byte) 0xFE};
            case 1201: return new byte[]{(byte) 0xFE, (byte) 0xFF};
            case 12000: return new byte[]{(byte) 0xFF, (byte) 0xFE, 0, 0};
            case 12001: return new byte[]{0, 0, (byte) 0xFE, (byte) 0xFF};
            default: return new byte[0];
        }
    }

    private ByteBuffer encodeBuffer(CharBuffer chars) {
        try {
            // replaceWith runs before encode, so when it rejects '?' the chars are still untouched
            // and the fallback encodes all of them.
            return charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith(new byte[]{'?'}).encode(chars);
        } catch (IllegalArgumentException | java.nio.charset.CharacterCodingException e) {
            // The charset cannot encode '?' itself (UTF-16/32): fall back to its default replacement.
            return charset.encode(chars);
        }
    }

    public byte[] getBytes(String s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        return getBytes(s.toCharArray(), 0, s.length());
    }

    public byte[] getBytes(char[] chars) {
        return getBytes(chars, 0, chars.length);
    }

    public byte[] getBytes(char[] chars, int index, int count) {
        ByteBuffer buffer = encodeBuffer(CharBuffer.wrap(chars, index, count));
        // The encoder's buffer can be larger than its content, so only position to limit is
        // copied; adding arrayOffset keeps the range right for a buffer that views part of an
        // array.
        return Arrays.copyOfRange(buffer.array(), buffer.position() + buffer.arrayOffset(), buffer.limit() + buffer.arrayOffset());
    }

    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        byte[] encoded = getBytes(chars, charIndex, charCount);
        // Encodes first and checks room afterwards, so a buffer that is too small receives
        // nothing; the return value is the number of bytes copied.
        if (bytes.length - byteIndex < encoded.length) {
            throw new IllegalArgumentException("The output byte buffer is too small to contain the encoded data.");
        }
        System.arraycopy(encoded, 0, bytes, byteIndex, encoded.length);
        return encoded.length;
    }

    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getBytes(s.toCharArray(), charIndex, charCount, bytes, byteIndex);
    }

    public byte[] encode(String s) {
        return getBytes(s);
    }

    public int getByteCount(String s) {
        // Counts by encoding the whole input, so it costs as much as a getBytes call.
        return getBytes(s).length;
    }

    public int getByteCount(char[] chars) {
        return getBytes(chars).length;
    }

    public int getByteCount(char[] chars, int index, int count) {
        return getBytes(chars, index, count).length;
    }

    public String getString(byte[] bytes) {
        return getString(bytes, 0, bytes.length);
    }

    public String getString(byte[] bytes, int index, int count) {
        // Charset.decode replaces malformed and unmappable input with the charset's replacement
        // rather than throwing.
        return charset.decode(ByteBuffer.wrap(bytes, index, count)).toString();
    }

    public String decode(byte[] bytes) {
        return getString(bytes);
    }

    public String decode(byte[] bytes, int index, int count) {
        return getString(bytes, index, count);
    }

    public char[] getChars(byte[] bytes) {
        return getString(bytes).toCharArray();
    }

    public char[] getChars(byte[] bytes, int index, int count) {
        return getString(bytes, index, count).toCharArray();
    }

    public char[] decodeChars(byte[] bytes, int index, int count) {
        return getChars(bytes, index, count);
    }

    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        String s = getString(bytes, byteIndex, byteCount);
        // Decodes first and checks room afterwards, so a char buffer that is too small is left
        // unchanged.
        if (chars.length - charIndex < s.length()) {
            throw new IllegalArgumentException("The output char buffer is too small to contain the decoded characters.");
        }
        s.getChars(0, s.length(), chars, charIndex);
        return s.length();
    }

    public int getCharCount(byte[] bytes) {
        return getString(bytes).length();
    }

    public int getCharCount(byte[] bytes, int index, int count) {
        return getString(bytes, index, count).length();
    }

    /** The most bytes charCount chars can give, one char of left-over state included. */
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new IllegalArgumentException("charCount: Non-negative number required.");
        }
        // Computed as long. ASCII with 10 chars gives (10 + 1) * 1 = 11, UTF-7 gives 11 * 5 = 55,
        // and UTF-8 is fixed at 3 per char, so a billion chars gives 3000000003 and fails the
        // check below.
        long max = (long) (charCount + 1) * (long) Math.ceil(charset.newEncoder().maxBytesPerChar());
        if (codePage == 65001) {
            max = (long) (charCount + 1) * 3;
        }
        if (max > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("charCount: Too many characters.");
        }
        return (int) max;
    }

    /** The most chars byteCount bytes can give. */
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount: Non-negative number required.");
        }
        switch (codePage) {
            // UTF-16 example: 10 bytes give 10 / 2 + 2 = 7, and the UTF-32 code pages use the same
            // formula. Other code pages count zero bytes as one, so their result is at least the
            // ceiling of maxCharsPerByte.
            case 1200: case 1201: return byteCount / 2 + 2;
            case 12000: case 12001: return byteCount / 2 + 2;
            case 65001: return byteCount + 1;
            default: return Math.max(byteCount, 1) * (int) Math.ceil(charset.newDecoder().maxCharsPerByte());
        }
    }

    public boolean isSingleByte() {
        // Judged by the encoder's declared maximum, so ASCII and Latin-1 count as single-byte
        // while UTF-8 and UTF-7 do not.
        return charset.newEncoder().maxBytesPerChar() == 1.0f;
    }

    @Override
    public boolean equals(Object obj) {
        // Replacement strings are not compared, so a ReplacingEncoding equals the plain encoding
        // with the same code page and charset; equal objects share codePage, which keeps hashCode
        // consistent with equals.
        return obj instanceof TextEncodings && ((TextEncodings) obj).codePage == codePage
                && ((TextEncodings) obj).charset.equals(charset);
    }

    @Override
    public int hashCode() {
        return codePage;
    }

    @Override
    public String toString() {
        return getWebName();
    }

    /** An encoding with its own replacement strings (see getEncoding(int, String, String)). */
    private static final class ReplacingEncoding extends TextEncodings {
        /**
         * Either string may be empty, which drops bad input instead of replacing it.
         */
        private final String encoderReplacement;
        private final String decoderReplacement;

        ReplacingEncoding(int codePage, Charset charset, String encoderReplacement, String decoderReplacement) {
            super(codePage, charset);
            this.encoderReplacement = encoderReplacement;
            this.decoderReplacement = decoderReplacement;
        }

        @Override
        public byte[] getBytes(char[] chars, int index, int count) {
            // A fresh encoder per call keeps calls independent, since a CharsetEncoder holds state
            // between uses.
            java.nio.charset.CharsetEncoder encoder = getCharset().newEncoder();
            if (encoderReplacement.isEmpty()) {
                encoder.onMalformedInput(CodingErrorAction.IGNORE).onUnmappableCharacter(CodingErrorAction.IGNORE);
            } else if (encoder.canEncode(encoderReplacement)) {
                // The replacement bytes come from the base encoding, so they are exactly what this
                // code page writes for encoderReplacement.
                byte[] replacement = super.getBytes(encoderReplacement.toCharArray(), 0, encoderReplacement.length());
                encoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE)
                        .replaceWith(replacement);
            } else {
                // The replacement itself has no bytes in this code page: the default '?' stands.
                return super.getBytes(chars, index, count);
            }
            try {
                ByteBuffer buffer = encoder.encode(CharBuffer.wrap(chars, index, count));
                return Arrays.copyOfRange(buffer.array(), buffer.position() + buffer.arrayOffset(), buffer.limit() + buffer.arrayOffset());
            } catch (java.nio.charset.CharacterCodingException e) {
                // encode declares the checked CharacterCodingException, which is wrapped unchecked
                // so the override keeps the base signature.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getString(byte[] bytes, int index, int count) {
            java.nio.charset.CharsetDecoder decoder = getCharset().newDecoder();
            // With an empty replacement, bad bytes vanish from the result; otherwise each bad
            // sequence becomes decoderReplacement.
            if (decoderReplacement.isEmpty()) {
                decoder.onMalformedInput(CodingErrorAction.IGNORE).onUnmappableCharacter(CodingErrorAction.IGNORE);
            } else {
                decoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE)
                        .replaceWith(decoderReplacement);
            }
            try {
                return decoder.decode(ByteBuffer.wrap(bytes, index, count)).toString();
            } catch (java.nio.charset.CharacterCodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
