package com.belvovio.editor.internal.layout4;

/**
 Specifies the footnote/endnote types.
 */
public final class FootnoteType {
    /// <summary>
    /// Footnote type.
    /// </summary>
    public static final int FOOTNOTE = 0;

    /// <summary>
    /// Endnote type.
    /// </summary>
    public static final int ENDNOTE = 1;

    /**
     * The two values are 0 and 1 with no gaps. Footnote.getStoryType accepts only these two.
     */
    public static final int length = 2;

    private FootnoteType() {
    }

    /**
     Returns the constant member name in a string representation of <see cref="FootnoteType"/>.

     @param value Value of the <see cref="FootnoteType"/> enumeration.
     @return Name of the constant member.
     */
    public static String getName(int value) {
        // An unknown value returns a message string instead of throwing.
        switch (value) {
            case FootnoteType.FOOTNOTE:
                return "FOOTNOTE";
            case FootnoteType.ENDNOTE:
                return "ENDNOTE";
            default:
                return "Unknown FootnoteType value.";
        }
    }

    /**
     Returns a string representation of the specified <see cref="FootnoteType"/> value.

     @param value Value of the <see cref="FootnoteType"/> enumeration.
     @return String representation of the <see cref="FootnoteType"/> enumeration value.
     */
    public static String toString(int value) {
        switch (value) {
            case FootnoteType.FOOTNOTE:
                return "Footnote";
            case FootnoteType.ENDNOTE:
                return "Endnote";
            default:
                return "Unknown FootnoteType value.";
        }
    }

    /**
     Returns a <see cref="FootnoteType"/> value identified from the specified string representation of the <see cref="FootnoteType"/>.

     @param name String representation of the <see cref="FootnoteType"/> to identify.
     @return <see cref="FootnoteType"/> enumeration value represented by <c>name</c>.
     */
    public static int fromName(String name) {
        // Only the getName spellings are matched, case-sensitively. A null name throws
        // IllegalArgumentException.
        if ("FOOTNOTE".equals(name))
            return FootnoteType.FOOTNOTE;

        if ("ENDNOTE".equals(name))
            return FootnoteType.ENDNOTE;

        throw new IllegalArgumentException("Unknown FootnoteType name.");
    }

    /**
     Returns a list of <see cref="FootnoteType"/> values.

     @return List of <see cref="FootnoteType"/> values.
     */
    public static int[] getValues() {
        // A new array is returned on each call, so callers may change it freely.
        return new int[]
                {
                        FootnoteType.FOOTNOTE,
                        FootnoteType.ENDNOTE
                };
    }
}
