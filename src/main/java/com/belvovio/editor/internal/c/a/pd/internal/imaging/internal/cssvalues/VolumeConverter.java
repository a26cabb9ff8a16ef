/*
 * Converts between KeywordSixSet values and six keywords. format maps codes 0 to 5 to their words
 * and throws ArgumentException for any other code. tryParse lowercases the word, finds its
 * position in the keyword table and stores the corresponding constant in values[0], which serves
 * as the output slot. Reordering the table without changing the cases would change which constant
 * each word yields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordSixSet;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class VolumeConverter extends KeywordConverter<KeywordSixSet> {
    private static final KeywordTable keywords = new KeywordTable(
            "silent",
            "x-soft",
            "soft",
            "medium",
            "loud",
            "x-loud"
    );

    @Override
    public String format(final KeywordSixSet value) {
        switch (value.getCode()) {
            case 0:
                return "silent";

            case 1:
                return "x-soft";

            case 2:
                return "soft";

            case 3:
                return "medium";

            case 4:
                return "loud";

            case 5:
                return "x-loud";

            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(final String word, final KeywordSixSet[] values) {
        // For example, "X-Loud" becomes "x-loud", which is index 5, so KeywordSixSet.X_LOUD is
        // stored and true is returned.
        switch (keywords.indexOf(StringUtils.toLowerCase(word))) {
            case 0:
                values[0] = KeywordSixSet.SILENT;
                return true;

            case 1:
                values[0] = KeywordSixSet.X_SOFT;
                return true;

            case 2:
                values[0] = KeywordSixSet.SOFT;
                return true;

            case 3:
                values[0] = KeywordSixSet.MEDIUM;
                return true;

            case 4:
                values[0] = KeywordSixSet.LOUD;
                return true;

            case 5:
                values[0] = KeywordSixSet.X_LOUD;
                return true;

            // Any word not in the table, including one that differs only by spacing, returns false
            // and leaves values[0] as it was.
            default:
                return false;
        }
    }
}
