/*
 * Converts marquee behavior values to and from their CSS keywords in both directions. format turns
 * a value's integer code into a keyword. tryParse looks a normalized name up in a static keyword
 * table and writes the matching constant into a one-element array. Neither method keeps state
 * between calls, and the shared table is built once, when the class is initialized.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class BehaviorConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior> {
    /**
     * The order of this table gives tryParse its case numbers, so inserting a keyword anywhere but
     * the end shifts every later case.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("scroll", "slide", "alternate");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior value) {
        switch (value.getValue()) {
            // SCROLL
            case 0:
                return "scroll";
            // SLIDE
            case 1:
                return "slide";
            // ALTERNATE
            case 2:
                return "alternate";
            default:
                // Codes outside 0 to 2 throw ArgumentException instead of producing a keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior[] result) {
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "scroll"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior.SCROLL;
                return true;
            // "slide"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior.SLIDE;
                return true;
            // "alternate"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior.ALTERNATE;
                return true;
            default:
                return false;
        }
    }
}
