/*
 * Converts between KeywordFiveList codes and white-space keyword strings. format reads the value's
 * code and returns its word through a switch. tryParse lowercases the input, finds its position in
 * the shared keywords table and writes the matching constant into values[0]. The two directions
 * share no code, so the five positions and the five codes must be kept in step by hand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Converts KeywordFiveList to and from the CSS white-space keywords. Table order matches codes 0
 * to 4 in toKeyword.
 */
class WhiteSpaceConverter extends KeywordConverter<KeywordFiveList> {
    /**
     * Positions 0 to 4 here are the case labels in tryParse. Inserting a word in the middle shifts
     * every later position, so the switch must be edited at the same time.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "normal",
            "pre",
            "nowrap",
            "pre-wrap",
            "pre-line"
    );

    /**
     * Any code outside 0 to 4 throws ArgumentException.
     */
    @Override
    public String format(final KeywordFiveList value) {
        // getCode() is read once, and a null value throws NullPointerException here before any
        // case is reached.
        switch (value.getCode()) {
            case 0:
                return "normal";

            case 1:
                return "pre";

            case 2:
                return "nowrap";

            case 3:
                return "pre-wrap";

            case 4:
                return "pre-line";

            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Lowercases before lookup, so "NoWrap" parses. A miss returns false and leaves values[0]
     * untouched.
     */
    @Override
    public boolean tryParse(final String word, final KeywordFiveList[] values) {
        // For example, "Pre-Wrap" is lowercased to "pre-wrap", found at position 3, and yields
        // PRE_WRAP. values needs at least one slot.
        switch (keywords.indexOf(StringUtils.toLowerCase(word))) {
            case 0:
                values[0] = KeywordFiveList.NORMAL;
                return true;

            case 1:
                values[0] = KeywordFiveList.PRE;
                return true;

            case 2:
                values[0] = KeywordFiveList.NOWRAP;
                return true;

            case 3:
                values[0] = KeywordFiveList.PRE_WRAP;
                return true;

            case 4:
                values[0] = KeywordFiveList.PRE_LINE;
                return true;

            // Any position outside 0 to 4, including a miss, ends up here.
            default:
                return false;
        }
    }
}
