package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordDecade;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class VerticalAlignConverter extends KeywordConverter<KeywordDecade> {
    /**
     * Table order differs from the codes in toKeyword: "middle" sits at index 1 here but is
     * returned for code 5. parseKeyword switches on the table index, so keep its cases aligned
     * with this list, not with toKeyword.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "baseline",
            "middle",
            "sub",
            "super",
            "text-top",
            "text-bottom",
            "top",
            "bottom"
    );

    /**
     * Codes 0 to 7 map to keywords; any other code throws ArgumentException.
     */
    @Override
    public String format(final KeywordDecade value) {
        switch (value.getCode()) {
            case 0:
                return "baseline";

            case 1:
                return "sub";

            case 2:
                return "super";

            case 3:
                return "top";

            case 4:
                return "text-top";

            case 5:
                return "middle";

            case 6:
                return "bottom";

            case 7:
                return "text-bottom";

            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Lowercases the word first. A word not in the table returns false and leaves values[0] as it
     * was.
     */
    @Override
    public boolean tryParse(final String word, final KeywordDecade[] values) {
        switch (keywords.indexOf(StringUtils.toLowerCase(word))) {
            case 0:
                values[0] = KeywordDecade.BASELINE;
                return true;

            case 1:
                values[0] = KeywordDecade.MIDDLE;
                return true;

            case 2:
                values[0] = KeywordDecade.SUB;
                return true;

            case 3:
                values[0] = KeywordDecade.SUPER;
                return true;

            case 4:
                values[0] = KeywordDecade.TEXT_TOP;
                return true;

            case 5:
                values[0] = KeywordDecade.TEXT_BOTTOM;
                return true;

            case 6:
                values[0] = KeywordDecade.TOP;
                return true;

            case 7:
                values[0] = KeywordDecade.BOTTOM;
                return true;

            default:
                return false;
        }
    }
}
