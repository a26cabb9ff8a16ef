/*
 * Converts word wrap values typed as OverflowWrap to and from "normal" and "break-word". format
 * returns the keyword for code 0 or 1 and throws ArgumentException otherwise. tryParse looks the
 * normalized name up in a two-entry table and writes NORMAL or BREAK_WORD into result[0].
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class WordWrapConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap> {
    /**
     * "normal" is position 0 and "break-word" is a single hyphenated entry at position 1.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("normal", "break-word");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap value) {
        switch (value.getValue()) {
            // NORMAL
            case 0:
                return "normal";
            // BREAK_WORD
            case 1:
                return "break-word";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap[] result) {
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "normal"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap.NORMAL;
                return true;
            // "break-word"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap.BREAK_WORD;
                return true;
            default:
                // A name that matches neither entry returns false without writing result.
                return false;
        }
    }
}
