/*
 * Translates text-decoration-skip keywords to and from TextDecorationSkip values. format maps the
 * getValue() code to a keyword. tryParse normalizes the text, looks up its index in the static
 * keyword table and writes the matching constant into the caller's result array, returning whether
 * a match was found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextDecorationSkipConverter extends KeywordConverter<TextDecorationSkip> {
    /**
     * The five entries share one order with the format codes and the tryParse cases: "none" is 0,
     * "ink" is 3 and "edges" is 4.
     */
    private static final KeywordTable keywords = new KeywordTable("none", "objects", "spaces", "ink", "edges");

    @Override
    public String format(TextDecorationSkip value) {
        // Each code from 0 to 4 yields exactly one keyword. A null value fails at getValue() with
        // NullPointerException.
        switch (value.getValue()) {
            case 0: return "none";
            case 1: return "objects";
            case 2: return "spaces";
            case 3: return "ink";
            case 4: return "edges";
            default:
                // Unknown codes raise ArgumentException, so callers must pass only the five
                // defined codes.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextDecorationSkip[] result) {
        // Example: "spaces" has index 2, which stores SPACES in result[0] and returns true.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = TextDecorationSkip.NONE;
                return true;
            case 1:
                result[0] = TextDecorationSkip.OBJECTS;
                return true;
            case 2:
                result[0] = TextDecorationSkip.SPACES;
                return true;
            case 3:
                result[0] = TextDecorationSkip.INK;
                return true;
            case 4:
                result[0] = TextDecorationSkip.EDGES;
                return true;
            default:
                // Any index outside 0 to 4 falls through to here. The method returns false and
                // leaves result[0] untouched.
                return false;
        }
    }
}
