package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Eight keywords. format runs none, filled, open, dot, circle, double-circle, triangle, sesame,
 * while the table is alphabetical.
 */
class TextEmphasisStyleConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle> {

    /**
     * For example, "none" is index 4 here but code 0 in format, and "circle" is index 0 here but
     * code 4 there. Adding a keyword shifts every later tryParse case.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "circle",
        "dot",
        "double-circle",
        "filled",
        "none",
        "open",
        "sesame",
        "triangle");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle value) {
        switch (value.getValue()) {
            case 0: return "none";
            case 1: return "filled";
            case 2: return "open";
            case 3: return "dot";
            case 4: return "circle";
            case 5: return "double-circle";
            case 6: return "triangle";
            case 7: return "sesame";
        }
        // Codes outside 0 to 7 throw ArgumentException. A null value fails first, at getCode.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.CIRCLE; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.DOT; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.DOUBLE_CIRCLE; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.FILLED; return true;
            case 4: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.NONE; return true;
            case 5: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.OPEN; return true;
            case 6: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.SESAME; return true;
            case 7: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle.TRIANGLE; return true;
        }
        // No match returns false and leaves value[0] untouched.
        return false;
    }
}
