/*
 * Translates a CodePage int into encoding identifiers through two parallel switches:
 * getCharsetName returns a charset name string and getCodePage returns a numeric code page
 * identifier. UnicodeEscapeDecoder feeds that number to TextEncoding.forCodePage. Both switches
 * cover every CodePage value from 0 to 45 and throw InvalidOperationException2 for anything else,
 * so they must be edited together with CodePage. Several inputs share one result; for example,
 * DEFAULT and US_ASCII both give us-ascii and 20127. Because of this, neither method can be
 * inverted to recover a unique CodePage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public final class CodePageTables {

    /**
     * Returns names exactly as written, and the case differs between entries. For example, ENGLISH
     * (8) gives windows-1252 and OEM_US (25) gives IBM437, while WESTERN_EUROPEAN_DOS (26) gives
     * ibm850, so string comparisons on the result see this mixed case.
     */
    public static String getCharsetName(int codePage) {
        switch (codePage) {
            // DEFAULT has no charset of its own and returns us-ascii, the same as US_ASCII.
            case CodePage.DEFAULT:
                return "us-ascii";
            case CodePage.THAI:
                return "windows-874";
            case CodePage.JAPANESE:
                return "shift_jis";
            case CodePage.SIMP_CHINESE:
                return "gb2312";
            case CodePage.KOREAN:
                return "ks_c_5601-1987";
            case CodePage.TRAD_CHINESE:
                return "big5";
            case CodePage.CENTRAL_EUROPE:
                return "windows-1250";
            case CodePage.CYRILLIC:
                return "windows-1251";
            case CodePage.ENGLISH:
                return "windows-1252";
            case CodePage.GREEK:
                return "windows-1253";
            case CodePage.TURKISH:
                return "windows-1254";
            case CodePage.HEBREW:
                return "windows-1255";
            case CodePage.ARABIC:
                return "windows-1256";
            case CodePage.BALTIC:
                return "windows-1257";
            case CodePage.VIETNAM:
                return "windows-1258";
            case CodePage.WESTERN_EUROPEAN_ISO:
                return "iso-8859-1";
            case CodePage.CENTRAL_EUROPEAN_ISO:
                return "iso-8859-2";
            case CodePage.LATIN3_ISO:
                return "iso-8859-3";
            case CodePage.BALTIC_ISO:
                return "iso-8859-4";
            case CodePage.CYRILLIC_ISO:
                return "iso-8859-5";
            case CodePage.ARABIC_ISO:
                return "iso-8859-6";
            case CodePage.GREEK_ISO:
                return "iso-8859-7";
            case CodePage.HEBREW_ISO:
                return "iso-8859-8";
            case CodePage.LATIN5_ISO:
                return "iso-8859-9";
            case CodePage.US_ASCII:
                return "us-ascii";
            case CodePage.OEM_US:
                return "IBM437";
            case CodePage.WESTERN_EUROPEAN_DOS:
                return "ibm850";
            case CodePage.CENTRAL_EUROPEAN_DOS:
                return "ibm852";
            case CodePage.CYRILLIC_DOS:
                return "ibm855";
            case CodePage.TURKISH_DOS:
                return "ibm857";
            case CodePage.PORTUGESE_DOS:
                return "IBM860";
            case CodePage.ICELANDIC_DOS:
                return "ibm861";
            case CodePage.FRENCH_CANADA_DOS:
                return "IBM863";
            case CodePage.ARABIC_DOS:
                return "IBM864";
            case CodePage.NORDIC_DOS:
                return "IBM865";
            case CodePage.GREEK_MODERN_DOS:
                return "IBM869";
            // JAPANESE_DOS, TRAD_CHINESE_BIG5 and KOREAN_KSC5601 repeat the names returned for
            // JAPANESE, TRAD_CHINESE and KOREAN.
            case CodePage.JAPANESE_DOS:
                return "shift_jis";
            case CodePage.MACINTOSH_ROMAN:
                return "macintosh";
            case CodePage.TRAD_CHINESE_BIG5:
                return "big5";
            case CodePage.KOREAN_KSC5601:
                return "ks_c_5601-1987";
            case CodePage.KOREAN_JOHAB:
                return "Johab";
            case CodePage.CYRILLIC_DOS866:
                return "cp866";
            // SIMP_CHINESE_OTHER_GB2312 gets x-cp20936, unlike SIMP_CHINESE whose name is gb2312.
            // The two also differ in getCodePage, with 20936 versus 936.
            case CodePage.SIMP_CHINESE_OTHER_GB2312:
                return "x-cp20936";
            case CodePage.KOREAN_JOHAB_WIN:
                return "Johab";
            case CodePage.UTF16:
                return "utf-16";
            case CodePage.UTF8:
                return "utf-8";
            // Any int outside 0 to 45, such as -1 or 46, lands here and throws instead of
            // returning null.
            default:
                throw new InvalidOperationException2("Unknown code page");
        }
    }

    /**
     * Takes the same inputs as getCharsetName but returns the numeric identifier that
     * UnicodeEscapeDecoder passes to TextEncoding.forCodePage. For example, CYRILLIC (7) gives
     * 1251 and UTF8 (45) gives 65001.
     */
    public static int getCodePage(int codePage) {
        switch (codePage) {
            case CodePage.DEFAULT:
                // DEFAULT and US_ASCII both yield 20127, so decoding with CodePage 0 uses the same
                // identifier as US_ASCII.
                return 20127;
            case CodePage.THAI:
                return 874;
            case CodePage.JAPANESE:
                return 932;
            case CodePage.SIMP_CHINESE:
                return 936;
            case CodePage.KOREAN:
                return 949;
            case CodePage.TRAD_CHINESE:
                return 950;
            case CodePage.CENTRAL_EUROPE:
                return 1250;
            case CodePage.CYRILLIC:
                return 1251;
            case CodePage.ENGLISH:
                return 1252;
            case CodePage.GREEK:
                return 1253;
            case CodePage.TURKISH:
                return 1254;
            case CodePage.HEBREW:
                return 1255;
            case CodePage.ARABIC:
                return 1256;
            case CodePage.BALTIC:
                return 1257;
            case CodePage.VIETNAM:
                return 1258;
            case CodePage.WESTERN_EUROPEAN_ISO:
                // The ISO block is contiguous: constants 15 to 23 map to 28576 plus the constant.
                // For example, CENTRAL_EUROPEAN_ISO (16) gives 28592 and LATIN5_ISO (23) gives
                // 28599.
                return 28591;
            case CodePage.CENTRAL_EUROPEAN_ISO:
                return 28592;
            case CodePage.LATIN3_ISO:
                return 28593;
            case CodePage.BALTIC_ISO:
                return 28594;
            case CodePage.CYRILLIC_ISO:
                return 28595;
            case CodePage.ARABIC_ISO:
                return 28596;
            case CodePage.GREEK_ISO:
                return 28597;
            case CodePage.HEBREW_ISO:
                return 28598;
            case CodePage.LATIN5_ISO:
                return 28599;
            case CodePage.US_ASCII:
                return 20127;
            case CodePage.OEM_US:
                return 437;
            case CodePage.WESTERN_EUROPEAN_DOS:
                return 850;
            case CodePage.CENTRAL_EUROPEAN_DOS:
                return 852;
            case CodePage.CYRILLIC_DOS:
                return 855;
            case CodePage.TURKISH_DOS:
                return 857;
            case CodePage.PORTUGESE_DOS:
                return 860;
            case CodePage.ICELANDIC_DOS:
                return 861;
            case CodePage.FRENCH_CANADA_DOS:
                return 863;
            case CodePage.ARABIC_DOS:
                return 864;
            case CodePage.NORDIC_DOS:
                return 865;
            case CodePage.GREEK_MODERN_DOS:
                return 869;
            case CodePage.JAPANESE_DOS:
                // The repeated identifiers here (932, 950, 949, 1361) match the repeated names in
                // getCharsetName.
                return 932;
            case CodePage.MACINTOSH_ROMAN:
                return 10000;
            case CodePage.TRAD_CHINESE_BIG5:
                return 950;
            case CodePage.KOREAN_KSC5601:
                return 949;
            case CodePage.KOREAN_JOHAB:
                return 1361;
            case CodePage.CYRILLIC_DOS866:
                return 866;
            case CodePage.SIMP_CHINESE_OTHER_GB2312:
                return 20936;
            case CodePage.KOREAN_JOHAB_WIN:
                return 1361;
            case CodePage.UTF16:
                return 1200;
            case CodePage.UTF8:
                return 65001;
            // UnicodeEscapeDecoder does not catch this exception, so an out-of-range code page
            // given to decodeBytes, getEncoding or an M+ escape propagates to the caller.
            default:
                throw new InvalidOperationException2("Unknown code page");
        }
    }

    /**
     * No instances are made; both methods are static.
     */
    private CodePageTables() {
    }
}
