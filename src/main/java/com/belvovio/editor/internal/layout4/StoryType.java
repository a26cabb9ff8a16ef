/*
 * Maps the eighteen story types to int codes 0 to 17 and converts between codes and names in both
 * directions. getName gives the upper-case constant name and fromName parses only that form, so
 * the two round-trip for every defined code, while toString gives a separate mixed-case form that
 * fromName does not accept. getValues lists the codes in ascending order, and its length matches
 * the length constant of 18. Out-of-range codes yield a message string rather than an exception;
 * unknown names throw.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Specifies the type of a story.
 */
public final class StoryType
{
    /**
     * None.
     */
    public static final int NONE = 0;

    /**
     * The main text of the document.
     */
    public static final int MAIN_TEXT = 1;

    /**
     * Footnotes.
     */
    public static final int FOOTNOTES = 2;

    /**
     * Endnotes.
     */
    public static final int ENDNOTES = 3;

    /**
     * Comments.
     */
    public static final int COMMENTS = 4;

    /**
     * Text box content.
     */
    public static final int TEXTBOX = 5;

    /**
     * Header of even pages.
     */
    public static final int EVEN_PAGES_HEADER = 6;

    /**
     * Primary header.
     */
    public static final int PRIMARY_HEADER = 7;

    /**
     * Footer of even pages.
     */
    public static final int EVEN_PAGES_FOOTER = 8;

    /**
     * Primary footer.
     */
    public static final int PRIMARY_FOOTER = 9;

    /**
     * Header of the first page.
     */
    public static final int FIRST_PAGE_HEADER = 10;

    /**
     * Footer of the first page.
     */
    public static final int FIRST_PAGE_FOOTER = 11;

    /**
     * The footnote separator of the section.
     */
    public static final int FOOTNOTE_SEPARATOR = 12;

    /**
     * The footnote continuation separator of the section.
     */
    public static final int FOOTNOTE_CONTINUATION_SEPARATOR = 13;

    /**
     * The footnote continuation notice of the section.
     */
    public static final int FOOTNOTE_CONTINUATION_NOTICE = 14;

    /**
     * The endnote separator of the section.
     */
    public static final int ENDNOTE_SEPARATOR = 15;

    /**
     * The endnote continuation separator of the section.
     */
    public static final int ENDNOTE_CONTINUATION_SEPARATOR = 16;

    /**
     * The endnote continuation notice of the section.
     */
    public static final int ENDNOTE_CONTINUATION_NOTICE = 17;

    /**
     * Number of constants defined by this class.
     */
    public static final int length = 18;

    /**
     * Returns a string representation of the {@link StoryType} enum value.
     * @return String that represents enum value.
     */
    public static String getName(int value)
    {
        // Switches on the raw int, so any value outside 0 to 17, negative ones included, falls to
        // the default text; for example getName(5) returns "TEXTBOX", which fromName turns back
        // into 5.
        switch (value)
        {
            // Each case label repeats the numeric value of the matching constant, so changing a
            // constant's value also means changing its case here and in toString.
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
            // The fallback text is not a constant name, so passing it to fromName throws instead
            // of producing a code.
            default:
                return "Unknown StoryType value.";
        }
    }

    /**
     * A new array is built on each call, so a caller that edits the result does not affect later
     * calls.
     */
    public static int[] getValues()
    {
        // Entries run from NONE to ENDNOTE_CONTINUATION_NOTICE in code order, so getValues()[i]
        // equals i for i from 0 to 17 and the array length equals length, 18.
        return new int[] { StoryType.NONE, StoryType.MAIN_TEXT, StoryType.FOOTNOTES, StoryType.ENDNOTES, StoryType.COMMENTS, StoryType.TEXTBOX, StoryType.EVEN_PAGES_HEADER,
                StoryType.PRIMARY_HEADER, StoryType.EVEN_PAGES_FOOTER, StoryType.PRIMARY_FOOTER, StoryType.FIRST_PAGE_HEADER, StoryType.FIRST_PAGE_FOOTER, StoryType.FOOTNOTE_SEPARATOR,
                StoryType.FOOTNOTE_CONTINUATION_SEPARATOR, StoryType.FOOTNOTE_CONTINUATION_NOTICE, StoryType.ENDNOTE_SEPARATOR, StoryType.ENDNOTE_CONTINUATION_SEPARATOR, StoryType.ENDNOTE_CONTINUATION_NOTICE };
    }

    /**
     * Matches the exact upper-case name with String.equals, so the comparison is case-sensitive:
     * "MAIN_TEXT" gives 1, while "MainText" from toString or "main_text" throws.
     */
    public static int fromName(String name)
    {
        // Each check calls equals on the literal, so a null name matches nothing and reaches the
        // exception rather than failing with a NullPointerException.
        if ("NONE".equals(name))
            return StoryType.NONE;
        if ("MAIN_TEXT".equals(name))
            return StoryType.MAIN_TEXT;
        if ("FOOTNOTES".equals(name))
            return StoryType.FOOTNOTES;
        if ("ENDNOTES".equals(name))
            return StoryType.ENDNOTES;
        if ("COMMENTS".equals(name))
            return StoryType.COMMENTS;
        if ("TEXTBOX".equals(name))
            return StoryType.TEXTBOX;
        if ("EVEN_PAGES_HEADER".equals(name))
            return StoryType.EVEN_PAGES_HEADER;
        if ("PRIMARY_HEADER".equals(name))
            return StoryType.PRIMARY_HEADER;
        if ("EVEN_PAGES_FOOTER".equals(name))
            return StoryType.EVEN_PAGES_FOOTER;
        if ("PRIMARY_FOOTER".equals(name))
            return StoryType.PRIMARY_FOOTER;
        if ("FIRST_PAGE_HEADER".equals(name))
            return StoryType.FIRST_PAGE_HEADER;
        if ("FIRST_PAGE_FOOTER".equals(name))
            return StoryType.FIRST_PAGE_FOOTER;
        if ("FOOTNOTE_SEPARATOR".equals(name))
            return StoryType.FOOTNOTE_SEPARATOR;
        if ("FOOTNOTE_CONTINUATION_SEPARATOR".equals(name))
            return StoryType.FOOTNOTE_CONTINUATION_SEPARATOR;
        if ("FOOTNOTE_CONTINUATION_NOTICE".equals(name))
            return StoryType.FOOTNOTE_CONTINUATION_NOTICE;
        if ("ENDNOTE_SEPARATOR".equals(name))
            return StoryType.ENDNOTE_SEPARATOR;
        if ("ENDNOTE_CONTINUATION_SEPARATOR".equals(name))
            return StoryType.ENDNOTE_CONTINUATION_SEPARATOR;
        if ("ENDNOTE_CONTINUATION_NOTICE".equals(name))
            return StoryType.ENDNOTE_CONTINUATION_NOTICE;
        // Reached for null, empty, mixed-case or unknown names; no default code is returned.
        throw new IllegalArgumentException("Unknown StoryType name.");
    }

    /**
     * Prevents instantiation of this constant class.
     */
    private StoryType()
    {
    }

    /**
     * Returns a string representation of the {@link StoryType} enum value.
     * @return String that represents enum value.
     */
    public static String toString(int value)
    {
        // Gives the mixed-case form, for example toString(1) returning "MainText" and toString(13)
        // returning "FootnoteContinuationSeparator"; values outside 0 to 17 get the same fallback
        // text as getName.
        switch (value)
        {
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
                // Textbox keeps a lower-case b, matching the single-word TEXTBOX name rather than
                // splitting it into two words.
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
            // Unknown codes are reported only through this returned text, never by an exception,
            // so a caller can tell them apart only by comparing the text or checking the range
            // itself.
            default:
                return "Unknown StoryType value.";
        }
    }
}
