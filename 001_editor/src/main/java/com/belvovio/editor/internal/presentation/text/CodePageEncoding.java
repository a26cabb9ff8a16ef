/*
 * Supplies the naming and error-reporting layer shared by code-page encodings. It turns the
 * numeric code page held by EncodingBase into a display name and a body name, and caches each in a
 * field after the first successful lookup. It also raises the "buffer too small" errors used when
 * flushing an encoder or decoder. getWebName resolves through a fixed switch table and consults
 * CodePageNames only for names starting with "Globalization_cp_", while getBodyName goes straight
 * to CodePageNames. Both lookups throw NotSupportedException rather than return null, and the
 * too-small errors call getWebName, so an unlisted code page surfaces as NotSupportedException
 * instead of ArgumentException.
 */
package com.belvovio.editor.internal.presentation.text;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class CodePageEncoding extends EncodingBase {
    /**
     * Lazily filled cache for getWebName; it stays null until a lookup succeeds, so a failed
     * lookup is retried on the next call.
     */
    private String codePageName;
    /**
     * Lazily filled cache for getBodyName, with the same retry-while-null behaviour.
     */
    private String encodingName;

    /**
     * Passes only the code page through; the fallbacks are whatever the single-argument
     * EncodingBase constructor sets up.
     */
    protected CodePageEncoding(int codePage) {
        super(codePage);
    }

    /**
     * Also hands explicit encoder and decoder fallbacks to EncodingBase; the runtime types of
     * these are what the too-small messages later name.
     */
    protected CodePageEncoding(int codePage, EncoderFallback2 encoderFallback, DecoderFallback2 decoderFallback) {
        super(codePage, encoderFallback, decoderFallback);
    }

    /**
     * Clears the byte buffer only when it is non-null, has no flush pending and reset is false. In
     * every other case it first resets the buffer's transcoder, if one exists, and then throws, so
     * a true reset or a pending flush is always an error path here.
     */
    public final void flushEncoder(ByteBuffer2 byteBuffer, boolean reset) {
        // The null test comes first so that a null buffer takes the throwing branch instead of
        // reaching clear() below.
        if (byteBuffer == null || byteBuffer.flushPending || reset) {
            if (byteBuffer != null && byteBuffer.hasTranscoder()) {
                byteBuffer.getTranscoder().reset();
            }
            // Always throws, so control never falls out of this branch into clear().
            throwByteBufferTooSmall();
        }
        // Reached only in the one case the condition above lets through, since its branch always
        // ends in an exception.
        byteBuffer.clear();
    }

    /**
     * Mirror of flushEncoder for decoding: it clears only a non-null char buffer with no pending
     * flush and reset false, and otherwise resets any existing decoder and throws the char-buffer
     * error.
     */
    public final void flushDecoder(CharBuffer charBuffer, boolean reset) {
        if (charBuffer == null || charBuffer.flushPending || reset) {
            if (charBuffer != null && charBuffer.hasDecoder()) {
                charBuffer.getDecoder().reset();
            }
            throwCharBufferTooSmall();
        }
        charBuffer.clear();
    }

    /**
     * Throws ArgumentException naming the "bytes" parameter, with the web name and the runtime
     * type of the encoder fallback in the message; evaluating getWebName can itself throw
     * NotSupportedException before this exception is built.
     */
    public final void throwByteBufferTooSmall() {
        throw new ArgumentException(ResourceStrings.format("The output byte buffer is too small to contain the encoded data, encoding '{0}' fallback '{1}'.", getWebName(), ObjectHelper.getType(getEncoderFallback())), "bytes");
    }

    /**
     * Same as throwByteBufferTooSmall but for decoding, naming the "chars" parameter and the
     * decoder fallback's type.
     */
    public final void throwCharBufferTooSmall() {
        throw new ArgumentException(ResourceStrings.format("The output char buffer is too small to contain the decoded characters, encoding '{0}' fallback '{1}'.", getWebName(), ObjectHelper.getType(getDecoderFallback())), "chars");
    }

    /**
     * Returns the display name from getCodePageName: code page 1252 yields "Western European
     * (Windows)", while 65001, which has no case, throws. The result is cached in codePageName, so
     * later calls skip both the switch and the prefix check.
     */
    @Override
    public String getWebName() {
        if (codePageName == null) {
            // Assigning before the null test leaves the field null on failure, so the cache never
            // holds a missing name.
            codePageName = getCodePageName(getCodePage());
            if (codePageName == null) {
                // Building this message calls getBodyName, which throws its own
                // NotSupportedException when CodePageNames has no body name, so that exception can
                // replace this one.
                throw new NotSupportedException(ResourceStrings.format("Could not find a resource entry for the encoding codepage '{0} - {1}'", getBodyName(), getCodePage()));
            }

            // A name starting with "Globalization_cp_" is replaced by CodePageNames.getWebName for
            // the same code page; a null from there fails the same way as a missing switch entry.
            if (StringHelper.startsWith(codePageName, "Globalization_cp_", (short) 5)) {
                codePageName = CodePageNames.getWebName(getCodePage());
                if (codePageName == null) {
                    throw new NotSupportedException(ResourceStrings.format("Could not find a resource entry for the encoding codepage '{0} - {1}'", getBodyName(), getCodePage()));
                }
            }
        }
        return codePageName;
    }

    /**
     * Maps a code page number to a human-readable name and returns null for any number without a
     * case; getWebName relies on that null to raise NotSupportedException.
     */
    private static String getCodePageName(int cp) {
        switch (cp) {
            case 37:
                return "IBM EBCDIC (US-Canada)";
            case 437:
                return "OEM United States";
            case 500:
                return "IBM EBCDIC (International)";
            case 708:
                return "Arabic (ASMO 708)";
            case 720:
                return "Arabic (DOS)";
            case 737:
                return "Greek (DOS)";
            case 775:
                return "Baltic (DOS)";
            case 850:
                return "Western European (DOS)";
            case 852:
                return "Central European (DOS)";
            case 855:
                return "OEM Cyrillic";
            case 857:
                return "Turkish (DOS)";
            case 858:
                return "OEM Multilingual Latin I";
            case 860:
                return "Portuguese (DOS)";
            case 861:
                return "Icelandic (DOS)";
            case 862:
                return "Hebrew (DOS)";
            case 863:
                return "French Canadian (DOS)";
            case 864:
                return "Arabic (864)";
            case 865:
                return "Nordic (DOS)";
            case 866:
                return "Cyrillic (DOS)";
            case 869:
                return "Greek, Modern (DOS)";
            case 870:
                return "IBM EBCDIC (Multilingual Latin-2)";
            case 874:
                return "Thai (Windows)";
            case 875:
                return "IBM EBCDIC (Greek Modern)";
            case 932:
                return "Japanese (Shift-JIS)";
            case 936:
                return "Chinese Simplified (GB2312)";
            case 949:
                return "Korean";
            case 950:
                return "Chinese Traditional (Big5)";
            case 1026:
                return "IBM EBCDIC (Turkish Latin-5)";
            // Code pages 1047 and 20924 both map to "IBM Latin-1", so the returned name does not
            // identify a single code page.
            case 1047:
                return "IBM Latin-1";
            case 1140:
                return "IBM EBCDIC (US-Canada-Euro)";
            case 1141:
                return "IBM EBCDIC (Germany-Euro)";
            case 1142:
                return "IBM EBCDIC (Denmark-Norway-Euro)";
            case 1143:
                return "IBM EBCDIC (Finland-Sweden-Euro)";
            case 1144:
                return "IBM EBCDIC (Italy-Euro)";
            case 1145:
                return "IBM EBCDIC (Spain-Euro)";
            case 1146:
                return "IBM EBCDIC (UK-Euro)";
            case 1147:
                return "IBM EBCDIC (France-Euro)";
            case 1148:
                return "IBM EBCDIC (International-Euro)";
            case 1149:
                return "IBM EBCDIC (Icelandic-Euro)";
            case 1250:
                return "Central European (Windows)";
            case 1251:
                return "Cyrillic (Windows)";
            case 1252:
                return "Western European (Windows)";
            case 1253:
                return "Greek (Windows)";
            case 1254:
                return "Turkish (Windows)";
            case 1255:
                return "Hebrew (Windows)";
            case 1256:
                return "Arabic (Windows)";
            case 1257:
                return "Baltic (Windows)";
            case 1258:
                return "Vietnamese (Windows)";
            case 1361:
                return "Korean (Johab)";
            case 10000:
                return "Western European (Mac)";
            case 10001:
                return "Japanese (Mac)";
            case 10002:
                return "Chinese Traditional (Mac)";
            case 10003:
                return "Korean (Mac)";
            case 10004:
                return "Arabic (Mac)";
            case 10005:
                return "Hebrew (Mac)";
            case 10006:
                return "Greek (Mac)";
            case 10007:
                return "Cyrillic (Mac)";
            case 10008:
                return "Chinese Simplified (Mac)";
            case 10010:
                return "Romanian (Mac)";
            case 10017:
                return "Ukrainian (Mac)";
            case 10021:
                return "Thai (Mac)";
            case 10029:
                return "Central European (Mac)";
            case 10079:
                return "Icelandic (Mac)";
            case 10081:
                return "Turkish (Mac)";
            case 10082:
                return "Croatian (Mac)";
            case 20000:
                return "Chinese Traditional (CNS)";
            case 20001:
                return "TCA Taiwan";
            case 20002:
                return "Chinese Traditional (Eten)";
            case 20003:
                return "IBM5550 Taiwan";
            case 20004:
                return "TeleText Taiwan";
            case 20005:
                return "Wang Taiwan";
            case 20105:
                return "Western European (IA5)";
            case 20106:
                return "German (IA5)";
            case 20107:
                return "Swedish (IA5)";
            case 20108:
                return "Norwegian (IA5)";
            case 20261:
                return "T.61";
            case 20269:
                return "ISO-6937";
            case 20273:
                return "IBM EBCDIC (Germany)";
            case 20277:
                return "IBM EBCDIC (Denmark-Norway)";
            case 20278:
                return "IBM EBCDIC (Finland-Sweden)";
            case 20280:
                return "IBM EBCDIC (Italy)";
            case 20284:
                return "IBM EBCDIC (Spain)";
            case 20285:
                return "IBM EBCDIC (UK)";
            case 20290:
                return "IBM EBCDIC (Japanese katakana)";
            case 20297:
                return "IBM EBCDIC (France)";
            case 20420:
                return "IBM EBCDIC (Arabic)";
            case 20423:
                return "IBM EBCDIC (Greek)";
            case 20424:
                return "IBM EBCDIC (Hebrew)";
            case 20833:
                return "IBM EBCDIC (Korean Extended)";
            case 20838:
                return "IBM EBCDIC (Thai)";
            case 20866:
                return "Cyrillic (KOI8-R)";
            case 20871:
                return "IBM EBCDIC (Icelandic)";
            case 20880:
                return "IBM EBCDIC (Cyrillic Russian)";
            case 20905:
                return "IBM EBCDIC (Turkish)";
            case 20924:
                return "IBM Latin-1";
            case 20932:
                return "Japanese (JIS 0208-1990 and 0212-1990)";
            case 20936:
                return "Chinese Simplified (GB2312-80)";
            case 20949:
                return "Korean Wansung";
            case 21025:
                return "IBM EBCDIC (Cyrillic Serbian-Bulgarian)";
            case 21027:
                return "Ext Alpha Lowercase";
            case 21866:
                return "Cyrillic (KOI8-U)";
            case 28592:
                return "Central European (ISO)";
            case 28593:
                return "Latin 3 (ISO)";
            case 28594:
                return "Baltic (ISO)";
            case 28595:
                return "Cyrillic (ISO)";
            case 28596:
                return "Arabic (ISO)";
            case 28597:
                return "Greek (ISO)";
            case 28598:
                return "Hebrew (ISO-Visual)";
            case 28599:
                return "Turkish (ISO)";
            case 28603:
                return "Estonian (ISO)";
            case 28605:
                return "Latin 9 (ISO)";
            case 29001:
                return "Europa";
            case 38598:
                return "Hebrew (ISO-Logical)";
            case 50000:
                return "User Defined";
            case 50220:
                return "Japanese (JIS)";
            case 50221:
                return "Japanese (JIS-Allow 1 byte Kana)";
            case 50222:
                return "Japanese (JIS-Allow 1 byte Kana - SO/SI)";
            case 50225:
                return "Korean (ISO)";
            case 50227:
                return "Chinese Simplified (ISO-2022)";
            case 50229:
                return "Chinese Traditional (ISO-2022)";
            case 50930:
                return "IBM EBCDIC (Japanese and Japanese Katakana)";
            case 50931:
                return "IBM EBCDIC (Japanese and US-Canada)";
            case 50933:
                return "IBM EBCDIC (Korean and Korean Extended)";
            case 50935:
                return "IBM EBCDIC (Simplified Chinese)";
            case 50937:
                return "IBM EBCDIC (Traditional Chinese)";
            case 50939:
                return "IBM EBCDIC (Japanese and Japanese-Latin)";
            case 51932:
                return "Japanese (EUC)";
            case 51936:
                return "Chinese Simplified (EUC)";
            case 51949:
                return "Korean (EUC)";
            case 52936:
                return "Chinese Simplified (HZ)";
            case 54936:
                return "Chinese Simplified (GB18030)";
            case 57002:
                return "ISCII Devanagari";
            case 57003:
                return "ISCII Bengali";
            case 57004:
                return "ISCII Tamil";
            case 57005:
                return "ISCII Telugu";
            case 57006:
                return "ISCII Assamese";
            case 57007:
                return "ISCII Oriya";
            case 57008:
                return "ISCII Kannada";
            case 57009:
                return "ISCII Malayalam";
            case 57010:
                return "ISCII Gujarati";
            case 57011:
                return "ISCII Punjabi";
            // Any unlisted code page, including zero and negative values, lands here.
            default:
                return null;
        }
    }

    /**
     * Resolves the body name only through CodePageNames, never through the switch table, and
     * caches it in encodingName.
     */
    @Override
    public String getBodyName() {
        if (encodingName == null) {
            encodingName = CodePageNames.getBodyName(getCodePage());
            // Unlike the getWebName errors, this message uses only the code page number, so
            // building it cannot trigger a nested lookup.
            if (encodingName == null) {
                throw new NotSupportedException(ResourceStrings.format("No data is available for encoding {0}. For information on defining a custom encoding, see the documentation for the Encoding.RegisterProvider method.", getCodePage()));
            }
        }
        return encodingName;
    }
}
