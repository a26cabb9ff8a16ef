/*
 * Converts the overflow style values typed as ArrayItem to and from the four keywords "scrollbar",
 * "panner", "move" and "marquee". format maps the value's integer code to a literal. tryParse
 * normalizes the name, finds its table position, stores the matching constant in result[0] and
 * returns whether it matched.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class OverflowStyleConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem> {
    /**
     * The order here fixes tryParse's case numbers: "scrollbar" is 0 and "marquee" is 3, so
     * entries must only be appended.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable(
            "scrollbar",
            "panner",
            "move",
            "marquee");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem value) {
        switch (value.getValue()) {
            // SCROLLBAR
            case 0:
                return "scrollbar";
            // PANNER
            case 1:
                return "panner";
            // MOVE
            case 2:
                return "move";
            // MARQUEE
            case 3:
                return "marquee";
            default:
                // Codes other than 0 to 3 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem[] result) {
        // For "panner" the lookup gives position 1, so PANNER is stored and true is returned. An
        // unknown name reaches the default and returns false with result unchanged.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "scrollbar"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem.SCROLLBAR;
                return true;
            // "panner"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem.PANNER;
                return true;
            // "move"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem.MOVE;
                return true;
            // "marquee"
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem.MARQUEE;
                return true;
            default:
                return false;
        }
    }
}
