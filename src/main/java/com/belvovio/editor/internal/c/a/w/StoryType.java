/*
 * Holds the story type codes as int constants from 0 to 17 and converts between a code, its
 * constant name and a mixed-case display name. getName and fromName are inverses over the eighteen
 * codes, and getValues lists the codes in order. toString gives the mixed-case form, which
 * fromName does not accept.
 */
package com.belvovio.editor.internal.c.a.w;

/**
 * Final with a private constructor, so only the static members are used.
 */
public final class StoryType {
    /**
     * The codes run from 0 with no gaps, so each value is also its own index in the array from
     * getValues.
     */
    public static final int NONE = 0;
    public static final int MAIN_TEXT = 1;
    public static final int FOOTNOTES = 2;
    public static final int ENDNOTES = 3;
    public static final int COMMENTS = 4;
    public static final int TEXTBOX = 5;
    public static final int EVEN_PAGES_HEADER = 6;
    public static final int PRIMARY_HEADER = 7;
    public static final int EVEN_PAGES_FOOTER = 8;
    public static final int PRIMARY_FOOTER = 9;
    public static final int FIRST_PAGE_HEADER = 10;
    public static final int FIRST_PAGE_FOOTER = 11;
    public static final int FOOTNOTE_SEPARATOR = 12;
    public static final int FOOTNOTE_CONTINUATION_SEPARATOR = 13;
    public static final int FOOTNOTE_CONTINUATION_NOTICE = 14;
    public static final int ENDNOTE_SEPARATOR = 15;
    public static final int ENDNOTE_CONTINUATION_SEPARATOR = 16;
    public static final int ENDNOTE_CONTINUATION_NOTICE = 17;
    /**
     * Count of codes, one more than the largest; a value v is a known code exactly when 0 <= v <
     * length.
     */
    public static final int length = 18;

    private StoryType() {
    }

    /**
     * Returns the constant's own name, so getName(6) is "EVEN_PAGES_HEADER". Values outside 0 to
     * 17 return the text "Unknown StoryType value." instead of throwing, so a caller has to check
     * the range to tell that text apart from a name.
     */
    public static String getName(int value) {
        switch (value) {
            case 0:
                return "NONE";
            case 1:
                return "MAIN_TEXT";
            case 2:
                return "FOOTNOTES";
            case 3:
                return "ENDNOTES";
            case 4:
                return "COMMENTS";
            case 5:
                return "TEXTBOX";
            case 6:
                return "EVEN_PAGES_HEADER";
            case 7:
                return "PRIMARY_HEADER";
            case 8:
                return "EVEN_PAGES_FOOTER";
            case 9:
                return "PRIMARY_FOOTER";
            case 10:
                return "FIRST_PAGE_HEADER";
            case 11:
                return "FIRST_PAGE_FOOTER";
            case 12:
                return "FOOTNOTE_SEPARATOR";
            case 13:
                return "FOOTNOTE_CONTINUATION_SEPARATOR";
            case 14:
                return "FOOTNOTE_CONTINUATION_NOTICE";
            case 15:
                return "ENDNOTE_SEPARATOR";
            case 16:
                return "ENDNOTE_CONTINUATION_SEPARATOR";
            case 17:
                return "ENDNOTE_CONTINUATION_NOTICE";
        }
        return "Unknown StoryType value.";
    }

    /**
     * Gives the mixed-case form, so toString(6) is "EvenPagesHeader"; an unknown value returns the
     * same text as getName rather than throwing.
     */
    public static String toString(int value) {
        switch (value) {
            case 0:
                return "None";
            case 1:
                return "MainText";
            case 2:
                return "Footnotes";
            case 3:
                return "Endnotes";
            case 4:
                return "Comments";
            case 5:
                return "Textbox";
            case 6:
                return "EvenPagesHeader";
            case 7:
                return "PrimaryHeader";
            case 8:
                return "EvenPagesFooter";
            case 9:
                return "PrimaryFooter";
            case 10:
                return "FirstPageHeader";
            case 11:
                return "FirstPageFooter";
            case 12:
                return "FootnoteSeparator";
            case 13:
                return "FootnoteContinuationSeparator";
            case 14:
                return "FootnoteContinuationNotice";
            case 15:
                return "EndnoteSeparator";
            case 16:
                return "EndnoteContinuationSeparator";
            case 17:
                return "EndnoteContinuationNotice";
        }
        return "Unknown StoryType value.";
    }

    /**
     * Accepts only the exact upper-case names that getName returns, compared case-sensitively:
     * fromName("EVEN_PAGES_HEADER") is 6, but "EvenPagesHeader", "even_pages_header" or null throw
     * IllegalArgumentException. Names are checked one after another, so the last code takes
     * eighteen comparisons.
     */
    public static int fromName(String name) {
        if ("NONE".equals(name))
            return 0;
        if ("MAIN_TEXT".equals(name))
            return 1;
        if ("FOOTNOTES".equals(name))
            return 2;
        if ("ENDNOTES".equals(name))
            return 3;
        if ("COMMENTS".equals(name))
            return 4;
        if ("TEXTBOX".equals(name))
            return 5;
        if ("EVEN_PAGES_HEADER".equals(name))
            return 6;
        if ("PRIMARY_HEADER".equals(name))
            return 7;
        if ("EVEN_PAGES_FOOTER".equals(name))
            return 8;
        if ("PRIMARY_FOOTER".equals(name))
            return 9;
        if ("FIRST_PAGE_HEADER".equals(name))
            return 10;
        if ("FIRST_PAGE_FOOTER".equals(name))
            return 11;
        if ("FOOTNOTE_SEPARATOR".equals(name))
            return 12;
        if ("FOOTNOTE_CONTINUATION_SEPARATOR".equals(name))
            return 13;
        if ("FOOTNOTE_CONTINUATION_NOTICE".equals(name))
            return 14;
        if ("ENDNOTE_SEPARATOR".equals(name))
            return 15;
        if ("ENDNOTE_CONTINUATION_SEPARATOR".equals(name))
            return 16;
        if ("ENDNOTE_CONTINUATION_NOTICE".equals(name))
            return 17;
        throw new IllegalArgumentException("Unknown StoryType name.");
    }

    public static int[] getValues() {
        // A new array is built on each call, so a caller may change it; its size equals length.
        return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
    }
}
