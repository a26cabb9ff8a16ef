/*
 * Converts page margin box values to and from keywords written with a leading "@", such as
 * "@top-left-corner". The sixteen boxes run along the top edge left to right, then the bottom edge
 * left to right, then the left side and the right side top to bottom. Both methods follow this
 * same numbering. format switches on the value's integer code, and tryParse switches on the
 * normalized name's position in the keyword table, writing the constant into a one-element array.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class PageMarginBoxConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox> {
    /**
     * Every entry carries the leading "@", so the table holds no bare form such as "top-left" for
     * a name to match.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("@top-left-corner",
            "@top-left",
            "@top-center",
            "@top-right",
            "@top-right-corner",
            "@bottom-left-corner",
            "@bottom-left",
            "@bottom-center",
            "@bottom-right",
            "@bottom-right-corner",
            "@left-top",
            "@left-middle",
            "@left-bottom",
            "@right-top",
            "@right-middle",
            "@right-bottom");

    /**
     * Returns the keyword with its "@" prefix, so this method's output has the same form as the
     * table entries tryParse matches against.
     */
    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox value) {
        // Codes 0 to 4 are the top row with its corners, 5 to 9 the bottom row, 10 to 12 the left
        // side and 13 to 15 the right side.
        switch (value.getValue()) {
            // TOP_LEFT_CORNER
            case 0:
                return "@top-left-corner";
            // TOP_LEFT
            case 1:
                return "@top-left";
            // TOP_CENTER
            case 2:
                return "@top-center";
            // TOP_RIGHT
            case 3:
                return "@top-right";
            // TOP_RIGHT_CORNER
            case 4:
                return "@top-right-corner";
            // BOTTOM_LEFT_CORNER
            case 5:
                return "@bottom-left-corner";
            // BOTTOM_LEFT
            case 6:
                return "@bottom-left";
            // BOTTOM_CENTER
            case 7:
                return "@bottom-center";
            // BOTTOM_RIGHT
            case 8:
                return "@bottom-right";
            // BOTTOM_RIGHT_CORNER,
            case 9:
                return "@bottom-right-corner";
            // LEFT_TOP
            case 10:
                return "@left-top";
            // LEFT_MIDDLE
            case 11:
                return "@left-middle";
            // LEFT_BOTTOM
            case 12:
                return "@left-bottom";
            // RIGHT_TOP
            case 13:
                return "@right-top";
            // RIGHT_MIDDLE
            case 14:
                return "@right-middle";
            // RIGHT_BOTTOM
            case 15:
                return "@right-bottom";
            default:
                // Anything outside 0 to 15 throws ArgumentException; there is no fallback keyword.
                throw new ArgumentException("value");
        }
    }

    /**
     * On a match, result[0] receives the constant and true is returned. Otherwise false is
     * returned and result is not written, so a caller must check the return value before reading
     * result[0].
     */
    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox[] result) {
        // Worked case: "@left-middle" is entry 11 in the table, so the lookup yields 11 and
        // LEFT_MIDDLE is stored.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "@top-left-corner"
            case 0:
                // result must have at least one element; on a match, an empty array throws
                // ArrayIndexOutOfBoundsException.
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.TOP_LEFT_CORNER;
                return true;
            // "@top-left"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.TOP_LEFT;
                return true;
            // "@top-center"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.TOP_CENTER;
                return true;
            // "@top-right"
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.TOP_RIGHT;
                return true;
            // "@top-right-corner"
            case 4:
                // The corner entries sit at 4 and 9, directly after the three middle boxes of
                // their row, which keeps each row's five positions together.
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.TOP_RIGHT_CORNER;
                return true;
            // "@bottom-left-corner"
            case 5:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.BOTTOM_LEFT_CORNER;
                return true;
            // "@bottom-left"
            case 6:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.BOTTOM_LEFT;
                return true;
            // "@bottom-center"
            case 7:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.BOTTOM_CENTER;
                return true;
            // "@bottom-right"
            case 8:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.BOTTOM_RIGHT;
                return true;
            // "@bottom-right-corner"
            case 9:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.BOTTOM_RIGHT_CORNER;
                return true;
            // "@left-top"
            case 10:
                // The side boxes start at 10, after both rows. Inserting a box earlier in the
                // table means renumbering every later case in both switches.
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.LEFT_TOP;
                return true;
            // "@left-middle"
            case 11:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.LEFT_MIDDLE;
                return true;
            // "@left-bottom"
            case 12:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.LEFT_BOTTOM;
                return true;
            // "@right-top"
            case 13:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.RIGHT_TOP;
                return true;
            // "@right-middle"
            case 14:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.RIGHT_MIDDLE;
                return true;
            // "@right-bottom"
            case 15:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox.RIGHT_BOTTOM;
                return true;
            default:
                // Any other position, including the value indexOf gives for a name missing from
                // the table, yields false.
                return false;
        }
    }
}
