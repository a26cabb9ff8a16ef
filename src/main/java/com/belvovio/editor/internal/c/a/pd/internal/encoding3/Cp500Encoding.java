package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-byte codec for code page 500. The whole byte-to-char mapping lives in decodeTable, and
 * encodeTable is built from it as the reverse map. Any edit to the mapping belongs in decodeTable;
 * the reverse map follows on the next construction.
 */
public class Cp500Encoding extends SingleByteCodec
{

    /**
     * Keyed by unsigned byte value, 0x00 to 0xFF, with exactly one entry per key, so all 256 bytes
     * decode. Every value is at most 0xFF. The table is static, so all instances share one map.
     */
    static HashMap<Integer, Integer> decodeTable = new HashMap<Integer, Integer>();

    /**
     * Keyed by UTF-16 char value, giving the byte as an Integer. It is filled only by the loop at
     * the end of the constructor.
     */
    static HashMap<Integer, Integer> encodeTable = new HashMap<Integer, Integer>();

    /**
     * Every construction refills the shared static tables. Because put replaces the value for an
     * existing key, repeated construction leaves the same contents.
     */
    public Cp500Encoding()
    {
        // Passes the code page number to the base codec.
        super(500);
        // @formatter:off
        decodeTable.put(0x00, 0x0000); // NULL
        decodeTable.put(0x01, 0x0001); // START OF HEADING
        decodeTable.put(0x02, 0x0002); // START OF TEXT
        decodeTable.put(0x03, 0x0003); // END OF TEXT
        // Control bytes are not in ASCII order. For example, byte 0x04 decodes to U+009C and byte
        // 0x05 to TAB, so no range here can be assumed to be an identity map.
        decodeTable.put(0x04, 0x009C); // STRING TERMINATOR
        decodeTable.put(0x05, 0x0009); // HORIZONTAL TABULATION
        decodeTable.put(0x06, 0x0086); // START OF SELECTED AREA
        decodeTable.put(0x07, 0x007F); // DELETE
        decodeTable.put(0x08, 0x0097); // END OF GUARDED AREA
        decodeTable.put(0x09, 0x008D); // REVERSE LINE FEED
        decodeTable.put(0x0A, 0x008E); // SINGLE-SHIFT TWO
        decodeTable.put(0x0B, 0x000B); // VERTICAL TABULATION
        decodeTable.put(0x0C, 0x000C); // FORM FEED
        decodeTable.put(0x0D, 0x000D); // CARRIAGE RETURN
        decodeTable.put(0x0E, 0x000E); // SHIFT OUT
        decodeTable.put(0x0F, 0x000F); // SHIFT IN
        decodeTable.put(0x10, 0x0010); // DATA LINK ESCAPE
        decodeTable.put(0x11, 0x0011); // DEVICE CONTROL ONE
        decodeTable.put(0x12, 0x0012); // DEVICE CONTROL TWO
        decodeTable.put(0x13, 0x0013); // DEVICE CONTROL THREE
        decodeTable.put(0x14, 0x009D); // OPERATING SYSTEM COMMAND
        decodeTable.put(0x15, 0x0085); // NEXT LINE
        decodeTable.put(0x16, 0x0008); // BACKSPACE
        decodeTable.put(0x17, 0x0087); // END OF SELECTED AREA
        decodeTable.put(0x18, 0x0018); // CANCEL
        decodeTable.put(0x19, 0x0019); // END OF MEDIUM
        decodeTable.put(0x1A, 0x0092); // PRIVATE USE TWO
        decodeTable.put(0x1B, 0x008F); // SINGLE-SHIFT THREE
        decodeTable.put(0x1C, 0x001C); // FILE SEPARATOR
        decodeTable.put(0x1D, 0x001D); // GROUP SEPARATOR
        decodeTable.put(0x1E, 0x001E); // RECORD SEPARATOR
        decodeTable.put(0x1F, 0x001F); // UNIT SEPARATOR
        decodeTable.put(0x20, 0x0080); // PAD
        decodeTable.put(0x21, 0x0081); // HIGH OCTET PRESET
        decodeTable.put(0x22, 0x0082); // BREAK PERMITTED
        decodeTable.put(0x23, 0x0083); // NO BREAK HERE
        decodeTable.put(0x24, 0x0084); // INDEX
        decodeTable.put(0x25, 0x000A); // LINE FEED
        decodeTable.put(0x26, 0x0017); // END OF TRANSMISSION BLOCK
        decodeTable.put(0x27, 0x001B); // ESCAPE
        decodeTable.put(0x28, 0x0088); // CHARACTER TABULATION SET
        decodeTable.put(0x29, 0x0089); // CHARACTER TABULATION WITH JUSTIFICATION
        decodeTable.put(0x2A, 0x008A); // LINE TABULATION SET
        decodeTable.put(0x2B, 0x008B); // PARTIAL LINE FORWARD
        decodeTable.put(0x2C, 0x008C); // PARTIAL LINE BACKWARD
        decodeTable.put(0x2D, 0x0005); // ENQUIRY
        decodeTable.put(0x2E, 0x0006); // ACKNOWLEDGE
        decodeTable.put(0x2F, 0x0007); // BELL
        decodeTable.put(0x30, 0x0090); // DEVICE CONTROL STRING
        decodeTable.put(0x31, 0x0091); // PRIVATE USE ONE
        decodeTable.put(0x32, 0x0016); // SYNCHRONOUS IDLE
        decodeTable.put(0x33, 0x0093); // SET TRANSMIT STATE
        decodeTable.put(0x34, 0x0094); // CANCEL CHARACTER
        decodeTable.put(0x35, 0x0095); // MESSAGE WAITING
        decodeTable.put(0x36, 0x0096); // START OF GUARDED AREA
        decodeTable.put(0x37, 0x0004); // END OF TRANSMISSION
        decodeTable.put(0x38, 0x0098); // START OF STRING
        decodeTable.put(0x39, 0x0099); // SINGLE GRAPHIC CHARACTER INTRODUCER
        decodeTable.put(0x3A, 0x009A); // SINGLE CHARACTER INTRODUCER
        decodeTable.put(0x3B, 0x009B); // CONTROL SEQUENCE INTRODUCER
        decodeTable.put(0x3C, 0x0014); // DEVICE CONTROL FOUR
        decodeTable.put(0x3D, 0x0015); // NEGATIVE ACKNOWLEDGE
        decodeTable.put(0x3E, 0x009E); // PRIVACY MESSAGE
        decodeTable.put(0x3F, 0x001A); // SUBSTITUTE
        // Space is byte 0x40, not 0x20. Printable ASCII characters sit at different positions in
        // this table.
        decodeTable.put(0x40, 0x0020); // SPACE
        decodeTable.put(0x41, 0x00A0); // NO-BREAK SPACE
        decodeTable.put(0x42, 0x00E2); // LATIN SMALL LETTER A WITH CIRCUMFLEX
        decodeTable.put(0x43, 0x00E4); // LATIN SMALL LETTER A WITH DIAERESIS
        decodeTable.put(0x44, 0x00E0); // LATIN SMALL LETTER A WITH GRAVE
        decodeTable.put(0x45, 0x00E1); // LATIN SMALL LETTER A WITH ACUTE
        decodeTable.put(0x46, 0x00E3); // LATIN SMALL LETTER A WITH TILDE
        decodeTable.put(0x47, 0x00E5); // LATIN SMALL LETTER A WITH RING ABOVE
        decodeTable.put(0x48, 0x00E7); // LATIN SMALL LETTER C WITH CEDILLA
        decodeTable.put(0x49, 0x00F1); // LATIN SMALL LETTER N WITH TILDE
        decodeTable.put(0x4A, 0x005B); // LEFT SQUARE BRACKET
        decodeTable.put(0x4B, 0x002E); // FULL STOP
        decodeTable.put(0x4C, 0x003C); // LESS-THAN SIGN
        decodeTable.put(0x4D, 0x0028); // LEFT PARENTHESIS
        decodeTable.put(0x4E, 0x002B); // PLUS SIGN
        decodeTable.put(0x4F, 0x0021); // EXCLAMATION MARK
        decodeTable.put(0x50, 0x0026); // AMPERSAND
        decodeTable.put(0x51, 0x00E9); // LATIN SMALL LETTER E WITH ACUTE
        decodeTable.put(0x52, 0x00EA); // LATIN SMALL LETTER E WITH CIRCUMFLEX
        decodeTable.put(0x53, 0x00EB); // LATIN SMALL LETTER E WITH DIAERESIS
        decodeTable.put(0x54, 0x00E8); // LATIN SMALL LETTER E WITH GRAVE
        decodeTable.put(0x55, 0x00ED); // LATIN SMALL LETTER I WITH ACUTE
        decodeTable.put(0x56, 0x00EE); // LATIN SMALL LETTER I WITH CIRCUMFLEX
        decodeTable.put(0x57, 0x00EF); // LATIN SMALL LETTER I WITH DIAERESIS
        decodeTable.put(0x58, 0x00EC); // LATIN SMALL LETTER I WITH GRAVE
        decodeTable.put(0x59, 0x00DF); // LATIN SMALL LETTER SHARP S (GERMAN)
        decodeTable.put(0x5A, 0x005D); // RIGHT SQUARE BRACKET
        decodeTable.put(0x5B, 0x0024); // DOLLAR SIGN
        decodeTable.put(0x5C, 0x002A); // ASTERISK
        decodeTable.put(0x5D, 0x0029); // RIGHT PARENTHESIS
        decodeTable.put(0x5E, 0x003B); // SEMICOLON
        decodeTable.put(0x5F, 0x005E); // CIRCUMFLEX ACCENT
        decodeTable.put(0x60, 0x002D); // HYPHEN-MINUS
        decodeTable.put(0x61, 0x002F); // SOLIDUS
        decodeTable.put(0x62, 0x00C2); // LATIN CAPITAL LETTER A WITH CIRCUMFLEX
        decodeTable.put(0x63, 0x00C4); // LATIN CAPITAL LETTER A WITH DIAERESIS
        decodeTable.put(0x64, 0x00C0); // LATIN CAPITAL LETTER A WITH GRAVE
        decodeTable.put(0x65, 0x00C1); // LATIN CAPITAL LETTER A WITH ACUTE
        decodeTable.put(0x66, 0x00C3); // LATIN CAPITAL LETTER A WITH TILDE
        decodeTable.put(0x67, 0x00C5); // LATIN CAPITAL LETTER A WITH RING ABOVE
        decodeTable.put(0x68, 0x00C7); // LATIN CAPITAL LETTER C WITH CEDILLA
        decodeTable.put(0x69, 0x00D1); // LATIN CAPITAL LETTER N WITH TILDE
        decodeTable.put(0x6A, 0x00A6); // BROKEN BAR
        decodeTable.put(0x6B, 0x002C); // COMMA
        decodeTable.put(0x6C, 0x0025); // PERCENT SIGN
        decodeTable.put(0x6D, 0x005F); // LOW LINE
        decodeTable.put(0x6E, 0x003E); // GREATER-THAN SIGN
        decodeTable.put(0x6F, 0x003F); // QUESTION MARK
        decodeTable.put(0x70, 0x00F8); // LATIN SMALL LETTER O WITH STROKE
        decodeTable.put(0x71, 0x00C9); // LATIN CAPITAL LETTER E WITH ACUTE
        decodeTable.put(0x72, 0x00CA); // LATIN CAPITAL LETTER E WITH CIRCUMFLEX
        decodeTable.put(0x73, 0x00CB); // LATIN CAPITAL LETTER E WITH DIAERESIS
        decodeTable.put(0x74, 0x00C8); // LATIN CAPITAL LETTER E WITH GRAVE
        decodeTable.put(0x75, 0x00CD); // LATIN CAPITAL LETTER I WITH ACUTE
        decodeTable.put(0x76, 0x00CE); // LATIN CAPITAL LETTER I WITH CIRCUMFLEX
        decodeTable.put(0x77, 0x00CF); // LATIN CAPITAL LETTER I WITH DIAERESIS
        decodeTable.put(0x78, 0x00CC); // LATIN CAPITAL LETTER I WITH GRAVE
        decodeTable.put(0x79, 0x0060); // GRAVE ACCENT
        decodeTable.put(0x7A, 0x003A); // COLON
        decodeTable.put(0x7B, 0x0023); // NUMBER SIGN
        decodeTable.put(0x7C, 0x0040); // COMMERCIAL AT
        decodeTable.put(0x7D, 0x0027); // APOSTROPHE
        decodeTable.put(0x7E, 0x003D); // EQUALS SIGN
        decodeTable.put(0x7F, 0x0022); // QUOTATION MARK
        decodeTable.put(0x80, 0x00D8); // LATIN CAPITAL LETTER O WITH STROKE
        // Lowercase letters come in three runs: a-i at 0x81-0x89, j-r at 0x91-0x99 and s-z at
        // 0xA2-0xA9. The fullwidth-letter offsets in encodeChar depend on these run starts.
        decodeTable.put(0x81, 0x0061); // LATIN SMALL LETTER A
        decodeTable.put(0x82, 0x0062); // LATIN SMALL LETTER B
        decodeTable.put(0x83, 0x0063); // LATIN SMALL LETTER C
        decodeTable.put(0x84, 0x0064); // LATIN SMALL LETTER D
        decodeTable.put(0x85, 0x0065); // LATIN SMALL LETTER E
        decodeTable.put(0x86, 0x0066); // LATIN SMALL LETTER F
        decodeTable.put(0x87, 0x0067); // LATIN SMALL LETTER G
        decodeTable.put(0x88, 0x0068); // LATIN SMALL LETTER H
        decodeTable.put(0x89, 0x0069); // LATIN SMALL LETTER I
        decodeTable.put(0x8A, 0x00AB); // LEFT-POINTING DOUBLE ANGLE QUOTATION MARK
        decodeTable.put(0x8B, 0x00BB); // RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
        decodeTable.put(0x8C, 0x00F0); // LATIN SMALL LETTER ETH (ICELANDIC)
        decodeTable.put(0x8D, 0x00FD); // LATIN SMALL LETTER Y WITH ACUTE
        decodeTable.put(0x8E, 0x00FE); // LATIN SMALL LETTER THORN (ICELANDIC)
        decodeTable.put(0x8F, 0x00B1); // PLUS-MINUS SIGN
        decodeTable.put(0x90, 0x00B0); // DEGREE SIGN
        decodeTable.put(0x91, 0x006A); // LATIN SMALL LETTER J
        decodeTable.put(0x92, 0x006B); // LATIN SMALL LETTER K
        decodeTable.put(0x93, 0x006C); // LATIN SMALL LETTER L
        decodeTable.put(0x94, 0x006D); // LATIN SMALL LETTER M
        decodeTable.put(0x95, 0x006E); // LATIN SMALL LETTER N
        decodeTable.put(0x96, 0x006F); // LATIN SMALL LETTER O
        decodeTable.put(0x97, 0x0070); // LATIN SMALL LETTER P
        decodeTable.put(0x98, 0x0071); // LATIN SMALL LETTER Q
        decodeTable.put(0x99, 0x0072); // LATIN SMALL LETTER R
        decodeTable.put(0x9A, 0x00AA); // FEMININE ORDINAL INDICATOR
        decodeTable.put(0x9B, 0x00BA); // MASCULINE ORDINAL INDICATOR
        decodeTable.put(0x9C, 0x00E6); // LATIN SMALL LETTER AE
        decodeTable.put(0x9D, 0x00B8); // CEDILLA
        decodeTable.put(0x9E, 0x00C6); // LATIN CAPITAL LETTER AE
        decodeTable.put(0x9F, 0x00A4); // CURRENCY SIGN
        decodeTable.put(0xA0, 0x00B5); // MICRO SIGN
        decodeTable.put(0xA1, 0x007E); // TILDE
        decodeTable.put(0xA2, 0x0073); // LATIN SMALL LETTER S
        decodeTable.put(0xA3, 0x0074); // LATIN SMALL LETTER T
        decodeTable.put(0xA4, 0x0075); // LATIN SMALL LETTER U
        decodeTable.put(0xA5, 0x0076); // LATIN SMALL LETTER V
        decodeTable.put(0xA6, 0x0077); // LATIN SMALL LETTER W
        decodeTable.put(0xA7, 0x0078); // LATIN SMALL LETTER X
        decodeTable.put(0xA8, 0x0079); // LATIN SMALL LETTER Y
        decodeTable.put(0xA9, 0x007A); // LATIN SMALL LETTER Z
        decodeTable.put(0xAA, 0x00A1); // INVERTED EXCLAMATION MARK
        decodeTable.put(0xAB, 0x00BF); // INVERTED QUESTION MARK
        decodeTable.put(0xAC, 0x00D0); // LATIN CAPITAL LETTER ETH (ICELANDIC)
        decodeTable.put(0xAD, 0x00DD); // LATIN CAPITAL LETTER Y WITH ACUTE
        decodeTable.put(0xAE, 0x00DE); // LATIN CAPITAL LETTER THORN (ICELANDIC)
        decodeTable.put(0xAF, 0x00AE); // REGISTERED SIGN
        decodeTable.put(0xB0, 0x00A2); // CENT SIGN
        decodeTable.put(0xB1, 0x00A3); // POUND SIGN
        decodeTable.put(0xB2, 0x00A5); // YEN SIGN
        decodeTable.put(0xB3, 0x00B7); // MIDDLE DOT
        decodeTable.put(0xB4, 0x00A9); // COPYRIGHT SIGN
        decodeTable.put(0xB5, 0x00A7); // SECTION SIGN
        decodeTable.put(0xB6, 0x00B6); // PILCROW SIGN
        decodeTable.put(0xB7, 0x00BC); // VULGAR FRACTION ONE QUARTER
        decodeTable.put(0xB8, 0x00BD); // VULGAR FRACTION ONE HALF
        decodeTable.put(0xB9, 0x00BE); // VULGAR FRACTION THREE QUARTERS
        decodeTable.put(0xBA, 0x00AC); // NOT SIGN
        decodeTable.put(0xBB, 0x007C); // VERTICAL LINE
        decodeTable.put(0xBC, 0x00AF); // MACRON
        decodeTable.put(0xBD, 0x00A8); // DIAERESIS
        decodeTable.put(0xBE, 0x00B4); // ACUTE ACCENT
        decodeTable.put(0xBF, 0x00D7); // MULTIPLICATION SIGN
        decodeTable.put(0xC0, 0x007B); // LEFT CURLY BRACKET
        // Uppercase letters also come in three runs: A-I at 0xC1, J-R at 0xD1 and S-Z at 0xE2. The
        // fullwidth uppercase cases in encodeChar depend on these starts.
        decodeTable.put(0xC1, 0x0041); // LATIN CAPITAL LETTER A
        decodeTable.put(0xC2, 0x0042); // LATIN CAPITAL LETTER B
        decodeTable.put(0xC3, 0x0043); // LATIN CAPITAL LETTER C
        decodeTable.put(0xC4, 0x0044); // LATIN CAPITAL LETTER D
        decodeTable.put(0xC5, 0x0045); // LATIN CAPITAL LETTER E
        decodeTable.put(0xC6, 0x0046); // LATIN CAPITAL LETTER F
        decodeTable.put(0xC7, 0x0047); // LATIN CAPITAL LETTER G
        decodeTable.put(0xC8, 0x0048); // LATIN CAPITAL LETTER H
        decodeTable.put(0xC9, 0x0049); // LATIN CAPITAL LETTER I
        decodeTable.put(0xCA, 0x00AD); // SOFT HYPHEN
        decodeTable.put(0xCB, 0x00F4); // LATIN SMALL LETTER O WITH CIRCUMFLEX
        decodeTable.put(0xCC, 0x00F6); // LATIN SMALL LETTER O WITH DIAERESIS
        decodeTable.put(0xCD, 0x00F2); // LATIN SMALL LETTER O WITH GRAVE
        decodeTable.put(0xCE, 0x00F3); // LATIN SMALL LETTER O WITH ACUTE
        decodeTable.put(0xCF, 0x00F5); // LATIN SMALL LETTER O WITH TILDE
        decodeTable.put(0xD0, 0x007D); // RIGHT CURLY BRACKET
        decodeTable.put(0xD1, 0x004A); // LATIN CAPITAL LETTER J
        decodeTable.put(0xD2, 0x004B); // LATIN CAPITAL LETTER K
        decodeTable.put(0xD3, 0x004C); // LATIN CAPITAL LETTER L
        decodeTable.put(0xD4, 0x004D); // LATIN CAPITAL LETTER M
        decodeTable.put(0xD5, 0x004E); // LATIN CAPITAL LETTER N
        decodeTable.put(0xD6, 0x004F); // LATIN CAPITAL LETTER O
        decodeTable.put(0xD7, 0x0050); // LATIN CAPITAL LETTER P
        decodeTable.put(0xD8, 0x0051); // LATIN CAPITAL LETTER Q
        decodeTable.put(0xD9, 0x0052); // LATIN CAPITAL LETTER R
        decodeTable.put(0xDA, 0x00B9); // SUPERSCRIPT ONE
        decodeTable.put(0xDB, 0x00FB); // LATIN SMALL LETTER U WITH CIRCUMFLEX
        decodeTable.put(0xDC, 0x00FC); // LATIN SMALL LETTER U WITH DIAERESIS
        decodeTable.put(0xDD, 0x00F9); // LATIN SMALL LETTER U WITH GRAVE
        decodeTable.put(0xDE, 0x00FA); // LATIN SMALL LETTER U WITH ACUTE
        decodeTable.put(0xDF, 0x00FF); // LATIN SMALL LETTER Y WITH DIAERESIS
        decodeTable.put(0xE0, 0x005C); // REVERSE SOLIDUS
        decodeTable.put(0xE1, 0x00F7); // DIVISION SIGN
        decodeTable.put(0xE2, 0x0053); // LATIN CAPITAL LETTER S
        decodeTable.put(0xE3, 0x0054); // LATIN CAPITAL LETTER T
        decodeTable.put(0xE4, 0x0055); // LATIN CAPITAL LETTER U
        decodeTable.put(0xE5, 0x0056); // LATIN CAPITAL LETTER V
        decodeTable.put(0xE6, 0x0057); // LATIN CAPITAL LETTER W
        decodeTable.put(0xE7, 0x0058); // LATIN CAPITAL LETTER X
        decodeTable.put(0xE8, 0x0059); // LATIN CAPITAL LETTER Y
        decodeTable.put(0xE9, 0x005A); // LATIN CAPITAL LETTER Z
        decodeTable.put(0xEA, 0x00B2); // SUPERSCRIPT TWO
        decodeTable.put(0xEB, 0x00D4); // LATIN CAPITAL LETTER O WITH CIRCUMFLEX
        decodeTable.put(0xEC, 0x00D6); // LATIN CAPITAL LETTER O WITH DIAERESIS
        decodeTable.put(0xED, 0x00D2); // LATIN CAPITAL LETTER O WITH GRAVE
        decodeTable.put(0xEE, 0x00D3); // LATIN CAPITAL LETTER O WITH ACUTE
        decodeTable.put(0xEF, 0x00D5); // LATIN CAPITAL LETTER O WITH TILDE
        // Digits are contiguous at 0xF0-0xF9. The fullwidth digit case in encodeChar relies on
        // this.
        decodeTable.put(0xF0, 0x0030); // DIGIT ZERO
        decodeTable.put(0xF1, 0x0031); // DIGIT ONE
        decodeTable.put(0xF2, 0x0032); // DIGIT TWO
        decodeTable.put(0xF3, 0x0033); // DIGIT THREE
        decodeTable.put(0xF4, 0x0034); // DIGIT FOUR
        decodeTable.put(0xF5, 0x0035); // DIGIT FIVE
        decodeTable.put(0xF6, 0x0036); // DIGIT SIX
        decodeTable.put(0xF7, 0x0037); // DIGIT SEVEN
        decodeTable.put(0xF8, 0x0038); // DIGIT EIGHT
        decodeTable.put(0xF9, 0x0039); // DIGIT NINE
        decodeTable.put(0xFA, 0x00B3); // SUPERSCRIPT THREE
        decodeTable.put(0xFB, 0x00DB); // LATIN CAPITAL LETTER U WITH CIRCUMFLEX
        decodeTable.put(0xFC, 0x00DC); // LATIN CAPITAL LETTER U WITH DIAERESIS
        decodeTable.put(0xFD, 0x00D9); // LATIN CAPITAL LETTER U WITH GRAVE
        decodeTable.put(0xFE, 0x00DA); // LATIN CAPITAL LETTER U WITH ACUTE
        // Last of the 256 entries. If two bytes ever shared one value, the reverse map would keep
        // only one of them.
        decodeTable.put(0xFF, 0x009F); // APPLICATION PROGRAM COMMAND
        // @formatter:on

        for (Map.Entry<Integer, Integer> entry : decodeTable.entrySet())
        {
            // HashMap iteration order is unspecified. A value that appeared under two keys would
            // map back to whichever key came last.
            encodeTable.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Lookup order: first the reverse table, then best-fit mappings for a few characters outside
     * the table, then byte 0x6F for everything else.
     */
    @Override
    protected byte encodeChar(char c)
    {
        // Checking containsKey before get avoids unboxing a null Integer for characters that are
        // not in the table.
        if (encodeTable.containsKey((int) c))
        {
            // byteValue narrows the value, so bytes 0x80-0xFF come back negative. For example,
            // 0xC1 becomes -63. Callers needing the unsigned value mask with 0xFF.
            return encodeTable.get((int) c).byteValue();
        }
        char result;
        // @formatter:off
        switch(c)
        {
                // U+0178 is not in the table and encodes to 0xE8, which decodes as 'Y'. The same
                // applies to U+203E, which encodes to 0xBC and decodes as a macron. Neither
                // round-trips.
                case (char) 0x0178:
                    result = 0xE8;
                    break;

                case (char) 0x203e:
                    result = 0xBC;
                    break;

                // Fullwidth forms from U+FF01 encode to the byte of their ASCII counterpart.
                // Decoding then gives the ASCII character, not the fullwidth one.
                case (char) 0xff01:
                    result = 0x4F;
                    break; // EXCLAMATION MARK

                case (char) 0xff02:
                    result = 0x7F;
                    break; // QUOTATION MARK

                case (char) 0xff03:
                    result = 0x7B;
                    break; // NUMBER SIGN

                case (char) 0xff04:
                    result = 0x5B;
                    break; // DOLLAR SIGN

                case (char) 0xff05:
                    result = 0x6C;
                    break; // PERCENT SIGN

                case (char) 0xff06:
                    result = 0x50;
                    break; // AMPERSAND

                case (char) 0xff07:
                    result = 0x7D;
                    break; // APOSTROPHE

                case (char) 0xff08:
                    result = 0x4D;
                    break; // LEFT PARENTHESIS

                case (char) 0xff09:
                    result = 0x5D;
                    break; // RIGHT PARENTHESIS

                case (char) 0xff0a:
                    result = 0x5C;
                    break; // ASTERISK

                case (char) 0xff0b:
                    result = 0x4E;
                    break; // PLUS SIGN

                case (char) 0xff0c:
                    result = 0x6B;
                    break; // COMMA

                case (char) 0xff0d:
                    result = 0x60;
                    break; // HYPHEN-MINUS

                case (char) 0xff0e:
                    result = 0x4B;
                    break; // FULL STOP

                case (char) 0xff0f:
                    result = 0x61;
                    break; // SOLIDUS

                case (char) 0xff10:
                case (char) 0xff11:
                case (char) 0xff12:
                case (char) 0xff13:
                case (char) 0xff14:
                case (char) 0xff15:
                case (char) 0xff16:
                case (char) 0xff17:
                case (char) 0xff18:
                case (char) 0xff19:
                    // Offset onto the digit run. For example, U+FF15 gives 0xFF15 + (0xF0 -
                    // 0xFF10) = 0xF5, which decodes to '5'.
                    result = (char) (c + (0xf0 - 0xff10));
                break;

                case (char) 0xff1a:
                    result = 0x7A;
                    break; // COLON

                case (char) 0xff1b:
                    result = 0x5E;
                    break; // SEMICOLON

                case (char) 0xff1c:
                    result = 0x4C;
                    break; // LESS-THAN SIGN

                case (char) 0xff1d:
                    result = 0x7E;
                    break; // EQUALS SIGN

                case (char) 0xff1e:
                    result = 0x6E;
                    break; // GREATER-THAN SIGN

                case (char) 0xff1f:
                    result = 0x6F;
                    break; // QUESTION MARK

                case (char) 0xff20:
                    result = 0x7C;
                    break; // COMMERCIAL AT

                case (char) 0xff21:
                case (char) 0xff22:
                case (char) 0xff23:
                case (char) 0xff24:
                case (char) 0xff25:
                case (char) 0xff26:
                case (char) 0xff27:
                case (char) 0xff28:
                case (char) 0xff29:
                    // First uppercase run. For example, U+FF23 gives 0xC1 + 2 = 0xC3, which
                    // decodes to 'C'.
                    result = (char) (c + (0xc1 - 0xff21));
                break;

                case (char) 0xff2a:
                case (char) 0xff2b:
                case (char) 0xff2c:
                case (char) 0xff2d:
                case (char) 0xff2e:
                case (char) 0xff2f:
                case (char) 0xff30:
                case (char) 0xff31:
                case (char) 0xff32:
                    // Second uppercase run. For example, U+FF2A gives 0xD1, which decodes to 'J'.
                    result = (char) (c + (0xd1 - 0xff2a));
                break;

                case (char) 0xff33:
                case (char) 0xff34:
                case (char) 0xff35:
                case (char) 0xff36:
                case (char) 0xff37:
                case (char) 0xff38:
                case (char) 0xff39:
                case (char) 0xff3a:
                    // Third uppercase run. For example, U+FF3A gives 0xE2 + 7 = 0xE9, which
                    // decodes to 'Z'.
                    result = (char) (c + (0xe2 - 0xff33));
                break;

                case (char) 0xff3b:
                    result = 0x4A;
                    break; // LEFT SQUARE BRACKET

                case (char) 0xff3c:
                    result = 0xE0;
                    break; // REVERSE SOLIDUS

                case (char) 0xff3d:
                    result = 0x5A;
                    break; // RIGHT SQUARE BRACKET

                case (char) 0xff3e:
                    result = 0x5F;
                    break; // CIRCUMFLEX ACCENT

                case (char) 0xff3f:
                    result = 0x6D;
                    break; // LOW LINE

                case (char) 0xff40:
                    result = 0x79;
                    break; // GRAVE ACCENT

                case (char) 0xff41:
                case (char) 0xff42:
                case (char) 0xff43:
                case (char) 0xff44:
                case (char) 0xff45:
                case (char) 0xff46:
                case (char) 0xff47:
                case (char) 0xff48:
                case (char) 0xff49:
                    // First lowercase run. For example, U+FF41 gives 0x81, which decodes to 'a'.
                    result = (char) (c + (0x81 - 0xff41));
                break;

                case (char) 0xff4a:
                case (char) 0xff4b:
                case (char) 0xff4c:
                case (char) 0xff4d:
                case (char) 0xff4e:
                case (char) 0xff4f:
                case (char) 0xff50:
                case (char) 0xff51:
                case (char) 0xff52:
                    // Second lowercase run. For example, U+FF4C gives 0x91 + 2 = 0x93, which
                    // decodes to 'l'.
                    result = (char) (c + (0x91 - 0xff4a));
                break;

                case (char) 0xff53:
                case (char) 0xff54:
                case (char) 0xff55:
                case (char) 0xff56:
                case (char) 0xff57:
                case (char) 0xff58:
                case (char) 0xff59:
                case (char) 0xff5a:
                    // Third lowercase run. For example, U+FF53 gives 0xA2, which decodes to 's'.
                    result = (char) (c + (0xa2 - 0xff53));
                break;

                case (char) 0xff5b:
                    result = 0xC0;
                    break; // LEFT CURLY BRACKET

                case (char) 0xff5c:
                    result = 0xBB;
                    break; // VERTICAL LINE

                case (char) 0xff5d:
                    result = 0xD0;
                    break; // RIGHT CURLY BRACKET

                case (char) 0xff5e:
                    result = 0xA1;
                    break; // TILDE

                default:
                    // Every other character, including surrogates and any code point above U+00FF
                    // not listed above, becomes byte 0x6F. Such characters are lost on a round
                    // trip.
                    result = 0x6f; // QUESTION MARK
                break;
        }
        // @formatter:on

        return (byte) result;
    }

    /**
     * Masking the byte gives the unsigned key. For example, byte 0xF5 is -11 in Java, and -11 &
     * 0xFF is 0xF5, which decodes to '5'. All 256 keys exist, so get never returns null. Since
     * every table value is at most 0xFF, the outer mask leaves it unchanged.
     */
    @Override
    protected char decodeByte(byte b)
    {
        return (char) (0x00FF & decodeTable.get(0x00FF & b));
    }
}
