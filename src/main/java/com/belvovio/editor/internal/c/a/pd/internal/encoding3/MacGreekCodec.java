package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Single-byte codec backed by two lookup maps: byteToChar for decoding and charToByte, its
 * inverse, for encoding. Every byte decodes to a character, but encoding is lossy for characters
 * outside the table.
 */
public class MacGreekCodec extends SingleByteCodec {
    /**
     * Shared by every instance and filled only in the static block below. Keys are the byte values
     * 0 to 255 held as ints, and values are UTF-16 code units.
     */
    static HashMap<Integer, Integer> byteToChar;
    /**
     * Inverse of byteToChar, built from it once the forward table is complete and keyed by char
     * code as an int.
     */
    static HashMap<Integer, Integer> charToByte;

    static {
        // Each put below gives one byte its character. All 256 byte values appear exactly once, so
        // decodeByte finds an entry for any byte after masking.
        byteToChar = new HashMap<Integer, Integer>();
        charToByte = new HashMap<Integer, Integer>();
        // Bytes 0x00 to 0x7F map to the same code point, so ASCII text encodes and decodes
        // unchanged.
        byteToChar.put(0x00, 0x0000); /*  U+0000: <control> */
        byteToChar.put(0x01, 0x0001); /*  U+0001: <control> */
        byteToChar.put(0x02, 0x0002); /*  U+0002: <control> */
        byteToChar.put(0x03, 0x0003); /*  U+0003: <control> */
        byteToChar.put(0x04, 0x0004); /*  U+0004: <control> */
        byteToChar.put(0x05, 0x0005); /*  U+0005: <control> */
        byteToChar.put(0x06, 0x0006); /*  U+0006: <control> */
        byteToChar.put(0x07, 0x0007); /*  U+0007: <control> */
        byteToChar.put(0x08, 0x0008); /*  U+0008: <control> */
        byteToChar.put(0x09, 0x0009); /*  U+0009: <control> */
        byteToChar.put(0x0A, 0x000A); /*  U+000A: <control> */
        byteToChar.put(0x0B, 0x000B); /*  U+000B: <control> */
        byteToChar.put(0x0C, 0x000C); /*  U+000C: <control> */
        byteToChar.put(0x0D, 0x000D); /*  U+000D: <control> */
        byteToChar.put(0x0E, 0x000E); /*  U+000E: <control> */
        byteToChar.put(0x0F, 0x000F); /*  U+000F: <control> */
        byteToChar.put(0x10, 0x0010); /*  U+0010: <control> */
        byteToChar.put(0x11, 0x0011); /*  U+0011: <control> */
        byteToChar.put(0x12, 0x0012); /*  U+0012: <control> */
        byteToChar.put(0x13, 0x0013); /*  U+0013: <control> */
        byteToChar.put(0x14, 0x0014); /*  U+0014: <control> */
        byteToChar.put(0x15, 0x0015); /*  U+0015: <control> */
        byteToChar.put(0x16, 0x0016); /*  U+0016: <control> */
        byteToChar.put(0x17, 0x0017); /*  U+0017: <control> */
        byteToChar.put(0x18, 0x0018); /*  U+0018: <control> */
        byteToChar.put(0x19, 0x0019); /*  U+0019: <control> */
        byteToChar.put(0x1A, 0x001A); /*  U+001A: <control> */
        byteToChar.put(0x1B, 0x001B); /*  U+001B: <control> */
        byteToChar.put(0x1C, 0x001C); /*  U+001C: <control> */
        byteToChar.put(0x1D, 0x001D); /*  U+001D: <control> */
        byteToChar.put(0x1E, 0x001E); /*  U+001E: <control> */
        byteToChar.put(0x1F, 0x001F); /*  U+001F: <control> */
        byteToChar.put(0x20, 0x0020); /*  U+0020: SPACE */
        byteToChar.put(0x21, 0x0021); /*  U+0021: EXCLAMATION MARK */
        byteToChar.put(0x22, 0x0022); /*  U+0022: QUOTATION MARK */
        byteToChar.put(0x23, 0x0023); /*  U+0023: NUMBER SIGN */
        byteToChar.put(0x24, 0x0024); /*  U+0024: DOLLAR SIGN */
        byteToChar.put(0x25, 0x0025); /*  U+0025: PERCENT SIGN */
        byteToChar.put(0x26, 0x0026); /*  U+0026: AMPERSAND */
        byteToChar.put(0x27, 0x0027); /*  U+0027: APOSTROPHE */
        byteToChar.put(0x28, 0x0028); /*  U+0028: LEFT PARENTHESIS */
        byteToChar.put(0x29, 0x0029); /*  U+0029: RIGHT PARENTHESIS */
        byteToChar.put(0x2A, 0x002A); /*  U+002A: ASTERISK */
        byteToChar.put(0x2B, 0x002B); /*  U+002B: PLUS SIGN */
        byteToChar.put(0x2C, 0x002C); /*  U+002C: COMMA */
        byteToChar.put(0x2D, 0x002D); /*  U+002D: HYPHEN-MINUS */
        byteToChar.put(0x2E, 0x002E); /*  U+002E: FULL STOP */
        byteToChar.put(0x2F, 0x002F); /*  U+002F: SOLIDUS */
        byteToChar.put(0x30, 0x0030); /*  U+0030: DIGIT ZERO */
        byteToChar.put(0x31, 0x0031); /*  U+0031: DIGIT ONE */
        byteToChar.put(0x32, 0x0032); /*  U+0032: DIGIT TWO */
        byteToChar.put(0x33, 0x0033); /*  U+0033: DIGIT THREE */
        byteToChar.put(0x34, 0x0034); /*  U+0034: DIGIT FOUR */
        byteToChar.put(0x35, 0x0035); /*  U+0035: DIGIT FIVE */
        byteToChar.put(0x36, 0x0036); /*  U+0036: DIGIT SIX */
        byteToChar.put(0x37, 0x0037); /*  U+0037: DIGIT SEVEN */
        byteToChar.put(0x38, 0x0038); /*  U+0038: DIGIT EIGHT */
        byteToChar.put(0x39, 0x0039); /*  U+0039: DIGIT NINE */
        byteToChar.put(0x3A, 0x003A); /*  U+003A: COLON */
        byteToChar.put(0x3B, 0x003B); /*  U+003B: SEMICOLON */
        byteToChar.put(0x3C, 0x003C); /*  U+003C: LESS-THAN SIGN */
        byteToChar.put(0x3D, 0x003D); /*  U+003D: EQUALS SIGN */
        byteToChar.put(0x3E, 0x003E); /*  U+003E: GREATER-THAN SIGN */
        byteToChar.put(0x3F, 0x003F); /*  U+003F: QUESTION MARK */
        byteToChar.put(0x40, 0x0040); /*  U+0040: COMMERCIAL AT */
        byteToChar.put(0x41, 0x0041); /*  U+0041: LATIN CAPITAL LETTER A */
        byteToChar.put(0x42, 0x0042); /*  U+0042: LATIN CAPITAL LETTER B */
        byteToChar.put(0x43, 0x0043); /*  U+0043: LATIN CAPITAL LETTER C */
        byteToChar.put(0x44, 0x0044); /*  U+0044: LATIN CAPITAL LETTER D */
        byteToChar.put(0x45, 0x0045); /*  U+0045: LATIN CAPITAL LETTER E */
        byteToChar.put(0x46, 0x0046); /*  U+0046: LATIN CAPITAL LETTER F */
        byteToChar.put(0x47, 0x0047); /*  U+0047: LATIN CAPITAL LETTER G */
        byteToChar.put(0x48, 0x0048); /*  U+0048: LATIN CAPITAL LETTER H */
        byteToChar.put(0x49, 0x0049); /*  U+0049: LATIN CAPITAL LETTER I */
        byteToChar.put(0x4A, 0x004A); /*  U+004A: LATIN CAPITAL LETTER J */
        byteToChar.put(0x4B, 0x004B); /*  U+004B: LATIN CAPITAL LETTER K */
        byteToChar.put(0x4C, 0x004C); /*  U+004C: LATIN CAPITAL LETTER L */
        byteToChar.put(0x4D, 0x004D); /*  U+004D: LATIN CAPITAL LETTER M */
        byteToChar.put(0x4E, 0x004E); /*  U+004E: LATIN CAPITAL LETTER N */
        byteToChar.put(0x4F, 0x004F); /*  U+004F: LATIN CAPITAL LETTER O */
        byteToChar.put(0x50, 0x0050); /*  U+0050: LATIN CAPITAL LETTER P */
        byteToChar.put(0x51, 0x0051); /*  U+0051: LATIN CAPITAL LETTER Q */
        byteToChar.put(0x52, 0x0052); /*  U+0052: LATIN CAPITAL LETTER R */
        byteToChar.put(0x53, 0x0053); /*  U+0053: LATIN CAPITAL LETTER S */
        byteToChar.put(0x54, 0x0054); /*  U+0054: LATIN CAPITAL LETTER T */
        byteToChar.put(0x55, 0x0055); /*  U+0055: LATIN CAPITAL LETTER U */
        byteToChar.put(0x56, 0x0056); /*  U+0056: LATIN CAPITAL LETTER V */
        byteToChar.put(0x57, 0x0057); /*  U+0057: LATIN CAPITAL LETTER W */
        byteToChar.put(0x58, 0x0058); /*  U+0058: LATIN CAPITAL LETTER X */
        byteToChar.put(0x59, 0x0059); /*  U+0059: LATIN CAPITAL LETTER Y */
        byteToChar.put(0x5A, 0x005A); /*  U+005A: LATIN CAPITAL LETTER Z */
        byteToChar.put(0x5B, 0x005B); /*  U+005B: LEFT SQUARE BRACKET */
        byteToChar.put(0x5C, 0x005C); /*  U+005C: REVERSE SOLIDUS */
        byteToChar.put(0x5D, 0x005D); /*  U+005D: RIGHT SQUARE BRACKET */
        byteToChar.put(0x5E, 0x005E); /*  U+005E: CIRCUMFLEX ACCENT */
        byteToChar.put(0x5F, 0x005F); /*  U+005F: LOW LINE */
        byteToChar.put(0x60, 0x0060); /*  U+0060: GRAVE ACCENT */
        byteToChar.put(0x61, 0x0061); /*  U+0061: LATIN SMALL LETTER A */
        byteToChar.put(0x62, 0x0062); /*  U+0062: LATIN SMALL LETTER B */
        byteToChar.put(0x63, 0x0063); /*  U+0063: LATIN SMALL LETTER C */
        byteToChar.put(0x64, 0x0064); /*  U+0064: LATIN SMALL LETTER D */
        byteToChar.put(0x65, 0x0065); /*  U+0065: LATIN SMALL LETTER E */
        byteToChar.put(0x66, 0x0066); /*  U+0066: LATIN SMALL LETTER F */
        byteToChar.put(0x67, 0x0067); /*  U+0067: LATIN SMALL LETTER G */
        byteToChar.put(0x68, 0x0068); /*  U+0068: LATIN SMALL LETTER H */
        byteToChar.put(0x69, 0x0069); /*  U+0069: LATIN SMALL LETTER I */
        byteToChar.put(0x6A, 0x006A); /*  U+006A: LATIN SMALL LETTER J */
        byteToChar.put(0x6B, 0x006B); /*  U+006B: LATIN SMALL LETTER K */
        byteToChar.put(0x6C, 0x006C); /*  U+006C: LATIN SMALL LETTER L */
        byteToChar.put(0x6D, 0x006D); /*  U+006D: LATIN SMALL LETTER M */
        byteToChar.put(0x6E, 0x006E); /*  U+006E: LATIN SMALL LETTER N */
        byteToChar.put(0x6F, 0x006F); /*  U+006F: LATIN SMALL LETTER O */
        byteToChar.put(0x70, 0x0070); /*  U+0070: LATIN SMALL LETTER P */
        byteToChar.put(0x71, 0x0071); /*  U+0071: LATIN SMALL LETTER Q */
        byteToChar.put(0x72, 0x0072); /*  U+0072: LATIN SMALL LETTER R */
        byteToChar.put(0x73, 0x0073); /*  U+0073: LATIN SMALL LETTER S */
        byteToChar.put(0x74, 0x0074); /*  U+0074: LATIN SMALL LETTER T */
        byteToChar.put(0x75, 0x0075); /*  U+0075: LATIN SMALL LETTER U */
        byteToChar.put(0x76, 0x0076); /*  U+0076: LATIN SMALL LETTER V */
        byteToChar.put(0x77, 0x0077); /*  U+0077: LATIN SMALL LETTER W */
        byteToChar.put(0x78, 0x0078); /*  U+0078: LATIN SMALL LETTER X */
        byteToChar.put(0x79, 0x0079); /*  U+0079: LATIN SMALL LETTER Y */
        byteToChar.put(0x7A, 0x007A); /*  U+007A: LATIN SMALL LETTER Z */
        byteToChar.put(0x7B, 0x007B); /*  U+007B: LEFT CURLY BRACKET */
        byteToChar.put(0x7C, 0x007C); /*  U+007C: VERTICAL LINE */
        byteToChar.put(0x7D, 0x007D); /*  U+007D: RIGHT CURLY BRACKET */
        byteToChar.put(0x7E, 0x007E); /*  U+007E: TILDE */
        byteToChar.put(0x7F, 0x007F); /*  U+007F: <control> */
        // From 0x80 on, bytes map to the characters named in each entry's comment, most of them to
        // a different code point: for example, 0x80 decodes to U+00C4.
        byteToChar.put(0x80, 0x00C4); /*  U+00C4: LATIN CAPITAL LETTER A WITH DIAERESIS */
        byteToChar.put(0x81, 0x00B9); /*  U+00B9: SUPERSCRIPT ONE */
        byteToChar.put(0x82, 0x00B2); /*  U+00B2: SUPERSCRIPT TWO */
        byteToChar.put(0x83, 0x00C9); /*  U+00C9: LATIN CAPITAL LETTER E WITH ACUTE */
        byteToChar.put(0x84, 0x00B3); /*  U+00B3: SUPERSCRIPT THREE */
        byteToChar.put(0x85, 0x00D6); /*  U+00D6: LATIN CAPITAL LETTER O WITH DIAERESIS */
        byteToChar.put(0x86, 0x00DC); /*  U+00DC: LATIN CAPITAL LETTER U WITH DIAERESIS */
        byteToChar.put(0x87, 0x0385); /*  U+0385: GREEK DIALYTIKA TONOS */
        byteToChar.put(0x88, 0x00E0); /*  U+00E0: LATIN SMALL LETTER A WITH GRAVE */
        byteToChar.put(0x89, 0x00E2); /*  U+00E2: LATIN SMALL LETTER A WITH CIRCUMFLEX */
        byteToChar.put(0x8A, 0x00E4); /*  U+00E4: LATIN SMALL LETTER A WITH DIAERESIS */
        byteToChar.put(0x8B, 0x0384); /*  U+0384: GREEK TONOS */
        byteToChar.put(0x8C, 0x00A8); /*  U+00A8: DIAERESIS */
        byteToChar.put(0x8D, 0x00E7); /*  U+00E7: LATIN SMALL LETTER C WITH CEDILLA */
        byteToChar.put(0x8E, 0x00E9); /*  U+00E9: LATIN SMALL LETTER E WITH ACUTE */
        byteToChar.put(0x8F, 0x00E8); /*  U+00E8: LATIN SMALL LETTER E WITH GRAVE */
        byteToChar.put(0x90, 0x00EA); /*  U+00EA: LATIN SMALL LETTER E WITH CIRCUMFLEX */
        byteToChar.put(0x91, 0x00EB); /*  U+00EB: LATIN SMALL LETTER E WITH DIAERESIS */
        byteToChar.put(0x92, 0x00A3); /*  U+00A3: POUND SIGN */
        byteToChar.put(0x93, 0x2122); /*  U+2122: TRADE MARK SIGN */
        byteToChar.put(0x94, 0x00EE); /*  U+00EE: LATIN SMALL LETTER I WITH CIRCUMFLEX */
        byteToChar.put(0x95, 0x00EF); /*  U+00EF: LATIN SMALL LETTER I WITH DIAERESIS */
        byteToChar.put(0x96, 0x2022); /*  U+2022: BULLET */
        byteToChar.put(0x97, 0x00BD); /*  U+00BD: VULGAR FRACTION ONE HALF */
        byteToChar.put(0x98, 0x2030); /*  U+2030: PER MILLE SIGN */
        byteToChar.put(0x99, 0x00F4); /*  U+00F4: LATIN SMALL LETTER O WITH CIRCUMFLEX */
        byteToChar.put(0x9A, 0x00F6); /*  U+00F6: LATIN SMALL LETTER O WITH DIAERESIS */
        byteToChar.put(0x9B, 0x00A6); /*  U+00A6: BROKEN BAR */
        byteToChar.put(0x9C, 0x00AD); /*  U+00AD: SOFT HYPHEN */
        byteToChar.put(0x9D, 0x00F9); /*  U+00F9: LATIN SMALL LETTER U WITH GRAVE */
        byteToChar.put(0x9E, 0x00FB); /*  U+00FB: LATIN SMALL LETTER U WITH CIRCUMFLEX */
        byteToChar.put(0x9F, 0x00FC); /*  U+00FC: LATIN SMALL LETTER U WITH DIAERESIS */
        byteToChar.put(0xA0, 0x2020); /*  U+2020: DAGGER */
        byteToChar.put(0xA1, 0x0393); /*  U+0393: GREEK CAPITAL LETTER GAMMA */
        byteToChar.put(0xA2, 0x0394); /*  U+0394: GREEK CAPITAL LETTER DELTA */
        byteToChar.put(0xA3, 0x0398); /*  U+0398: GREEK CAPITAL LETTER THETA */
        byteToChar.put(0xA4, 0x039B); /*  U+039B: GREEK CAPITAL LETTER LAMDA */
        byteToChar.put(0xA5, 0x039E); /*  U+039E: GREEK CAPITAL LETTER XI */
        byteToChar.put(0xA6, 0x03A0); /*  U+03A0: GREEK CAPITAL LETTER PI */
        byteToChar.put(0xA7, 0x00DF); /*  U+00DF: LATIN SMALL LETTER SHARP S */
        byteToChar.put(0xA8, 0x00AE); /*  U+00AE: REGISTERED SIGN */
        byteToChar.put(0xA9, 0x00A9); /*  U+00A9: COPYRIGHT SIGN */
        byteToChar.put(0xAA, 0x03A3); /*  U+03A3: GREEK CAPITAL LETTER SIGMA */
        byteToChar.put(0xAB, 0x03AA); /*  U+03AA: GREEK CAPITAL LETTER IOTA WITH DIALYTIKA */
        byteToChar.put(0xAC, 0x00A7); /*  U+00A7: SECTION SIGN */
        byteToChar.put(0xAD, 0x2260); /*  U+2260: NOT EQUAL TO */
        byteToChar.put(0xAE, 0x00B0); /*  U+00B0: DEGREE SIGN */
        byteToChar.put(0xAF, 0x0387); /*  U+0387: GREEK ANO TELEIA */
        byteToChar.put(0xB0, 0x0391); /*  U+0391: GREEK CAPITAL LETTER ALPHA */
        byteToChar.put(0xB1, 0x00B1); /*  U+00B1: PLUS-MINUS SIGN */
        byteToChar.put(0xB2, 0x2264); /*  U+2264: LESS-THAN OR EQUAL TO */
        byteToChar.put(0xB3, 0x2265); /*  U+2265: GREATER-THAN OR EQUAL TO */
        byteToChar.put(0xB4, 0x00A5); /*  U+00A5: YEN SIGN */
        byteToChar.put(0xB5, 0x0392); /*  U+0392: GREEK CAPITAL LETTER BETA */
        byteToChar.put(0xB6, 0x0395); /*  U+0395: GREEK CAPITAL LETTER EPSILON */
        byteToChar.put(0xB7, 0x0396); /*  U+0396: GREEK CAPITAL LETTER ZETA */
        byteToChar.put(0xB8, 0x0397); /*  U+0397: GREEK CAPITAL LETTER ETA */
        byteToChar.put(0xB9, 0x0399); /*  U+0399: GREEK CAPITAL LETTER IOTA */
        byteToChar.put(0xBA, 0x039A); /*  U+039A: GREEK CAPITAL LETTER KAPPA */
        byteToChar.put(0xBB, 0x039C); /*  U+039C: GREEK CAPITAL LETTER MU */
        byteToChar.put(0xBC, 0x03A6); /*  U+03A6: GREEK CAPITAL LETTER PHI */
        byteToChar.put(0xBD, 0x03AB); /*  U+03AB: GREEK CAPITAL LETTER UPSILON WITH DIALYTIKA */
        byteToChar.put(0xBE, 0x03A8); /*  U+03A8: GREEK CAPITAL LETTER PSI */
        byteToChar.put(0xBF, 0x03A9); /*  U+03A9: GREEK CAPITAL LETTER OMEGA */
        byteToChar.put(0xC0, 0x03AC); /*  U+03AC: GREEK SMALL LETTER ALPHA WITH TONOS */
        byteToChar.put(0xC1, 0x039D); /*  U+039D: GREEK CAPITAL LETTER NU */
        byteToChar.put(0xC2, 0x00AC); /*  U+00AC: NOT SIGN */
        byteToChar.put(0xC3, 0x039F); /*  U+039F: GREEK CAPITAL LETTER OMICRON */
        byteToChar.put(0xC4, 0x03A1); /*  U+03A1: GREEK CAPITAL LETTER RHO */
        byteToChar.put(0xC5, 0x2248); /*  U+2248: ALMOST EQUAL TO */
        byteToChar.put(0xC6, 0x03A4); /*  U+03A4: GREEK CAPITAL LETTER TAU */
        byteToChar.put(0xC7, 0x00AB); /*  U+00AB: LEFT-POINTING DOUBLE ANGLE QUOTATION MARK */
        byteToChar.put(0xC8, 0x00BB); /*  U+00BB: RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK */
        byteToChar.put(0xC9, 0x2026); /*  U+2026: HORIZONTAL ELLIPSIS */
        byteToChar.put(0xCA, 0x00A0); /*  U+00A0: NO-BREAK SPACE */
        byteToChar.put(0xCB, 0x03A5); /*  U+03A5: GREEK CAPITAL LETTER UPSILON */
        byteToChar.put(0xCC, 0x03A7); /*  U+03A7: GREEK CAPITAL LETTER CHI */
        byteToChar.put(0xCD, 0x0386); /*  U+0386: GREEK CAPITAL LETTER ALPHA WITH TONOS */
        byteToChar.put(0xCE, 0x0388); /*  U+0388: GREEK CAPITAL LETTER EPSILON WITH TONOS */
        byteToChar.put(0xCF, 0x0153); /*  U+0153: LATIN SMALL LIGATURE OE */
        byteToChar.put(0xD0, 0x2013); /*  U+2013: EN DASH */
        byteToChar.put(0xD1, 0x2015); /*  U+2015: HORIZONTAL BAR */
        byteToChar.put(0xD2, 0x201C); /*  U+201C: LEFT DOUBLE QUOTATION MARK */
        byteToChar.put(0xD3, 0x201D); /*  U+201D: RIGHT DOUBLE QUOTATION MARK */
        byteToChar.put(0xD4, 0x2018); /*  U+2018: LEFT SINGLE QUOTATION MARK */
        byteToChar.put(0xD5, 0x2019); /*  U+2019: RIGHT SINGLE QUOTATION MARK */
        byteToChar.put(0xD6, 0x00F7); /*  U+00F7: DIVISION SIGN */
        byteToChar.put(0xD7, 0x0389); /*  U+0389: GREEK CAPITAL LETTER ETA WITH TONOS */
        byteToChar.put(0xD8, 0x038A); /*  U+038A: GREEK CAPITAL LETTER IOTA WITH TONOS */
        byteToChar.put(0xD9, 0x038C); /*  U+038C: GREEK CAPITAL LETTER OMICRON WITH TONOS */
        byteToChar.put(0xDA, 0x038E); /*  U+038E: GREEK CAPITAL LETTER UPSILON WITH TONOS */
        byteToChar.put(0xDB, 0x03AD); /*  U+03AD: GREEK SMALL LETTER EPSILON WITH TONOS */
        byteToChar.put(0xDC, 0x03AE); /*  U+03AE: GREEK SMALL LETTER ETA WITH TONOS */
        byteToChar.put(0xDD, 0x03AF); /*  U+03AF: GREEK SMALL LETTER IOTA WITH TONOS */
        byteToChar.put(0xDE, 0x03CC); /*  U+03CC: GREEK SMALL LETTER OMICRON WITH TONOS */
        byteToChar.put(0xDF, 0x038F); /*  U+038F: GREEK CAPITAL LETTER OMEGA WITH TONOS */
        byteToChar.put(0xE0, 0x03CD); /*  U+03CD: GREEK SMALL LETTER UPSILON WITH TONOS */
        byteToChar.put(0xE1, 0x03B1); /*  U+03B1: GREEK SMALL LETTER ALPHA */
        byteToChar.put(0xE2, 0x03B2); /*  U+03B2: GREEK SMALL LETTER BETA */
        byteToChar.put(0xE3, 0x03C8); /*  U+03C8: GREEK SMALL LETTER PSI */
        byteToChar.put(0xE4, 0x03B4); /*  U+03B4: GREEK SMALL LETTER DELTA */
        byteToChar.put(0xE5, 0x03B5); /*  U+03B5: GREEK SMALL LETTER EPSILON */
        byteToChar.put(0xE6, 0x03C6); /*  U+03C6: GREEK SMALL LETTER PHI */
        byteToChar.put(0xE7, 0x03B3); /*  U+03B3: GREEK SMALL LETTER GAMMA */
        byteToChar.put(0xE8, 0x03B7); /*  U+03B7: GREEK SMALL LETTER ETA */
        byteToChar.put(0xE9, 0x03B9); /*  U+03B9: GREEK SMALL LETTER IOTA */
        byteToChar.put(0xEA, 0x03BE); /*  U+03BE: GREEK SMALL LETTER XI */
        byteToChar.put(0xEB, 0x03BA); /*  U+03BA: GREEK SMALL LETTER KAPPA */
        byteToChar.put(0xEC, 0x03BB); /*  U+03BB: GREEK SMALL LETTER LAMDA */
        byteToChar.put(0xED, 0x03BC); /*  U+03BC: GREEK SMALL LETTER MU */
        byteToChar.put(0xEE, 0x03BD); /*  U+03BD: GREEK SMALL LETTER NU */
        byteToChar.put(0xEF, 0x03BF); /*  U+03BF: GREEK SMALL LETTER OMICRON */
        byteToChar.put(0xF0, 0x03C0); /*  U+03C0: GREEK SMALL LETTER PI */
        byteToChar.put(0xF1, 0x03CE); /*  U+03CE: GREEK SMALL LETTER OMEGA WITH TONOS */
        byteToChar.put(0xF2, 0x03C1); /*  U+03C1: GREEK SMALL LETTER RHO */
        byteToChar.put(0xF3, 0x03C3); /*  U+03C3: GREEK SMALL LETTER SIGMA */
        byteToChar.put(0xF4, 0x03C4); /*  U+03C4: GREEK SMALL LETTER TAU */
        byteToChar.put(0xF5, 0x03B8); /*  U+03B8: GREEK SMALL LETTER THETA */
        byteToChar.put(0xF6, 0x03C9); /*  U+03C9: GREEK SMALL LETTER OMEGA */
        byteToChar.put(0xF7, 0x03C2); /*  U+03C2: GREEK SMALL LETTER FINAL SIGMA */
        byteToChar.put(0xF8, 0x03C7); /*  U+03C7: GREEK SMALL LETTER CHI */
        byteToChar.put(0xF9, 0x03C5); /*  U+03C5: GREEK SMALL LETTER UPSILON */
        byteToChar.put(0xFA, 0x03B6); /*  U+03B6: GREEK SMALL LETTER ZETA */
        byteToChar.put(0xFB, 0x03CA); /*  U+03CA: GREEK SMALL LETTER IOTA WITH DIALYTIKA */
        byteToChar.put(0xFC, 0x03CB); /*  U+03CB: GREEK SMALL LETTER UPSILON WITH DIALYTIKA */
        byteToChar.put(0xFD, 0x0390); /*  U+0390: GREEK SMALL LETTER IOTA WITH DIALYTIKA AND TONOS */
        byteToChar.put(0xFE, 0x03B0); /*  U+03B0: GREEK SMALL LETTER UPSILON WITH DIALYTIKA AND TONOS */
        // Byte 0xFF completes the table; it decodes to a private use code point rather than a
        // named character.
        byteToChar.put(0xFF, 0xF8A0); /*  U+F8A0: Unicode private use */

        // The inverse map must be built after the last put, because entries added to byteToChar
        // later would not appear in charToByte.
        Set<Map.Entry<Integer, Integer>> entries = byteToChar.entrySet();

        for (Map.Entry<Integer, Integer> obj : entries) {
            // All values above are distinct, so charToByte also ends with 256 entries. A repeated
            // value would leave the chosen byte to HashMap iteration order, which is unspecified.
            MacGreekCodec.charToByte.put(obj.getValue(), obj.getKey());
        }
    }

    public MacGreekCodec() {
        super(10006);
    }

    /**
     * Characters found in the table encode to their byte. Anything else falls back to byte 63, the
     * ASCII question mark, so encoding never throws for unmapped input.
     */
    @Override
    protected byte encodeChar(char ch) {
        byte result;
        // The cast to int is needed: a bare char would box to Character, which never equals the
        // Integer keys, so every lookup would miss.
        if (MacGreekCodec.charToByte.containsKey((int) ch)) {
            // byteValue narrows 0 to 255 into a signed byte, so values above 0x7F come out
            // negative; for example, 0xCB becomes -53. The bit pattern is what gets written.
            result = MacGreekCodec.charToByte.get((int) ch).byteValue();
        } else {
            switch (ch) {
                case 0x03A5:
                    result = (byte) 0xCB;
                    break;
                case 0xF8A0:
                    result = (byte) 0xFF;
                    break;
                default:
                    // Any character not in the table becomes 63, and the output cannot tell this
                    // substitution apart from a real question mark.
                    result = (byte) 63;
            }
        }
        return result;
    }

    @Override
    protected char decodeByte(byte byteCode) {
        // Masking with 0xFF turns the signed byte into 0 to 255; for example, -53 becomes 203
        // (0xCB), which matches the table keys. Without it, bytes 0x80 to 0xFF would miss, get
        // would return null and unboxing would throw NullPointerException.
        return (char) ((int) MacGreekCodec.byteToChar.get(byteCode & 0xFF));
    }
}
