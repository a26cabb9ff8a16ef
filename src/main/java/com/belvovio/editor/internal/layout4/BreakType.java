package com.belvovio.editor.internal.layout4;

/**
 * Contains values that represent valid break types. Used by the DocumentBuilder to specify the type of break to insert.
 *
 */
public final class BreakType {
    /**
     * Holds only int constants and static helpers, so no instance is created.
     */
    private BreakType() {
    }

    /**
     * Starts a new paragraph.
     */
    public static final int PARAGRAPH_BREAK = 0;
    /**
     * Starts a new page.
     */
    public static final int PAGE_BREAK = 1;
    /**
     * Starts a new column.
     */
    public static final int COLUMN_BREAK = 2;
    /**
     * Starts a new section on the same page.
     */
    public static final int SECTION_BREAK_CONTINUOUS = 3;
    /**
     * Starts a new section on the next column.
     */
    public static final int SECTION_BREAK_NEW_COLUMN = 4;
    /**
     * Starts a new section on the next page.
     */
    public static final int SECTION_BREAK_NEW_PAGE = 5;
    /**
     * Starts a new section on the next even page.
     */
    public static final int SECTION_BREAK_EVEN_PAGE = 6;
    /**
     * Starts a new section on the next odd page.
     */
    public static final int SECTION_BREAK_ODD_PAGE = 7;
    /**
     * Starts a new line in the text
     */
    public static final int LINE_BREAK = 8;
    /**
     * Symbolic constant for length of the BreakType symbols' scope.
     */
    public static final int length = 9;

    /**
     * Returns the constant's identifier. Values outside 0 to 8 return a message string rather than
     * throwing.
     */
    public static String getName(int value) {
        switch (value) {
            case PARAGRAPH_BREAK:
                return "PARAGRAPH_BREAK";
            case PAGE_BREAK:
                return "PAGE_BREAK";
            case COLUMN_BREAK:
                return "COLUMN_BREAK";
            case SECTION_BREAK_CONTINUOUS:
                return "SECTION_BREAK_CONTINUOUS";
            case SECTION_BREAK_NEW_COLUMN:
                return "SECTION_BREAK_NEW_COLUMN";
            case SECTION_BREAK_NEW_PAGE:
                return "SECTION_BREAK_NEW_PAGE";
            case SECTION_BREAK_EVEN_PAGE:
                return "SECTION_BREAK_EVEN_PAGE";
            case SECTION_BREAK_ODD_PAGE:
                return "SECTION_BREAK_ODD_PAGE";
            case LINE_BREAK:
                return "LINE_BREAK";
            default:
                return "Unknown BreakType value.";
        }
    }

    /**
     * Returns the Pascal-case display name. Values outside 0 to 8 return the same message as
     * getName.
     */
    public static String toString(int value) {
        switch (value) {
            case PARAGRAPH_BREAK:
                return "ParagraphBreak";
            case PAGE_BREAK:
                return "PageBreak";
            case COLUMN_BREAK:
                return "ColumnBreak";
            case SECTION_BREAK_CONTINUOUS:
                return "SectionBreakContinuous";
            case SECTION_BREAK_NEW_COLUMN:
                return "SectionBreakNewColumn";
            case SECTION_BREAK_NEW_PAGE:
                return "SectionBreakNewPage";
            case SECTION_BREAK_EVEN_PAGE:
                return "SectionBreakEvenPage";
            case SECTION_BREAK_ODD_PAGE:
                return "SectionBreakOddPage";
            case LINE_BREAK:
                return "LineBreak";
            default:
                return "Unknown BreakType value.";
        }
    }

    /**
     * Accepts only the exact getName spellings, case-sensitive. A toString result such as
     * "PageBreak" or a null name throws IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("PARAGRAPH_BREAK".equals(name)) { return PARAGRAPH_BREAK; }
        if ("PAGE_BREAK".equals(name)) { return PAGE_BREAK; }
        if ("COLUMN_BREAK".equals(name)) { return COLUMN_BREAK; }
        if ("SECTION_BREAK_CONTINUOUS".equals(name)) { return SECTION_BREAK_CONTINUOUS; }
        if ("SECTION_BREAK_NEW_COLUMN".equals(name)) { return SECTION_BREAK_NEW_COLUMN; }
        if ("SECTION_BREAK_NEW_PAGE".equals(name)) { return SECTION_BREAK_NEW_PAGE; }
        if ("SECTION_BREAK_EVEN_PAGE".equals(name)) { return SECTION_BREAK_EVEN_PAGE; }
        if ("SECTION_BREAK_ODD_PAGE".equals(name)) { return SECTION_BREAK_ODD_PAGE; }
        if ("LINE_BREAK".equals(name)) { return LINE_BREAK; }
        throw new IllegalArgumentException("Unknown BreakType name.");
    }

    /**
     * Builds a new array on each call. It holds nine values, 0 to 8, in declaration order, which
     * matches length 9.
     */
    public static int[] getValues() {
        return new int[] {
            0/*PARAGRAPH_BREAK*/,
            1/*PAGE_BREAK*/,
            2/*COLUMN_BREAK*/,
            3/*SECTION_BREAK_CONTINUOUS*/,
            4/*SECTION_BREAK_NEW_COLUMN*/,
            5/*SECTION_BREAK_NEW_PAGE*/,
            6/*SECTION_BREAK_EVEN_PAGE*/,
            7/*SECTION_BREAK_ODD_PAGE*/,
            8/*LINE_BREAK*/
        };
    }
}
