package com.belvovio.editor.internal.layout4;

/**
 Specifies the footnote position types.
 */
public final class FootnotePosition {
    /// <summary>
    /// Specifies that the footnote text shall appear at the bottom of the document page on which
    /// the footnote reference mark appears.
    /// </summary>
    public static final int BOTTOM_OF_PAGE = 1;

    /// <summary>
    /// Specifies that the footnote text should immediately follow the document text where the
    /// footnote was referenced instead of being placed at the bottom of the document page on which the reference appears.
    /// </summary>
    public static final int BENEATH_TEXT = 2;

    /**
     * The values start at 1, not 0. Zero is not a member, and getName reports it as unknown.
     */
    public static final int length = 2;

    private FootnotePosition() {
    }

    /**
     Returns the constant member name in a string representation of <see cref="FootnotePosition"/>.

     @param value Value of the <see cref="FootnotePosition"/> enumeration.
     @return Name of the constant member.
     */
    public static String getName(int value) {
        // An unknown value returns a message string instead of throwing.
        switch (value) {
            case FootnotePosition.BOTTOM_OF_PAGE:
                return "BOTTOM_OF_PAGE";
            case FootnotePosition.BENEATH_TEXT:
                return "BENEATH_TEXT";
            default:
                return "Unknown FootnotePosition value.";
        }
    }

    /**
     Returns a string representation of the specified <see cref="FootnotePosition"/> value.

     @param value Value of the <see cref="FootnotePosition"/> enumeration.
     @return String representation of the <see cref="FootnotePosition"/> enumeration value.
     */
    public static String toString(int value) {
        // These spellings are not accepted by fromName. Only the getName forms round-trip.
        switch (value) {
            case FootnotePosition.BOTTOM_OF_PAGE:
                return "BottomOfPage";
            case FootnotePosition.BENEATH_TEXT:
                return "BeneathText";
            default:
                return "Unknown FootnotePosition value.";
        }
    }

    /**
     Returns a <see cref="FootnotePosition"/> value identified from the specified string representation of the <see cref="FootnotePosition"/>.

     @param name String representation of the <see cref="FootnotePosition"/> to identify.
     @return <see cref="FootnotePosition"/> enumeration value represented by <c>name</c>.
     */
    public static int fromName(String name) {
        // The match is exact and case-sensitive. A null or unknown name throws
        // IllegalArgumentException.
        if ("BOTTOM_OF_PAGE".equals(name))
            return FootnotePosition.BOTTOM_OF_PAGE;

        if ("BENEATH_TEXT".equals(name))
            return FootnotePosition.BENEATH_TEXT;

        throw new IllegalArgumentException("Unknown FootnotePosition name.");
    }

    /**
     Returns a list of <see cref="FootnotePosition"/> values.

     @return List of <see cref="FootnotePosition"/> values.
     */
    public static int[] getValues() {
        // A new array is returned on each call, in ascending value order.
        return new int[]
                {
                        FootnotePosition.BOTTOM_OF_PAGE,
                        FootnotePosition.BENEATH_TEXT
                };
    }
}
