/*
 * Maps list marker styles, typed as SortOrder, to and from the fifteen keywords in its table, from
 * "disc" through "none". format reads the value's integer code and returns a literal. tryParse
 * normalizes the incoming name, finds its position in the keyword table and switches on that
 * position to pick a constant. The result comes back through a one-element array, so callers
 * allocate it and read index 0 only when tryParse returns true.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class ListStyleTypeConverter2 extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder> {
    /**
     * Each entry's position, 0 to 14, is the case number tryParse switches on. "decimal" at 3 and
     * "decimal-leading-zero" at 4 are separate entries. Adding a style means appending it here and
     * adding matching cases to both switches.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("disc",
            "circle",
            "square",
            "decimal",
            "decimal-leading-zero",
            "lower-roman",
            "upper-roman",
            "lower-greek",
            "lower-latin",
            "upper-latin",
            "armenian",
            "georgian",
            "lower-alpha",
            "upper-alpha",
            "none");

    /**
     * Returns the keyword for a code; a null value throws NullPointerException at getValue before
     * the switch runs.
     */
    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder value) {
        // The codes 0 to 14 are written here as literals, apart from the keyword table, so a
        // change to one list has to be copied to the other by hand.
        switch (value.getValue()) {
            // DISC
            case 0:
                return "disc";
            // CIRCLE
            case 1:
                return "circle";
            // SQUARE
            case 2:
                return "square";
            // DECIMAL,
            case 3:
                return "decimal";
            // DECIMAL_LEADING_ZERO,
            case 4:
                return "decimal-leading-zero";
            // LOWER_ROMAN,
            case 5:
                return "lower-roman";
            // UPPER_ROMAN,
            case 6:
                return "upper-roman";
            // LOWER_GREEK,
            case 7:
                return "lower-greek";
            // LOWER_LATIN,
            case 8:
                return "lower-latin";
            // UPPER_LATIN,
            case 9:
                return "upper-latin";
            // ARMENIAN,
            case 10:
                return "armenian";
            // GEORGIAN,
            case 11:
                return "georgian";
            // LOWER_ALPHA,
            case 12:
                return "lower-alpha";
            // UPPER_ALPHA,
            case 13:
                return "upper-alpha";
            // NONE
            case 14:
                return "none";
            default:
                // Any code below 0 or above 14 ends up here and throws ArgumentException naming
                // the parameter.
                throw new ArgumentException("value");
        }
    }

    /**
     * Returns false for unknown names and leaves result untouched, so a caller that puts a default
     * in result[0] beforehand keeps it when parsing fails.
     */
    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder[] result) {
        // For example, if normalize leaves "square" as it is, it sits at position 2, so the lookup
        // yields 2 and the case below stores SQUARE and returns true.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "disc"
            case 0:
                // Writing result[0] needs an array of length at least one. An empty array throws
                // ArrayIndexOutOfBoundsException only on a match, since failing lookups never
                // touch it.
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.DISC;
                return true;
            // "circle"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.CIRCLE;
                return true;
            // "square"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.SQUARE;
                return true;
            // "decimal"
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.DECIMAL;
                return true;
            // "decimal-leading-zero"
            case 4:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.DECIMAL_LEADING_ZERO;
                return true;
            // "lower-roman"
            case 5:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.LOWER_ROMAN;
                return true;
            // "upper-roman"
            case 6:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.UPPER_ROMAN;
                return true;
            // "lower-greek"
            case 7:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.LOWER_GREEK;
                return true;
            // "lower-latin"
            case 8:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.LOWER_LATIN;
                return true;
            // "upper-latin"
            case 9:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.UPPER_LATIN;
                return true;
            // "armenian"
            case 10:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.ARMENIAN;
                return true;
            // "georgian"
            case 11:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.GEORGIAN;
                return true;
            // "lower-alpha"
            case 12:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.LOWER_ALPHA;
                return true;
            // "upper-alpha"
            case 13:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.UPPER_ALPHA;
                return true;
            // "none"
            case 14:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder.NONE;
                return true;
            default:
                // Any position outside 0 to 14, including whatever indexOf returns for a name
                // absent from the table, means no match.
                return false;
        }
    }
}
