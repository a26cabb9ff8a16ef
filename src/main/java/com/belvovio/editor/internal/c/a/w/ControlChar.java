/*
 * Holds the control and format characters the editor's text uses, once as char constants and again
 * as one-character String fields built from those constants with Character.toString. Because each
 * String field derives from a char constant declared above it, the two forms stay in step. Fields
 * without public are reachable only from this package, and the private constructor leaves the
 * class as a holder of static values only.
 */
package com.belvovio.editor.internal.c.a.w;

/**
 * Contains Unicode values for frequently used control characters or format characters, and
 * regular strings for all the characters available in the class.
 */
public class ControlChar {

    /**
     * The char fields are compile-time constants, so code that uses them gets the value copied in
     * when it is compiled; changing one needs its callers recompiled too.
     */
    public static final char CELL_CHAR = (char)0x07;

    public static final char TAB_CHAR = (char)0x09;

    public static final char LINE_FEED_CHAR = (char)0x0A;

    public static final char LINE_BREAK_CHAR = (char)0x0B;

    public static final char PAGE_BREAK_CHAR = (char)0x0C;

    /**
     * Shares 0x0C with PAGE_BREAK_CHAR, so a single character cannot tell a page break from a
     * section break, and both cannot be case labels in the same switch.
     */
    public static final char SECTION_BREAK_CHAR = (char)0x0C;

    public static final char PARAGRAPH_BREAK_CHAR = (char)0x0D;

    public static final char COLUMN_BREAK_CHAR = (char)0x0E;

    public static final char FIELD_START_CHAR = (char)0x13;

    public static final char FIELD_SEPARATOR_CHAR = (char)0x14;

    public static final char FIELD_END_CHAR = (char)0x15;

    public static final char NON_BREAKING_HYPHEN_CHAR = (char)0x1E;

    public static final char OPTIONAL_HYPHEN_CHAR = (char)0x1F;

    public static final char SPACE_CHAR = (char)0x20;

    public static final char NON_BREAKING_SPACE_CHAR = (char)0xA0;

    public static final char DEFAULT_TEXT_INPUT_CHAR = (char)0x2002;

    static String CHAR_SOH = Character.toString((char)0x01);

    static String CHAR_STX = Character.toString((char)0x02);

    static String CHAR_ENQ = Character.toString((char)0x05);

    public static String CELL = Character.toString(CELL_CHAR);

    public static String TAB = Character.toString(TAB_CHAR);

    public static String LF = Character.toString(LINE_FEED_CHAR);

    /**
     * Same one-character string as LF, since both derive from LINE_FEED_CHAR.
     */
    public static String LINE_FEED = Character.toString(LINE_FEED_CHAR);

    public static String LINE_BREAK = Character.toString(LINE_BREAK_CHAR);

    public static String PAGE_BREAK = Character.toString(PAGE_BREAK_CHAR);

    public static String SECTION_BREAK = Character.toString(SECTION_BREAK_CHAR);

    public static String CR = Character.toString((char)PARAGRAPH_BREAK_CHAR);

    /**
     * Same character as CR, the carriage return 0x0D.
     */
    public static String PARAGRAPH_BREAK = Character.toString(PARAGRAPH_BREAK_CHAR);

    public static String COLUMN_BREAK = Character.toString(COLUMN_BREAK_CHAR);

    /**
     * Two characters, carriage return then line feed; CR and LF must stay declared above this
     * line, since a forward reference to them here would not compile.
     */
    public static String CR_LF = CR + LF;

    static String FIELD_START_STR = Character.toString(FIELD_START_CHAR);

    static String FIELD_SEPARATOR_STR = Character.toString(FIELD_SEPARATOR_CHAR);

    static String FIELD_END_STR = Character.toString(FIELD_END_CHAR);

    static {
        Character.toString('<');
        Character.toString('>');
    }

    public static String SPACE_STR = Character.toString(SPACE_CHAR);

    public static String NON_BREAKING_SPACE = Character.toString(NON_BREAKING_SPACE_CHAR);

    static String NON_BREAKING_HYPHEN_STR = Character.toString((char)NON_BREAKING_HYPHEN_CHAR);

    static String OPTIONAL_HYPHEN_STR = Character.toString((char)OPTIONAL_HYPHEN_CHAR);

    /**
     * Non-breaking hyphen is a character '[#x2011]'.
     */
    static String UNICODE_NON_BREAKING_HYPHEN = Character.toString((char)0x2011);

    /**
     * Soft hyphen is a character '[#xAD]'.
     */
    static String SOFT_HYPHEN = Character.toString((char)0xAD);

    static String BACKSLASH = Character.toString((char)0x5C);

    static String YEN_SIGN = Character.toString((char)0xA5);

    static String DEFAULT_TEXT_INPUT_STR = Character.toString(DEFAULT_TEXT_INPUT_CHAR);

    private ControlChar() {
    }
}
