/*
 * Translates text-emphasis-style keywords to and from TextEmphasisStyle values. format chooses a
 * keyword from the integer getValue() code. tryParse normalizes the text, looks up its index in
 * the static table and stores the constant for that index in the caller's one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextEmphasisStyleConverter extends KeywordConverter<TextEmphasisStyle> {
    /**
     * Alphabetical order sets the tryParse indexes, from "circle" at 0 to "triangle" at 7. These
     * indexes differ from the numeric codes used in format.
     */
    private static final KeywordTable keywords = new KeywordTable("circle", "dot", "double-circle", "filled", "none", "open", "sesame", "triangle");

    @Override
    public String format(TextEmphasisStyle value) {
        // Format codes run none, filled, open, dot, circle, double-circle, triangle, sesame for 0
        // through 7. For example, code 7 emits "sesame", while "sesame" sits at table index 6.
        switch (value.getValue()) {
            case 0: return "none";
            case 1: return "filled";
            case 2: return "open";
            case 3: return "dot";
            case 4: return "circle";
            case 5: return "double-circle";
            case 6: return "triangle";
            case 7: return "sesame";
            default:
                // Codes outside 0 to 7 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextEmphasisStyle[] result) {
        // Example: "double-circle" is found at index 2, which sets DOUBLE_CIRCLE. Any index
        // outside 0 to 7 returns false and leaves result[0] unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0: result[0] = TextEmphasisStyle.CIRCLE; return true;
            case 1: result[0] = TextEmphasisStyle.DOT; return true;
            case 2: result[0] = TextEmphasisStyle.DOUBLE_CIRCLE; return true;
            case 3: result[0] = TextEmphasisStyle.FILLED; return true;
            case 4: result[0] = TextEmphasisStyle.NONE; return true;
            case 5: result[0] = TextEmphasisStyle.OPEN; return true;
            case 6: result[0] = TextEmphasisStyle.SESAME; return true;
            case 7: result[0] = TextEmphasisStyle.TRIANGLE; return true;
            default: return false;
        }
    }
}
