package com.belvovio.editor.internal.layout4;

/**
 Specifies the rule style used in footnote numbering.
 */
public final class FootnoteNumberingRule {
    /// <summary>
    /// Do not restart the numbering of footnotes in the section at all.
    /// If footnotes are omitted from the displayed page due to insufficient space, any following footnotes
    /// will be identified using the number of the omitted footnote.
    /// </summary>
    public static final int CONTINUOUS = 0;

    /// <summary>
    /// Restart the numbering of footnotes at the beginning of each section.
    /// If footnotes are omitted from the displayed page due to insufficient space, any following footnotes
    /// will be identified using the number of the omitted footnote.
    /// </summary>
    public static final int RESTART_SECTION = 1;

    /// <summary>
    /// Restart the numbering of footnotes at the beginning of each page.
    /// If footnotes are omitted from the displayed page due to insufficient space, any following footnotes
    /// continue numbering from where they left off.
    /// </summary>
    public static final int RESTART_PAGE = 2;

    /// <summary>
    /// Default numbering type.
    /// </summary>
    public static final int DEFAULT = CONTINUOUS;

    /**
     * DEFAULT shares the value 0 with CONTINUOUS, so length counts four members but there are
     * three distinct values.
     */
    public static final int length = 4;

    private FootnoteNumberingRule() {
    }

    /**
     Returns the constant member name in a string representation of <see cref="FootnoteNumberingRule"/>.

     @param value Value of the <see cref="FootnoteNumberingRule"/> enumeration.
     @return Name of the constant member.
     */
    public static String getName(int value) {
        // Because DEFAULT aliases CONTINUOUS, value 0 reports both names joined by " | ".
        switch (value) {
            case FootnoteNumberingRule.CONTINUOUS:
                return "CONTINUOUS | DEFAULT";
            case FootnoteNumberingRule.RESTART_SECTION:
                return "RESTART_SECTION";
            case FootnoteNumberingRule.RESTART_PAGE:
                return "RESTART_PAGE";
            default:
                return "Unknown FootnoteNumberingRule value.";
        }
    }

    /**
     Returns a string representation of the specified <see cref="FootnoteNumberingRule"/> value.

     @param value Value of the <see cref="FootnoteNumberingRule"/> enumeration.
     @return String representation of the <see cref="FootnoteNumberingRule"/> enumeration value.
     */
    public static String toString(int value) {
        // As in getName, value 0 returns both spellings in one string.
        switch (value) {
            case FootnoteNumberingRule.CONTINUOUS:
                return "Continuous | Default";
            case FootnoteNumberingRule.RESTART_SECTION:
                return "RestartSection";
            case FootnoteNumberingRule.RESTART_PAGE:
                return "RestartPage";
            default:
                return "Unknown FootnoteNumberingRule value.";
        }
    }

    /**
     Returns a <see cref="FootnoteNumberingRule"/> value identified from the specified string representation of the <see cref="FootnoteNumberingRule"/>.

     @param name String representation of the <see cref="FootnoteNumberingRule"/> to identify.
     @return <see cref="FootnoteNumberingRule"/> enumeration value represented by <c>name</c>.
     */
    public static int fromName(String name) {
        // "CONTINUOUS" and "DEFAULT" both return 0. The joined string getName returns for 0 is not
        // accepted and throws.
        if ("CONTINUOUS".equals(name))
            return FootnoteNumberingRule.CONTINUOUS;

        if ("RESTART_SECTION".equals(name))
            return FootnoteNumberingRule.RESTART_SECTION;

        if ("RESTART_PAGE".equals(name))
            return FootnoteNumberingRule.RESTART_PAGE;

        // This check is reached only for the exact name "DEFAULT" and returns the same value as
        // CONTINUOUS.
        if ("DEFAULT".equals(name))
            return FootnoteNumberingRule.DEFAULT;

        throw new IllegalArgumentException("Unknown FootnoteNumberingRule name.");
    }

    /**
     Returns a list of <see cref="FootnoteNumberingRule"/> values.

     @return List of <see cref="FootnoteNumberingRule"/> values.
     */
    public static int[] getValues() {
        // Returns four entries with 0 appearing twice, matching length. Deduplicate before using
        // it as a set of distinct rules.
        return new int[]
                {
                        FootnoteNumberingRule.CONTINUOUS,
                        FootnoteNumberingRule.RESTART_SECTION,
                        FootnoteNumberingRule.RESTART_PAGE,
                        FootnoteNumberingRule.DEFAULT
                };
    }
}
