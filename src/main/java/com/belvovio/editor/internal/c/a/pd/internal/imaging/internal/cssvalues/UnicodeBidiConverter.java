package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordTriple;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Converts KeywordTriple to and from normal, embed and bidi-override; parsing ignores case.
 */
class UnicodeBidiConverter extends KeywordConverter<KeywordTriple> {
    private static final KeywordTable keywords = new KeywordTable(
            "normal",
            "embed",
            "bidi-override"
    );

    /**
     * Only codes 0, 1 and 2 have keywords; any other code throws ArgumentException.
     */
    @Override
    public String format(final KeywordTriple value) {
        switch (value.getCode()) {
            case 0:
                return "normal";

            case 1:
                return "embed";

            case 2:
                return "bidi-override";

            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Cases are table positions, so reordering the table changes parsing. Unknown words return
     * false without writing values[0].
     */
    @Override
    public boolean tryParse(final String word, final KeywordTriple[] values) {
        switch (keywords.indexOf(StringUtils.toLowerCase(word))) {
            case 0:
                values[0] = KeywordTriple.NORMAL;
                return true;

            case 1:
                values[0] = KeywordTriple.EMBED;
                return true;

            case 2:
                values[0] = KeywordTriple.BIDI_OVERRIDE;
                return true;

            default:
                return false;
        }
    }
}
