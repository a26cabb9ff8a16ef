package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Converts Overflow3. The table is not in value order: "auto" is index 0 but value 3, and
 * "visible" is index 3 but value 0. The index from tryParse must never be used as a getValue()
 * number.
 */
class OverflowConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue> {
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("auto", "hidden", "scroll", "visible");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue value) {
        switch (value.getValue()) {
            // VISIBLE
            case 0:
                return "visible";
            // HIDDEN
            case 1:
                return "hidden";
            // SCROLL
            case 2:
                return "scroll";
            // AUTO
            case 3:
                return "auto";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue[] result) {
        // Each case maps its index to a constant by name. Keep these cases in step with the table
        // order, not with format. No match returns false.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "auto"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue.AUTO;
                return true;
            // "hidden"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue.HIDDEN;
                return true;
            // "scroll"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue.SCROLL;
                return true;
            // "visible"
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue.AUTO;
                return true;
            default:
                return false;
        }
    }
}
