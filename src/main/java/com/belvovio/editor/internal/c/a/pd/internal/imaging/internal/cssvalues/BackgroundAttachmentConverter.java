package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DitherKind;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Maps the background-attachment keywords, with DitherKind as the value type. 0 is "scroll" and 1
 * is "fixed" in both directions.
 */
class BackgroundAttachmentConverter extends KeywordConverter<DitherKind> {
    @Override
    public String format(DitherKind value) {
        switch (value.getCode()) {
            case 0:
                return "scroll";
            case 1:
                return "fixed";
            default:
                // Codes other than 0 and 1 throw; a null value fails on getCode().
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, DitherKind[] result) {
        // Case numbers are table positions. On false, result[0] keeps its previous value.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = DitherKind.SCROLL;
                return true;
            case 1:
                result[0] = DitherKind.FIXED;
                return true;
            default:
                return false;
        }
    }

    private static final KeywordTable keywords = new KeywordTable("scroll", "fixed");
}
