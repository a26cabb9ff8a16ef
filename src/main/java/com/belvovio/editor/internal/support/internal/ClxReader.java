package com.belvovio.editor.internal.support.internal;

/**
 * Windows font character sets and their ANSI code pages, as the text readers and writers need
 * them: the code page of a charset, and the right-to-left (Hebrew, Arabic) sets and pages.
 */
public final class ClxReader {

    private ClxReader() {
    }

    /** The code page of a Windows charset, or defaultCodePage for DEFAULT, SYMBOL and unknown sets. */
    public static int toCodePage(int charset, int defaultCodePage) {
        switch (charset) {
            case 0: // ANSI_CHARSET
                return 1252;
            case 77: // MAC_CHARSET
                return 10000;
            case 128: // SHIFTJIS_CHARSET
                return 932;
            case 129: // HANGEUL_CHARSET
                return 949;
            case 130: // JOHAB_CHARSET
                return 1361;
            case 134: // GB2312_CHARSET
                return 936;
            case 136: // CHINESEBIG5_CHARSET
                return 950;
            case 161: // GREEK_CHARSET
                return 1253;
            case 162: // TURKISH_CHARSET
                return 1254;
            case 163: // VIETNAMESE_CHARSET
                return 1258;
            case 177: // HEBREW_CHARSET
                return 1255;
            case 178: // ARABIC_CHARSET
                return 1256;
            case 186: // BALTIC_CHARSET
                return 1257;
            case 204: // RUSSIAN_CHARSET
                return 1251;
            case 222: // THAI_CHARSET
                return 874;
            case 238: // EASTEUROPE_CHARSET
                return 1250;
            case 255: // OEM_CHARSET
                return 437;
            default:
                return defaultCodePage;
        }
    }

    public static int resolveCharset(int charset, int defaultCodePage) {
        return toCodePage(charset, defaultCodePage);
    }

    /** True for the Hebrew and Arabic charsets. */
    public static boolean isBidiCharset(int charset) {
        return charset == 177 || charset == 178;
    }

    /** True for the Hebrew and Arabic ANSI code pages. */
    public static boolean isBidiCodePage(int codePage) {
        return codePage == 1255 || codePage == 1256;
    }
}
