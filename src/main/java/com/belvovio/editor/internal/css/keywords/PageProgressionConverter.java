/*
 * Converts page progression values typed as PlayDirection to and from "reverse" and "forward".
 * Both methods number them the same way, with "reverse" first: code or table position 0 is reverse
 * and 1 is forward. tryParse writes the match into result[0] and reports success, leaving the
 * array alone when the name is not in the table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class PageProgressionConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PlayDirection> {
    /**
     * Swapping these two entries would invert every parsed direction without any error, since
     * tryParse's cases rely on this order.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("reverse",
            "forward");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PlayDirection value) {
        switch (value.getValue()) {
            // REVERSE
            case 0:
                return "reverse";
            // FORWARD
            case 1:
                return "forward";

            default:
                // Codes other than 0 and 1 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PlayDirection[] result) {
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "reverse"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PlayDirection.REVERSE;
                return true;
            // "forward"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PlayDirection.FORWARD;
                return true;
            default:
                return false;
        }
    }
}
