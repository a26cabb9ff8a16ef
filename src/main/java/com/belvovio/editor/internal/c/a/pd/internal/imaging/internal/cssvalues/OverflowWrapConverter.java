package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Two-keyword converter for overflow-wrap. Code 0 and table position 0 both mean "normal"; 1 means
 * "break-word".
 */
class OverflowWrapConverter extends KeywordConverter<OverflowWrap> {
    @Override
    public String format(OverflowWrap value) {
        switch (value.getCode()) {
            case 0:
                return "normal";
            case 1:
                return "break-word";
            default:
                // Only codes 0 and 1 have keywords; anything else throws.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, OverflowWrap[] result) {
        // Case numbers follow the table order below. Any other index returns false and leaves
        // result[0] as it was.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = OverflowWrap.NORMAL;
                return true;
            case 1:
                result[0] = OverflowWrap.BREAK_WORD;
                return true;
            default:
                return false;
        }
    }

    private static final KeywordTable keywords = new KeywordTable("normal", "break-word");
}
