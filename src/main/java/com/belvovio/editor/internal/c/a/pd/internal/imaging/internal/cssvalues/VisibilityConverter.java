package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordTriplePair;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class VisibilityConverter extends KeywordConverter<KeywordTriplePair> {
    /**
     * The table lists collapse, hidden, visible, the reverse of toKeyword, where code 0 is
     * visible. parseKeyword cases follow the table index, so index 0 yields COLLAPSE.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "collapse",
            "hidden",
            "visible"
    );

    @Override
    public String format(final KeywordTriplePair value) {
        switch (value.getCode()) {
            case 0:
                return "visible";

            case 1:
                return "hidden";

            case 2:
                return "collapse";

            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Matching ignores case. Unknown words return false without touching values[0].
     */
    @Override
    public boolean tryParse(final String word, final KeywordTriplePair[] values) {
        switch (keywords.indexOf(StringUtils.toLowerCase(word))) {
            case 0:
                values[0] = KeywordTriplePair.COLLAPSE;
                return true;

            case 1:
                values[0] = KeywordTriplePair.HIDDEN;
                return true;

            case 2:
                values[0] = KeywordTriplePair.VISIBLE;
                return true;

            default:
                return false;
        }
    }
}
